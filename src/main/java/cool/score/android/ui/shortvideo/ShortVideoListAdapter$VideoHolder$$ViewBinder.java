/*
 * Fills a VideoHolder's three fields, the cover image, channel avatar and title text, by looking
 * up each required view by id and casting it to the field's type.
 */
package cool.score.android.ui.shortvideo;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;

public class ShortVideoListAdapter$VideoHolder$$ViewBinder<T extends cool.score.android.ui.shortvideo.ShortVideoListAdapter.VideoHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_img, "field 'videoImg'");
    target.videoImg = finder.castView(view, R.id.video_img, "field 'videoImg'");
    view = finder.findRequiredView(source, R.id.channel_img, "field 'channelImg'");
    target.channelImg = finder.castView(view, R.id.channel_img, "field 'channelImg'");
    view = finder.findRequiredView(source, R.id.video_title, "field 'title'");
    target.title = finder.castView(view, R.id.video_title, "field 'title'");
  }

  /**
   * Clears the bound views so the holder no longer refers to them.
   */
  @Override
  public void unbind(T target) {
    target.videoImg = null;
    target.channelImg = null;
    target.title = null;
  }
}
