/*
 * Fills the columnist header holder's four view fields from the inflated header layout and clears
 * them again on unbind. The icon may be missing from the layout. The name, description and
 * subscribe views must exist, or binding throws.
 */
package cool.score.android.ui.news.special;

import android.view.View;

import butterknife.ButterKnife;

public class SpecialListAdapter$ColumnistHeaderViewHolder$$ViewBinder<T extends cool.score.android.ui.news.special.SpecialListAdapter.ColumnistHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findOptionalView yields null when the id is missing, which matches the @Nullable icon
        // field in the holder.
        view = finder.findOptionalView(source, cool.score.android.R.id.icon, null);
        target.icon = finder.castView(view, cool.score.android.R.id.icon, "field 'icon'");
        view = finder.findRequiredView(source, cool.score.android.R.id.name, "field 'name'");
        target.name = finder.castView(view, cool.score.android.R.id.name, "field 'name'");
        view = finder.findRequiredView(source, cool.score.android.R.id.des, "field 'des'");
        target.des = finder.castView(view, cool.score.android.R.id.des, "field 'des'");
        view = finder.findRequiredView(source, cool.score.android.R.id.subsrcibe, "field 'subsrcibe'");
        target.subsrcibe = finder.castView(view, cool.score.android.R.id.subsrcibe, "field 'subsrcibe'");
    }

    @Override
    public void unbind(T target) {
        // Every field is nulled so the holder keeps no view references once it is released.
        target.icon = null;
        target.name = null;
        target.des = null;
        target.subsrcibe = null;
    }
}
