/*
 * Binds the profile card dialog's layout views into the fragment's fields and routes their clicks.
 * bind runs once per inflated view tree: it finds each required view by id inside source, casts it
 * to the field's type and stores it on target. For the six clickable views it also attaches a
 * debouncing listener that forwards to target.onClick, which switches on the view id. unbind
 * clears the same 21 fields, so code in the fragment that runs after unbinding has to check fields
 * for null before using them.
 */
package cool.score.android.ui.live;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;

/**
 * Plugged into ButterKnife.bind(this, view) for AnchorCardFragment and its subclasses; target must
 * expose every field assigned below with a compatible view type.
 */
public class AnchorCardFragment$$ViewBinder<T extends AnchorCardFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so a listener is attached to the view found just
    // before it, not to a later one.
    View view;
    // findRequiredView fails with an error that quotes this description if the id is absent from
    // the inflated layout, so removing a view from the layout breaks binding rather than leaving
    // the field null.
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'onClick'");
    target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
    // The debouncing listener drops repeat clicks that arrive before the previous click has been
    // handled, so a double tap on the avatar calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.live_v, "field 'mLiveV'");
    target.mLiveV = finder.castView(view, R.id.live_v, "field 'mLiveV'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'mNickName'");
    target.mNickName = finder.castView(view, R.id.nickname, "field 'mNickName'");
    view = finder.findRequiredView(source, R.id.card_gender, "field 'mCardGender'");
    target.mCardGender = finder.castView(view, R.id.card_gender, "field 'mCardGender'");
    view = finder.findRequiredView(source, R.id.identifiedInfo, "field 'mIdentifiedInfo'");
    target.mIdentifiedInfo = finder.castView(view, R.id.identifiedInfo, "field 'mIdentifiedInfo'");
    view = finder.findRequiredView(source, R.id.liked_count, "field 'mLikedCount'");
    target.mLikedCount = finder.castView(view, R.id.liked_count, "field 'mLikedCount'");
    view = finder.findRequiredView(source, R.id.desc, "field 'mDesc'");
    target.mDesc = finder.castView(view, R.id.desc, "field 'mDesc'");
    view = finder.findRequiredView(source, R.id.follow_action, "field 'mFollowAction' and method 'onClick'");
    target.mFollowAction = finder.castView(view, R.id.follow_action, "field 'mFollowAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.user_value, "field 'mUserValue'");
    target.mUserValue = finder.castView(view, R.id.user_value, "field 'mUserValue'");
    // The switch toggles its own checked state on click before onClick runs; the fragment then
    // sends a request and redraws the switch from its stored flag.
    view = finder.findRequiredView(source, R.id.live_push, "field 'mPushSwitch' and method 'onClick'");
    target.mPushSwitch = finder.castView(view, R.id.live_push, "field 'mPushSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.live_push_tip, "field 'mPushSwitchTip'");
    target.mPushSwitchTip = finder.castView(view, R.id.live_push_tip, "field 'mPushSwitchTip'");
    view = finder.findRequiredView(source, R.id.shut_up, "field 'mShutUp' and method 'onClick'");
    target.mShutUp = finder.castView(view, R.id.shut_up, "field 'mShutUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.accuse, "field 'mAccuse' and method 'onClick'");
    target.mAccuse = finder.castView(view, R.id.accuse, "field 'mAccuse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.anchor_home, "field 'mAnchorHome' and method 'onClick'");
    target.mAnchorHome = finder.castView(view, R.id.anchor_home, "field 'mAnchorHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.scrollview, "field 'mScrollView'");
    // The scroll container is stored as a plain View, so no cast is needed.
    target.mScrollView = view;
    view = finder.findRequiredView(source, R.id.bo_num, "field 'mBoNum'");
    target.mBoNum = finder.castView(view, R.id.bo_num, "field 'mBoNum'");
    view = finder.findRequiredView(source, R.id.bo_text, "field 'mBoText'");
    target.mBoText = finder.castView(view, R.id.bo_text, "field 'mBoText'");
    view = finder.findRequiredView(source, R.id.follow_num, "field 'mFollowNum'");
    target.mFollowNum = finder.castView(view, R.id.follow_num, "field 'mFollowNum'");
    view = finder.findRequiredView(source, R.id.follow_text, "field 'mFollowText'");
    target.mFollowText = finder.castView(view, R.id.follow_text, "field 'mFollowText'");
    view = finder.findRequiredView(source, R.id.fans_num, "field 'mFansNum'");
    target.mFansNum = finder.castView(view, R.id.fans_num, "field 'mFansNum'");
    view = finder.findRequiredView(source, R.id.fans_text, "field 'mFansText'");
    target.mFansText = finder.castView(view, R.id.fans_text, "field 'mFansText'");
  }

  @Override
  public void unbind(T target) {
    target.mAvatar = null;
    target.mLiveV = null;
    target.mNickName = null;
    target.mCardGender = null;
    target.mIdentifiedInfo = null;
    target.mLikedCount = null;
    target.mDesc = null;
    target.mFollowAction = null;
    target.mUserValue = null;
    target.mPushSwitch = null;
    target.mPushSwitchTip = null;
    target.mShutUp = null;
    target.mAccuse = null;
    target.mAnchorHome = null;
    target.mScrollView = null;
    target.mBoNum = null;
    target.mBoText = null;
    target.mFollowNum = null;
    target.mFollowText = null;
    target.mFansNum = null;
    target.mFansText = null;
  }
}
