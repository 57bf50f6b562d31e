/*
 * Round schedule: a round count, a list of round labels and a list of matches. Nothing ties
 * roundCount to the size of rounds.
 */
package cool.score.android.io.model;

import java.util.List;

public class MatchSchedule {
    private int roundCount;

    private List<String> rounds;

    private List<Match> schedule;

    public int getRoundCount() {
        return roundCount;
    }

    public List<String> getRounds() {
        return rounds;
    }

    public List<Match> getSchedule() {
        return schedule;
    }
}
