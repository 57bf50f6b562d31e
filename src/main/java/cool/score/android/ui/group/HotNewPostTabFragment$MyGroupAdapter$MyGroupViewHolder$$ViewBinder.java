/*
 * ButterKnife view binder for the group strip's view holder. Bind fills the icon and name fields
 * with cast views and stores the click zone as a plain View. Unbind clears all three. It runs
 * inside the holder's constructor, before the zone gets its listener.
 */
package cool.score.android.ui.group;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class HotNewPostTabFragment$MyGroupAdapter$MyGroupViewHolder$$ViewBinder<T extends HotNewPostTabFragment.MyGroupAdapter.MyGroupViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689569, "field 'icon'");
    target.icon = finder.castView(view, 2131689569, "field 'icon'");
    view = finder.findRequiredView(source, 2131689619, "field 'name'");
    target.name = finder.castView(view, 2131689619, "field 'name'");
    view = finder.findRequiredView(source, 2131689942, "field 'zone'");
    target.zone = view;
  }

  @Override public void unbind(T target) {
    target.icon = null;
    target.name = null;
    target.zone = null;
  }
}
