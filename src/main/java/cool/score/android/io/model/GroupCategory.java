/*
 * Describes a group: id, name, icon, cover, a team id, a group type and a list of Masters.
 * groupType is an Integer that may be null, so unboxing it needs a null check; every field is
 * read-only.
 */
package cool.score.android.io.model;

import java.io.Serializable;
import java.util.List;

public class GroupCategory implements Serializable {
    private String id;

    private String name;

    private String icon;

    private String cover;

    private String teamId;

    private Integer groupType;

    private List<Masters> masters;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getCover() {
        return cover;
    }

    public String getTeamId() {
        return teamId;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public List<Masters> getMasters() {
        return masters;
    }
}
