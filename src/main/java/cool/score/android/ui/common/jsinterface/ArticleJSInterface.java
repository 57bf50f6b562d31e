/*
 * Bridges an article or short-video page in a WebView with native screens, in both directions.
 * Native code pushes comment changes and status answers into the page through invokeJsMethod,
 * while the page calls the JavascriptInterface methods with JSON strings that are parsed with Gson
 * or JSONObject and turned into EventBus events, Navigator screens or favorite, like and
 * subscription changes. The host supplies postId, shortVideo and isVideo, and the page supplies
 * article through onArticleInit. Comment dialogs and likes read article, and the video actions
 * read shortVideo, so these must be set before the page triggers them.
 */
package cool.score.android.ui.common.jsinterface;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.umeng.analytics.MobclickAgent;

import cool.score.android.event.ActionEvent;
import cool.score.android.event.ArticleHolder;
import cool.score.android.event.GuessSigninEvent;
import cool.score.android.event.ListItems;
import cool.score.android.io.model.Article;
import cool.score.android.io.model.Comment;
import cool.score.android.io.model.Player;
import cool.score.android.io.model.QuestionResult;
import cool.score.android.io.model.ShareStarCardEvent;
import cool.score.android.io.model.ShortVideo;
import cool.score.android.io.model.SpecialColumnist;
import cool.score.android.io.model.SubscribeInfoEvent;
import cool.score.android.io.model.Team;
import cool.score.android.io.model.WebViewAction;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.model.ShortVideoChannelHelper;
import cool.score.android.model.SocialActions;
import cool.score.android.ui.common.WebVideoActivity;
import cool.score.android.ui.news.article.CommentActionFragment;
import cool.score.android.ui.shortvideo.ChannelActivity;
import cool.score.android.util.AppUtils;
import cool.score.android.util.LogUtils;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds per-page state on top of the common bridge; the WebView calls the annotated methods, and
 * the hosting screen calls the plain public ones.
 */
public class ArticleJSInterface extends CommonJSInterface {
    /**
     * Null until the page calls onArticleInit; replaced on every later call.
     */
    private Article article;
    private String postId;
    private ShortVideo shortVideo;
    /**
     * Switches video and article handling: like and comment type code 3 versus 1, favorite type
     * "ShortVideo" versus "Post", and the preload payload.
     */
    private boolean isVideo;

    public ArticleJSInterface(FragmentActivity activity, WebView webView) {
        super(activity, webView);
    }

    /**
     * Starts in article mode; hosts showing a video switch it with setIsVideo afterwards.
     */
    public ArticleJSInterface(FragmentActivity activity, WebView webView, String postId) {
        this(activity, webView);
        this.postId = postId;
        this.isVideo = false;
    }

