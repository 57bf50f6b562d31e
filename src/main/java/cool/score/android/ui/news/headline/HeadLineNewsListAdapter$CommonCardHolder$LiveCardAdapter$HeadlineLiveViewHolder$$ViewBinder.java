/*
 * Binds the four view fields of a live card item holder from the source by id and releases them
 * again in unbind. Three of them are cast to specific widget types, so a found view of another
 * type makes the cast fail during bind.
 */
package cool.score.android.ui.news.headline;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;

public class HeadLineNewsListAdapter$CommonCardHolder$LiveCardAdapter$HeadlineLiveViewHolder$$ViewBinder<T extends HeadLineNewsListAdapter
    .CommonCardHolder
    .LiveCardAdapter
    .HeadlineLiveViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.title = (TextView) finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title,
        "field 'title'");
    target.cover =
        (SimpleDraweeView) finder.castView(finder.findRequiredView(source, R.id.cover, "field 'cover'"), R.id.cover,
            "field 'cover'");
    target.status =
        (TextView) finder.castView(finder.findRequiredView(source, R.id.status, "field 'status'"), R.id.status,
            "field 'status'");
    // headlineLiveItem stays an untyped view, so for it only the presence of the id is checked.
    target.headlineLiveItem =
        finder.findRequiredView(source, R.id.headline_live_item, "field 'headlineLiveItem'");
  }

  @Override
  public void unbind(T target) {
    // All four fields set in bind are cleared here, so none keeps its view after unbind.
    target.title = null;
    target.cover = null;
    target.status = null;
    target.headlineLiveItem = null;
  }
}
