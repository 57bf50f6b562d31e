package cool.score.android;

/**
 * Like URLs of the home-team feed. NEWS_LIKE_URL and OUT_WALL_LIKE_URL take the item id in their
 * %d; POSTS_URL is the community post prefix, followed by "{id}/like".
 */
public class Constants {

    public static final String NEWS_LIKE_URL = "https://api.sportsfeed.example/posts/%d/mood";

    public static final String OUT_WALL_LIKE_URL = "https://api.sportsfeed.example/posts/%d/mood";

    public static final String POSTS_URL = "http://api.sportsfeed.example/sns/posts/";
}