    public void setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public void setShortVideo(ShortVideo video) {
        this.shortVideo = video;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public Article getArticle() {
        return article;
    }

    public ShortVideo getShortVideo() {
        return shortVideo;
    }

    // 将新评论传给H5
    public void postComment(Comment comment) {
        try {
            // Strings pass through EscapeJsSerializer with HTML escaping off, then the JSON is
            // URL-encoded as UTF-8. URLEncoder writes spaces as '+', which percent-decoding leaves
            // as a literal plus, so each '+' becomes %20: "a b" becomes "a+b" and then "a%20b". A
            // real plus is already encoded as %2B, so it is untouched.
            invokeJsMethod("newComment", URLEncoder.encode(new GsonBuilder()
                    .disableHtmlEscaping()
                    .registerTypeAdapter(String.class, new EscapeJsSerializer())
                    .create().toJson(comment), "UTF-8").replace("+", "%20"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java runtime must support, so this branch is not expected
            // to run.
            e.printStackTrace();
        }
    }

    public void deleteComment(String cid) {
        invokeJsMethod("delComment", cid);
    }

    public void toComment(String cid) {
        invokeJsMethod("toComment", cid);
    }

    public void subscribeCallback() {
        invokeJsMethod("subscribeCallback");
    }

    public void sendDataToH5(String json) {
        invokeJsMethod("sendDataToH5", json);
    }

    @JavascriptInterface
    public void createNavRightButton(String data) {
        // Gson returns null for null or empty input, in which case no event is posted.
        WebViewAction webViewAction = new Gson().fromJson(data, WebViewAction.class);
        if (webViewAction != null) {
            // Only the button name is forwarded; the screen that receives the ActionEvent builds
            // the button.
            EventBus.getDefault().post(new ActionEvent(webViewAction.getButtonName()));
        }
    }

    @JavascriptInterface
    public void onArticleInit(String data) {
        // Stored before posting so that comment and likeDone can read the same article later.
        article = new Gson().fromJson(data, Article.class);
        LogUtils.debug("ArticleJS", "onArticleInit : " + data);
        if (article != null) {
            EventBus.getDefault().post(new ArticleHolder(article));
        }
    }

    @JavascriptInterface
    public void shareStarCards(String data) {
        ShareStarCardEvent shareStarCardEvent = new Gson().fromJson(data, ShareStarCardEvent.class);
        // Same event type as creatStarCards; the init flag false marks a share request, and true
        // marks creation.
        shareStarCardEvent.setInit(false);
        EventBus.getDefault().post(shareStarCardEvent);
    }

    @JavascriptInterface
    public void creatStarCards(String data) {
        ShareStarCardEvent shareStarCardEvent = new Gson().fromJson(data, ShareStarCardEvent.class);
        shareStarCardEvent.setInit(true);
        EventBus.getDefault().post(shareStarCardEvent);
    }

    @JavascriptInterface
    public void comment(String params) {
        LogUtils.debug("ArticleJS", params);

        // The transaction is prepared before parsing. Any dialog already tagged "commentAction" is
        // removed so only one is open, and the back stack entry lets Back dismiss it.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prevFragment = getActivity().getSupportFragmentManager().findFragmentByTag("commentAction");
        if (prevFragment != null) {
            transaction.remove(prevFragment);
        }
        transaction.addToBackStack(null);

        try {
            JSONObject jsonParam = new JSONObject(params);

            String cid = jsonParam.optString("cid");
            String content = jsonParam.optString("content");
            String nickname = jsonParam.optString("nickname");
            String images = jsonParam.optString("images");
            String user = jsonParam.optString("user");
            // "user" holds a nested JSON object as text. If it is missing, optString gives "" and
            // the constructor throws, which the catch below absorbs, so no dialog opens.
            JSONObject userJson = new JSONObject(user);
            String uid = userJson.optString("id");

            // Defaults of -1 and an empty avatar apply when "time" is absent; the avatar is read
            // only with a time. A non-numeric time throws NumberFormatException, which is also
            // caught below.
            long createTime = -1;
            String avatar = "";
            if (jsonParam.has("time")) {
                createTime = Long.parseLong(jsonParam.optString("time"));
                avatar = userJson.optString("avatar");
            }

            CommentActionFragment commentActionFragment = new CommentActionFragment();
            // The title comes from article, so onArticleInit must have run first. The last
            // argument is the content type, 3 for video and 1 for article.
            commentActionFragment.setCommentInfo(postId, article.getTitle(), cid, content, images, createTime, uid,
                    nickname, avatar, isVideo ? 3 : 1);
            if (!commentActionFragment.isShown()) {
                if (commentActionFragment instanceof DialogFragment) {
                    ((DialogFragment)commentActionFragment).show(transaction, "commentAction");
                } else {
                    commentActionFragment.show(transaction, "commentAction");
                }

            }
        } catch (Exception e) {
            // Any parse or display failure is only printed, and the page gets no reply.
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openSpecial(String params) {
        // Only "columnist" and "topic" open a screen, each with its own header type; the analytics
        // event is sent for any non-null payload.
        SpecialColumnist specialColumnist = new Gson().fromJson(params, SpecialColumnist.class);
        if (specialColumnist != null) {
            String type = specialColumnist.getType();
            if ("columnist".equals(type)) {
                Navigator.openSpecialColumnist(getActivity(), specialColumnist, "type_header_columnist");
            } else if ("topic".equals(type)) {
                Navigator.openSpecialColumnist(getActivity(), specialColumnist, "type_header_topic");
            }
            MobclickAgent.onEvent(getContext(), "detailpage_column");
        }
    }

    @JavascriptInterface
    public void openPlayerHome(String params) {
        Player player = new Gson().fromJson(params, Player.class);
        if (null != player) {
            Navigator.openPlayer(getActivity(), player);
        }
    }

    @JavascriptInterface
    public void openTeamHome(String params) {
        Team team = new Gson().fromJson(params, Team.class);
        // A team without an id is ignored instead of opening an empty team page.
        if (null != team && !TextUtils.isEmpty(team.getId())) {
            Navigator.openTeam(getActivity(), team);
        }
    }

    @JavascriptInterface
    public void openArticle(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            // The whole raw JSON is passed along with the id; a missing id becomes "".
            Navigator.openArticle(getContext(), jsonObject.optString("id"), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openGuessSignin() {
        // Logged-in users trigger the sign-in event; other users are sent to the login choice
        // screen first.
        if (AccountModel.isLoggedIn()) {
            EventBus.getDefault().post(new GuessSigninEvent());
        } else {
            Navigator.startLoginChoice(getActivity());
        }
    }

    @JavascriptInterface
    public void likeDone() {
        // Both branches need article to be set. The video branch marks the like with type 3 and
        // bumps the local count and flag on shortVideo. The article branch posts a LikeItem
        // carrying the article id and its list position.
        if (article != null) {
            if (isVideo) {
                SocialActions.markLiked(shortVideo.getId(), 3);
                shortVideo.setLikes_count(shortVideo.getLikes_count() + 1);
                shortVideo.setLiked(true);
            } else {
                SocialActions.markLiked(article.getId(), 1);
                EventBus.getDefault().post(new ListItems.LikeItem(-1, article.getId(), article.getPositionInList()));
            }
        }
    }

    @JavascriptInterface
    public void shareQuestionResult(String params) {
        LogUtils.debug("ArticleJS", "shareQuestionResult : " + params);
        QuestionResult questionResult = new Gson().fromJson(params, QuestionResult.class);
        if (questionResult != null) {
            EventBus.getDefault().post(questionResult);
        }
    }

    @JavascriptInterface
    public void subscribe(String params) {
        SubscribeInfoEvent subscribeInfoEvent = new Gson().fromJson(params, SubscribeInfoEvent.class);
        if (subscribeInfoEvent != null) {
            EventBus.getDefault().post(subscribeInfoEvent);
        }
    }

    @JavascriptInterface
    public void favorite(String params) {
        // The type defaults from isVideo, and the page may override it with "type". If params is
        // not JSON, the default stays. With isVideo false and {"type":"X"}, X is used. The call
        // then toggles: it adds the favorite if absent and removes it otherwise.
        String type = "Post";
        if (isVideo) {
            type = "ShortVideo";
        }
        try {
            type = new JSONObject(params).optString("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!SocialActions.isFavorite(postId, type)) {
            SocialActions.addFavorite(postId, type);
        } else {
            SocialActions.removeFavorite(postId, type, true);
        }
    }

    /**
     * 获取用户是否收藏此文章
     */
    @JavascriptInterface
    public void getUserBehaviorStatus(String params) {
        String type = "Post";
        if (isVideo) {
            type = "ShortVideo";
        }
        JSONObject userBehaviorStatusData = new JSONObject();
        try {
            // Replies through getUserBehaviorStatusCallback with {"isFav":"1"} or {"isFav":"0"};
            // params is not read.
            userBehaviorStatusData.put("isFav", SocialActions.isFavorite(postId, type) ? "1" : "0");
            invokeJsMethod("getUserBehaviorStatusCallback", userBehaviorStatusData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openVideoChannel(String params) {
        LogUtils.debug("shortvideo--", "openVideoChannel : " + params);
        Intent intent = new Intent(getContext(), ChannelActivity.class);
        // The channel comes from the host-supplied shortVideo, not from params, which is only
        // logged.
        intent.putExtra("PARAM_CHANNEL_INFO", shortVideo.getFeed());
        getContext().startActivity(intent);
    }

    @JavascriptInterface
    public void setRecommendStatus(String params) {
        LogUtils.debug("shortvideo--", "setRecommendStatus : " + params);
        try {
            JSONObject recommendObject = new JSONObject(params);
            // optBoolean returns false when "liked" is missing, so a missing key unsubscribes.
            if (recommendObject.optBoolean("liked")) {
                ShortVideoChannelHelper.subscribeChannel(shortVideo.getFeed_id());
            } else {
                ShortVideoChannelHelper.unsubscribeChannel(shortVideo.getFeed_id());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    @JavascriptInterface
    public void getPreLoadContent(String params) {
        if (isVideo) {
            LogUtils.debug("shortvideo--", "getPreLoadContent : " + new Gson().toJson(shortVideo));
            // The channel string is cleared after the debug log and before the reply, so Gson,
            // which omits null fields by default, leaves it out of the payload wrapped as {"data":
            // ...}.
            shortVideo.setVideoChannelString(null);
            invokeJsMethod("getPreLoadContentCallback", "{\"data\":" + new Gson().toJson(shortVideo) + "}");
        } else {
            // Article pages use the base class's preload behavior.
            super.getPreLoadContent(params);
        }
    }

    @JavascriptInterface
    public void clickPurchaseLink(String url, String storeName, String packageName) {
        try {
            // Targets the given store package with a browsable VIEW intent. If no activity there
            // handles the URL, startActivity throws, and the catch reports the failure for
            // storeName.
            Intent it = new Intent();
            it.setPackage(packageName);
            it.setAction(Intent.ACTION_VIEW);
            it.addCategory(Intent.CATEGORY_BROWSABLE);
            it.setData(Uri.parse(url));
            getContext().startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.onPurchaseLinkFailed(getContext(), storeName);
        }
    }

    @JavascriptInterface
    public void clickFullScreen() {
        // Acts only when the referenced activity still exists and is a WebVideoActivity; other
        // hosts ignore the call.
        if (activityRef != null && activityRef.get() != null &&
                activityRef.get() instanceof WebVideoActivity) {
            ((WebVideoActivity) activityRef.get()).toggleOrientation();
        }
    }
}
