/*
 * Connects the five share buttons of a TopicCreateSuccessActivity (wx_circle, wx, weibo, qq and
 * qzone) to the activity's single onClick(View), which picks the share platform from the view id.
 * Each view is looked up in source with findRequiredView, so bind must run once the content view
 * is set, and a missing id fails right here. Each listener extends DebouncingOnClickListener, so
 * quick repeated taps are not all passed on to onClick.
 */
package cool.score.android.ui.group;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cool.score.android.R;

public class TopicCreateSuccessActivity$$ViewBinder<T extends TopicCreateSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wx_circle, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.wx, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.weibo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.qq, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.qzone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * bind stores no view references in target, so unbind has nothing to release.
   */
  @Override
  public void unbind(T target) {
  }
}
