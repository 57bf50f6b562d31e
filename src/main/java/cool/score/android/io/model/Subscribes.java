/*
 * Mutable, Serializable subscription with a nullable Long _id, a sid, display strings and a select
 * flag. TeamModel.getMyTeams copies sid, name, icon and background of each team subscription into
 * a Team.
 */
package cool.score.android.io.model;

import java.io.Serializable;

public class Subscribes implements Serializable {
    private Long _id;

    /**
     * Becomes the Team id in TeamModel, so getFollowTeam matches against it.
     */
    private String sid;

    private String name;

    private String type;

    private String icon;

    private String background;

    /**
     * Defaults to false.
     */
    private boolean select;

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
