/*
 * Assigns TeamAttentionFragment's two RecyclerView fields from the league_item and team_item views
 * found in the given source, and nulls both on unbind.
 */
package cool.score.android.ui.hometeam;

import android.view.View;

import butterknife.ButterKnife;

import cool.score.android.R;

public class TeamAttentionFragment$$ViewBinder<T extends cool.score.android.ui.hometeam.TeamAttentionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this field description when the id is absent, so the layout must
    // contain both views.
    view = finder.findRequiredView(source, R.id.league_item, "field 'mLeagueRecyclerView'");
    target.mLeagueRecyclerView = finder.castView(view, R.id.league_item, "field 'mLeagueRecyclerView'");
    view = finder.findRequiredView(source, R.id.team_item, "field 'mTeamRecyclerView'");
    target.mTeamRecyclerView = finder.castView(view, R.id.team_item, "field 'mTeamRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mLeagueRecyclerView = null;
    target.mTeamRecyclerView = null;
  }
}
