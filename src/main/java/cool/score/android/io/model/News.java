/*
 * Serializable news item extending BaseContent, carrying identity, list placement, display text,
 * ranking values, redirect target and several media forms. Each media kind appears twice: as a
 * plain String (urls, videoJSON, gifListJson, shortVideoJson) and as a typed field (imageUrls,
 * video, gifPostsList, shortVideoDetail). No method converts one form into the other, so a caller
 * that sets one must keep the other in step. Most fields have setters; toTop does not.
 */
package cool.score.android.io.model;

import java.io.Serializable;
import java.util.List;

public class News extends BaseContent implements Serializable {
    /**
     * Two separate ids: a nullable Long _id and a String id; setting one never changes the other.
     */
    private Long _id;

    private String id;

    private String columnId;

    private String listId;

    private String title;

    private String imageType;

    /**
     * Stored as a String here, unlike originalPublishDate, which is a long.
     */
    private String time;

    private String label;

    private String channelType;

    private int heatValue;

    private int toTop;

    /**
     * Boxed Integer, so contentImagesCount and redirectType can be null; unboxing either without a
     * check throws NullPointerException.
     */
    private Integer contentImagesCount;

    private long originalPublishDate;

    private Integer redirectType;

    private String redirectId;

    private String redirectStrId;

    private String redirectUrl;

    /**
     * Raw String form of the images; imageUrls holds the list form, and the two are not
     * synchronized.
     */
    private String urls;

    /**
     * String forms of the video, gif list and short video, kept beside their typed counterparts
     * further down; nothing here parses them.
     */
    private String videoJSON;

    private String gifListJson;

    private String shortVideoJson;

    private List<String> imageUrls;

    /**
     * When these typed fields are non-null, serializing a News also serializes their values, so
     * Video, Gif, ShortVideo and AD must be Serializable.
     */
    private Video video;

    private List<Gif> gifPostsList;

    private ShortVideo shortVideoDetail;

    private AD ad;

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

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
        // a news item is stored in the list of the column it was loaded for (read back by ListId)
        this.listId = columnId;
    }

    public String getListId() {
        return listId;
    }

    /**
     * Call order matters: setColumnId overwrites listId, so a setListId made before it is lost,
     * while one made after it keeps its own value.
     */
    public void setListId(String listId) {
        this.listId = listId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public int getHeatValue() {
        return heatValue;
    }

    public void setHeatValue(int heatValue) {
        this.heatValue = heatValue;
    }

    /**
     * Read-only int; there is no setter for toTop.
     */
    public int getToTop() {
        return toTop;
    }

    public Integer getContentImagesCount() {
        return contentImagesCount;
    }

    public void setContentImagesCount(Integer contentImagesCount) {
        this.contentImagesCount = contentImagesCount;
    }

    public long getOriginalPublishDate() {
        return originalPublishDate;
    }

    public void setOriginalPublishDate(long originalPublishDate) {
        this.originalPublishDate = originalPublishDate;
    }

    public Integer getRedirectType() {
        return redirectType;
    }

    public void setRedirectType(Integer redirectType) {
        this.redirectType = redirectType;
    }

    public String getRedirectId() {
        return redirectId;
    }

    public void setRedirectId(String redirectId) {
        this.redirectId = redirectId;
    }

    public String getRedirectStrId() {
        return redirectStrId;
    }

    public void setRedirectStrId(String redirectStrId) {
        this.redirectStrId = redirectStrId;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public String getVideoJSON() {
        return videoJSON;
    }

    public void setVideoJSON(String videoJSON) {
        this.videoJSON = videoJSON;
    }

    public String getGifListJson() {
        return gifListJson;
    }

    public void setGifListJson(String gifListJson) {
        this.gifListJson = gifListJson;
    }

    public String getShortVideoJson() {
        return shortVideoJson;
    }

    public void setShortVideoJson(String shortVideoJson) {
        this.shortVideoJson = shortVideoJson;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public List<Gif> getGifPostsList() {
        return gifPostsList;
    }

    public void setGifPostsList(List<Gif> gifPostsList) {
        this.gifPostsList = gifPostsList;
    }

    public ShortVideo getShortVideoDetail() {
        return shortVideoDetail;
    }

    public void setShortVideoDetail(ShortVideo shortVideoDetail) {
        this.shortVideoDetail = shortVideoDetail;
    }

    public AD getAd() {
        return ad;
    }

    public void setAd(AD ad) {
        this.ad = ad;
    }
}
