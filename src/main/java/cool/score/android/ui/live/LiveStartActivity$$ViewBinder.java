/*
 * Connects LiveStartActivity to its inflated layout. bind finds each required view by id in the
 * source and stores four of them in the activity's fields. It also attaches a debouncing click
 * listener to ten views, and every listener forwards to the activity's single onClick(View).
 * unbind clears the four fields. bind has to run before any of those fields are read, which the
 * activity ensures by calling ButterKnife.bind right after setContentView.
 */
package cool.score.android.ui.live;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cool.score.android.R;

public class LiveStartActivity$$ViewBinder<T extends cool.score.android.ui.live.LiveStartActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from the layout, and its description string names
   * the affected field or method in the error. So removing any of these ids from the layout makes
   * bind fail at once instead of leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_name, "field 'mInputName'");
    // castView returns the found view as the field's declared type, which is EditText in the
    // activity.
    target.mInputName = finder.castView(view, R.id.input_name, "field 'mInputName'");
    view = finder.findRequiredView(source, R.id.start, "field 'mStart' and method 'onClick'");
    target.mStart = view;
    // A DebouncingOnClickListener ignores further clicks until the current one has been handled,
    // so a fast double tap reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.front, "field 'mCameraFront' and method 'onClick'");
    target.mCameraFront = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back, "field 'mCameraBack' and method 'onClick'");
    target.mCameraBack = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // From here on each view gets only a listener and no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.cover_zone, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.close, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.change_cover, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wx, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wx_friends, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.weibo, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.qq, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the four fields are nulled here. The click listeners stay attached to their views and
   * keep a reference to the target.
   */
  @Override public void unbind(T target) {
    target.mInputName = null;
    target.mStart = null;
    target.mCameraFront = null;
    target.mCameraBack = null;
  }
}
