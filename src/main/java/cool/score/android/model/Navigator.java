/*
 * Routes the app to its screens. Most static methods build an explicit Intent with string-keyed
 * extras for one activity, or show a dialog fragment, and start it from the given Context. Feed
 * items, search hits and favourites all go through dispatchRedirect, which picks a screen by
 * redirect type and marks the item read. Outside links go through handleUrl, handleUrlWithFallback
 * and handleIntent, which choose a screen from the scheme, host and path. Many methods take an
 * isPush flag that adds FLAG_ACTIVITY_NEW_TASK, and the only shared state is a main-thread Handler
 * that reopens a course detail after a delay.
 */
package cool.score.android.model;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cool.score.android.R;
import cool.score.android.foot.activity.ExpertDetailH5Activity;
import cool.score.android.foot.activity.FootLotteryDetailActivity;
import cool.score.android.io.model.Favorite;
import cool.score.android.io.model.GroupCategory;
import cool.score.android.io.model.Live;
import cool.score.android.io.model.LiveHeader;
import cool.score.android.io.model.LiveMessage;
import cool.score.android.io.model.LotteryPosts;
import cool.score.android.io.model.Match;
import cool.score.android.io.model.MatchLottery;
import cool.score.android.io.model.NewLive;
import cool.score.android.io.model.News;
import cool.score.android.io.model.Player;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.SearchPostsResult;
import cool.score.android.io.model.Share;
import cool.score.android.io.model.ShortVideo;
import cool.score.android.io.model.SpecialColumnist;
import cool.score.android.io.model.Team;
import cool.score.android.io.model.TeamGamePoll;
import cool.score.android.io.model.TopicComment;
import cool.score.android.io.model.User;
import cool.score.android.io.model.VideoChannel;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.ui.MainActivity;
import cool.score.android.ui.common.BaseDialogFragment;
import cool.score.android.ui.common.ImageActivity;
import cool.score.android.ui.common.PhotoPickerActivity;
import cool.score.android.ui.common.RedirectActivity;
import cool.score.android.ui.common.ShareDialogFragment;
import cool.score.android.ui.common.SingleFragmentActivity;
import cool.score.android.ui.common.WebActivity;
import cool.score.android.ui.common.WebVideoActivity;
import cool.score.android.ui.group.EditorActivity;
import cool.score.android.ui.group.GroupChooseActivity;
import cool.score.android.ui.group.TopicActivity;
import cool.score.android.ui.group.TopicCreateSuccessActivity;
import cool.score.android.ui.group.TopicTabActivity;
import cool.score.android.ui.hometeam.EditTeamAttentionActivity;
import cool.score.android.ui.hometeam.MySubscribeActivity;
import cool.score.android.ui.hometeam.TeamAttentionActivity;
import cool.score.android.ui.live.AnchorActivity;
import cool.score.android.ui.live.AnchorCardFragment;
import cool.score.android.ui.live.LiveFinishActivity;
import cool.score.android.ui.live.LivingActivity;
import cool.score.android.ui.live.LivingRecordActivity;
import cool.score.android.ui.live.PushSwitchFragment;
import cool.score.android.ui.live.pay.GiftDialogFragment;
import cool.score.android.ui.lottery.LotteryBuyHistoryActivity;
import cool.score.android.ui.lottery.LotteryCourseDetailActivity;
import cool.score.android.ui.match.MatchActivity;
import cool.score.android.ui.match.MatchGuessActivity;
import cool.score.android.ui.match.MatchLotteryActivity;
import cool.score.android.ui.match.player.PlayerActivity;
import cool.score.android.ui.match.quiz.GuessActivity;
import cool.score.android.ui.match.quiz.GuessFragment;
import cool.score.android.ui.match.team.TeamActivity;
import cool.score.android.ui.news.article.ArticleActivity;
import cool.score.android.ui.news.article.GifActivity;
import cool.score.android.ui.news.eventspecial.EventSpecialActivity;
import cool.score.android.ui.news.special.SpecialActivity;
import cool.score.android.ui.pc.ChatActivity;
import cool.score.android.ui.pc.MyReceiptAddressActivity;
import cool.score.android.ui.pc.QuizRecordActivity;
import cool.score.android.ui.pc.SearchAnchorResultActivity;
import cool.score.android.ui.pc.SearchLookMoreActivity;
import cool.score.android.ui.pc.SearchResultActivity;
import cool.score.android.ui.pc.WeeklyChartRankingActivity;
import cool.score.android.ui.pc.account.LoginChoiceActivity;
import cool.score.android.ui.pc.account.RegisterActivity;
import cool.score.android.ui.pc.account.SetPasswordActivity;
import cool.score.android.ui.pc.account.SetUserInfoActivity;
import cool.score.android.ui.setting.RecommendDialogFragment;
import cool.score.android.ui.shortvideo.ShortVideoActivity;
import cool.score.android.ui.shortvideo.ShortVideoListFragment;
import cool.score.android.ui.shortvideo.ShortVideoTransitionFragment;
import cool.score.android.ui.twentyFourHours.EditorAccountActivity;
import cool.score.android.util.ActivityStack;
import cool.score.android.util.LogUtils;
import cool.score.android.util.LotteryPostUtils;
import cool.score.android.util.network.VolleyManager;
import cool.score.android.util.NumberUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static members. Where a method casts the context to Activity
 * (openEditorTopicForResult, handleIntent), any other Context throws ClassCastException. Starting
 * an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which only the push
 * variants add.
 */
public class Navigator {

    /**
     * openLotteryPostsWithCallback sends a logged-out user to this screen instead of the purchase
     * flow.
     */
    public static void startLoginChoice(Context context) {
        context.startActivity(new Intent(context, LoginChoiceActivity.class));
    }

