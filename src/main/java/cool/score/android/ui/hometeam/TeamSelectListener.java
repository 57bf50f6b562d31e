package cool.score.android.ui.hometeam;

import cool.score.android.io.model.Team;

/**
 * A page that shows one team's content and switches to another team on request.
 */
public interface TeamSelectListener {

    void onTeamSelected(Team team);
}
