/*
 * Gson target for live match updates; the JSON keys team1, team2 and match_period map to renamed
 * fields.
 */
package cool.score.android.io.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WSMatch {
    @SerializedName("team1")
    public Team teamA;
    @SerializedName("team2")
    public Team teamB;
    @SerializedName("match_period")
    public String matchPeriod;
    /**
     * Stays -1 when the payload lacks minute.
     */
    public int minute = -1;
    public List<MatchStatus.Statistics> statistics;
    public List<Event> events;
}
