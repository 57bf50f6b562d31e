/*
 * Connects a FavoriteHolder to its row layout: bind looks up the cover and title views in source,
 * requires both to exist, and stores them in the holder's fields, while unbind clears both fields
 * again.
 */
package cool.score.android.ui.pc;

import android.view.View;

import butterknife.ButterKnife;

import cool.score.android.R;

public class FavoriteLisAdapter$FavoriteHolder$$ViewBinder<T extends FavoriteLisAdapter.FavoriteHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.cover = null;
    target.title = null;
  }
}
