/*
 * Serializable pair of a user id and an avatar string, with no setters.
 */
package cool.score.android.io.model;

import java.io.Serializable;

public class Masters implements Serializable {
    private String userId;

    private String avatar;

    public String getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }
}
