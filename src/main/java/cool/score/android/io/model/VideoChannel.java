/*
 * A video channel with an id, name and avatar URL; only subscribed has a setter, so the
 * subscription state can be flipped without rebuilding the object.
 */
package cool.score.android.io.model;

import java.io.Serializable;

public class VideoChannel implements Serializable {
    private String id;

    private String name;

    private String avatar_url;

    private boolean subscribed;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }
}
