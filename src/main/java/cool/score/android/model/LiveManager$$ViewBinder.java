/*
 * Attaches a LiveManager's view fields to the views found in a layout, and clears them again. bind
 * looks up each id in source through the Finder and casts the view to the field's type. The first
 * five lookups are required and report the named field when the id is missing. The rest are
 * optional and can leave their field null, which is why LiveManager checks those fields for null
 * before using them. unbind sets every field bound here back to null.
 */
package cool.score.android.model;

import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cool.score.android.R;
import cool.score.android.ui.widget.BubbleView;

public class LiveManager$$ViewBinder<T extends LiveManager> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each id names the target field, so a lookup or cast failure
   * points at the field that could not be filled.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRoot = (PercentRelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.root, "field 'mRoot'"), R.id.root, "field 'mRoot'");
    target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
    target.mClearScreen = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.clear_screen, "field 'mClearScreen'"), R.id.clear_screen, "field 'mClearScreen'");
    target.mBubble = (BubbleView) finder.castView((View) finder.findRequiredView(source, R.id.bubble, "field 'mBubble'"), R.id.bubble, "field 'mBubble'");
    target.mOnlineCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.online_count, "field 'mOnlineCount'"), R.id.online_count, "field 'mOnlineCount'");
    // From here on the lookups are optional, matching the @Nullable fields in LiveManager. A
    // layout without one of these ids leaves that field null instead of failing the whole bind.
    target.mRecordClock = (View) finder.findOptionalView(source, R.id.recordclock, null);
    target.mSwitchCamera = (View) finder.findOptionalView(source, R.id.switch_camera, null);
    target.mStatus = (View) finder.findOptionalView(source, R.id.status, null);
    target.mInput = (EditText) finder.castView((View) finder.findOptionalView(source, R.id.input, null), R.id.input, "field 'mInput'");
    target.mLikeCount = (TextView) finder.castView((View) finder.findOptionalView(source, R.id.like_count, null), R.id.like_count, "field 'mLikeCount'");
    target.mProfileZone = (View) finder.findOptionalView(source, R.id.profile_zone, null);
    target.mShare = (View) finder.findOptionalView(source, R.id.share, null);
    target.mGift = (View) finder.findOptionalView(source, R.id.gift, null);
    target.mSend = (View) finder.findOptionalView(source, R.id.send, null);
    target.mProgressZone = (View) finder.findOptionalView(source, R.id.progress_zone, null);
    target.mPlayView = (ImageView) finder.castView((View) finder.findOptionalView(source, R.id.play, null), R.id.play, "field 'mPlayView'");
    target.mUserValue = (TextView) finder.castView((View) finder.findOptionalView(source, R.id.user_value, null), R.id.user_value, "field 'mUserValue'");
    target.mGiftContainer = (RelativeLayout) finder.castView((View) finder.findOptionalView(source, R.id.gift_container, null), R.id.gift_container, "field 'mGiftContainer'");
    target.mFollowAction = (TextView) finder.castView((View) finder.findOptionalView(source, R.id.attention, null), R.id.attention, "field 'mFollowAction'");
    target.mImageV = (ImageView) finder.castView((View) finder.findOptionalView(source, R.id.image_v, null), R.id.image_v, "field 'mImageV'");
  }

  /**
   * Drops every view reference set by bind, so the manager no longer holds the views of a released
   * room. Code that runs after this must treat each view field as null.
   */
  @Override public void unbind(T target) {
    target.mRoot = null;
    target.mRecyclerView = null;
    target.mClearScreen = null;
    target.mBubble = null;
    target.mOnlineCount = null;
    target.mRecordClock = null;
    target.mSwitchCamera = null;
    target.mStatus = null;
    target.mInput = null;
    target.mLikeCount = null;
    target.mProfileZone = null;
    target.mShare = null;
    target.mGift = null;
    target.mSend = null;
    target.mProgressZone = null;
    target.mPlayView = null;
    target.mUserValue = null;
    target.mGiftContainer = null;
    target.mFollowAction = null;
    target.mImageV = null;
  }
}
