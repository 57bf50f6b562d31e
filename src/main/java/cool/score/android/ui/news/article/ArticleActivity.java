/*
 * Hosts an article, short video or GIF detail page shown in a web view, and adds a native bottom
 * bar with a comment badge, favorite, share and a reply input. For plain posts, onCreate picks the
 * item type, builds the content for jsInterface2 and loads the detail page. The page then reports
 * back through EventBus events, which fill in the article, comment counts, favorite state and
 * reply drafts. postId ties these together: most handlers act only when the event's id matches it
 * or postId is empty. A QuestionResult event lays out a result card behind the content, captures
 * it as an image after a short retry loop and opens the share dialog for that file.
 */
package cool.score.android.ui.news.article;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.WriterException;
import com.google.zxing.client.android.encode.QREncodeUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cool.score.android.R;
import cool.score.android.event.AccountChangeEvent;
import cool.score.android.event.ArticleHolder;
import cool.score.android.event.ArticleInfo;
import cool.score.android.event.CommentSummary;
import cool.score.android.event.FavoriteResetEvent;
import cool.score.android.event.LabelHolder;
import cool.score.android.event.ShareInfo;
import cool.score.android.event.SubscribesChangedEvent;
import cool.score.android.event.TitleHolder;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.io.model.Account;
import cool.score.android.io.model.Article;
import cool.score.android.io.model.Comment;
import cool.score.android.io.model.CommentResponse;
import cool.score.android.io.model.QuestionResult;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.Share;
import cool.score.android.io.model.SubscribeInfoEvent;
import cool.score.android.io.model.Subscribes;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.model.ShortVideoRepository;
import cool.score.android.model.SocialActions;
import cool.score.android.model.SubscribesDbHelper;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.ShareDialogFragment;
import cool.score.android.ui.common.SlideBackActivity;
import cool.score.android.ui.common.jsinterface.ArticleJSInterface;
import cool.score.android.util.DisplayUtils;
import cool.score.android.util.NetworkUtils;
import cool.score.android.util.PreferenceUtils;
import cool.score.android.util.ScreenshotUtil;
import cool.score.android.util.network.VolleyManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详情页容器
 */
