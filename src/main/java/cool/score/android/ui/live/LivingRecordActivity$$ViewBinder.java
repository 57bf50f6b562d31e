/*
 * Connects LivingRecordActivity to its layout. bind looks up each required view by id and stores
 * three of them in the activity's fields. Clicks from the camera switch, record, close and
 * clear-screen views all go to the activity's single onClick, which tells them apart by view id.
 * Each click goes through ButterKnife's DebouncingOnClickListener, which ignores clicks that
 * arrive in quick succession.
 */
package cool.score.android.ui.live;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cool.score.android.R;

public class LivingRecordActivity$$ViewBinder<T extends LivingRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method that needs this view, and it appears in the
    // error raised when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.switch_camera, "field 'ivCameraSwitcher' and method 'onClick'");
    target.ivCameraSwitcher = finder.castView(view, R.id.switch_camera, "field 'ivCameraSwitcher'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView
          );
        }
      });
    view = finder.findRequiredView(source, R.id.recordclock, "field 'mRecordClock'");
    target.mRecordClock = finder.castView(view, R.id.recordclock, "field 'mRecordClock'");
    view = finder.findRequiredView(source, R.id.status, "field 'mPushStatusView'");
    target.mPushStatusView = finder.castView(view, R.id.status, "field 'mPushStatusView'");
    view = finder.findRequiredView(source, R.id.record, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView
          );
        }
      });
    view = finder.findRequiredView(source, R.id.close, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView
          );
        }
      });
    view = finder.findRequiredView(source, R.id.clear_screen, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView
          );
        }
      });
  }

  /**
   * Only the three fields are cleared, and the click listeners set in bind stay on the views.
   * tickRunnable null-checks mPushStatusView, which is null after this.
   */
  @Override public void unbind(T target) {
    target.ivCameraSwitcher = null;
    target.mRecordClock = null;
    target.mPushStatusView = null;
  }
}
