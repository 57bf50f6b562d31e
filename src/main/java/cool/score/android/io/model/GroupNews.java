/*
 * Holds one group post: ids, title, description, author fields, post and last-comment times,
 * comment and like counts, essence and flag values with a flag icon, and a topic name. It also
 * carries the posting Account, its GroupCategory, and lists of image URLs, image sizes, videos and
 * hot comments. hasImage and hasVideo test for both null and empty, so callers need not. Setters
 * exist only for id, lastCommentAt, likeCount, essence, flag and VideoInfo.position.
 */
package cool.score.android.io.model;

import java.io.Serializable;
import java.util.List;

public class GroupNews implements Serializable {
    private String id;

    private String groupId;

    private String title;

    private String desc;

    private String author;

    private String authorId;

    private String avatar;

    private long time;

    private long lastCommentAt;

    private int commentCount;

    private int likeCount;

    private int essence;

    private int flag;

    private String flagIcon;

    private boolean showFlag;

    private String topicName;

    /**
     * An Account, the subclass of User that also carries login and address fields.
     */
    private Account user;

    private GroupCategory snsGroup;

    private List<String> imageUrls;

    /**
     * Kept apart from imageUrls. hasImage checks only imageUrls, so a post with sizes but no URLs
     * reports no image.
     */
    private List<ImgInfo> imageList;

    private List<VideoInfo> videoList;

    private List<HotComment> hotComments;

    /**
     * Example: a null or [] imageUrls gives false, and ["a"] gives true.
     */
    public boolean hasImage() {
        return imageUrls != null && !imageUrls.isEmpty();
    }

    /**
     * Looks only at videoList; a null or empty list gives false.
     */
    public boolean hasVideo() {
        return videoList != null && !videoList.isEmpty();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getTime() {
        return time;
    }

    public long getLastCommentAt() {
        return lastCommentAt;
    }

    public void setLastCommentAt(long lastCommentAt) {
        this.lastCommentAt = lastCommentAt;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getEssence() {
        return essence;
    }

    public void setEssence(int essence) {
        this.essence = essence;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getFlagIcon() {
        return flagIcon;
    }

    public boolean isShowFlag() {
        return showFlag;
    }

    public String getTopicName() {
        return topicName;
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

    public List<ImgInfo> getImageList() {
        return imageList;
    }

    public List<VideoInfo> getVideoList() {
        return videoList;
    }

    public List<HotComment> getHotComments() {
        return hotComments;
    }

    /**
     * Holds only a width and a height, with no URL; both default to 0 when absent.
     */
    public static class ImgInfo implements Serializable {
        private int width;

        private int height;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * Pairs a video source and poster image with an int position, the one field here a caller may
     * reset.
     */
    public static class VideoInfo implements Serializable {
        private String src;

        private String poster;

        private int position;

        public String getSrc() {
            return src;
        }

        public String getPoster() {
            return poster;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
