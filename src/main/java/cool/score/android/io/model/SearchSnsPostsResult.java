/*
 * Read-only hit for a group post: ids and names of the post and its group, text, author fields,
 * counters, a time, nested Account and GroupCategory objects, and image urls.
 */
package cool.score.android.io.model;

import java.util.List;

public class SearchSnsPostsResult {
    private String id;

    private String groupId;

    private String groupName;

    private String title;

    private String shortContent;

    private String author;

    private String avatar;

    private int essence;

    private int commentCount;

    /**
     * Boxed Long, so it can be null; unboxing getTime() into a long then throws
     * NullPointerException.
     */
    private Long time;

    /**
     * Author details appear both here and in the flat author and avatar strings; the class does
     * not keep them in step.
     */
    private Account user;

    private GroupCategory snsGroup;

    private List<String> imageUrls;

    public String getId() {
        return id;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getTitle() {
        return title;
    }

    public String getShortContent() {
        return shortContent;
    }

    public String getAuthor() {
        return author;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getEssence() {
        return essence;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public Long getTime() {
        return time;
    }

    public Account getUser() {
        return user;
    }

    public GroupCategory getSnsGroup() {
        return snsGroup;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }
}