    /**
     * mode goes out unchanged under the "mode" extra; openSetPassword forwards a mode under the
     * same key.
     */
    public static void openRegister(Context context, int mode) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    public static void openSetPassword(Context context, String phone, int mode) {
        Intent intent = new Intent(context, SetPasswordActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    /**
     * Carries the phone, captcha and password from the earlier steps to the user-info step as
     * plain string extras.
     */
    public static void openSetUserInfo(Context context, String phone, String captcha, String psw) {
        Intent intent = new Intent(context, SetUserInfoActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("captcha", captcha);
        intent.putExtra("psw", psw);
        context.startActivity(intent);
    }

    /**
     * Non-push entry to the same page, so no new-task flag and no from-push extra.
     */
    public static void openExpertDetail(Context context, long id) {
        openExpertDetailWithPush(context, id, false);
    }


    public static void openExpertDetailWithPush(Context context, long id, boolean isPush) {
        // Locale.CHINESE writes %d in ASCII digits without grouping, so id 42 gives a query ending
        // in id=42, which startExpertDetailActivity loads.
        String str = String.format(Locale.CHINESE, "http://api.appsite.example/expert.html?id=%d", id);

        startExpertDetailActivity(context, id, str, isPush);
    }

    public static void startExpertDetailActivity(Context context, long id, String url, boolean isPush) {
        // Night mode is always on for the expert page, and the update-title-after-loading flag is
        // always false.
        Intent intent = new Intent(context, ExpertDetailH5Activity.class);
        intent.putExtra("param_url", url);
        intent.putExtra("param_id", id);
        intent.putExtra("param_use_night_model", true);
        intent.putExtra("param_update_title_after_loading", false);
        // A push starts this page from outside an activity, which needs FLAG_ACTIVITY_NEW_TASK for
        // startActivity; param_from_push goes with it.
        if (isPush) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("param_from_push", true);
        }
        context.startActivity(intent);
    }

    //打开推荐方案详情
    public static void openLotteryPosts(Activity activity, final LotteryPosts posts) {
        // Passes a null callback, which reaches LotteryPostUtils.showChargeDialog as is.
        openLotteryPostsWithCallback(activity, posts, null);
    }

    //打开推荐方案详情
    public static void openLotteryPostsWithCallback(final Activity activity, final LotteryPosts posts, final LotteryPostUtils.Callback callback) {
        // A null activity returns before anything runs, because every branch below uses it: the
        // login screen, the dialog's UI thread and the web page.
        if (activity == null) return;
        if (!AccountModel.isLoggedIn()) {
            //未登录,跳转登录
            startLoginChoice(activity);
        } else {
            // Milliseconds left before sales close. With a deadline ten minutes ahead, saleTime is
            // 600000; a value at or below zero means sales have ended.
            final long saleTime = posts.getSaleDeadline() - System.currentTimeMillis();
            // The charge dialog needs all three conditions: a nonzero price, isPay other than 1,
            // and time left. Example: price 8, isPay 0 and saleTime 600000 open the dialog, while
            // price 0, isPay 1 or a passed deadline open the details page directly.
            if (!NumberUtils.isZero(posts.getPrice()) && posts.getIsPay() != 1 && saleTime > 0) {

                // runOnUiThread lets a caller on a network callback or other thread use this,
                // because the dialog is shown on the activity's main thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LotteryPostUtils.showChargeDialog(activity, posts, callback);
                    }
                });
            } else {
                // The post id goes into the details page query through %d, and openWeb turns night
                // mode on.
                openWeb(activity, String.format(Locale.CHINESE, "http://api.appsite.example/recommended_details.html?id=%d", posts.getId()));
            }
        }
    }

    /**
     * Plain web page with night mode on; most link handling below ends here.
     */
    public static void openWeb(Context context, String url) {
        openWebActivity(context, url, true);
    }

    /**
     * Only the night-mode choice is set; no title or update-title extras go to WebActivity.
     */
    public static void openWebActivity(Context context, String url, boolean useNightModel) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("param_url", url);
        intent.putExtra("param_use_night_model", useNightModel);
        context.startActivity(intent);
    }

    /**
     * putExtras runs after param_url, so a bundle key with the same name replaces it. handleIntent
     * uses this to add the back-action and login-check flags to lottery pages.
     */
    public static void openWebActivityWithBundle(Context context, String url, Bundle bundle) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("param_url", url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Night mode on. The given title is set first, and updateTitleAfterLoading is passed on
     * unchanged.
     */
    public static void openWebWithTitle(Context context, String url, String title, boolean updateTitleAfterLoading) {
        startWebActivity(context, url, title, updateTitleAfterLoading, true);
    }

    public static void startWebActivity(Context context, String url, String title, boolean updateTitleAfterLoading, boolean useNightModel) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("param_url", url);
        intent.putExtra("param_title", title);
        intent.putExtra("param_update_title_after_loading", updateTitleAfterLoading);
        intent.putExtra("param_use_night_model", useNightModel);
        context.startActivity(intent);
    }

    /**
     * As in openWebActivityWithBundle, the bundle is merged last and can override any of the three
     * extras set before it.
     */
    public static void startWebActivityWithBundle(Context context, String url, String title, boolean updateTitleAfterLoading, Bundle bundle) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("param_url", url);
        intent.putExtra("param_title", title);
        intent.putExtra("param_update_title_after_loading", updateTitleAfterLoading);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Hides the action bar and hands over the whole News object and the post id. dispatchRedirect
     * uses this for type 9 topic pages.
     */
    public static void openWebNews(Context context, String url, News news, String postId) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("param_url", url);
        intent.putExtra("param_hide_action_bar", true);
        intent.putExtra("param_news", news);
        intent.putExtra("param_post_id", postId);
        context.startActivity(intent);
    }

    /**
     * Video pages open in WebVideoActivity with the update-title flag off.
     */
    public static void openWebVideo(Context context, String url) {
        Intent intent = new Intent(context, WebVideoActivity.class);
        intent.putExtra("param_url", url);
        intent.putExtra("param_update_title_after_loading", false);
        context.startActivity(intent);
    }

    /**
     * Same extras as startWebActivity, but the page goes to WeeklyChartRankingActivity with no
     * night-mode extra.
     */
    public static void openWeeklyChartRanking(Context context, String url, String title, boolean updateTitleAfterLoading) {
        Intent intent = new Intent(context, WeeklyChartRankingActivity.class);
        intent.putExtra("param_url", url);
        intent.putExtra("param_title", title);
        intent.putExtra("param_update_title_after_loading", updateTitleAfterLoading);
        context.startActivity(intent);
    }

    public static void openQuizRecord(Context context, String url, String title) {
        Intent intent = new Intent(context, QuizRecordActivity.class);
        intent.putExtra("param_url", url);
        intent.putExtra("param_title", title);
        context.startActivity(intent);
    }

    /**
     * Delegates with an empty category string.
     */
    public static void openNews(Context context, News news) {
        openNewsRedirect(context, news, "");
    }


    public static void openNewsRedirect(Context context, News news, String category) {
        // Only the first image is used. It is URL-encoded as UTF-8 so it can sit in the query that
        // type 9 builds, and it stays empty when there are no images. Example: '&' and '/' in the
        // image URL become %26 and %2F, so they cannot split the topicId parameter.
        String imageUrl = "";
        if (news.getImageUrls() != null && news.getImageUrls().size() > 0) {
            try {
                imageUrl = URLEncoder.encode(news.getImageUrls().get(0), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
         // A null redirect type becomes 0, which matches no branch, so the item opens as an
         // article by its own id.
         dispatchRedirect(context, news.getId(), news.getRedirectId(), news.getRedirectType() != null ? news.getRedirectType() : 0, news.getRedirectUrl(), imageUrl,news);
    }

    public static void openSearchPostsResult(Context context, SearchPostsResult posts) {
        // Rebuilds a News from the search hit so dispatchRedirect and the target screens get one
        // type. The News id is the redirect id, while the newsId passed on is the hit's own id,
        // which the fallback article and the read mark use. No image is encoded, so a type 9 hit
        // gets an empty imageUrl.
        News news = new News();
        news.setId(posts.getRedirectId());
        news.setTitle(posts.getTitle());
        news.setRedirectType(posts.getRedirectType());
        news.setRedirectId(posts.getRedirectId());
        news.setRedirectStrId(posts.getRedirectStrId());
        news.setImageUrls(posts.getImageUrls());
        news.setShortVideoDetail(posts.getShortVideoDetail());
        dispatchRedirect(context, posts.getId(), posts.getRedirectId(), posts.getRedirectType(), posts.getRedirectUrl(), "", news);
    }

    public static void openFavorite(Context context, Favorite favorite) {
        // Same rebuild for a saved favourite. Its one image goes into the list even when it is
        // null, only a non-null image is encoded for the type 9 query, and the redirect URL is
        // passed as empty.
        News news = new News();
        news.setId(favorite.getItemId());
        List<String> image = new ArrayList<>();
        image.add(favorite.getImageUrl());
        news.setImageUrls(image);
        news.setTitle(favorite.getTitle());
        news.setRedirectType(favorite.getRedirectType());
        news.setRedirectId(favorite.getRedirectId());
        news.setRedirectStrId(favorite.getRedirectStrId());
        news.setShortVideoDetail(favorite.getShortVideoDetail());
        String imageUrl = "";
        if (favorite.getImageUrl() != null) {
            try {
                imageUrl = URLEncoder.encode(favorite.getImageUrl(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        dispatchRedirect(context, favorite.getItemId(), favorite.getRedirectId(), favorite.getRedirectType() != null ? favorite.getRedirectType() : 0, "", imageUrl, news);
    }


    /**
     * Picks the target screen by redirectType: 1 article by redirect id, 2 match, 3 header topic,
     * 4 anchor page, 5 live-anchor redirect, 6 community topic, 7 guess screen, 8 web page, 9
     * topic H5, 11 short video, 12 event special, 13 mini program, 14 expert, 15 course. Types 1
     * to 6 and 9 need a non-empty redirectId. Without one they fall to the last branch, as any
     * unknown type does, and open the article by newsId.
     */
    private static void dispatchRedirect(Context context, String newsId, String redirectId, int redirectType, String redirectUrl, String imageUrl, News news) {
        // Example: type 1 with redirectId "88" opens article 88 and then marks newsId read. Type 1
        // with an empty redirectId skips every branch and opens the fallback article instead.
        if (redirectType == 1 && !(TextUtils.isEmpty(redirectId))) {
            startArticleActivity(context, redirectId, false, false, -1, news.getObjToJsonStr());
        } else if (redirectType == 2 && !(TextUtils.isEmpty(redirectId))) {
            // isPush true here adds FLAG_ACTIVITY_NEW_TASK to the match screen.
            openMatch(context, redirectId, true);

        } else if (redirectType == 3 && !(TextUtils.isEmpty(redirectId))) { //头条快讯专题
            openSpecialTopic(context, redirectId, "type_header_topic");
        } else if (redirectType == 4 && !(TextUtils.isEmpty(redirectId))) {
            openAnchor(context, redirectId);
        } else if (redirectType == 5 && !(TextUtils.isEmpty(redirectId))) {
            openRedirectLiveAnchor(context, redirectId);
        } else if (redirectType == 6 && !(TextUtils.isEmpty(redirectId))) {
            openTopic(context, redirectId, "");
        } else if (redirectType == 7) {
            context.startActivity(new Intent(context, GuessActivity.class));
        } else if (redirectType == 8) {
            // Type 8 opens redirectUrl in the generic web screen directly, without the path checks
            // of handleUrl.
            openWeb(context, redirectUrl);
        } else if (redirectType == 9 && !(TextUtils.isEmpty(redirectId))) { //专题跳H5
            // The query is built by concatenation as topicId, then imageUrl, appended after the
            // page path. With redirectId "12" and no image it ends in ?topicId=12&imageUrl=.
            openWebNews(context, String.format(Locale.getDefault(),
                    "https://api.appsite.example/special_detail.html%s",
                    "?topicId=" + redirectId + "&imageUrl=" + imageUrl), news, news.getId());
        } else if (redirectType == 11) {
            // A News without short-video detail gets an empty ShortVideo, so the transition screen
            // receives a non-null item. Its id is filled from the string redirect id when it is
            // missing.
            ShortVideo videoData = news.getShortVideoDetail();
            if (null == videoData) {
                videoData = new ShortVideo();
            }
            if (TextUtils.isEmpty(videoData.getId())) {
                videoData.setId(news.getRedirectStrId());
            }
            openShortVideoFromNews(context, videoData, 0, true);
        } else if (redirectType == 12) {
            openEventSpecial(context, redirectId);
        } else if (redirectType == 13) {
            //小程序
            openMiniProgram(context, news.getRedirectStrId(), null);
        } else if (redirectType == 14) {
            // Long.parseLong throws NumberFormatException for an empty or non-numeric id. Only
            // null is screened; the exception is caught here and nothing opens.
            if (news.getRedirectId() != null) {
                try {
                    openExpertDetail(context, Long.parseLong(news.getRedirectId()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if (redirectType == 15) {
            //课程详情
            if (news.getRedirectId() != null) {
                // Same parse rule as type 14: only null is screened, and a non-numeric id opens
                // nothing.
                try {
                    openLotteryCourse(context, Long.parseLong(news.getRedirectId()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else { //打开文章详情
            // Fallback for unknown types and for id-less types 1 to 6 and 9: the article opens by
            // the item's own id.
            startArticleActivity(context, newsId, false, false, -1, news.getObjToJsonStr());
        }

        if (redirectType != 9) { // 不为专题的所有item 都已读标记
            // Runs after the screen has been started, and also for types 14 and 15 when their id
            // is null and nothing opened.
            SocialActions.markRead(newsId, 1);
        }
    }

    /**
     * A smaller routing table for live-list headers: type 1 article, 4 anchor, and 8 through
     * handleUrl, so links to the app's own pages open as native screens. Any other type, or a
     * missing id or URL, opens the header's own id as an article, and nothing is marked read.
     */
    public static void openLiveHeader(Context context, LiveHeader liveHeader) {
        int redirectType = liveHeader.getRedirectType();
        String redirectId = liveHeader.getRedirectId();
        if (redirectType == 1 && !TextUtils.isEmpty(redirectId)) {
            openArticle(context, redirectId, liveHeader.getObjToJsonStr());
        } else if (redirectType == 4 && !TextUtils.isEmpty(redirectId)) {
            openAnchor(context, redirectId);
        } else if (redirectType == 8 && !TextUtils.isEmpty(liveHeader.getRedirectUrl())) {
            handleUrl(context, liveHeader.getRedirectUrl());
        } else {
            openArticle(context, liveHeader.getId(), liveHeader.getObjToJsonStr());
        }
    }

    public static void openArticle(Context context, String id, String jsonStr) {
        openArticleWithPush(context, id, false, jsonStr);
    }

    public static void openArticleWithPush(Context context, String id, boolean isPush, String jsonStr) {
        startArticleActivity(context, id, isPush, false, -1, jsonStr);
    }

    /**
     * Every article entry point ends here. inputType goes out as param_position and jsonStr as
     * param_content; the link handlers pass null for jsonStr.
     */
    public static void startArticleActivity(Context context, String id, boolean isPush, boolean toCommentInput, int inputType, String jsonStr) {
        Intent intentArticle = new Intent(context, ArticleActivity.class);
        intentArticle.putExtra("param_post_id", id);
        intentArticle.putExtra("param_to_comment", toCommentInput);
        intentArticle.putExtra("param_position", inputType);
        intentArticle.putExtra("param_content", jsonStr);
        // Same push rule as the expert page: the new-task flag lets a non-Activity context start
        // the screen, and param_from_push marks the origin.
        if (isPush) {
            intentArticle.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentArticle.putExtra("param_from_push", true);
        }
        context.startActivity(intentArticle);
    }

    public static void openTopic(Context context, String id, String groupId) {
        openTopicWithPush(context, id, groupId, false);
    }

    public static void openTopicWithPush(Context context, String id, String groupId, boolean isPush) {
        startTopicActivity(context, id, groupId, isPush, false, -1);
    }

    /**
     * openTopic, openPostDetail and openPostComments all end here. toCommentInput and inputType
     * are passed on as param_to_comment and param_position.
     */
    public static void startTopicActivity(Context context, String id, String groupId, boolean isPush, boolean toCommentInput, int inputType) {
        Intent intentTopic = new Intent(context, TopicActivity.class);
        intentTopic.putExtra("param_post_id", id);
        intentTopic.putExtra("param_group_id", groupId);
        intentTopic.putExtra("param_to_comment",toCommentInput);
        intentTopic.putExtra("param_position", inputType);
        if (isPush) {
            intentTopic.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentTopic.putExtra("param_from_push", true);
        }
        context.startActivity(intentTopic);
    }


    /**
     * EditorActivity modes set in this class: 1 with a group id only, 2 with a topic id and the
     * replied comment, 3 with an existing topic's fields for a result, and 4 or 5 with article or
     * topic reply data.
     */
    public static void openEditorForGroup(Context context, String groupId) {
        Intent intent = new Intent(context, EditorActivity.class);
        intent.putExtra("param_mode", 1);
        intent.putExtra("param_group_id", groupId);
        context.startActivity(intent);
    }

    public static void openEditorReply(Context context, String postId, TopicComment replyComment) {
        Intent intent = new Intent(context, EditorActivity.class);
        intent.putExtra("param_mode", 2);
        intent.putExtra("param_topic_id", postId);
        intent.putExtra("param_topic_reply_comment", replyComment);
        // Replies set param_do_not_start_app to true, the same extra name that handleIntent writes
        // onto link intents.
        intent.putExtra("param_do_not_start_app", true);
        context.startActivity(intent);
    }

    public static void openEditorArticleReply(Context context, String articleId, boolean isTopic, String replyCommentId, String replyCommentContent, String replyCommentNickname, String replyCommentUrlImages) {
        Intent intentArticle = new Intent(context, EditorActivity.class);
        // Mode 5 for a community topic, 4 for an article. The reply fields are passed as is, null
        // included.
        intentArticle.putExtra("param_mode", isTopic ? 5 : 4);
        intentArticle.putExtra("param_article_id", articleId);

        intentArticle.putExtra("param_article_replyCommentId", replyCommentId);
        intentArticle.putExtra("param_article_replyComment_content", replyCommentContent);
        intentArticle.putExtra("param_article_replyComment_nickname", replyCommentNickname);
        intentArticle.putExtra("param_article_replyComment_urlimages", replyCommentUrlImages);

        intentArticle.putExtra("param_do_not_start_app", true);
        context.startActivity(intentArticle);
    }


    /**
     * The context must be an Activity, because the editor is started for a result with request
     * code 10015, which comes back to that Activity's onActivityResult. imgNum is passed as the
     * topic's picture count.
     */
    public static void openEditorTopicForResult(Context context, String postId, String groupId, String groupName, String title, String content, int imgNum) {
        Intent intent = new Intent(context, EditorActivity.class);
        intent.putExtra("param_mode", 3);
        intent.putExtra("param_topic_id", postId);
        intent.putExtra("param_group_id", groupId);
        intent.putExtra("param_group_name", groupName);
        intent.putExtra("param_topic_title", title);
        intent.putExtra("param_topic_html_content", content);
        intent.putExtra("param_topic_pic_count", imgNum);
        ((Activity) context).startActivityForResult(intent, 10015);
    }

    /**
     * With isPush the main screen gets the new-task flag and param_from_push.
     */
    public static void openMain(Context context, boolean isPush) {
        Intent intent = new Intent(context, MainActivity.class);
        if (isPush) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("param_from_push", true);
        }
        context.startActivity(intent);
    }

    /**
     * isPush adds only FLAG_ACTIVITY_NEW_TASK here, with no param_from_push extra. The deep-link
     * handlers call this with false.
     */
    public static void openMatch(Context context, String matchId, boolean isPush) {
        Intent intent = new Intent(context, MatchActivity.class);
        intent.putExtra("param_match_id", matchId);
        if (isPush) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * MatchActivity opens on a tab chosen by one boolean extra. openMatchGuess, openMatchLineUp,
     * openMatchStatus, openMatchData and openMatchExperts each set a different one.
     */
    public static void openMatchGuess(Context context, String matchId) {
        Intent intent = new Intent(context, MatchActivity.class);
        intent.putExtra("param_match_id", matchId);
        intent.putExtra("param_match_tab_to_guess", true);
        context.startActivity(intent);
    }

    public static void openMatchLineUp(Context context, String matchId, boolean isPush) {
        Intent intent = new Intent(context, MatchActivity.class);
        intent.putExtra("param_match_id", matchId);
        intent.putExtra("param_match_tab_to_line_up", true);
        if (isPush) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("param_from_push", true);
        }
        context.startActivity(intent);
    }

    public static void openMatchStatus(Context context, String matchId) {
        Intent intent = new Intent(context, MatchActivity.class);
        intent.putExtra("param_match_id", matchId);
        intent.putExtra("param_match_tab_to_status", true);
        context.startActivity(intent);
    }

    public static void openMatchData(Context context, String matchId) {
        Intent intent = new Intent(context, MatchActivity.class);
        intent.putExtra("param_match_id", matchId);
        intent.putExtra("param_match_tab_to_data", true);
        context.startActivity(intent);
    }

    /**
     * Passes the whole Match object instead of an id; a null match starts the screen with no match
     * extra at all.
     */
    public static void openMatchById(Context context, Match match) {
        Intent intent = new Intent(context, MatchActivity.class);
        if (match != null) {
            intent.putExtra("param_match", match);
        }
        context.startActivity(intent);
    }

    public static void openMatchExperts(Context context, String matchId) {
        Intent intent = new Intent(context, MatchActivity.class);
        intent.putExtra("param_match_id", matchId);
        intent.putExtra("param_match_tab_to_experts", true);
        context.startActivity(intent);
    }

    /**
     * Same rule for the lottery match: a null object leaves param_lottery_match unset.
     */
    public static void openMatchLottery(Context context, MatchLottery match) {
        Intent intent = new Intent(context, MatchLotteryActivity.class);
        if (match != null) {
            intent.putExtra("param_lottery_match", match);
        }
        context.startActivity(intent);
    }

    /**
     * Alias for openWeb.
     */
    public static void openWebPage(Context context, String url) {
        openWeb(context, url);
    }

    /**
     * type names the header kind, the same value openSpecialTopic receives from the redirect and
     * deep-link code.
     */
    public static void openSpecialColumnist(Context context, SpecialColumnist columnist, String type) {
        Intent intent = new Intent(context, SpecialActivity.class);
        intent.putExtra("param_columnist", columnist);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Both type_header_topic (redirect type 3, specialTopic links) and type_header_columnist
     * (columnist links) come through here with just an id.
     */
    public static void openSpecialTopic(Context context, String topicId, String type) {
        Intent intent = new Intent(context, SpecialActivity.class);
        intent.putExtra("param_id", topicId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void openMySubscribe(Context context) {
        context.startActivity(new Intent(context, MySubscribeActivity.class));
    }


    /**
     * Shares without a result listener.
     */
    public static void showShareDialog(FragmentActivity activity, Share share) {
        showShareDialogWithListener(activity, share, null);
    }

    public static void showShareDialogWithListener(FragmentActivity activity, Share share, ShareDialogFragment.ShareResultListener listener) {
        // Reads share.getUrl() before anything else, so a null share throws here.
        LogUtils.debug("NaviModel", "share url" + share.getUrl());
        // A dialog already tagged "share" is removed in the same transaction that adds the new
        // one, so the old one does not stay under it. addToBackStack lets the back key undo the
        // show.
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("share");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        ShareDialogFragment shareDialog = new ShareDialogFragment();
        shareDialog.setShareListener(listener);
        Bundle args = new Bundle();
        args.putSerializable("param_share", share);
        shareDialog.setArguments(args);
        // The instanceof branch passes the show to VdsAgent.showDialogFragment with the same
        // transaction and tag; the else path calls show directly.
        if(shareDialog instanceof DialogFragment){
            VdsAgent.showDialogFragment((DialogFragment) shareDialog, ft, "share");
        }else{
            shareDialog.show(ft, "share");
        }
    }
    /**
     * Same as showShareDialogWithListener without the log line, plus a dismiss listener set on the
     * dialog.
     */
    public static void showShareDialogWithListeners(FragmentActivity activity, Share share, ShareDialogFragment.ShareResultListener listener, ShareDialogFragment.DismissListener dismissListener) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();

        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("share");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        ShareDialogFragment shareDialog = new ShareDialogFragment();
        shareDialog.setShareListener(listener);
        shareDialog.setDismissListener(dismissListener);
        Bundle args = new Bundle();
        args.putSerializable("param_share", share);
        shareDialog.setArguments(args);
        if(shareDialog instanceof DialogFragment){
            VdsAgent.showDialogFragment((DialogFragment) shareDialog, ft, "share");
        }else{
            shareDialog.show(ft, "share");
        }
    }

    /**
     * Same remove-then-show pattern under the "recommend" tag, with no arguments.
     */
    public static void showRecommendDialog(FragmentActivity activity) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();

        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("recommend");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        RecommendDialogFragment recommendDialog = new RecommendDialogFragment();
        if(recommendDialog instanceof DialogFragment){
            VdsAgent.showDialogFragment((DialogFragment) recommendDialog, ft, "recommend");
        }else{
            recommendDialog.show(ft, "recommend");
        }
    }


    /**
     * Same pattern under the "gift" tag. The anchor and show ids reach the dialog only through its
     * arguments bundle.
     */
    public static void showGiftDialog(FragmentActivity activity, String anchorId, String showId) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();

        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("gift");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        GiftDialogFragment giftDialog = new GiftDialogFragment();
        Bundle args = new Bundle();
        args.putString("param_anchor_id", anchorId);
        args.putString("param_show_id", showId);
        giftDialog.setArguments(args);
        if(giftDialog instanceof DialogFragment){
            VdsAgent.showDialogFragment((DialogFragment) giftDialog, ft, "gift");
        }else{
            giftDialog.show(ft, "gift");
        }
    }

    public static void openWeibo(Activity context) {
        // When SocialShareHelper finds the Sina Weibo app, a fixed profile opens in it through a
        // chooser; otherwise the web profile opens in WebActivity.
        if (SocialShareHelper.isSinaInstalled(context)) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("sinaweibo://userinfo?uid=sampleclub"));
            context.startActivity(Intent.createChooser(i, "Weibo"));
        } else {
            openWeb(context, "http://weibo.com/sampleclub?from=myfollow_all");
        }
    }

    /**
     * The living room opens either from a Live object or from an anchor id alone. handleUrl and
     * openLiveById use the anchor-id form.
     */
    public static void openLiving(Context context, Live mLive) {
        Intent intent = new Intent(context, LivingActivity.class);
        intent.putExtra("param_live", mLive);
        context.startActivity(intent);
    }


    public static void openLivingByAnchor(Context context, String anchorId) {
        Intent intent = new Intent(context, LivingActivity.class);
        intent.putExtra("param_anchor_id", anchorId);
        context.startActivity(intent);
    }


    /**
     * Push variant of openLivingByAnchor with the new-task flag and param_from_push.
     */
    public static void openLivingWithPush(Context context, String anchorId, boolean isPush) {
        Intent intent = new Intent(context, LivingActivity.class);
        intent.putExtra("param_anchor_id", anchorId);
        if (isPush) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("param_from_push", true);
        }
        context.startActivity(intent);
    }

    /**
     * 打开redirectLiveAnchor类型直播
     */
    public static void openRedirectLiveAnchor(Context context, String id) {
        // RedirectActivity gets the id and the redirect kind redirect_live_anchor;
        // dispatchRedirect sends type 5 here.
        Intent i = new Intent(context, RedirectActivity.class);
        i.putExtra("id", id);
        i.putExtra("param_redirect_type", "redirect_live_anchor");
        context.startActivity(i);
    }

    /**
     * Starts the anchor's recording screen. Bitrate, preview size and camera direction go as int
     * extras, the others as strings.
     */
    public static void openLivingRecord(Context context, String id, int bitrate, int previewWidth, int previewHeight, String streamKey, String title, int cameraDirection) {
        Intent i = new Intent(context, LivingRecordActivity.class);
        i.putExtra("param_live_id", id);
        i.putExtra("param_live_bitrate", bitrate);
        i.putExtra("param_live_preview_width", previewWidth);
        i.putExtra("param_live_preview_height", previewHeight);
        i.putExtra("param_live_title", streamKey);
        i.putExtra("param_live_cover", title);
        i.putExtra("param_live_camera_type", cameraDirection);
        context.startActivity(i);
    }

    /**
     * The anchor id goes under param_user_id; openAnchorAttentionPush builds the title.
     */
    public static void showPushSwitchDialog(FragmentActivity activity, String title, String anchorId) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();

        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("pushSwitch");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // The same remove-then-show pattern under the "pushSwitch" tag, with the title and user id
        // in the arguments.
        PushSwitchFragment pushSwitchDialog = new PushSwitchFragment();
        Bundle args = new Bundle();
        args.putString("param_push_switch_title", title);
        args.putString("param_user_id", anchorId);
        pushSwitchDialog.setArguments(args);
        if (!pushSwitchDialog.isAdded()) {
            if(pushSwitchDialog instanceof DialogFragment){
                VdsAgent.showDialogFragment((DialogFragment) pushSwitchDialog, ft, "pushSwitch");
            }else{
                pushSwitchDialog.show(ft, "pushSwitch");
            }
        }
    }

    /**
     * Anchor card built from a User. Both card variants use the "anchor" tag, so a new card
     * replaces an open one.
     */
    public static void showAnchorCard(FragmentActivity activity, User anchor) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();

        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("anchor");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        AnchorCardFragment anchorCard = new AnchorCardFragment();
        Bundle args = new Bundle();
        args.putSerializable("param_anchor", anchor);
        anchorCard.setArguments(args);
        // show commits the transaction, and a commit after the activity has saved its state throws
        // IllegalStateException. Any such exception is logged as a warning instead of crashing.
        try {
            if (!anchorCard.isAdded()) {
                if(anchorCard instanceof DialogFragment){
                    VdsAgent.showDialogFragment((DialogFragment) anchorCard, ft, "anchor");
                }else{
                    anchorCard.show(ft, "anchor");
                }
            }
        } catch (IllegalStateException exception) {
            LogUtils.warn("exception", "NaviModel openAnchorCard(FragmentActivity activity, User user) IllegalStateException");
        }
    }


    /**
     * Same card built from a chat message, with the message source and live id in its arguments
     * and the same IllegalStateException handling.
     */
    public static void showAnchorCardFromMessage(FragmentActivity activity, LiveMessage message, int source, String liveId) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();

        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("anchor");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        AnchorCardFragment anchorCard = new AnchorCardFragment();
        Bundle args = new Bundle();
        args.putSerializable("param_message", message);
        args.putInt("param_message_type", source);
        args.putString("param_live_id", liveId);
        anchorCard.setArguments(args);
        try {
            if (!anchorCard.isAdded()) {
                if(anchorCard instanceof DialogFragment){
                    VdsAgent.showDialogFragment((DialogFragment) anchorCard, ft, "anchor");
                }
                else{anchorCard.show(ft, "anchor");}
            }
        } catch (IllegalStateException exception) {
            LogUtils.warn("exception", "NaviModel openAnchorCard(FragmentActivity activity, User user) IllegalStateException");
        }
    }


    /**
     * Non-push entry: no new-task flag.
     */
    public static void openAnchor(Context context, String anchorId) {
        openAnchorWithPush(context, anchorId, false);
    }

    public static void openAnchorWithPush(Context context, String anchorId, boolean isPush) {
        startAnchorActivity(context, anchorId, isPush, false);
    }

    /**
     * Every anchor-page entry point ends here except openAnchorFans, which sets param_is_from_fans
     * instead.
     */
    public static void startAnchorActivity(Context context, String anchorId, boolean isPush, boolean isFromHome) {
        Intent anchor = new Intent(context, AnchorActivity.class);
        anchor.putExtra("param_anchor_id", anchorId);
        anchor.putExtra("param_is_from_home", isPush);
        if (isFromHome) {
            anchor.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            anchor.putExtra("param_from_push", true);
        }
        context.startActivity(anchor);

    }

    /**
     * Live-finish summary screen. The counts and the anchor's avatar, nickname and level go as
     * separate extras, and shouldDelete and fromAnchor as booleans.
     */
    public static void openLiveFinish(Context context, boolean fromAnchor, boolean shouldDelete, String liveId, int watchedCount, int commentCount, String anchorId, String anchorAvatar, String anchorNickname, int levels) {
        Intent intent = new Intent(context, LiveFinishActivity.class);
        intent.putExtra("param_should_delete", shouldDelete);
        intent.putExtra("param_from_anchor", fromAnchor);
        intent.putExtra("param_anchor_id", anchorId);
        intent.putExtra("param_watched_count", watchedCount);
        intent.putExtra("param_like_count", commentCount);
        intent.putExtra("param_anchor_avatar", anchorAvatar);
        intent.putExtra("param_anchor_nickname", anchorNickname);
        intent.putExtra("param_live_id", liveId);
        intent.putExtra("param_level", levels);
        context.startActivity(intent);
    }

    /**
     * idx is passed as param_pos with the URLs as a string ArrayList, and no hide-indicator extra
     * is set.
     */
    public static void openImages(Context context, ArrayList<String> imageUrls, int idx) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putStringArrayListExtra("param_urls", imageUrls);
        intent.putExtra("param_pos", idx);
        context.startActivity(intent);
    }

    /**
     * Same as openImages plus the hide-indicator flag; the four-argument openImages alias comes
     * here.
     */
    public static void openImagesHideIndicator(Context context, ArrayList<String> imageUrls, int idx, boolean hideIndicator) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putStringArrayListExtra("param_urls", imageUrls);
        intent.putExtra("param_pos", idx);
        intent.putExtra("param_hide_indicator", hideIndicator);
        context.startActivity(intent);
    }

    /**
     * Team screen from a whole Team object; openTeamById and openTeamGroup pass only an id.
     */
    public static void openTeam(Context context, Team team) {
        Intent intent = new Intent(context, TeamActivity.class);
        intent.putExtra("param_team", team);
        context.startActivity(intent);
    }


    /**
     * isOpenTopic goes out as param_is_group_open.
     */
    public static void openTeamGroup(Context context, String teamId, boolean isOpenTopic) {
        Intent intent = new Intent(context, TeamActivity.class);
        intent.putExtra("param_team_id", teamId);
        intent.putExtra("param_is_group_open", isOpenTopic);
        context.startActivity(intent);
    }


    public static void openTeamById(Context context, String teamId) {
        Intent intent = new Intent(context, TeamActivity.class);
        intent.putExtra("param_team_id", teamId);
        context.startActivity(intent);
    }

    /**
     * Player screen from a whole Player object; openPlayerById passes only the id.
     */
    public static void openPlayer(Context context, Player player) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("param_player", player);
        context.startActivity(intent);
    }

    public static void openPlayerById(Context context, String playerId) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("param_player_id", playerId);
        context.startActivity(intent);
    }


    /**
     * The result comes back to the activity with request code 1002. size and maxSize go to the
     * picker as the selected and maximum counts.
     */
    public static void openPhotoPicker(Activity activity, int size, int maxSize) {
        Intent pickerIntent = new Intent(activity, PhotoPickerActivity.class);

        pickerIntent.putExtra("param_selected_count", size);
        pickerIntent.putExtra("param_max_count", maxSize);

        activity.startActivityForResult(pickerIntent, 1002);
    }

    /**
     * Topic tabs by group id; openTopicTab passes the whole GroupCategory instead.
     */
    public static void openTopicTabByGroupId(Context context, String groupId) {
        Intent intent = new Intent(context, TopicTabActivity.class);
        intent.putExtra("param_group_id", groupId);
        context.startActivity(intent);
    }

    public static void openTopicTab(Context context, GroupCategory group) {
        Intent intent = new Intent(context, TopicTabActivity.class);
        intent.putExtra("param_group", group);
        context.startActivity(intent);
    }

    /**
     * Anchor page with param_is_from_fans set to true.
     */
    public static void openAnchorFromFans(Context context, String anchorId) {
        openAnchorFans(context, anchorId, true);
    }

    public static void openAnchorFans(Context context, String anchorId, boolean fromFans) {
        Intent intent = new Intent(context, AnchorActivity.class);
        intent.putExtra("param_anchor_id", anchorId);
        intent.putExtra("param_is_from_fans", fromFans);
        context.startActivity(intent);
    }

    /**
     * General form of the show pattern for any BaseDialogFragment: args replace the fragment's
     * arguments, and tag names both the old dialog to remove and the new one.
     */
    public static void showDialogFragment(FragmentActivity activity, BaseDialogFragment fragment, Bundle args, String tag) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        fragment.setArguments(args);
        if(fragment instanceof DialogFragment){
            VdsAgent.showDialogFragment((DialogFragment)fragment,ft,tag);
        }else{
            fragment.show(ft, tag);
        }
    }

    /**
     * Routes a link and returns whether it ran without an exception. Links on hosts ending in
     * appsite.example open native screens by path prefix, while unknown paths there and any other
     * http(s) host open in WebActivity. Example: path /posts/detail/77 opens article 77, and
     * /art_detail_new.html?id=5 opens article 5.
     */
    public static boolean handleUrl(final Context context, final String url) {
        boolean success = false;
        // An empty or null URL returns false before parsing.
        if (TextUtils.isEmpty(url)) {
            return success;
        }
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();
            // The last path segment is the id for path-style links such as /posts/detail/77 and
            // /sns/posts/9.
            String id = uri.getLastPathSegment();
            LogUtils.debug("NaviModel", "scheme:" + scheme + " host:" + host + " path:" + path + " id:" + id);
            if (TextUtils.equals("http", scheme) || TextUtils.equals("https", scheme)) {
                // endsWith accepts the bare domain and any subdomain of it. An http URI with no
                // host throws here, and the catch turns that into false.
                if (host.endsWith("appsite.example") && !TextUtils.isEmpty(path)) {
                    if (path.startsWith("/posts/detail/")) {
                        openArticle(context, id, null);
                    } else if (path.startsWith("/art_detail_new.html")) {
                        openArticle(context, uri.getQueryParameter("id"), null);
                    } else if (path.startsWith("/sns/posts/")) {
                        openTopic(context, id, "");
                    } else if (path.startsWith("/art_gif_atlas.html")) {
                        openGif(context, uri.getQueryParameter("gifId"));
                    } else if (path.startsWith("/anchor/")) {
                        // For /anchor/{id} the second segment is the anchor id, which opens the
                        // living room rather than the anchor page. A bare /anchor/ has one
                        // segment, so get(1) throws and the method returns false.
                        List<String> pathSegs = uri.getPathSegments();
                        openLivingByAnchor(context, pathSegs.get(1));
                    } else if (path.startsWith("/activity_detail.html")) {
                        // Activity pages keep night mode off.
                        openWebActivity(context, url, false);
                    } else if (path.startsWith("/art_detail_share.html")) {
                        openArticle(context, uri.getQueryParameter("id"), null);
                    }else if (path.startsWith("/guess_weekrank_new.html")) {
                        //手机竞猜周榜
                        Navigator.openWeeklyChartRanking(context, "https://api.appsite.example/guess_weekrank_new.html", context.getString(R.string.title_activity_guess_ranklist), false);
                    } else {
                        openWeb(context, url);
                    }
                } else {
                    openWeb(context, url);
                }
            }
            // Set whenever no exception was thrown, whatever the scheme.
            success = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return success;
    }


    public static void handleIntent(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        Uri outerUri = intent.getData();
        // A launch without data, such as from the launcher, returns here and leaves the activity
        // running.
        if (outerUri == null) {
            return;
        }
        LogUtils.debug("outerUri", outerUri.toString());

        String scheme = outerUri.getScheme();
        String host = outerUri.getHost();
        List<String> paths = outerUri.getPathSegments();

        // Other http(s) hosts pass through with nothing opened and the activity not finished.
        if (TextUtils.equals(scheme, "http") || TextUtils.equals(scheme, "https")) {
            if (TextUtils.equals(host, "openapp.appsite.example")) {
                boolean success = false;
                // Two segments are needed, kind then id. A link with only /article finishes with
                // the flag false.
                if (paths != null && paths.size() >= 2) {
                    try {
                        // paths.get(1) is read as the id even for guessActivity, which does not
                        // use it.
                        String id = paths.get(1);
                        // An unknown kind reaches default, leaves success false and still finishes
                        // the activity.
                        switch (paths.get(0)) {
                            case "article":
                                openArticle(context, id, null);
                                success = true;
                                break;
                            case "post": //赛果推介
                                openTopic(context, id, "");
                                success = true;
                                break;
                            case "match": //赛程
                                openMatch(context, id, false);
                                success = true;
                                break;
                            case "lottery": //推荐方案详情
                                // The lottery page opens with the back-action and login-check
                                // flags merged into its intent. The id is formatted as a string,
                                // unlike the %d course pages.
                                Bundle lotteryBundle = new Bundle();
                                lotteryBundle.putBoolean("param_will_back_action", true);
                                lotteryBundle.putBoolean("param_check_login", true);
                                openWebActivityWithBundle(context, String.format(Locale.getDefault(), "https://api.appsite.example/lottery.html?id=%s", id), lotteryBundle);
                                success = true;
                                break;
                            case "shortVideo":
                                openShortVideoList(context, id);
                                success = true;
                                break;
                            case "events":
                                openEventSpecial(context, id);
                                success = true;
                                break;
                            case "guessActivity": {
                                // Opens the guess fragment in SingleFragmentActivity with tag jc.
                                // The id segment is still required by the size check above.
                                startSingleFragment(context, context.getResources().getString(R.string.title_fragment_guess), GuessFragment.class.getName(), "jc", null);
                                success = true;
                                break;
                            }
                            case "specialTopic":
                                openSpecialTopic(context, id, "type_header_topic");
                                success = true;
                                break;
                            case "columnist":
                                openSpecialTopic(context, id, "type_header_columnist");
                                success = true;
                                break;
                            case "bo": //直播
                                // openLiveById first asks the server whether a show is running
                                // before it picks a screen.
                                openLiveById(context, id);
                                success = true;
                                break;
                            case "course":
                                //课程详情
                                if (!TextUtils.isEmpty(id)) {
                                    // A non-numeric course id throws NumberFormatException, and
                                    // the catch below sets the flag false. An empty id opens
                                    // nothing but still counts as success.
                                    openLotteryCourse(context, Long.parseLong(id));
                                }
                                success = true;
                                break;
                            default:
                                break;
                        }
                        // The flag goes onto the intent that launched this activity after the
                        // target has been started, and then the activity finishes.
                        intent.putExtra("param_do_not_start_app", success);
                        ((Activity) context).finish();
                    } catch (Exception e) {
                        // Any exception during dispatch writes false instead and still finishes.
                        intent.putExtra("param_do_not_start_app", false);
                        ((Activity) context).finish();
                        e.printStackTrace();
                    }
                } else {
                    intent.putExtra("param_do_not_start_app", false);
                    ((Activity) context).finish();
                }
            }
        } else if (TextUtils.equals(scheme, "score")) {
            boolean success = false;
            if (paths != null && paths.size() >= 1) {
                try {
                    String id = paths.get(0);
                    // The score table has the same eleven kinds as the https table; only the
                    // places the kind and id are read from differ.
                    switch (host) {
                        case "article":
                            openArticle(context, id, null);
                            success = true;
                            break;
                        case "post": //赛果推介
                            openTopic(context, id, "");
                            success = true;
                            break;
                        case "bo": //直播
                            openLiveById(context, id);
                            success = true;
                            break;
                        case "match":
                            openMatch(context, id, false);
                            success = true;
                            break;
                        case "lottery":
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("param_will_back_action", true);
                            bundle.putBoolean("param_check_login", true);
                            openWebActivityWithBundle(context, String.format(Locale.getDefault(), "https://api.appsite.example/lottery.html?id=%s", id), bundle);
                            success = true;
                            break;
                        case "shortVideo":
                            openShortVideoList(context, id);
                            success = true;
                            break;
                        case "events":
                            openEventSpecial(context, id);
                            success = true;
                            break;
                        case "guessActivity": {
                            startSingleFragment(context, context.getResources().getString(R.string.title_fragment_guess), GuessFragment.class.getName(), "jc", null);
                            success = true;
                            break;
                        }
                        case "specialTopic":
                            openSpecialTopic(context, id, "type_header_topic");
                            success = true;
                            break;
                        case "columnist":
                            openSpecialTopic(context, id, "type_header_columnist");
                            success = true;
                            break;
                        case "course":
                            //课程详情
                            if (!TextUtils.isEmpty(id)) {
                                openLotteryCourse(context, Long.parseLong(id));
                            }
                            success = true;
                            break;
                        default:
                            break;

                    }
                    intent.putExtra("param_do_not_start_app", success);
                    ((Activity) context).finish();

                } catch (Exception e) {
                    intent.putExtra("param_do_not_start_app", false);
                    ((Activity) context).finish();
                    e.printStackTrace();
                }
            } else {
                intent.putExtra("param_do_not_start_app", false);
                ((Activity) context).finish();
            }
        }
    }

    private static void openLiveById(final Context context, final String id) {
        // Sends a GET for the live entry by id, with the type token Result<NewLive>. A non-null
        // show opens the living room with that id as the anchor id; otherwise the anchor page
        // opens. A failed request only shows the network error toast.
        GsonRequest request = new GsonRequest<>(
                Request.Method.GET,
                String.format(Locale.getDefault(), "http://api.appsite.example/live/%s", id),
                new TypeToken<Result<NewLive>>() {
                }.getType(),
                new Response.Listener<NewLive>() {
                    @Override
                    public void onResponse(NewLive newLive) {
                        if (newLive.getShow() != null) {
                            openLivingByAnchor(context, id);
                        } else {
                            openAnchor(context, id);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastHelper.showToastRes(R.string.err_net);
                    }
                });
        VolleyManager.addToRequestQueue(request);
    }

    public static void openEditTeamAttention(Context context) {
        context.startActivity(new Intent(context, EditTeamAttentionActivity.class));
    }

    public static void openTeamAttention(Context context) {
        Intent intent = new Intent(context, TeamAttentionActivity.class);
        // The caller's simple class name, such as MainActivity, goes under className.
        intent.putExtra("className", context.getClass().getSimpleName());
        context.startActivity(intent);
    }

    public static void openGroupChoose(Activity activity) {
        // The chosen group comes back with request code 10013.
        activity.startActivityForResult(new Intent(activity, GroupChooseActivity.class), 10013);
    }

    public static void openSearchResult(Context context) {
        context.startActivity(new Intent(context, SearchResultActivity.class));
    }

    public static void openSearchAnchorResult(Context context) {
        context.startActivity(new Intent(context, SearchAnchorResultActivity.class));
    }

    /**
     * Shown after a topic is created, with its content, share URL and group id as plain extras.
     */
    public static void openTopicCreateSuccess(Context context, String content, String shareUrl, String groupId) {
        Intent intent = new Intent(context, TopicCreateSuccessActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("shareUrl", shareUrl);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    /**
     * key is the search text and from the int source passed in, both as plain extras.
     */
    public static void openSearchLookMore(Context context, String key, int from) {
        Intent intent = new Intent(context, SearchLookMoreActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    public static void openChat(Context context, String targetId) {
        Intent intent = new Intent(context, ChatActivity.class);
        // The chat target goes under userId.
        intent.putExtra("userId", targetId);
        context.startActivity(intent);
    }

    public static void openReceiptAddress(Context context) {
        Intent intent = new Intent(context, MyReceiptAddressActivity.class);
        context.startActivity(intent);
    }

    //填写首标题
    public static void startSingleFragment(Context context, String fragmentTitle, String fragmentName, String tag, Bundle args) {
        // putExtras runs last, so args with the same keys override the title, fragment name or
        // tag; a null args adds nothing. The fragment is named by class name, such as
        // GuessFragment.class.getName() in handleIntent.
        Intent intent = new Intent(context, SingleFragmentActivity.class);
        intent.putExtra("param_fragment_title", fragmentTitle);
        intent.putExtra("param_fragment_name", fragmentName);
        intent.putExtra("param_fragment_tag", tag);
        if (args != null) {
            intent.putExtras(args);
        }
        context.startActivity(intent);
    }

    /**
     * Same as startSingleFragment plus the hide-action-bar flag.
     */
    public static void startSingleFragmentHideActionBar(Context context, String fragmentTitle, String fragmentName, String tag, boolean hide,Bundle args) {
        Intent intent = new Intent(context, SingleFragmentActivity.class);
        intent.putExtra("param_fragment_title", fragmentTitle);
        intent.putExtra("param_fragment_name", fragmentName);
        intent.putExtra("param_fragment_tag", tag);
        intent.putExtra("param_fragment_hide_action_bar", hide);
        if (args != null) {
            intent.putExtras(args);
        }
        context.startActivity(intent);
    }


    /**
     * scoreId goes as an int under "stringId"; shareGamePoll passes a string resource id here.
     */
    public static void openMatchGuessPoll(Context context, TeamGamePoll score, int scoreId) {
        Intent intent = new Intent(context, MatchGuessActivity.class);
        intent.putExtra("TeamGamePoll", score);
        intent.putExtra("stringId", scoreId);
        context.startActivity(intent);
    }

    //全屏展示短视频
    public static void openShortVideo(Context context, ShortVideo shortVideo, int videoCurIndex) {
        // Full-screen player with the video object and its index, not the transition fragment.
        Intent intent = new Intent(context, ShortVideoActivity.class);
        intent.putExtra("PARAM_VIDEO_INFO", shortVideo);
        intent.putExtra("PARAM_VIDEO_POS", videoCurIndex);
        context.startActivity(intent);
    }

    //从短视频列表进入
    public static void openShortVideoTransition(Context context, List<ShortVideo> shortVideos, int videoCurIndex) {
        // The list must be Serializable, ArrayList for example, or the cast throws
        // ClassCastException. The transition fragment gets it with the start position and the
        // title 返回.
        Bundle bundle = new Bundle();
        bundle.putBoolean("param_has_origin", true);
        bundle.putSerializable("param_origin_list", (Serializable) shortVideos);
        bundle.putInt("param_origin_pos", videoCurIndex);
        Navigator.startSingleFragment(context, "返回", ShortVideoTransitionFragment.class.getName(), null, bundle);
    }

    //从短视频频道页进入
    public static void openShortVideoChannel(Context context, List<ShortVideo> shortVideos, int shortCurIndex, boolean fromVideoChannel, VideoChannel videoChannel, int channelType) {
        // Adds the channel object, its page type and the in-channel flag to the transition
        // arguments.
        Bundle bundle = new Bundle();
        bundle.putBoolean("param_has_origin", true);
        bundle.putSerializable("param_origin_list", (Serializable) shortVideos);
        bundle.putInt("param_origin_pos", shortCurIndex);
        bundle.putBoolean("param_in_channel", fromVideoChannel);
        bundle.putSerializable("param_channel", videoChannel);
        bundle.putInt("param_channel_page", channelType);
        Navigator.startSingleFragment(context, "返回", ShortVideoTransitionFragment.class.getName(), null, bundle);
    }

    //从短视频频道推荐页进入
    public static void openSpecialShortVideo(Context context, String videoId) {
        Bundle bundle = new Bundle();
        // param_has_origin is false: there is no list, only the video id under param_special_id.
        bundle.putBoolean("param_has_origin", false);
        bundle.putString("param_special_id", videoId);
        Navigator.startSingleFragment(context, "返回", ShortVideoTransitionFragment.class.getName(), null, bundle);
    }

    //从新闻列表进入
    public static void openShortVideoFromNews(Context context, ShortVideo shortVideo, int videoCurIndex, boolean fromNews) {
        // Wraps the one video in a list at position 0; a null video gives position -1.
        // videoCurIndex goes separately as the playing position, and dispatchRedirect passes 0 and
        // true.
        Bundle bundle = new Bundle();
        bundle.putBoolean("param_has_origin", true);
        List<ShortVideo> list = new ArrayList<>();
        list.add(shortVideo);
        bundle.putSerializable("param_origin_list", (Serializable) list);
        bundle.putInt("param_origin_pos", shortVideo == null ? -1 : 0);
        bundle.putInt("param_video_playing_pos", videoCurIndex);
        bundle.putBoolean("param_from_news", fromNews);
        Navigator.startSingleFragment(context, "返回", ShortVideoTransitionFragment.class.getName(), null, bundle);
    }

    //短视频列表
    public static void openShortVideoList(Context context, String videoId) {
        // The list screen gets only the video id, under the short-video title and tag duanshipin.
        Bundle bundle = new Bundle();
        bundle.putString("PARAM_VIDEO_ID", videoId);
        Navigator.startSingleFragment(context, context.getResources().getString(R.string.short_video), ShortVideoListFragment.class.getName(), "duanshipin", bundle);
    }

    /**
     * A stricter form of handleUrl: the host must equal api.appsite.example exactly, and an
     * unknown path there opens the main screen. Other http(s) hosts open in WebActivity with title
     * shown first and the update-title flag on. No exception is caught here, and non-http links
     * open nothing.
     */
    public static void handleUrlWithFallback(Context context, String fallback, String url, String title) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String path = uri.getPath();
        String id = uri.getLastPathSegment();
        LogUtils.debug("NaviModel", "scheme:" + scheme + " host:" + host + " path:" + path + " id:" + id);
        if (TextUtils.equals("http", scheme) || TextUtils.equals("https", scheme)) {
            if (TextUtils.equals("api.appsite.example", host) && !TextUtils.isEmpty(path)) {
                if (path.startsWith("/posts/detail/")) {
                    openArticle(context, id, null);
                } else if (path.startsWith("/sns/posts/")) {
                    openTopic(context, id, "");
                } else if (path.startsWith("/anchor/")) {
                    List<String> pathSegs = uri.getPathSegments();
                    // As in handleUrl, the second path segment is the anchor id, and a bare
                    // /anchor/ path throws IndexOutOfBoundsException.
                    openLivingByAnchor(context, pathSegs.get(1));
                } else if (path.startsWith("/activity_detail.html")) {
                    openWebActivity(context, url, false);
                } else if (path.startsWith("/art_detail_share.html")) {
                    openArticle(context, uri.getQueryParameter("id"), null);
                } else {
                    context.startActivity(new Intent(context, MainActivity.class));
                }
            } else {
                openWebWithTitle(context, url, title, true);
            }
        }
    }

    /**
     * Opens a GIF page by id with no read mark; handleUrl sends gif atlas links here.
     */
    public static void openGif(Context context, String id) {
        Intent intentGif = new Intent(context, GifActivity.class);
        intentGif.putExtra("param_post_id", id);
        context.startActivity(intentGif);
    }

    public static void openGifWithPostId(Context context, String id, String postId) {
        Intent intentGif = new Intent(context, GifActivity.class);
        // id and postId go as two extras. postId is marked read with type 1 before the screen
        // starts, and only when it is non-empty.
        intentGif.putExtra("param_post_id", id);
        intentGif.putExtra("PARAM_SET_POST_ID", postId);
        if (!TextUtils.isEmpty(postId)) {
            SocialActions.markRead(postId, 1);
        }
        context.startActivity(intentGif);
    }

    public static void openEventSpecial(Context context, String id) {
        Intent intent = new Intent(context, EventSpecialActivity.class);
        intent.putExtra("param_id", id);
        context.startActivity(intent);
    }

    /**
     * Opens the system app-details page for the package com.android.providers.downloads. If no
     * activity handles it, ActivityNotFoundException is printed and nothing opens.
     */
    public static void openAppSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package",
                    "com.android.providers.downloads", null));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void openEditorAccount(Context context, GroupCategory group) {
        Intent intent = new Intent(context, EditorAccountActivity.class);
        intent.putExtra("param_group_category", group);
        context.startActivity(intent);
    }

    public static void openMiniProgram(Context context, String userName, String path) {
        // Launches a WeChat mini program by its user name. Without WeChat installed, only a toast
        // shows, and the release build is always requested.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");

        if (!api.isWXAppInstalled()) {
            ToastHelper.showToastRes(R.string.pay_client_empty_wx);
        } else {
            // registerApp runs before sendReq, so the app is registered with WeChat before the
            // launch request goes out.
            api.registerApp("YOUR_WX_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName; // 填小程序原始id
            if (!TextUtils.isEmpty(path)) {
                req.path = path;           //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            }
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }
    }

    /**
     * A main-looper Handler shared by all callers. Message what 0 reopens a course detail after
     * the delay set in openLotteryCourseDetailDelayed, and msg.obj holds the caller's Context
     * until then.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Context context = (Context) msg.obj;
                    Object lotteryCourseId = msg.getData().get("lotteryCourseId");
                    Object isFromPush = msg.getData().get("isFromPush");
                    // Each value is checked for null, so a message without the bundle keys is
                    // dropped. The casts work because putLong and putBoolean come back as Long and
                    // Boolean.
                    if (context != null && lotteryCourseId != null && isFromPush != null) {
                        Navigator.openLotteryCourseDetail(context, (Long) lotteryCourseId, (Boolean) isFromPush);
                    }
                    break;
            }
        }
    };

    //打开课程详情
    public static void openLotteryCourse(Context context, long lotteryCourseId) {
        // Non-push entry: no new-task flag.
        openLotteryCourseDetail(context, lotteryCourseId, false);
    }

    public static void openLotteryCourseDetail(Context context, long lotteryCourseId, boolean fromPush) {
        Intent intent = buildLotteryCourseIntent(context, lotteryCourseId);
        if (fromPush) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("param_from_push", true);
        }
        context.startActivity(intent);
    }

    //延迟打开课程详情
    public static void openLotteryCourseDetailDelayed(Context context, long lotteryCourseId, boolean fromPush) {
        // If a course detail is already on ActivityStack, those instances are finished first and
        // the new one opens 500 ms later through mHandler. Otherwise the detail opens at once.
        ActivityStack as = ActivityStack.getInstance();
        if (as.hasActivity(LotteryCourseDetailActivity.class)) {
            as.finishActivities(LotteryCourseDetailActivity.class);
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putLong("lotteryCourseId", lotteryCourseId);
            bundle.putBoolean("isFromPush", fromPush);
            message.setData(bundle);
            message.what = 0;
            message.obj = context;
            mHandler.sendMessageDelayed(message, 500);
        } else {
            openLotteryCourseDetail(context, lotteryCourseId, fromPush);
        }
    }

    public static Intent buildLotteryCourseIntent(Context context, long lotteryCourseId) {
        // Shared by both course openers. Id 7 gives a URL ending in id=7, and the raw id also goes
        // under lottery_course_id.
        Intent intent = new Intent(context, LotteryCourseDetailActivity.class);
        String url = String.format(Locale.CHINESE, "https://api.appsite.example/lottery_course/lottery_course_detail.html?id=%d", lotteryCourseId);
        intent.putExtra("param_url", url);
        intent.putExtra("lottery_course_id", lotteryCourseId);
        return intent;
    }

    //竞彩购买记录
    public static void openLotteryBuyHistory(Context context) {
        Intent intent = new Intent(context, LotteryBuyHistoryActivity.class);
        context.startActivity(intent);
    }

    //竞彩详情
    public static void openFootLotteryDetail(Context context) {
        // Index 0 selects the first item in the list.
        openFootLottery(context, 0);
    }

    //竞彩赛事列表
    public static void openFootLottery(Context context, int selectedIndex) {
        Intent intent = new Intent(context, FootLotteryDetailActivity.class);
        // The extra key is spelled params_item_pos.
        intent.putExtra("params_item_pos", selectedIndex);
        context.startActivity(intent);
    }

    // Names the callers use for screens the methods above already open.

    public static void openNewsDetail(Context context, String id, boolean isPush, boolean toCommentInput, int inputType, String jsonStr) {
        // Alias: every argument passes straight to startArticleActivity.
        startArticleActivity(context, id, isPush, toCommentInput, inputType, jsonStr);
    }

    public static void openPostDetail(Context context, String id, String groupId) {
        // Alias for openTopic, with no push or comment options.
        openTopic(context, id, groupId);
    }

    public static void openPostDetail(Context context, String id, String groupId, boolean isPush, boolean toCommentInput, int inputType) {
        // Same builder as openPostComments; both pass toCommentInput and inputType on unchanged.
        startTopicActivity(context, id, groupId, isPush, toCommentInput, inputType);
    }

    public static void openPostComments(Context context, String id, String groupId, boolean isPush, boolean toCommentInput, int inputType) {
        startTopicActivity(context, id, groupId, isPush, toCommentInput, inputType);
    }

    /**
     * A user's page is the anchor page, as for every other user avatar or name in the lists.
     */
    public static void openUserPage(Context context, String userId) {
        // Opens the anchor page by user id.
        openAnchor(context, userId);
    }

    public static void openUserHome(Context context, String userId) {
        // Same as openUserPage.
        openAnchor(context, userId);
    }

    public static void openGroupHome(Context context, GroupCategory group) {
        // A group's home is the editor account screen, with the whole GroupCategory passed.
        openEditorAccount(context, group);
    }

    public static void openPlayerPage(Context context, String playerId) {
        openPlayerById(context, playerId);
    }

    public static void openTeamPage(Context context, String teamId) {
        openTeamById(context, teamId);
    }

    /**
     * type is "type_header_columnist" or "type_header_topic", as in the deep links.
     */
    public static void openColumnOrTopic(Context context, String id, String type) {
        // Forwards to openSpecialTopic with the same id and type.
        openSpecialTopic(context, id, type);
    }

    public static void openColumn(Context context, String title, String fragmentName, String tag, Bundle args) {
        // Forwards to startSingleFragment, so the same override rule for args applies.
        startSingleFragment(context, title, fragmentName, tag, args);
    }

    public static void openMatchLineup(Context context, String matchId, boolean isPush) {
        // Spelling alias for openMatchLineUp.
        openMatchLineUp(context, matchId, isPush);
    }

    public static void openSubscribeList(Context context) {
        openMySubscribe(context);
    }

    public static void openAddSubscribe(Context context) {
        // Opens the team attention screen, which records this caller's class name.
        openTeamAttention(context);
    }

    /**
     * The guess share screen: the poll and the string id of the chosen guess text.
     */
    public static void shareGamePoll(Context context, TeamGamePoll poll, int textRes) {
        // Forwards to openMatchGuessPoll, so textRes arrives there as stringId.
        openMatchGuessPoll(context, poll, textRes);
    }

    public static void showShareDialog(Context context, TeamGamePoll poll, int textRes) {
        // Opens the same guess poll screen as shareGamePoll.
        openMatchGuessPoll(context, poll, textRes);
    }

    public static void openImages(Context context, ArrayList<String> imageUrls, int idx, boolean hideIndicator) {
        openImagesHideIndicator(context, imageUrls, idx, hideIndicator);
    }

    public static void showImageGallery(Context context, ArrayList<String> imageUrls, int idx) {
        // Gallery alias: opens the images at idx without the hide-indicator extra.
        openImages(context, imageUrls, idx);
    }

    /**
     * After a follow: the push switch dialog, titled as in the living room.
     */
    public static void openAnchorAttentionPush(FragmentActivity activity, String nickname, String anchorId) {
        // The title is the follow-done string, a space and then the nickname; for nickname Leo it
        // ends in " Leo".
        showPushSwitchDialog(activity, activity.getString(R.string.live_anchor_profile_action_follow_has) + " " + nickname, anchorId);
    }
}
