/*
 * Connects a TopicNewsListAdapter.NewsViewHolder's image and title fields to the views with IDs
 * img_1 and title inside a row, and clears both fields on unbind.
 */
package cool.score.android.ui.news.topic;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cool.score.android.R;

public class TopicNewsListAdapter$NewsViewHolder$$ViewBinder<T extends TopicNewsListAdapter.NewsViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // A row layout lacking either ID makes this lookup fail rather than leave the field null.
    view = finder.findRequiredView(source, R.id.img_1, "field 'img1'");
    target.img1 = finder.castView(view, R.id.img_1, "field 'img1'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override
  public void unbind(T target) {
    target.img1 = null;
    target.title = null;
  }
}
