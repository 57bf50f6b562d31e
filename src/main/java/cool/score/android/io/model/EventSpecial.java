/*
 * Models a special event with a title, cover, three channel switches (live, chat room and post
 * list), a weight, a publish time and a list of videos. Only the first video decides hasVideo and
 * isLive. hasVideo checks that this video exists and that its Show state permits it, and isLive
 * builds on that by checking the video's type. changeChannels tells whether another instance
 * differs in any of the three switches, ignoring every other field.
 */
package cool.score.android.io.model;

import android.text.TextUtils;

import java.util.List;

public class EventSpecial {
    private String id;
    private String title;
    private String coverImg;
    private boolean chatRoomEnable;
    private boolean liveEnable;
    private boolean postListEnable;
    private int weight;
    private long publishedAt;
    private List<EventSpecialVideo> videos;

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

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public boolean isLiveEnable() {
        return liveEnable;
    }

    public void setLiveEnable(boolean liveEnable) {
        this.liveEnable = liveEnable;
    }

    public boolean isChatRoomEnable() {
        return chatRoomEnable;
    }

    public void setChatRoomEnable(boolean chatRoomEnable) {
        this.chatRoomEnable = chatRoomEnable;
    }

    public boolean isPostListEnable() {
        return postListEnable;
    }

    public void setPostListEnable(boolean postListEnable) {
        this.postListEnable = postListEnable;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public long getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(long publishedAt) {
        this.publishedAt = publishedAt;
    }

    public List<EventSpecialVideo> getVideos() {
        return videos;
    }

    public void setVideos(List<EventSpecialVideo> videos) {
        this.videos = videos;
    }

    public boolean hasVideo() {
        // Needs a non-empty list with a non-null first element. A missing Show counts as visible;
        // otherwise visibleStatus must not be 2 and showStatus must be 1 or 2. Example: no Show
        // gives true, showStatus 3 gives false, and visibleStatus 2 with showStatus 1 gives false.
        return videos != null && !videos.isEmpty() && videos.get(0) != null && (videos.get(0).getShow() == null || (videos.get(0).getShow().getVisibleStatus() != 2 && (videos.get(0).getShow().getShowStatus() == 1 || videos.get(0).getShow().getShowStatus() == 2)));
    }

    public boolean isLive() {
        boolean z = true;
        // Returning here whenever hasVideo is false guarantees the first video is non-null below.
        if (!hasVideo()) {
            return false;
        }
        EventSpecialVideo video = this.videos.get(0);
        // The first video is live when its type is LIVE, or when it is WORLD with a Show whose
        // showStatus is 1. A WORLD video with showStatus 2, or with no Show, is not live, and
        // neither is any other type. TextUtils.equals treats a null type as unequal to both
        // constants.
        if (!TextUtils.equals(video.getVideoType(), EventSpecialVideo.TYPE_LIVE) && (!TextUtils.equals(video.getVideoType(), EventSpecialVideo.TYPE_WORLD) || video.getShow() == null || video.getShow().getShowStatus() != 1)) {
            z = false;
        }
        return z;
    }

    public boolean changeChannels(EventSpecial other) {
        // A null other gives false. Otherwise the result is true if any of the three enable flags
        // differs; title, videos and the other fields are not compared.
        return other != null && (this.liveEnable != other.isLiveEnable() || this.chatRoomEnable != other.isChatRoomEnable() || this.postListEnable != other.isPostListEnable());
    }

    public static class EventSpecialVideo {
        /**
         * isLive compares videoType against TYPE_LIVE and TYPE_WORLD.
         */
        public static final String TYPE_LIVE = "LIVE";
        public static final String TYPE_RECORD = "RECORD";
        public static final String TYPE_WORLD = "WORLD";
        private String id;
        private String title;
        private String url;
        private String videoType;
        private Show show;
        private boolean rotated;
        private int rotateDegree;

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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVideoType() {
            return videoType;
        }

        public void setVideoType(String videoType) {
            this.videoType = videoType;
        }

        public Show getShow() {
            return show;
        }

        public void setShow(Show show) {
            this.show = show;
        }

        public boolean isRotated() {
            return rotated;
        }

        public void setRotated(boolean rotated) {
            this.rotated = rotated;
        }

        public int getRotationDegree() {
            // Reading the degree has a side effect: when rotated is true it stores 270 in
            // rotateDegree, replacing any value set earlier. When rotated is false it returns the
            // stored value, which is 0 unless setRotateDegree was called.
            rotateDegree = rotated ? 270 : rotateDegree;
            return rotateDegree;
        }

        public void setRotateDegree(int degree) {
            this.rotateDegree = degree;
        }
    }
}
