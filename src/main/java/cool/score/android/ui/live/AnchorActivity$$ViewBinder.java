/*
 * Connects AnchorActivity's layout views to the activity's fields, and sends clicks from nine of
 * those views to the activity's single onClick method. bind looks up each id in the given source,
 * casts the view to the field's type and stores it. For the clickable views, the same lookup
 * result also gets a debounced click listener. unbind later nulls every field that bind set. The
 * activity must already have its content view set when bind runs, because every lookup is
 * required.
 */
package cool.score.android.ui.live;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cool.score.android.R;

public class AnchorActivity$$ViewBinder<T extends cool.score.android.ui.live.AnchorActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step uses findRequiredView, which fails with an error naming the field when the id is
   * absent from source. castView fails the same way when the view's type does not match the field,
   * so a layout change shows up here rather than as a later null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and onClick because this one view fills the
    // field and also receives the click listener.
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'onClick'");
    target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
    // The debouncing base class ignores a rapid repeat tap, so onClick is not run twice for one
    // gesture. The raw view is passed on, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_message, "field 'setMessage' and method 'onClick'");
    target.setMessage = finder.castView(view, R.id.set_message, "field 'setMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that take no clicks are looked up and cast in one expression, without keeping the
    // lookup result in view.
    target.mLiveV = finder.castView(finder.findRequiredView(source, R.id.live_v, "field 'mLiveV'"), R.id.live_v, "field 'mLiveV'");
    target.mNickName = finder.castView(finder.findRequiredView(source, R.id.nickname, "field 'mNickName'"), R.id.nickname, "field 'mNickName'");
    target.mAnchorGender = finder.castView(finder.findRequiredView(source, R.id.anchor_gender, "field 'mAnchorGender'"), R.id.anchor_gender, "field 'mAnchorGender'");
    target.mDesc = finder.castView(finder.findRequiredView(source, R.id.desc, "field 'mDesc'"), R.id.desc, "field 'mDesc'");
    target.mCollapsingToolbarLayout = finder.castView(finder.findRequiredView(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'"), R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'");
    target.mTabLayout = finder.castView(finder.findRequiredView(source, R.id.tablayout, "field 'mTabLayout'"), R.id.tablayout, "field 'mTabLayout'");
    target.mViewpager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'"), R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.publish_num, "field 'mPublishNum' and method 'onClick'");
    target.mPublishNum = finder.castView(view, R.id.publish_num, "field 'mPublishNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.post_num, "field 'mPostNum' and method 'onClick'");
    target.mPostNum = finder.castView(view, R.id.post_num, "field 'mPostNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bo_num, "field 'mBoNum' and method 'onClick'");
    target.mBoNum = finder.castView(view, R.id.bo_num, "field 'mBoNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.attention_num, "field 'mAttentionNum' and method 'onClick'");
    target.mAttentionNum = finder.castView(view, R.id.attention_num, "field 'mAttentionNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fans_num, "field 'mFansNum' and method 'onClick'");
    target.mFansNum = finder.castView(view, R.id.fans_num, "field 'mFansNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.quiz_game_score_num, "field 'mQuizGameScoreNum' and method 'onClick'");
    target.mQuizGameScoreNum = finder.castView(view, R.id.quiz_game_score_num, "field 'mQuizGameScoreNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.follow_action, "field 'mFollowAction' and method 'onClick'");
    target.mFollowAction = finder.castView(view, R.id.follow_action, "field 'mFollowAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mZanView = finder.castView(finder.findRequiredView(source, R.id.zan, "field 'mZanView'"), R.id.zan, "field 'mZanView'");
    target.mDaysView = finder.castView(finder.findRequiredView(source, R.id.days, "field 'mDaysView'"), R.id.days, "field 'mDaysView'");
    target.mIdentityView = finder.castView(finder.findRequiredView(source, R.id.identity, "field 'mIdentityView'"), R.id.identity, "field 'mIdentityView'");
    // mIdentityDivider and mBoInfoView are typed as plain View fields, so no castView step is
    // needed.
    target.mIdentityDivider = finder.findRequiredView(source, R.id.identity_divider, "field 'mIdentityDivider'");
    target.mBoInfoView = finder.findRequiredView(source, R.id.bo_info, "field 'mBoInfoView'");
    target.mBoLikeCountView = finder.castView(finder.findRequiredView(source, R.id.bo_like_count, "field 'mBoLikeCountView'"), R.id.bo_like_count, "field 'mBoLikeCountView'");
    target.mBoValueView = finder.castView(finder.findRequiredView(source, R.id.bo_value, "field 'mBoValueView'"), R.id.bo_value, "field 'mBoValueView'");
  }

  /**
   * Only the field references are nulled; the click listeners set in bind stay on the views. The
   * activity's async callbacks test these fields for null, so they do nothing after unbind.
   */
  @Override public void unbind(T target) {
    target.mAvatar = null;
    target.setMessage = null;
    target.mLiveV = null;
    target.mNickName = null;
    target.mAnchorGender = null;
    target.mDesc = null;
    target.mCollapsingToolbarLayout = null;
    target.mTabLayout = null;
    target.mViewpager = null;
    target.mPublishNum = null;
    target.mPostNum = null;
    target.mBoNum = null;
    target.mAttentionNum = null;
    target.mFansNum = null;
    target.mQuizGameScoreNum = null;
    target.mFollowAction = null;
    target.mZanView = null;
    target.mDaysView = null;
    target.mIdentityView = null;
    target.mIdentityDivider = null;
    target.mBoInfoView = null;
    target.mBoLikeCountView = null;
    target.mBoValueView = null;
  }
}
