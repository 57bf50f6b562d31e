/*
 * Attaches the six view fields of a column item holder to views looked up by id under the given
 * source, and nulls them in unbind so the holder no longer refers to those views. Every lookup is
 * required, so a layout missing any of these ids stops bind at that field, and the quoted field
 * text in the error says which one.
 */
package cool.score.android.ui.news.headline;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;

public class HeadLineNewsListAdapter$CommonCardHolder$ColumnAdapter$HeadlineColumnViewHolder$$ViewBinder<T extends HeadLineNewsListAdapter
    .CommonCardHolder
    .ColumnAdapter
    .HeadlineColumnViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // draweeView is read from the generic icon id, not from an id named after the field.
    target.draweeView =
        (SimpleDraweeView) finder.castView(finder.findRequiredView(source, R.id.icon, "field 'draweeView'"), R.id.icon,
            "field 'draweeView'");
    target.logo =
        (SimpleDraweeView) finder.castView(finder.findRequiredView(source, R.id.logo, "field 'logo'"), R.id.logo,
            "field 'logo'");
    target.name = (TextView) finder.castView(finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name,
        "field 'name'");
    // columnZone is kept as a plain view, so it is taken without castView and any widget type is
    // accepted.
    target.columnZone =
        finder.findRequiredView(source, R.id.column_item_zone, "field 'columnZone'");
    target.time = (TextView) finder.castView(finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time,
        "field 'time'");
    target.des = (TextView) finder.castView(finder.findRequiredView(source, R.id.des, "field 'des'"), R.id.des,
        "field 'des'");
  }

  @Override
  public void unbind(T target) {
    target.draweeView = null;
    target.logo = null;
    target.name = null;
    target.columnZone = null;
    target.time = null;
    target.des = null;
  }
}
