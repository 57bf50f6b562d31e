package cool.score.android.model;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import cool.score.android.io.model.HomeTeamNews;
import cool.score.android.io.model.Share;

/**
 * The screens the home-team news lists and the team page open, by what was tapped. Each opens the
 * screen Navigator opens for the same thing.
 */
public class NewsNavigator {

    public static void openNewsDetail(Context context, String newsId) {
        Navigator.openArticle(context, newsId, null);
    }

    public static void toNewsDetail(Context context, HomeTeamNews news) {
        Navigator.openArticle(context, news.getId(), null);
    }

    /**
     * The article opened at its comment input.
     */
    public static void toNewsDetailComment(Context context, HomeTeamNews news) {
        Navigator.openNewsDetail(context, news.getId(), false, true, -1, null);
    }

    /**
     * Out-wall items open as articles, so their comments are the article's.
     */
    public static void toNewsOutWallCommentList(Context context, HomeTeamNews news) {
        Navigator.openNewsDetail(context, news.getId(), false, true, -1, null);
    }

    public static void toPostDetail(Context context, HomeTeamNews news) {
        Navigator.openTopic(context, news.getId(), "");
    }

    public static void share(FragmentActivity activity, Share share) {
        Navigator.showShareDialog(activity, share);
    }

    /**
     * A new community post. The editor is opened without a group ("-1"), as the group tabs do, and
     * the user picks the group there; the team page's tab index does not name one.
     */
    public static void startCreate(FragmentActivity activity, int selectedIndex) {
        Navigator.openEditorForGroup(activity, "-1");
    }

    public static void startEdit(FragmentActivity activity) {
        Navigator.openEditTeamAttention(activity);
    }

    public static void startLogin(FragmentActivity activity) {
        Navigator.startLoginChoice(activity);
    }
}
