/*
 * Binds click handling for FootLotteryActivity. For each of three required view ids, it looks the
 * view up in the source and sets a debouncing click listener that forwards to the target's
 * onViewClicked. unbind releases nothing because no view fields are kept.
 */
package cool.score.android.foot.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cool.score.android.R;

public class FootLotteryActivity$$ViewBinder<T extends cool.score.android.foot.activity.FootLotteryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names this binding in the error raised if the view is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.mFinish_Image, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.mShoping_Image, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.mTribe_Image, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
  }
}
