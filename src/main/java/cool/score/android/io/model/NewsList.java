/*
 * Holds one news list entry: identifiers, display text, image data and a redirect target. Two ids
 * sit side by side: _id, which the one-argument constructor sets alone, and id, which only the
 * full constructor or setId fills. The REDIRECT constants name the values 0 to 3, but nothing in
 * this class reads them. Accessors store and return fields as given, with no checks.
 */
package cool.score.android.io.model;

import java.util.List;

public class NewsList {

    public final static int REDIRECT_DEFAULT = 0;

    public final static int REDIRECT_ARTICLE = 1;

    public final static int REDIRECT_MATCH = 2;

    public final static int REDIRECT_SPECIAL = 3;

    /**
     * Separate from id; only the constructors and set_id write it.
     */
    private Long _id;

    private Long id;

    private String columnId;

    private String title;

    private String author;

    private String imageType;

    private String time;

    /**
     * One string, unlike the list in imageUrls; nothing here splits or checks it.
     */
    private String urls;

    /**
     * Kept as text, so the count is never parsed or validated here.
     */
    private String commentCount;

    private String columnistName;

    private String topicName;

    /**
     * Boxed, so it is null until set; unboxing a null value to int throws NullPointerException.
     */
    private Integer redirectType;

    /**
     * Boxed Long, null until set, read alongside redirectType.
     */
    private Long redirectId;

    /**
     * Not among the thirteen constructor arguments, so it stays null until setImageUrls runs.
     */
    private List<String> imageUrls;

    /**
     * Leaves every field null.
     */
    public NewsList() {
    }

    public NewsList(Long _id) {
        this._id = _id;
    }

    /**
     * Sets every field but imageUrls, storing each argument as given, nulls included.
     */
    public NewsList(Long _id, Long id, String columnId, String title, String author, String imageType, String time, String urls, String commentCount, String columnistName, String topicName, Integer redirectType, Long redirectId) {
        this._id = _id;
        this.id = id;
        this.columnId = columnId;
        this.title = title;
        this.author = author;
        this.imageType = imageType;
        this.time = time;
        this.urls = urls;
        this.commentCount = commentCount;
        this.columnistName = columnistName;
        this.topicName = topicName;
        this.redirectType = redirectType;
        this.redirectId = redirectId;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getColumnistName() {
        return columnistName;
    }

    public void setColumnistName(String columnistName) {
        this.columnistName = columnistName;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public Integer getRedirectType() {
        return redirectType;
    }

    public void setRedirectType(Integer redirectType) {
        this.redirectType = redirectType;
    }

    public Long getRedirectId() {
        return redirectId;
    }

    public void setRedirectId(Long redirectId) {
        this.redirectId = redirectId;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getImageUrls.
     */
    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }
}
