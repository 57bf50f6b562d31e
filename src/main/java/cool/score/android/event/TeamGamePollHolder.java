/*
 * Wraps a TeamGamePoll that is set once at construction and read through a getter; there is no
 * setter.
 */
package cool.score.android.event;

import cool.score.android.io.model.TeamGamePoll;

public class TeamGamePollHolder {

    private TeamGamePoll teamGamePoll;

    public TeamGamePollHolder(TeamGamePoll teamGamePoll) {
        this.teamGamePoll = teamGamePoll;
    }

    public TeamGamePoll getTeamGamePoll() {
        return teamGamePoll;
    }
}
