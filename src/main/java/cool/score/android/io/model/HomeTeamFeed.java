/*
 * Holds a home-team feed: two lists of loosely typed items, a TeamHeadMap, and a refresh interval
 * in seconds. No constructor or setter assigns the fields, so they stay null or 0 unless filled
 * from outside the class.
 */
package cool.score.android.io.model;

import com.google.gson.JsonElement;

import java.util.List;
import java.util.Map;

public class HomeTeamFeed {
    /**
     * Each entry maps keys to raw Gson JsonElement values, so readers must check and convert each
     * value's JSON type themselves.
     */
    private List<Map<String, JsonElement>> dataItems;

    private List<Map<String, JsonElement>> feedItems;

    private TeamHeadMap teamHeadMap;

    private int updateIntervalSecond;

    public List<Map<String, JsonElement>> getDataItems() {
        return dataItems;
    }

    public List<Map<String, JsonElement>> getFeedItems() {
        return feedItems;
    }

    public TeamHeadMap getTeamHeadMap() {
        return teamHeadMap;
    }

    public int getUpdateIntervalSecond() {
        return updateIntervalSecond;
    }
}
