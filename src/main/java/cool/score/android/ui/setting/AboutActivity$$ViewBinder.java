/*
 * Connects AboutActivity's four entry views (offcial, sina, wx, intro) to its onClick method. Each
 * view is looked up in the source with findRequiredView and given a DebouncingOnClickListener,
 * which drops taps that arrive in quick succession. All four share the one handler, which tells
 * them apart by view id.
 */
package cool.score.android.ui.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cool.score.android.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the method being bound and is used in the error raised if the
    // id is absent from the layout.
    view = finder.findRequiredView(source, R.id.offcial, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.sina, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.wx, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.intro, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Has nothing to clear, because bind only attaches listeners and stores no fields on the target.
   */
  @Override public void unbind(T target) {
  }
}
