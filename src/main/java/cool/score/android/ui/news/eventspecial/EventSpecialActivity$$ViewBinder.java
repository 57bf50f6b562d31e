/*
 * Connects every view field of the event special screen to its layout view and sends clicks to the
 * activity's single onClick handler. bind looks up each required view by id through the finder and
 * stores it on the target, casting it where the field is narrower than View. For ids that have a
 * click binding, it also attaches a debouncing listener that passes the clicked view to
 * target.onClick. unbind sets the same seventeen fields to null, so the activity holds no views
 * after teardown; the back and play buttons are bound only for clicks and have no field to clear.
 */
package cool.score.android.ui.news.eventspecial;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;
import cool.score.android.ui.widget.CustomTabLayout.CustomTabLayout;
import cool.score.android.ui.widget.media.IjkVideoView;

// Generated code from Butter Knife. Do not modify!
public class EventSpecialActivity$$ViewBinder<T extends cool.score.android.ui.news.eventspecial.EventSpecialActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view is reused for every lookup. The description string passed with each id names
   * the field and/or method involved, and findRequiredView reports it when that id is missing from
   * the inflated layout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // coverLayout is declared as a plain View, so the found view is assigned without a castView
    // step.
    view = finder.findRequiredView(source, R.id.special_cover, "field 'coverLayout' and method 'onClick'");
    target.coverLayout = view;
    // DebouncingOnClickListener drops further clicks until the current one has been posted, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.special_header_layout, "field 'headerLayout'");
    // castView converts to the field's declared type and fails with the field name if the layout
    // holds a different widget type under this id.
    target.headerLayout = finder.castView(view, R.id.special_header_layout, "field 'headerLayout'");
    view = finder.findRequiredView(source, R.id.special_cover_img, "field 'coverImg'");
    target.coverImg = finder.castView(view, R.id.special_cover_img, "field 'coverImg'");
    view = finder.findRequiredView(source, R.id.special_video, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.special_video, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.special_not_wifi_layout, "field 'noWifiLayout'");
    target.noWifiLayout = finder.castView(view, R.id.special_not_wifi_layout, "field 'noWifiLayout'");
    // The description names both the field and the method because this one view serves as a field
    // and as a click source.
    view = finder.findRequiredView(source, R.id.special_video_error, "field 'errorText' and method 'onClick'");
    target.errorText = finder.castView(view, R.id.special_video_error, "field 'errorText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.special_tablayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.special_tablayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.special_show_icon, "field 'showIcon' and method 'onClick'");
    target.showIcon = finder.castView(view, R.id.special_show_icon, "field 'showIcon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.special_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.special_viewpager, "field 'viewPager'");
    // Like coverLayout, dividerView is a plain View and needs no cast.
    view = finder.findRequiredView(source, R.id.special_bottom_divider, "field 'dividerView'");
    target.dividerView = view;
    view = finder.findRequiredView(source, R.id.special_bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.special_bottom_layout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.special_edit_text, "field 'editText'");
    target.editText = finder.castView(view, R.id.special_edit_text, "field 'editText'");
    view = finder.findRequiredView(source, R.id.special_send, "field 'sendText' and method 'onClick'");
    target.sendText = finder.castView(view, R.id.special_send, "field 'sendText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.special_favorite_icon, "field 'favoriteIcon' and method 'onClick'");
    target.favoriteIcon = finder.castView(view, R.id.special_favorite_icon, "field 'favoriteIcon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.special_share_icon, "field 'shareIcon' and method 'onClick'");
    target.shareIcon = finder.castView(view, R.id.special_share_icon, "field 'shareIcon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.special_favorite_right_icon, "field 'favoriteRightIcon' and method 'onClick'");
    target.favoriteRightIcon = finder.castView(view, R.id.special_favorite_right_icon, "field 'favoriteRightIcon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.special_share_right_icon, "field 'shareRightIcon' and method 'onClick'");
    target.shareRightIcon = finder.castView(view, R.id.special_share_right_icon, "field 'shareRightIcon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    // This view is bound only for clicks, so no field is set here and unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.special_back_img, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    // As with the back image, the play button has only a click binding and no field.
    view = finder.findRequiredView(source, R.id.special_video_play_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views themselves.
   */
  @Override
  public void unbind(T target) {
    target.coverLayout = null;
    target.headerLayout = null;
    target.coverImg = null;
    target.videoView = null;
    target.noWifiLayout = null;
    target.errorText = null;
    target.tabLayout = null;
    target.showIcon = null;
    target.viewPager = null;
    target.dividerView = null;
    target.bottomLayout = null;
    target.editText = null;
    target.sendText = null;
    target.favoriteIcon = null;
    target.shareIcon = null;
    target.favoriteRightIcon = null;
    target.shareRightIcon = null;
  }
}
