/*
 * Post model extending BaseContent in which every field has a getter and a setter. Several values
 * come in two forms, a plain String and a typed field: urls and imageUrls, comments and
 * hotComments, authorString and author, size and imageSizes. Setters change one form only and
 * nothing converts between them, so callers must keep both sides consistent. OutWall itself is not
 * Serializable, although the HotComment elements it holds are.
 */
package cool.score.android.io.model;

import java.util.List;

public class OutWall extends BaseContent {
    /**
     * Nullable Long _id, separate from the String id; setting one never touches the other.
     */
    private Long _id;

    private String id;

    private String type;

    private String title;

    private String content;

    private String csi;

    /**
     * Timestamp as a long, while csi and type are free strings with no checked values.
     */
    private long time;

    /**
     * String form of the image list; imageUrls holds the typed list and the two are not kept in
     * step.
     */
    private String urls;

    /**
     * String form of the comments; hotComments holds the typed list.
     */
    private String comments;

    /**
     * String form of the author; the typed Author is held in author.
     */
    private String authorString;

    /**
     * String form of the image sizes; imageSizes holds one inner list per image.
     */
    private String size;

    private List<String> imageUrls;

    private List<HotComment> hotComments;

    private Author author;

    private List<List<Integer>> imageSizes;

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCsi() {
        return csi;
    }

    public void setCsi(String csi) {
        this.csi = csi;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getAuthorString() {
        return authorString;
    }

    public void setAuthorString(String authorString) {
        this.authorString = authorString;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public List<HotComment> getHotComments() {
        return hotComments;
    }

    public void setHotComments(List<HotComment> hotComments) {
        this.hotComments = hotComments;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public List<List<Integer>> getImageSizes() {
        return imageSizes;
    }

    public void setImageSizes(List<List<Integer>> imageSizes) {
        this.imageSizes = imageSizes;
    }
}
