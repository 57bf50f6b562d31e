/*
 * Generated ButterKnife binder for EditTeamAttentionActivity: bind looks up the home-team logo,
 * name and list views in the source and casts each into the target's field, and unbind nulls those
 * same fields.
 */
package cool.score.android.ui.hometeam;

import android.view.View;

import butterknife.ButterKnife;

import cool.score.android.R;

public class EditTeamAttentionActivity$$ViewBinder<T extends cool.score.android.ui.hometeam.EditTeamAttentionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the
    // inflated layout, so layout and field names must stay in step.
    view = finder.findRequiredView(source, R.id.my_home_team_logo, "field 'mHomeTeamLogo'");
    target.mHomeTeamLogo = finder.castView(view, R.id.my_home_team_logo, "field 'mHomeTeamLogo'");
    view = finder.findRequiredView(source, R.id.my_home_team_name, "field 'mHomeTeamName'");
    target.mHomeTeamName = finder.castView(view, R.id.my_home_team_name, "field 'mHomeTeamName'");
    view = finder.findRequiredView(source, R.id.my_home_team_list, "field 'mHomeTeamList'");
    target.mHomeTeamList = finder.castView(view, R.id.my_home_team_list, "field 'mHomeTeamList'");
  }

  @Override public void unbind(T target) {
    target.mHomeTeamLogo = null;
    target.mHomeTeamName = null;
    target.mHomeTeamList = null;
  }
}
