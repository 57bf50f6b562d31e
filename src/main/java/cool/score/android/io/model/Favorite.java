/*
 * Holds one favorited item: its id and type, title, content and image URL, and a redirect target
 * given by a type, an id and a string id. It also has an update time and optional short-video or
 * GIF details. Every field is read-only.
 */
package cool.score.android.io.model;

public class Favorite {
    private String itemId;

    private String itemType;

    private String title;

    private String content;

    private String imageUrl;

    /**
     * An Integer rather than an int, so it can be null when no redirect type is set. Unboxing it
     * into an int then throws NullPointerException.
     */
    private Integer redirectType;

    private String redirectId;

    private String redirectStrId;

    private long updatedAt;

    private ShortVideo shortVideoDetail;

    private Gif gifPosts;

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getRedirectType() {
        return redirectType;
    }

    public String getRedirectId() {
        return redirectId;
    }

    public String getRedirectStrId() {
        return redirectStrId;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public ShortVideo getShortVideoDetail() {
        return shortVideoDetail;
    }

    public Gif getGifPosts() {
        return gifPosts;
    }
}
