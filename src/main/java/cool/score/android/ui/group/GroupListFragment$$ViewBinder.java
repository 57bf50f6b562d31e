/*
 * Connects GroupListFragment to its layout by finding its two RecyclerViews by id and storing them
 * in its fields, then clearing those fields on unbind.
 */
package cool.score.android.ui.group;

import android.view.View;

import butterknife.ButterKnife;

import cool.score.android.R;

public class GroupListFragment$$ViewBinder<T extends GroupListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, naming the field in the message.
    view = finder.findRequiredView(source, R.id.league_item, "field 'mClassifyRecyclerView'");
    target.mClassifyRecyclerView = finder.castView(view, R.id.league_item, "field 'mClassifyRecyclerView'");
    view = finder.findRequiredView(source, R.id.team_item, "field 'mGroupRecyclerView'");
    target.mGroupRecyclerView = finder.castView(view, R.id.team_item, "field 'mGroupRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mClassifyRecyclerView = null;
    target.mGroupRecyclerView = null;
  }
}
