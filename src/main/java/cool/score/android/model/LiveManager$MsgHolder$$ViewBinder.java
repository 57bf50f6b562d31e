/*
 * Fills the five view fields of a chat-row holder from its item view and nulls them on unbind.
 * Every lookup is required, so an item layout missing any of these ids makes the bind fail and
 * name the field. MsgHolder's constructor calls bind before it touches liveMessage.
 */
package cool.score.android.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;

public class LiveManager$MsgHolder$$ViewBinder<T extends LiveManager.MsgHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.avatarParent = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.avatar_parent, "field 'avatarParent'"), R.id.avatar_parent, "field 'avatarParent'");
    target.avatar = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'");
    target.liveV = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.live_v, "field 'liveV'"), R.id.live_v, "field 'liveV'");
    target.message = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.message, "field 'message'"), R.id.message, "field 'message'");
    target.liveMessage = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.live_message, "field 'liveMessage'"), R.id.live_message, "field 'liveMessage'");
  }

  /**
   * Clears the same five references that bind set.
   */
  @Override public void unbind(T target) {
    target.avatarParent = null;
    target.avatar = null;
    target.liveV = null;
    target.message = null;
    target.liveMessage = null;
  }
}
