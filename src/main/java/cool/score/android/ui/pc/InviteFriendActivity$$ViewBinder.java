/*
 * Binds InviteFriendActivity's views. bind fills five fields from required views found in source
 * and routes clicks on the five share buttons to target.onClick. unbind clears the five fields.
 * findRequiredView fails with the given description when a view is missing from the layout.
 */
package cool.score.android.ui.pc;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cool.score.android.R;

public class InviteFriendActivity$$ViewBinder<T extends InviteFriendActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so that the anonymous listeners below can call it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.invite_code, "field 'mInviteCode'");
    target.mInviteCode = finder.castView(view, R.id.invite_code, "field 'mInviteCode'");
    view = finder.findRequiredView(source, R.id.award_title, "field 'awardTitle'");
    target.awardTitle = finder.castView(view, R.id.award_title, "field 'awardTitle'");
    view = finder.findRequiredView(source, R.id.invite_friend_name, "field 'inviteFriendName'");
    target.inviteFriendName = finder.castView(view, R.id.invite_friend_name, "field 'inviteFriendName'");
    view = finder.findRequiredView(source, R.id.award, "field 'award'");
    target.award = finder.castView(view, R.id.award, "field 'award'");
    view = finder.findRequiredView(source, R.id.congratulation, "field 'congratulation'");
    target.congratulation = finder.castView(view, R.id.congratulation, "field 'congratulation'");
    // The button views are only held in the local variable; no field keeps them.
    view = finder.findRequiredView(source, R.id.wx_circle, "method 'onClick'");
    // Clicks go through doClick, which filters rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        // All five buttons reach the same onClick, which tells them apart by view id.
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.wx, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.qq, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.qzone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.weibo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the five fields are cleared; the click listeners stay on the button views.
   */
  @Override public void unbind(T target) {
    target.mInviteCode = null;
    target.awardTitle = null;
    target.inviteFriendName = null;
    target.award = null;
    target.congratulation = null;
  }
}
