/*
 * Wraps the knockout schedule as a list of Match objects; the list is null unless filled.
 */
package cool.score.android.io.model;

import java.util.List;

public class CupsKnockout {
    private List<Match> schedule;

    public List<Match> getSchedule() {
        return schedule;
    }
}
