/*
 * Serializable wrapper around a list of Match entries.
 */
package cool.score.android.io.model;

import java.io.Serializable;
import java.util.List;

public class TeamSchedule implements Serializable {
    private List<Match> schedule;

    public List<Match> getSchedule() {
        return schedule;
    }
}
