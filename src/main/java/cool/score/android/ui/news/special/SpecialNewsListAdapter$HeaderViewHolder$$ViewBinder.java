/*
 * Binds the header holder's grid field to the R.id.grid_view view found in the given source, and
 * clears that field again on unbind so the holder drops its reference to the view.
 */
package cool.score.android.ui.news.special;

import android.view.View;

import butterknife.ButterKnife;

import cool.score.android.R;

public class SpecialNewsListAdapter$HeaderViewHolder$$ViewBinder<T extends SpecialNewsListAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.gridView = finder.castView((View) finder.findRequiredView(source, R.id.grid_view, "field 'gridView'"), R.id.grid_view, "field 'gridView'");
  }

  @Override public void unbind(T target) {
    target.gridView = null;
  }
}
