/*
 * Holds one feed entry: an id, an int type, time, title, content, an images string, extended text,
 * a system message item type and a muteMillis value. It also has optional User, Post, Quote and
 * short-video parts. Inside Feed, the simple name User means the nested Feed.User, a smaller type
 * with only id, nickname, avatar and level. Quote carries quoted content with a Feed.User and a
 * visibility status, and Post adds its own fields on top of BaseContent.
 */
package cool.score.android.io.model;

public class Feed {
    private String id;

    private int type;

    private long time;

    private String title;

    private String content;

    private String images;

    private String extended;

    private String systemMessageItemType;

    private long muteMillis;

    /**
     * This is Feed.User, declared below, not the package-level User that Account and AnchorLive
     * use.
     */
    private User user;

    private Post post;

    private Quote quote;

    private ShortVideo shortVideoDetail;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImages() {
        return images;
    }

    public String getExtended() {
        return extended;
    }

    public String getSystemMessageItemType() {
        return systemMessageItemType;
    }

    public long getMuteMillis() {
        return muteMillis;
    }

    public User getUser() {
        return user;
    }

    public Post getPost() {
        return post;
    }

    public Quote getQuote() {
        return quote;
    }

    public ShortVideo getShortVideoDetail() {
        return shortVideoDetail;
    }

    /**
     * Adds its own id, title, content, image, GIF flag and heat value to what BaseContent
     * provides.
     */
    public static class Post extends BaseContent {
        private String id;

        private boolean isGIF;

        private String title;

        private String content;

        private String image;

        private int heatValue;

        public String getId() {
            return id;
        }

        public boolean isGIF() {
            return isGIF;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }

        public int getHeatValue() {
            return heatValue;
        }
    }

    public static class Quote {
        private String content;

        /**
         * An int whose values this class does not interpret.
         */
        private int visibleStatus;

        /**
         * Also Feed.User, because the nested declaration shadows the package-level type throughout
         * Feed.
         */
        private User user;

        public String getContent() {
            return content;
        }

        public int getVisibleStatus() {
            return visibleStatus;
        }

        public User getUser() {
            return user;
        }
    }

    /**
     * Static nested, so an instance needs no enclosing Feed.
     */
    public static class User {
        private String id;

        private String nickname;

        private String avatar;

        private int level;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getLevel() {
            return level;
        }
    }
}
