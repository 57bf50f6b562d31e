package cool.score.android.ui.news.article;

import java.util.Locale;

/**
 * A GIF atlas: the article screen with its comment bar, showing the atlas page of the GIF post
 * given as param_post_id. Likes, favorites (item type "GIF") and comments go to that post.
 * PARAM_SET_POST_ID, the feed item the atlas was opened from, was already marked read by the
 * Navigator.
 */
public class GifActivity extends ArticleActivity {

    @Override
    public void initViews() {
        super.initViews();
        isGif = true;
        postId = getIntent().getStringExtra("param_post_id");
        jsInterface2.setContent("{\"id\":" + postId + "}");
        loadUrl(String.format(Locale.getDefault(), "https://api.appsite.example/art_gif_atlas.html?gifId=%s", postId));
    }
}
