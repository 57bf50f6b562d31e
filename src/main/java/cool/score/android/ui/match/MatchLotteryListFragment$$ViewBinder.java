/*
 * Wires MatchLotteryListFragment to its layout. bind looks up the list RecyclerView and the
 * day-tab LinearLayout by id, and fails if either is absent. It also reads two dimension resources
 * as whole pixel sizes, which the fragment uses to scroll back after rows are prepended. unbind
 * clears only the two view references and leaves the pixel values in place.
 */
package cool.score.android.ui.match;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cool.score.android.R;

public class MatchLotteryListFragment$$ViewBinder<T extends MatchLotteryListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.<RecyclerView>castView(view, android.R.id.list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.time, "field 'timeLayout'");
    target.timeLayout = finder.<LinearLayout>castView(view, R.id.time, "field 'timeLayout'");

    Resources res = finder.getContext(source).getResources();
    target.mTimeHeaderHeight = res.getDimensionPixelSize(R.dimen.match_list_header_time_height);
    target.mMatchItemHeight = res.getDimensionPixelSize(R.dimen.match_list_height);
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.timeLayout = null;
  }
}
