/*
 * Links the grid cell holder's fields to views in its item layout. bind looks up each id, throwing
 * if it is absent, casts four views to their field types and keeps the clickable zone as a plain
 * View. unbind clears every field so the holder stops referencing the views.
 */
package cool.score.android.ui.group;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;

// Generated code from Butter Knife. Do not modify!
public class MyAttentionGroupAdapter$MyGroupViewHolder$$ViewBinder<T extends MyAttentionGroupAdapter.MyGroupViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon_parent, "field 'iconParent'");
    target.iconParent = finder.castView(view, R.id.icon_parent, "field 'iconParent'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = finder.castView(view, R.id.line, "field 'line'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.mygroup_item_zone, "field 'zone'");
    // No cast is needed because the zone field is declared as View.
    target.zone = view;
  }

  @Override public void unbind(T target) {
    target.iconParent = null;
    target.icon = null;
    target.line = null;
    target.name = null;
    target.zone = null;
  }
}