public class ArticleActivity extends SlideBackActivity implements ShareDialogFragment.ShareResultListener {
    /**
     * Badge on the bottom bar for the comment count. It is shown only for counts above zero, and
     * anything above 9999 is shown as the text 9999+.
     */
    protected TextView commentNumView;
    /**
     * Bridge to the page's JavaScript. It holds the Article the page reports, which the menu,
     * share and comment code read, so they check for null before the page has reported.
     */
    protected ArticleJSInterface jsInterface2;
    /**
     * Id of the shown item. Event handlers compare it with the ids that events carry, and an empty
     * value makes them accept any event.
     */
    protected String postId;
    /**
     * Set to true once the page has reported a non-null article.
     */
    protected boolean articleLoaded = false;
    protected boolean isGif = false;
    public boolean isShortVideo = false;
    protected boolean hideComment = false;
    /**
     * One of "Post", "ShortVideo" or "GIF". It prefixes postId in favorite keys, so "Post" and
     * "123" form "Post123", and it is passed to addFavorite and removeFavorite.
     */
    private String itemType = "Post";
    /**
     * Counts the delayed recaptures made through handler. captureShareImage waits for images only
     * while this is below 2, and nothing resets it.
     */
    private int retryCount = 0;
    /**
     * Created along with the activity on the main thread, so its delayed messages run there. Each
     * message counts one retry and captures the share card again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            retryCount++;
            captureShareImage();

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateTitleAfterLoading(false);
        FrameLayout root = findViewById(R.id.root);
        // The bottom bar spans the full width and sits at the bottom of the root FrameLayout, over
        // the web view.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;

        // Inflated without a parent; the layout params above give it its size and gravity when it
        // is added to root.
        View bottomView = getLayoutInflater().inflate(R.layout.activity_article_bottom, null);
        commentNumView = bottomView.findViewById(R.id.comment_num);
        root.addView(bottomView, params);

        // Keeps 60dp free below the web view so the end of the page is not hidden behind the
        // bottom bar.
        FrameLayout.LayoutParams juruLayoutParams = (FrameLayout.LayoutParams) root.findViewById(R.id.webview).getLayoutParams();
        juruLayoutParams.bottomMargin = DisplayUtils.dpToPx(60.0F);
        // Created before ButterKnife.bind and initViews, so the click handlers and subclass code
        // find it non-null.
        jsInterface2 = new ArticleJSInterface(this, getWebView());
        // Attaches the click listeners for favorite, share, input and bottom_comment to onClick.
        ButterKnife.bind(this);

        // Subclasses set isShortVideo or isGif here. The flags must be set by the time this
        // returns, because itemType is chosen right after it.
        initViews();

        if (isShortVideo) {
            itemType = "ShortVideo";
        } else if (isGif) {
            itemType = "GIF";
        }

        // Only plain posts read their id and content from the intent and load the detail page
        // here. For short videos and GIFs, postId keeps whatever value it already had, which is
        // null unless a subclass set it.
        if (!isShortVideo && !isGif) {
            postId = getIntent().getStringExtra("param_post_id");
            String param_content = getIntent().getStringExtra("param_content");

            // A deep link without the extra takes the last path segment, e.g. /post/123 gives
            // "123". The content below is built from this id.
            if (TextUtils.isEmpty(postId)) {
                Uri data = getIntent().getData();
                if (data != null) {
                    try {
                        postId = data.getLastPathSegment();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (TextUtils.isEmpty(param_content)) {
                // Without content, the page gets only the id: postId "123" gives {"id":123}, with
                // the id inserted unquoted.
                param_content = "{\"id\":" + postId + "}";
            }

            jsInterface2.setContent(param_content);
            SocialActions.markRead(postId, 1);
            loadUrl("https://api.sportsnews.example/art_detail_new.html");
        }

        // Runs for every item type, so the interface also receives the id of short videos and
        // GIFs.
        jsInterface2.setPostId(postId);
    }

    public void initViews() {

    }

    /**
     * onCreate runs initViews itself (before itemType is picked); BaseActivity's onPostCreate steps
     * must not run it a second time.
     */
    @Override
    protected void onPrepareLayout() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The field is not focusable, so a tap on it goes to onClick, which opens the reply editor
        // or the login screen, instead of raising the keyboard.
        EditText editText = findViewById(R.id.input);
        if (editText != null) {
            editText.setFocusable(false);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.app_name);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        jsInterface2.setIsResume();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Uses the same comma-bounded check as updateFavoriteState. With itemType "Post" and
        // postId "123" it looks for ",Post123,", so a stored entry ",Post1234," does not count as
        // a match.
        boolean isFavorite = false;
        if (AccountModel.isLoggedIn()) {
            String str = PreferenceUtils.getStringFrom("favorite", "favorite_items", ",");
            String prefix = itemType + postId;
            isFavorite = str.contains("," + prefix + ",");
        }
        // A LabelHolder for this post is sent only when a logged-in user leaves without the item
        // in favorites; nothing is sent for guests.
        if (!isFavorite && AccountModel.isLoggedIn()) {
            EventBus.getDefault().post(new LabelHolder(postId));
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The comment item keeps its inflated state until the page has reported an article. After
        // that it is hidden when comments are closed, and otherwise shows the current count. The
        // invalidateOptionsMenu calls elsewhere trigger this refresh.
        MenuItem menuItem = menu.findItem(R.id.action_comment);
        CommentActionProvider actionProvider = (CommentActionProvider) MenuItemCompat.getActionProvider(menuItem);
        if (actionProvider != null && jsInterface2 != null && jsInterface2.getArticle() != null) {
            if (!jsInterface2.getArticle().isAllowComment()) {
                menuItem.setVisible(false);
            } else {
                menuItem.setVisible(true);
                actionProvider.setCount(jsInterface2.getArticle().getCommentCount());
            }
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // GIF pages get no options menu.
        if (!isGif) {
            getMenuInflater().inflate(R.menu.menu_article, menu);
            MenuItem menuItem = menu.findItem(R.id.action_comment);
            // A tap on the toolbar count sends the same toComment request as the bottom_comment
            // button.
            CommentActionProvider actionProvider = new CommentActionProvider(this, isGif, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (jsInterface2 != null) {
                        jsInterface2.toComment("{\"type\":2}");
                    }
                }
            });
            MenuItemCompat.setActionProvider(menuItem, actionProvider);
        }
        return true;
    }

    @OnClick({R.id.favorite, R.id.share, R.id.input, R.id.bottom_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.input:
                if (AccountModel.isLoggedIn()) {
                    // Passes the draft and reply target kept from the last ShareInfo.
                    Navigator.openEditorArticleReply(this, postId, isShortVideo, replyCommentId, replyContent, replyExtra1, replyExtra2);
                } else {
                    Navigator.startLoginChoice(this);
                }
                break;
            case R.id.favorite:
                if (AccountModel.isLoggedIn()) {
                    // The button's selected state drives the toggle. If it is selected, the click
                    // removes the favorite; otherwise the click adds it and logs the analytics
                    // event.
                    if (findViewById(R.id.favorite).isSelected()) {
                        findViewById(R.id.favorite).setSelected(false);
                        SocialActions.removeFavorite(postId, itemType, true);
                    } else {
                        findViewById(R.id.favorite).setSelected(true);
                        SocialActions.addFavorite(postId, itemType);
                        MobclickAgent.onEvent(this, "Shoucang");


                    }
                } else {
                    Navigator.startLoginChoice(this);
                }
                break;
            case R.id.bottom_comment:
                if (jsInterface2 != null) {
                    jsInterface2.toComment("{\"type\":2}");
                }
                break;
            case R.id.share:
                Share share = new Share();
                // Sharing needs the article the page reported; before that, the click does
                // nothing.
                Article article = jsInterface2.getArticle();
                if (article != null) {
                    // An empty description is replaced by a single space, so the shared content is
                    // never empty.
                    String desc = TextUtils.isEmpty(article.getDesc()) ? " " : article.getDesc();
                    share.setPlatform(article.getPlatform());
                    share.setTitle(article.getTitle());
                    share.setContent(desc);
                    share.setUrl(article.getUrl());
                    share.setImage(article.getImage());
                    Navigator.showShareDialogWithListener(ArticleActivity.this, share, new ShareDialogFragment.ShareResultListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onShare(Share share) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            // Short videos report the share to the video repository and show the
                            // toast at once. Posts tell the server first and show the toast when
                            // it answers.
                            if(isShortVideo){
                                ToastHelper.showToastRes(R.string.share_success);
                                ShortVideoRepository.reportVideoEvent(postId, 2);

                            }else{
                                // Posts to the item's share endpoint with the user token. The
                                // reply may carry points earned, and these go into the success
                                // toast.
                                GsonRequest<CommentResponse> shareRequest = new GsonRequest<>(Request.Method.POST, String.format(Locale.getDefault(), "http://api.sportsnews.example/posts/%s/share "  , postId),
                                        new TypeToken<Result<CommentResponse>>() {
                                        }.getType(),
                                        new com.android.volley.Response.Listener<CommentResponse>() {
                                            @Override
                                            public void onResponse(CommentResponse commentResponse) {
                                                if (commentResponse != null && !TextUtils.isEmpty(commentResponse.getMessagePoint())) {
                                                    ToastHelper.showToastWithDuration(getString(R.string.share_success_with_point, commentResponse.getMessagePoint()), 1);
                                                } else {
                                                    ToastHelper.showToast(getString(R.string.share_success));
                                                }
                                            }
                                        }, new com.android.volley.Response.ErrorListener() {
                                    // A failed request shows nothing to the user; the share itself
                                    // has already gone through.
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                    }
                                });
                                shareRequest.setNeedToken(true);
                                VolleyManager.addToRequestQueue(shareRequest);
                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            ToastHelper.showToastRes(R.string.share_failed);
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            ToastHelper.showToastRes(R.string.share_canceled);
                        }
                    });
                }
                break;

        }
    }

    /**
     * 更改收藏点亮
     */
    protected void updateFavoriteState() {
        // Guests always see the button unselected. For a logged-in user, the button is selected
        // only when ",<itemType><postId>," appears in the stored favorite list, which defaults to
        // ",".
        if (AccountModel.isLoggedIn()) {
            String str = PreferenceUtils.getStringFrom("favorite", "favorite_items", ",");
            String itemPrefix = itemType + postId;
            if (str.contains("," + itemPrefix + ",")) {
                findViewById(R.id.favorite).setSelected(true);
            } else {
                findViewById(R.id.favorite).setSelected(false);
            }
        } else {
            findViewById(R.id.favorite).setSelected(false);
        }
    }

    /**
     * Changes the count by one locally instead of fetching it again. It refreshes the toolbar
     * count through invalidateOptionsMenu, tells the page through updateCommentCountCallback and
     * redraws the badge. It does nothing before the page has reported an article.
     */
    public void updateCommentCount(boolean isAdd) {
        if (jsInterface2 != null) {
            Article article = jsInterface2.getArticle();
            if (article != null) {
                article.setCommentCount(isAdd ? article.getCommentCount() + 1 : article.getCommentCount() - 1);
                invalidateOptionsMenu();
                jsInterface2.invokeJsMethod("updateCommentCountCallback");
                // This badge rule is shared with the event handlers: a count of 0 or less hides
                // the badge, 1 to 9999 shows the number, and anything higher shows 9999+. For
                // example, 9999 plus one gives 10000, which is shown as 9999+.
                if (article.getCommentCount() > 0) {
                    if (article.getCommentCount() > 9999) {
                        commentNumView.setText("9999+");
                    } else {
                        commentNumView.setText(article.getCommentCount() + "");
                    }
                    commentNumView.setVisibility(View.VISIBLE);
                } else {
                    commentNumView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * These two flags are true while the avatar or title image of the share card is still loading.
     * Their Fresco listeners clear them on the final image or on failure, but not on an
     * intermediate failure.
     */
    private boolean avatarImageLoading;
    private boolean titleImageLoading;
    private TextView name;
    private TextView title;
    private SimpleDraweeView titleLogo;
    /**
     * Result card for the share image. It is inflated on the first QuestionResult and reused
     * afterwards, together with the view fields below.
     */
    private View shareResultView;
    private SimpleDraweeView avatar;
    private TextView resultText;
    private ImageView qrCodeView;

    /**
     * Handles the article the page reports. It acts when the event has no article, when postId is
     * still empty, or when the ids match. For a null article, only the load notice, the id update
     * and the comment jump run.
     */
    public void onEventMainThread(ArticleHolder articleHolder) {
        Article article = articleHolder.article;
        if (article == null || TextUtils.isEmpty(postId) || postId.equals(article.getId())) {
            if (!isShortVideo) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // Plain posts and GIFs get onWebViewLoad with isWifi and isLiked sent as "1"
                    // or "0" strings; short videos skip this step.
                    jsonObject.put("isWifi", NetworkUtils.isWifiConnected() ? "1" : "0");
                    jsonObject.put("isLiked", SocialActions.isLiked(postId, 1) ? "1" : "0");
                    invokeJsMethod("onWebViewLoad", jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (jsInterface2 != null && jsInterface2.getArticle() != null) {
                // The interface's article takes postId, and the list position from the intent,
                // which is -1 when the intent has none.
                jsInterface2.getArticle().setId(postId);
                jsInterface2.getArticle().setPositionInList(getIntent().getIntExtra("param_position", -1));
            }

            if (article != null) {
                articleLoaded = true;
                refreshAfterLogin();
                // Makes onPrepareOptionsMenu show or hide the comment item for this article.
                invalidateOptionsMenu();
                if (article.getCommentCount() > 0) {
                    if (article.getCommentCount() > 9999) {
                        commentNumView.setText("9999+");
                    } else {
                        commentNumView.setText(article.getCommentCount() + "");
                    }
                    commentNumView.setVisibility(View.VISIBLE);
                } else {
                    commentNumView.setVisibility(View.GONE);
                }

                // A short video with hideComment set hides the whole comment zone. Otherwise the
                // bar is styled, the favorite button is synced and the zone is shown.
                if (isShortVideo && hideComment) {
                    findViewById(R.id.comment_zone).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.article_action).setBackgroundColor(getResources().getColor(R.color.colorBaseWhite));
                    findViewById(R.id.comment_divider).setBackgroundColor(getResources().getColor(R.color.colorDivider));
                    // View.setBackground exists only from API 16, so older devices keep the
                    // input's default background.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        findViewById(R.id.input).setBackground(getResources().getDrawable(R.drawable.bg_news_detail_input));
                    }
                    updateFavoriteState();
                    findViewById(R.id.comment_zone).setVisibility(View.VISIBLE);
                }
                // Closed comments disable the input, set an explanatory hint and hide the comment
                // button. The toolbar item is hidden separately, in onPrepareOptionsMenu.
                if (!article.isAllowComment()) {
                    EditText editText = findViewById(R.id.input);
                    editText.setHint(R.string.news_detail_comment_close);
                    editText.setEnabled(false);
                    findViewById(R.id.bottom_comment).setVisibility(View.GONE);
                }
            }

            // Opening with param_to_comment jumps to the comments once the page has reported, even
            // when no article came.
            if (getIntent().getBooleanExtra("param_to_comment", false) && jsInterface2 != null) {
                jsInterface2.toComment("{\"type\":2}");
            }
        }
    }

    /**
     * Takes the absolute count from the summary, unlike the one-step change in updateCommentCount,
     * and applies the same badge rule.
     */
    public void onEventMainThread(CommentSummary commentSummary) {
        if (TextUtils.isEmpty(postId) || postId.equals(commentSummary.getId())) {
            Article article = jsInterface2.getArticle();
            if (article != null) {
                article.setCommentCount(commentSummary.getCommentCount());
            }
            invalidateOptionsMenu();
            if (commentSummary.getCommentCount() > 0) {
                if (commentSummary.getCommentCount() > 9999) {
                    commentNumView.setText("9999+");
                } else {
                    commentNumView.setText(commentSummary.getCommentCount() + "");
                }
                commentNumView.setVisibility(View.VISIBLE);
            } else {
                commentNumView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Page event for a comment change; hidden events are ignored. With showAll set, it appends a
     * locally built comment for this post; otherwise it deletes the comment whose id is in
     * subtitle. Either way, updateCommentCount then moves the count by one.
     */
    public void onEventMainThread(ArticleInfo info) {
        if (info != null && !info.hidden) {
            if (info.showAll) {
                // When posting, the event's title field carries the post id and must equal postId.
                if (!TextUtils.equals(info.title, postId)) {
                    return;
                }
                // The comment is built from the event's fields as mapped below. Its user is a copy
                // of the current account holding only id, name, avatar and level, and is left
                // unset for guests.
                Comment comment = new Comment();
                comment.setId(info.subtitle);
                comment.setContent(info.content);
                comment.setImages(info.author);
                Account account = AccountModel.getAccount();
                if (account != null) {
                    Account account2 = new Account();
                    account2.setId(account.getId());
                    account2.setName(account.getName());
                    account2.setAvatar(account.getAvatar());
                    account2.setLevel(account.getLevel());
                    comment.setUser(account2);
                }
                // The time is the device clock at posting, in milliseconds.
                comment.setTime(System.currentTimeMillis());
                // A non-empty link marks a reply. The quoted comment takes its id from link and
                // its author name from videoUrl.
                if (!TextUtils.isEmpty(info.link)) {
                    Comment replyComment = new Comment();
                    replyComment.setId(info.link);
                    replyComment.setContent(info.imageUrl);
                    replyComment.setImages(info.date);
                    Account replyAccount = new Account();
                    replyAccount.setName(info.videoUrl);
                    replyComment.setUser(replyAccount);
                    comment.setReplyComment(replyComment);
                }
                jsInterface2.postComment(comment);
                // The kept reply target is used up once a comment is posted.
                replyCommentId = replyContent = replyExtra1 = replyExtra2 = null;
                ((EditText) findViewById(R.id.input)).setText("");
                // After posting, the page is sent toComment with type 1, while the comment buttons
                // use type 2.
                jsInterface2.toComment("{\"type\":1}");
            } else {
                jsInterface2.deleteComment(info.subtitle);
            }
            // A showAll of true adds one to the count and false subtracts one.
            updateCommentCount(info.showAll);
        }
    }

    /**
     * Lights the favorite button when an event for this post arrives; this handler never unselects
     * it.
     */
    public void onEvent(TitleHolder titleHolder) {
        if (titleHolder != null && TextUtils.equals(postId, titleHolder.title)) {
            ((ImageView) findViewById(R.id.favorite)).setSelected(true);
        }
    }

    /**
     * Clears the favorite highlight, whichever post the event is for.
     */
    public void onEvent(FavoriteResetEvent event) {
        findViewById(R.id.favorite).setSelected(false);

    }

    /**
     * These four fields stay null until a ShareInfo for this post arrives, and they are always set
     * together.
     */
    private String replyCommentId;
    private String replyContent;
    private String replyExtra1;
    private String replyExtra2;
    /**
     * A ShareInfo whose title equals postId sets the reply target from its url, content, image and
     * description, and opens the reply editor right away.
     */
    public void onEvent(ShareInfo shareInfo) {
        if (shareInfo != null && TextUtils.equals(postId, shareInfo.title)) {
            replyCommentId = shareInfo.url;
            replyContent = shareInfo.content;
            replyExtra1 = shareInfo.image;
            replyExtra2 = shareInfo.description;
            Navigator.openEditorArticleReply(this, postId, isShortVideo, replyCommentId,
                    replyContent, replyExtra1, replyExtra2);
        }
    }

    @Override
    public void onEventMainThread(AccountChangeEvent event) {
        List<Subscribes> subsList = SubscribesDbHelper.loadValidSubscribes();
        String subsListString = new Gson().toJson(subsList);
        jsInterface2.sendDataToH5(subsListString);
    }

    /**
     * Logged-out users are sent to login and nothing changes. Option 1 subscribes, and any other
     * value removes the subscription by sid and type. The stored list is then synced, other
     * screens are told through SubscribesChangedEvent, and the page gets its callback.
     */
    public void onEventMainThread(SubscribeInfoEvent event) {
        if (!AccountModel.isLoggedIn()) {
            Navigator.startLoginChoice(this);
        } else {
            Subscribes subscribe = event.getItem();
            int option = event.getOption();
            if (option == 1) { // 订阅
                SubscribesDbHelper.save(subscribe);
            } else { // 取消订阅
                SubscribesDbHelper.removeSubscribe(subscribe.getSid(), subscribe.getType());
            }
            SubscribesDbHelper.syncSubscribes(SubscribesDbHelper.loadValidSubscribes());
            EventBus.getDefault().post(new SubscribesChangedEvent());
            jsInterface2.subscribeCallback();
        }
    }

    /**
     * Fills the result card from the event and the current account, then starts the capture that
     * ends in the share dialog.
     */
    public void onEventMainThread(QuestionResult questionResult) {
        if (shareResultView == null) {
            shareResultView = LayoutInflater.from(this).inflate(R.layout.share_question_result, null);
            titleLogo = shareResultView.findViewById(R.id.title_logo);
            title = shareResultView.findViewById(R.id.title);
            avatar = shareResultView.findViewById(R.id.avatar);
            name = shareResultView.findViewById(R.id.name);
            resultText = shareResultView.findViewById(R.id.result);
            qrCodeView = shareResultView.findViewById(R.id.qr_code);
            // Index 0 places the card beneath the decor view's other children, so it is laid out
            // inside the window for capture but drawn under the page.
            ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
            viewGroup.addView(shareResultView, 0);
        }
        String result = questionResult.getResult();
        if (result != null) {
            // Bold parts become doubly enlarged, colored text: "<b>8</b>" turns into
            // "<big><big><font color='#ff5a59'>8</font></big></big>" before Html.fromHtml runs.
            result = result.replaceAll("<b>", "<big><big><font color='#ff5a59'>");
            result = result.replaceAll("</b>", "</font></big></big>");
            resultText.setText(Html.fromHtml(result));
        }
        try {
            // The QR code encodes the item's share page URL with postId filled in. A
            // WriterException leaves the QR view as it was.
            qrCodeView.setImageBitmap(QREncodeUtil.createQRCode(String.format(Locale.getDefault(), "http://api.sportsnews.example/art_detail_share.html?id=%s", postId), 230));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Concatenating with "" shows "null" instead of failing when the title is missing.
        title.setText("" + questionResult.getTitle());
        if (questionResult.getImage() != null) {
            // The flag is raised before loading starts and cleared by the listener, so
            // captureShareImage can wait on it.
            titleImageLoading = true;
            BaseControllerListener listener = new BaseControllerListener() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    titleImageLoading = false;
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    titleImageLoading = false;
                }

                @Override
                public void onIntermediateImageFailed(String id, Throwable throwable) {
                    super.onIntermediateImageFailed(id, throwable);
                }
            };
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(questionResult.getImage()))
                    .setControllerListener(listener)
                    .build();
            titleLogo.setController(controller);
        } else {
            // With no image to load, there is nothing to wait for.
            titleImageLoading = false;
        }
        Account account = AccountModel.getAccount();
        if (account != null) {
            if (account.getAvatar() != null) {
                avatarImageLoading = true;
                BaseControllerListener listener = new BaseControllerListener() {
                    @Override
                    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                        avatarImageLoading = false;
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        avatarImageLoading = false;
                    }

                    @Override
                    public void onIntermediateImageFailed(String id, Throwable throwable) {
                        super.onIntermediateImageFailed(id, throwable);
                    }
                };
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(account.getAvatar()))
                        .setControllerListener(listener)
                        .build();
                avatar.setController(controller);
            } else {
                avatarImageLoading = false;
            }
            name.setText(account.getName());
        } else {
            avatarImageLoading = false;
            // Guests get an empty avatar URI, and no name is set.
            avatar.setImageURI("");
        }
        // The first capture runs at once; captureShareImage schedules its own retries.
        captureShareImage();
    }

    /**
     * Stays false until captureShareImage has made its extra delay, then stays true. Once true,
     * still-loading images are replaced with placeholders before each capture.
     */
    private boolean flag = false;

    /**
     * With both images slow, the calls run like this. At retryCount 0 and 1 it reschedules because
     * images are still loading. At 2 the image wait is over, but flag is false, so it sets flag
     * and reschedules. At 3 it puts placeholders on images still loading and saves. If the images
     * are ready at once, a single 300 ms delay for flag is the only wait.
     */
    private void captureShareImage() {
        // The card is captured at the display width in pixels.
        int windowWidth = getWindowManager().getDefaultDisplay().getWidth();

        if (flag) {
            if (titleImageLoading) {
                titleLogo.setImageResource(R.drawable.ic_default);
            }

            if (avatarImageLoading) {
                avatar.setImageResource(R.drawable.ic_avatar_default);
            }
        }

        Bitmap bitmap = ScreenshotUtil.captureView(windowWidth, shareResultView);

        // While images are loading, it retries at most twice, 300 ms apart, and recycles the
        // discarded bitmap before each retry.
        if (titleImageLoading || avatarImageLoading) {
            if (retryCount < 2) {
                bitmap.recycle();
                handler.sendEmptyMessageDelayed(0, 300);
                return;
            }
        }

        // Even with the images ready, the first pass always waits one more 300 ms round before the
        // capture that is saved.
        if (!flag) {
            bitmap.recycle();
            flag = true;
            handler.sendEmptyMessageDelayed(0, 300);
            return;
        }

        // A null file skips the share dialog.
        File tempFile = ScreenshotUtil.saveBitmap(bitmap, "question_temp.jpg");

        if (tempFile != null) {
            shareFile(tempFile);
        }
    }

    /**
     * Shares only the image file. The activity itself receives the share callbacks, and the second
     * listener slot is left null.
     */
    private void shareFile(File file) {
        Share share = new Share();
        share.setFile(file);
        Navigator.showShareDialogWithListeners(ArticleActivity.this, share, this, null);
    }


    @Override
    public void onShare(Share share) {
        // For the "wb" platform, the title is replaced with a fixed string and the URL is cleared.
        if ("wb".equals(share.getPlatform())) {
            share.setTitle(getString(R.string.match_lineup_share_wb));
            share.setUrl("");
        }
    }


    /**
     * These callbacks serve the image share started by shareFile; the article share in onClick
     * uses its own listener.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        ToastHelper.showToastRes(R.string.share_success);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        ToastHelper.showToastRes(R.string.share_failed);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastHelper.showToastRes(R.string.share_canceled);
    }
}
