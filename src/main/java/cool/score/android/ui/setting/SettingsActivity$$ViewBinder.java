/*
 * Connects SettingsActivity to its layout. bind looks up each required view in source and stores
 * the cache label and four switches in the activity's fields. It also sends clicks on eight row
 * containers to the activity's single onClick, which branches on the view id. unbind clears only
 * the five fields, so the click listeners stay attached to their views. bind must run before the
 * activity touches any of those fields.
 */
package cool.score.android.ui.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cool.score.android.R;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in the error message. castView then casts the view to the field's declared type, so a
    // widget of another type fails here rather than at first use.
    view = finder.findRequiredView(source, R.id.cache_size, "field 'mCacheSize'");
    target.mCacheSize = finder.castView(view, R.id.cache_size, "field 'mCacheSize'");
    view = finder.findRequiredView(source, R.id.no_image, "field 'mNoImageMode'");
    target.mNoImageMode = finder.castView(view, R.id.no_image, "field 'mNoImageMode'");
    view = finder.findRequiredView(source, R.id.shortvideo_autoplay, "field 'mShortvideoAutoplay'");
    target.mShortvideoAutoplay = finder.castView(view, R.id.shortvideo_autoplay, "field 'mShortvideoAutoplay'");
    view = finder.findRequiredView(source, R.id.push_news, "field 'mPushNews'");
    target.mPushNews = finder.castView(view, R.id.push_news, "field 'mPushNews'");
    view = finder.findRequiredView(source, R.id.push_live, "field 'mPushLive'");
    target.mPushLive = finder.castView(view, R.id.push_live, "field 'mPushLive'");
    view = finder.findRequiredView(source, R.id.no_image_zone, "method 'onClick'");
    // Every row gets a DebouncingOnClickListener, which drops a second click that arrives before
    // the first has been handled. All eight rows call the same target.onClick, so the activity
    // tells them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cache_zone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.shortvideo_autoplay_zone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.update_zone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.about_zone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.feedback_zone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.log_zone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.recommend_zone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the view fields are nulled here. Code that still reads mCacheSize afterwards sees null,
   * which is why the activity's onEvent checks it.
   */
  @Override public void unbind(T target) {
    target.mCacheSize = null;
    target.mNoImageMode = null;
    target.mShortvideoAutoplay = null;
    target.mPushNews = null;
    target.mPushLive = null;
  }
}
