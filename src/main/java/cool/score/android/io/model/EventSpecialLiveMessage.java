/*
 * Holds one live message: id, text content, an image with its width and height, a creation time
 * and its EventSpecialAdmin sender. Only content and hasCkickToLoading can be changed, and the
 * flag starts false.
 */
package cool.score.android.io.model;

public class EventSpecialLiveMessage {
    private String id;

    private String content;

    private String img;

    /**
     * imgWidth and imgHeight default to 0 when absent, so a caller that divides by either must
     * check for zero first.
     */
    private int imgWidth;

    private int imgHeight;

    private long createdAt;

    private EventSpecialAdmin sender;

    private boolean hasCkickToLoading;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public EventSpecialAdmin getSender() {
        return sender;
    }

    public boolean isHasCkickToLoading() {
        return hasCkickToLoading;
    }

    public void setHasCkickToLoading(boolean hasCkickToLoading) {
        this.hasCkickToLoading = hasCkickToLoading;
    }
}
