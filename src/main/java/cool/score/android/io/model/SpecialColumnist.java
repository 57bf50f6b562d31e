/*
 * Serializable, read-only columnist with strings for identity and description and its lastPost as
 * a News; PostModel uses it for columnists, topics and the answer topic.
 */
package cool.score.android.io.model;

import java.io.Serializable;

public class SpecialColumnist implements Serializable {
    private String id;

    private String name;

    private String avatar;

    private String about;

    private String brand;

    private String type;

    /**
     * Serializing a non-null lastPost works only if News is Serializable.
     */
    private News lastPost;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAbout() {
        return about;
    }

    public String getBrand() {
        return brand;
    }

    public String getType() {
        return type;
    }

    public News getLastPost() {
        return lastPost;
    }
}
