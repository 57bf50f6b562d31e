/*
 * Read-only player record of id, name, enName and avatar strings with no setters; unlike Player it
 * is neither observable nor Serializable.
 */
package cool.score.android.io.model;

public class PlayerInfo {
    private String id;

    private String name;

    private String enName;

    private String avatar;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEnName() {
        return enName;
    }

    public String getAvatar() {
        return avatar;
    }
}
