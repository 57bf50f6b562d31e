/*
 * Binds the fragment's recycler_view to mRecyclerView and fails with the given description if the
 * layout lacks it. unbind sets the field back to null.
 */
package cool.score.android.foot.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cool.score.android.R;

public class MatchExpertFragment$$ViewBinder<T extends MatchExpertFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
