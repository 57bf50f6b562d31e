/*
 * Binds SearchResultActivity's search box, clear icon and cancel text by view id, then sets those
 * fields back to null on unbind. Each lookup uses findRequiredView, so ButterKnife throws if the
 * layout lacks any of the three ids. castView then checks that each view is of the declared field
 * type.
 */
package cool.score.android.ui.pc;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cool.score.android.R;

public class SearchResultActivity$$ViewBinder<T extends SearchResultActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_content, "field 'searchContent'");
    target.searchContent = (EditText) finder.castView(view, R.id.search_content, "field 'searchContent'");
    view = finder.findRequiredView(source, R.id.text_clear, "field 'textClear'");
    target.textClear = (ImageView) finder.castView(view, R.id.text_clear, "field 'textClear'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = (TextView) finder.castView(view, R.id.cancel, "field 'cancel'");
  }

  /**
   * Clears the references so that the activity no longer holds its views after ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.searchContent = null;
    target.textClear = null;
    target.cancel = null;
  }
}
