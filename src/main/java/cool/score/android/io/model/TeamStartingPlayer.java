/*
 * Read-only lineup with a matchId, a formation string and a list of Player, which are observable
 * and Serializable.
 */
package cool.score.android.io.model;

import java.util.List;

public class TeamStartingPlayer {
    private String matchId;

    private String formation;

    private List<Player> startingPlayers;

    public String getMatchId() {
        return matchId;
    }

    public String getFormation() {
        return formation;
    }

    public List<Player> getStartingPlayers() {
        return startingPlayers;
    }
}
