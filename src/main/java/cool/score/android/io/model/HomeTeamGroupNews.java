/*
 * Read-only holder pairing a group id and a TeamHeadMap with that group's list of GroupNews posts;
 * nothing here assigns the fields, so each getter returns null until they are filled from outside.
 */
package cool.score.android.io.model;

import java.util.List;

public class HomeTeamGroupNews {
    private String groupId;

    private TeamHeadMap teamHeadMap;

    private List<GroupNews> posts;

    public String getGroupId() {
        return groupId;
    }

    public TeamHeadMap getTeamHeadMap() {
        return teamHeadMap;
    }

    public List<GroupNews> getPosts() {
        return posts;
    }
}
