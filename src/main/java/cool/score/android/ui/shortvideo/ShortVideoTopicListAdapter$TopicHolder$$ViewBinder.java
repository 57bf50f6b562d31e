/*
 * Binds a TopicHolder's img, nameText and topText fields to the topic_img, topic_name and
 * topic_top views in a row, casting each view to its field's type. unbind sets all three fields
 * back to null, so the holder no longer keeps the views.
 */
package cool.score.android.ui.shortvideo;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;

public class ShortVideoTopicListAdapter$TopicHolder$$ViewBinder<T extends ShortVideoTopicListAdapter.TopicHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the row has no view with that
    // id.
    view = finder.findRequiredView(source, R.id.topic_img, "field 'img'");
    target.img = (SimpleDraweeView) finder.castView(view, R.id.topic_img, "field 'img'");
    view = finder.findRequiredView(source, R.id.topic_name, "field 'nameText'");
    target.nameText = (TextView) finder.castView(view, R.id.topic_name, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.topic_top, "field 'topText'");
    target.topText = (TextView) finder.castView(view, R.id.topic_top, "field 'topText'");
  }

  @Override
  public void unbind(T target) {
    target.img = null;
    target.nameText = null;
    target.topText = null;
  }
}
