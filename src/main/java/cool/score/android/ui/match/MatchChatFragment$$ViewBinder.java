/*
 * Connects the chat fragment's view fields and click handling to an inflated layout. bind looks up
 * each view by resource id in the source, casts it to the field's declared type and stores it on
 * the target. For the clickable views it also installs a debouncing listener that forwards to the
 * target's single onClick, which tells the views apart by id. unbind clears only the field
 * references, so bind must run before any of those fields are read, and nothing may use them after
 * unbind.
 */
package cool.score.android.ui.match;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cool.score.android.R;

/**
 * Typed on the fragment class, so a subclass of MatchChatFragment can reuse the same bindings. The
 * target must expose each field and onClick as non-private members, because they are assigned and
 * called directly.
 */
public class MatchChatFragment$$ViewBinder<T extends cool.score.android.ui.match.MatchChatFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * finder abstracts where views come from, and source is the object it searches, which is the
   * inflated fragment view. Each findRequiredView throws if the id is absent and puts the quoted
   * description in the message. A layout missing any of these ids therefore fails at bind time
   * instead of leaving a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each step overwrites it before a listener is
    // attached to it.
    View view;
    view = finder.findRequiredView(source, R.id.chat_list, "field 'mRecyclerView'");
    // castView casts to the type of mRecyclerView; a layout view of another class fails here with
    // the same field description.
    target.mRecyclerView = finder.castView(view, R.id.chat_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.input, "field 'mInputText'");
    target.mInputText = finder.castView(view, R.id.input, "field 'mInputText'");
    view = finder.findRequiredView(source, R.id.home_team_name, "field 'homeTeamName'");
    target.homeTeamName = finder.castView(view, R.id.home_team_name, "field 'homeTeamName'");
    view = finder.findRequiredView(source, R.id.guest_team_name, "field 'guestTeamName'");
    target.guestTeamName = finder.castView(view, R.id.guest_team_name, "field 'guestTeamName'");
    view = finder.findRequiredView(source, R.id.expression_pager, "field 'expressionPager'");
    target.expressionPager = finder.castView(view, R.id.expression_pager, "field 'expressionPager'");
    view = finder.findRequiredView(source, R.id.pager_tab, "field 'pagerTab'");
    target.pagerTab = finder.castView(view, R.id.pager_tab, "field 'pagerTab'");
    // The description names both the field and onClick because this one lookup serves both.
    view = finder.findRequiredView(source, R.id.expression_qx_parent, "field 'qxParent' and method 'onClick'");
    target.qxParent = finder.castView(view, R.id.expression_qx_parent, "field 'qxParent'");
    // The debouncing wrapper ignores further clicks until it has re-enabled itself on the main
    // thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.expression_emoji_parent, "field 'emojiParent' and method 'onClick'");
    target.emojiParent = finder.castView(view, R.id.expression_emoji_parent, "field 'emojiParent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.expression_wz_parent, "field 'wzParent' and method 'onClick'");
    target.wzParent = finder.castView(view, R.id.expression_wz_parent, "field 'wzParent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.expression_emoji_xiaosi_parent, "field 'mXiaosiEmojiParent' and method 'onClick'");
    target.mXiaosiEmojiParent = finder.castView(view, R.id.expression_emoji_xiaosi_parent, "field 'mXiaosiEmojiParent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.choice_zone, "field 'choiceZone'");
    target.choiceZone = finder.castView(view, R.id.choice_zone, "field 'choiceZone'");
    view = finder.findRequiredView(source, R.id.match_chat_tip, "field 'choiceTip'");
    target.choiceTip = finder.castView(view, R.id.match_chat_tip, "field 'choiceTip'");
    view = finder.findRequiredView(source, R.id.match_chat_divider, "field 'mMatchChatDivider'");
    target.mMatchChatDivider = finder.castView(view, R.id.match_chat_divider, "field 'mMatchChatDivider'");
    view = finder.findRequiredView(source, R.id.chat_list_head_bg, "field 'mChatListHeadBg' and method 'onClick'");
    target.mChatListHeadBg = finder.castView(view, R.id.chat_list_head_bg, "field 'mChatListHeadBg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.close_chat, "field 'mCloseChat' and method 'onClick'");
    target.mCloseChat = finder.castView(view, R.id.close_chat, "field 'mCloseChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.playing_time_parent, "field 'mPlayingTimeParent'");
    target.mPlayingTimeParent = finder.castView(view, R.id.playing_time_parent, "field 'mPlayingTimeParent'");
    view = finder.findRequiredView(source, R.id.head_bg, "field 'mHeadBg'");
    target.mHeadBg = finder.castView(view, R.id.head_bg, "field 'mHeadBg'");
    view = finder.findRequiredView(source, R.id.playing_time, "field 'mPlayingTime'");
    target.mPlayingTime = finder.castView(view, R.id.playing_time, "field 'mPlayingTime'");
    view = finder.findRequiredView(source, R.id.icon_playing_time, "field 'mIconPlayingTime'");
    target.mIconPlayingTime = finder.castView(view, R.id.icon_playing_time, "field 'mIconPlayingTime'");
    view = finder.findRequiredView(source, R.id.expression, "field 'mExpression' and method 'onClick'");
    target.mExpression = finder.castView(view, R.id.expression, "field 'mExpression'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.input_zone, "field 'mInputZone'");
    target.mInputZone = finder.castView(view, R.id.input_zone, "field 'mInputZone'");
    // send, home, neutrality and guest have no field on the target. Only their listeners are
    // installed, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.send, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.home, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.neutrality, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.guest, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls the view fields so the fragment stops holding the old view hierarchy. The click
   * listeners stay attached to those views, and any code reading these fields afterwards sees
   * null.
   */
  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mInputText = null;
    target.homeTeamName = null;
    target.guestTeamName = null;
    target.expressionPager = null;
    target.pagerTab = null;
    target.qxParent = null;
    target.emojiParent = null;
    target.wzParent = null;
    target.mXiaosiEmojiParent = null;
    target.choiceZone = null;
    target.choiceTip = null;
    target.mMatchChatDivider = null;
    target.mChatListHeadBg = null;
    target.mCloseChat = null;
    target.mPlayingTimeParent = null;
    target.mHeadBg = null;
    target.mPlayingTime = null;
    target.mIconPlayingTime = null;
    target.mExpression = null;
    target.mInputZone = null;
  }
}
