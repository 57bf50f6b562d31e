/*
 * Read-only view of one team news post, extending BaseContent, with its text, timing, ranking
 * flags, counters, author, images and comments from followed users. The only setter is
 * setLikeCount, so the like counter is the one value a caller can change in place after the object
 * is filled.
 */
package cool.score.android.io.model;

import java.util.List;

public class HomeTeamNews extends BaseContent {
    private String id;

    private Integer type;

    private String title;

    private String summary;

    private long time;

    private int top;

    private int recommend;

    /**
     * Boxed Long, so likeCount and commentCount can be null when absent; unboxing either into a
     * long without a check throws NullPointerException.
     */
    private Long likeCount;

    private Long commentCount;

    private int contentImagesCount;

    private Author author;

    private List<String> imageUrls;

    /**
     * One inner list per image; the class does not check that this list matches imageUrls in
     * length or order.
     */
    private List<List<Integer>> imageSizes;

    private List<HotComment> followUsersComments;

    public String getId() {
        return id;
    }

    public Integer getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public long getTime() {
        return time;
    }

    public int getTop() {
        return top;
    }

    public int getRecommend() {
        return recommend;
    }

    public Long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Long likeCount) {
        this.likeCount = likeCount;
    }

    public Long getCommentCount() {
        return commentCount;
    }

    public int getContentImagesCount() {
        return contentImagesCount;
    }

    public Author getAuthor() {
        return author;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public List<List<Integer>> getImageSizes() {
        return imageSizes;
    }

    public List<HotComment> getFollowUsersComments() {
        return followUsersComments;
    }
}
