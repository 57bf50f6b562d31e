/*
 * Mutable, Serializable short video holding two separate ids, media and cover urls, size, like
 * state, its channel in two forms, and playback position and duration. Fields use snake_case
 * names, and each has a plain getter and setter with no checks.
 */
package cool.score.android.io.model;

import java.io.Serializable;

public class ShortVideo implements Serializable {
    /**
     * Boxed Long, separate from the String id, so it is null until set.
     */
    private Long _id;

    private String id;

    private String title;

    private String cover_url;

    private String media_url;

    /**
     * Width and height read 0 when not set, so a ratio computed from them needs a zero check.
     */
    private int width;

    private int height;

    private int likes_count;

    private String feed_id;

    /**
     * Setting feed does not update videoChannelString or the reverse; the two are stored
     * independently.
     */
    private VideoChannel feed;

    private String videoChannelString;

    /**
     * Defaults to false.
     */
    private boolean liked;

    /**
     * videoPos and videoDuration are longs that read 0 until set; setVideoPos does not compare its
     * value against the duration.
     */
    private long videoPos;

    private long videoDuration;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getMedia_url() {
        return media_url;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getLikes_count() {
        return likes_count;
    }

    public void setLikes_count(int likes_count) {
        this.likes_count = likes_count;
    }

    public String getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    public VideoChannel getFeed() {
        return feed;
    }

    public void setFeed(VideoChannel feed) {
        this.feed = feed;
    }

    public String getVideoChannelString() {
        return videoChannelString;
    }

    public void setVideoChannelString(String videoChannelString) {
        this.videoChannelString = videoChannelString;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public long getVideoPos() {
        return videoPos;
    }

    public void setVideoPos(long videoPos) {
        this.videoPos = videoPos;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }
}
