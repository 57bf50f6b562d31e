/*
 * Connects ArticleActionFragment to its inflated layout: bind looks up four required views in
 * source, stores the top and essence views in the target's fields, and gives each of the four a
 * click listener that forwards to target.onClick; unbind clears the two stored fields.
 */
package cool.score.android.ui.news.article;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cool.score.android.R;

public class ArticleActionFragment$$ViewBinder<T extends ArticleActionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method that need this view, for use in the error
    // raised when the id is not found.
    view = finder.findRequiredView(source, R.id.set_top, "field 'mSetTop' and method 'onClick'");
    target.mSetTop = finder.castView(view, R.id.set_top, "field 'mSetTop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.set_essence, "field 'mSetEssence' and method 'onClick'");
    target.mSetEssence = finder.castView(view, R.id.set_essence, "field 'mSetEssence'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.delete_post, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the two fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mSetTop = null;
    target.mSetEssence = null;
  }
}
