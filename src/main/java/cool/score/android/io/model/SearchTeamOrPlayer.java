/*
 * Read-only search hit shared by teams and players, with an int type beside id, name and img
 * strings.
 */
package cool.score.android.io.model;

public class SearchTeamOrPlayer {
    private String id;

    private int type;

    private String name;

    private String img;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
