/*
 * Describes a post's author: ids, names, avatar, source name, a type string and a linked User. The
 * static getFromStr maps a type string to a display label and uses no instance state.
 */
package cool.score.android.io.model;

import java.io.Serializable;

public class Author implements Serializable {
    private String id;

    private String name;

    private String nickname;

    private String avatar;

    private String sourceName;

    private String type;

    private User user;

    /**
     * Label for where a post comes from, by author type; empty for any other type.
     */
    public static String getFromStr(String type) {
        // Each test calls equals on the literal, so a null type does not throw and falls through
        // to the empty result. Matching is case-sensitive, so "player" also gets the empty string.
        if ("Player".equals(type)) {
            return "球员";
        } else if ("Team".equals(type)) {
            return "球队";
        } else if ("PostColumn".equals(type)) {
            return "专栏";
        } else if ("PostTopic".equals(type)) {
            return "专题";
        } else if ("User".equals(type)) {
            return "球友";
        }
        return "";
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getType() {
        return type;
    }

    public User getUser() {
        return user;
    }
}
