/*
 * Fills the six view fields of a chat row holder from its layout and clears them again. bind looks
 * each view up by its id in source through the finder and casts it to the field's type, with the
 * quoted text naming the target field. unbind sets the same six fields to null so the holder no
 * longer references its views.
 */
package cool.score.android.ui.match;

import android.view.View;

import butterknife.ButterKnife;

import cool.score.android.R;

public class MatchChatAdapter$ChatHolder$$ViewBinder<T extends MatchChatAdapter.ChatHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.live_v, "field 'liveV'");
    target.liveV = finder.castView(view, R.id.live_v, "field 'liveV'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.expression, "field 'expression'");
    target.expression = finder.castView(view, R.id.expression, "field 'expression'");
    view = finder.findRequiredView(source, R.id.expression_gif, "field 'mGifExpression'");
    target.mGifExpression = finder.castView(view, R.id.expression_gif, "field 'mGifExpression'");
  }

  /**
   * Must cover the same fields that bind sets, so a field added to one belongs in the other too.
   */
  @Override public void unbind(T target) {
    target.avatar = null;
    target.liveV = null;
    target.name = null;
    target.message = null;
    target.expression = null;
    target.mGifExpression = null;
  }
}
