/*
 * Wires MainActivity's layout views into its fields and click handling. bind looks up each view in
 * source by resource id through the ButterKnife.Finder, casts it to the field's type and stores it
 * on the target. For seventeen ids it also attaches a click listener that forwards to the single
 * target.onClick(View), which then branches on the view id. unbind later clears the thirty-two
 * stored fields. MainActivity calls ButterKnife.bind right after setContentView and
 * ButterKnife.unbind in onDestroy, so the fields are null outside that span.
 */
package cool.score.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import cool.score.android.R;

/**
 * T is bounded by MainActivity so the same binder also serves subclasses. It assigns the fields
 * directly, so they must stay non-private and live in this package.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The statements run top to bottom, one lookup per id. findRequiredView throws if an id is
   * absent from source, so a layout without any one of these ids fails at bind time rather than
   * later with a null field. The quoted description is only used to build that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView checks the found view against the field's declared type, here DrawerLayout. A
    // layout that uses a different widget class under this id fails here with the same
    // description.
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.user_info_avatar, "field 'mUserAvatar'");
    target.mUserAvatar = finder.castView(view, R.id.user_info_avatar, "field 'mUserAvatar'");
    // The description names both the field and the method because this one view is stored and also
    // receives a click listener below.
    view = finder.findRequiredView(source, R.id.user_info_layout, "field 'mUserLayout' and method 'onClick'");
    target.mUserLayout = finder.castView(view, R.id.user_info_layout, "field 'mUserLayout'");
    // DebouncingOnClickListener drops further clicks from every view bound this way until a
    // re-enable it posts to the main thread has run. A quick double tap therefore reaches onClick
    // once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    // The signed-in and signed-out header layouts share the same handler. MainActivity shows only
    // one of them at a time, based on login state.
    view = finder.findRequiredView(source, R.id.no_user_info_layout, "field 'mNoUserLayout' and method 'onClick'");
    target.mNoUserLayout = finder.castView(view, R.id.no_user_info_layout, "field 'mNoUserLayout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.user_info, "field 'mUserInfo'");
    target.mUserInfo = finder.castView(view, R.id.user_info, "field 'mUserInfo'");
    // The fields mLiveV, mNewFansNumText, mFollowedIndicator and mXiaosiUnReadMsg are typed as
    // plain View, so they are assigned without castView.
    view = finder.findRequiredView(source, R.id.live_v, "field 'mLiveV'");
    target.mLiveV = view;
    view = finder.findRequiredView(source, R.id.user_info_nick, "field 'mUserNick'");
    target.mUserNick = finder.castView(view, R.id.user_info_nick, "field 'mUserNick'");
    view = finder.findRequiredView(source, R.id.user_info_signature, "field 'mUserSignature'");
    target.mUserSignature = finder.castView(view, R.id.user_info_signature, "field 'mUserSignature'");
    view = finder.findRequiredView(source, R.id.user_info_time, "field 'mUserTime'");
    target.mUserTime = finder.castView(view, R.id.user_info_time, "field 'mUserTime'");
    view = finder.findRequiredView(source, R.id.user_info_goods, "field 'mUserGoods'");
    target.mUserGoods = finder.castView(view, R.id.user_info_goods, "field 'mUserGoods'");
    view = finder.findRequiredView(source, R.id.publish_num_text, "field 'mPublishText'");
    target.mPublishText = finder.castView(view, R.id.publish_num_text, "field 'mPublishText'");
    view = finder.findRequiredView(source, R.id.comment_num_text, "field 'mCommentText'");
    target.mCommentText = finder.castView(view, R.id.comment_num_text, "field 'mCommentText'");
    view = finder.findRequiredView(source, R.id.attention_num_text, "field 'mAttentionText'");
    target.mAttentionText = finder.castView(view, R.id.attention_num_text, "field 'mAttentionText'");
    view = finder.findRequiredView(source, R.id.fans_num_text, "field 'mFansText'");
    target.mFansText = finder.castView(view, R.id.fans_num_text, "field 'mFansText'");
    view = finder.findRequiredView(source, R.id.fans_indicator, "field 'mNewFansNumText'");
    target.mNewFansNumText = view;
    view = finder.findRequiredView(source, R.id.followed_indicator, "field 'mFollowedIndicator'");
    target.mFollowedIndicator = view;
    view = finder.findRequiredView(source, R.id.unread_msg_number, "field 'mUnReadMsgNumText'");
    target.mUnReadMsgNumText = finder.castView(view, R.id.unread_msg_number, "field 'mUnReadMsgNumText'");
    view = finder.findRequiredView(source, R.id.tab_list, "field 'mDrawerTabList'");
    target.mDrawerTabList = finder.castView(view, R.id.tab_list, "field 'mDrawerTabList'");
    view = finder.findRequiredView(source, R.id.text_night_mode, "field 'mTextNightMode'");
    target.mTextNightMode = finder.castView(view, R.id.text_night_mode, "field 'mTextNightMode'");
    view = finder.findRequiredView(source, R.id.icon_night_mode, "field 'mIconNightMode'");
    target.mIconNightMode = finder.castView(view, R.id.icon_night_mode, "field 'mIconNightMode'");
    view = finder.findRequiredView(source, R.id.xiaosi_indicator, "field 'mXiaosiUnReadMsg'");
    target.mXiaosiUnReadMsg = view;
    view = finder.findRequiredView(source, R.id.bottom_navigation, "field 'mBottomNavigation'");
    target.mBottomNavigation = finder.castView(view, R.id.bottom_navigation, "field 'mBottomNavigation'");
    view = finder.findRequiredView(source, R.id.hometeam_tab, "field 'mHomeTeamTab'");
    target.mHomeTeamTab = finder.castView(view, R.id.hometeam_tab, "field 'mHomeTeamTab'");
    view = finder.findRequiredView(source, R.id.image_add_home_team, "field 'mImageAddHomeTeam'");
    target.mImageAddHomeTeam = finder.castView(view, R.id.image_add_home_team, "field 'mImageAddHomeTeam'");
    view = finder.findRequiredView(source, R.id.home_team_logo, "field 'mHomeTeamLogo'");
    target.mHomeTeamLogo = finder.castView(view, R.id.home_team_logo, "field 'mHomeTeamLogo'");
    // The player's cancel and play/pause controls are both stored and clickable. The bar's own
    // container, mPlayerLayout, gets its click listener later, inside MainActivity's PlaybackState
    // handler.
    view = finder.findRequiredView(source, R.id.global_audio_player_cancel, "field 'mPlayerCancel' and method 'onClick'");
    target.mPlayerCancel = finder.castView(view, R.id.global_audio_player_cancel, "field 'mPlayerCancel'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.global_audio_player_cover, "field 'mPlayerCover'");
    target.mPlayerCover = finder.castView(view, R.id.global_audio_player_cover, "field 'mPlayerCover'");
    view = finder.findRequiredView(source, R.id.global_audio_player_play_or_pause, "field 'mPlayerPlayOrPause' and method 'onClick'");
    target.mPlayerPlayOrPause = finder.castView(view, R.id.global_audio_player_play_or_pause, "field 'mPlayerPlayOrPause'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.global_audio_player_lottery_course_name, "field 'mPlayerLotteryCourseName'");
    target.mPlayerLotteryCourseName = finder.castView(view, R.id.global_audio_player_lottery_course_name, "field 'mPlayerLotteryCourseName'");
    view = finder.findRequiredView(source, R.id.global_audio_player_duration, "field 'mPlayerDuration'");
    target.mPlayerDuration = finder.castView(view, R.id.global_audio_player_duration, "field 'mPlayerDuration'");
    view = finder.findRequiredView(source, R.id.global_audio_player_lottery_chapter_item_name, "field 'mPlayerLotteryChapterItemName'");
    target.mPlayerLotteryChapterItemName = finder.castView(view, R.id.global_audio_player_lottery_chapter_item_name, "field 'mPlayerLotteryChapterItemName'");
    // This is the last view stored in a field. The lookups after it are only needed to attach
    // listeners.
    view = finder.findRequiredView(source, R.id.global_audio_player_layout, "field 'mPlayerLayout'");
    target.mPlayerLayout = finder.castView(view, R.id.global_audio_player_layout, "field 'mPlayerLayout'");
    // Views bound only for clicks are never stored. The local variable is reused, and the view
    // stays reachable only through its listener.
    view = finder.findRequiredView(source, R.id.publish_layout, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_layout, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.attention_layout, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fans_layout, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.message, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.favorite, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.shop, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    // tab_dsp, tab_cq and tab_sjb must exist in the layout even when MainActivity hides them for
    // some channels, because findRequiredView does not skip hidden views.
    view = finder.findRequiredView(source, R.id.tab_dsp, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_cq, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_sjb, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.set_night_mode, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.settings, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    // This is the seventeenth and last click binding. Its count matches the ids listed in
    // MainActivity's @OnClick annotation.
    view = finder.findRequiredView(source, R.id.service, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Sets to null every field that bind assigned. The listeners attached in bind stay on their
   * views and still point at the target. Any MainActivity code that reaches these fields after
   * onDestroy sees null.
   */
  @Override public void unbind(T target) {
    target.mDrawerLayout = null;
    target.mUserAvatar = null;
    target.mUserLayout = null;
    target.mNoUserLayout = null;
    target.mUserInfo = null;
    target.mLiveV = null;
    target.mUserNick = null;
    target.mUserSignature = null;
    target.mUserTime = null;
    target.mUserGoods = null;
    target.mPublishText = null;
    target.mCommentText = null;
    target.mAttentionText = null;
    target.mFansText = null;
    target.mNewFansNumText = null;
    target.mFollowedIndicator = null;
    target.mUnReadMsgNumText = null;
    target.mDrawerTabList = null;
    target.mTextNightMode = null;
    target.mIconNightMode = null;
    target.mXiaosiUnReadMsg = null;
    target.mBottomNavigation = null;
    target.mHomeTeamTab = null;
    target.mImageAddHomeTeam = null;
    target.mHomeTeamLogo = null;
    target.mPlayerCancel = null;
    target.mPlayerCover = null;
    target.mPlayerPlayOrPause = null;
    target.mPlayerLotteryCourseName = null;
    target.mPlayerDuration = null;
    target.mPlayerLotteryChapterItemName = null;
    target.mPlayerLayout = null;
  }
}
