/*
 * Binds the holder's image field to the R.id.item view found in the given source, and sets it back
 * to null on unbind so the holder no longer keeps the view.
 */
package cool.score.android.ui.news.special;

import android.view.View;

import butterknife.ButterKnife;

import cool.score.android.R;

public class WorldCupSpecialListAdapter$SpecialHolder$$ViewBinder<T extends WorldCupSpecialListAdapter.SpecialHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.item = finder.castView((View) finder.findRequiredView(source, R.id.item, "field 'item'"), R.id.item, "field 'item'");
  }

  @Override public void unbind(T target) {
    target.item = null;
  }
}
