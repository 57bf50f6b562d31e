/*
 * Shows a group post in the inherited web view with a comment footer, and keeps the footer count,
 * the toolbar comment badge and the favorite icon in step with the page. onCreate resolves the
 * post id from the intent extra or, failing that, the data URI's last path segment. It then builds
 * the TopicJSInterface and loads the post page. The bridge later supplies the Article that the
 * share, menu and count code read. Changes arrive as EventBus events, several of which check the
 * post id first; comment add and delete events adjust the count through updateCommentCount.
 */
package cool.score.android.ui.group;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.event.ArticleHolder;
import cool.score.android.event.ArticleInfo;
import cool.score.android.event.CommentSummary;
import cool.score.android.event.EventMessages;
import cool.score.android.event.FavoriteClearedEvent;
import cool.score.android.event.LabelHolder;
import cool.score.android.event.ListItems;
import cool.score.android.event.TitleHolder;
import cool.score.android.io.model.Account;
import cool.score.android.io.model.Article;
import cool.score.android.io.model.Share;
import cool.score.android.io.model.TopicComment;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.model.SocialActions;
import cool.score.android.ui.common.SlideBackActivity;
import cool.score.android.ui.common.jsinterface.TopicJSInterface;
import cool.score.android.ui.news.article.CommentActionProvider;
import cool.score.android.util.DisplayUtils;
import cool.score.android.util.NetworkUtils;
import cool.score.android.util.PreferenceUtils;

import de.greenrobot.event.EventBus;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicActivity extends SlideBackActivity {

    /**
     * Id of the post shown; null when neither the extra nor a data URI gives one, and the
     * id-checking event handlers then accept events for any post.
     */
    protected String postId;
    /**
     * Only used for the fromGroupId query value of the loaded page; a null or empty id is sent as
     * 0.
     */
    protected String groupId;

    /**
     * Bridge to the page; its Article stays null until the page has reported it, so most readers
     * check getArticle() before use.
     */
    private TopicJSInterface jsInterface;
    /**
     * Footer badge for the comment count: hidden at zero or below, the number up to 9999, and the
     * text 9999+ above that.
     */
    private TextView commentCountView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setSlideBackEnabled(false);

        FrameLayout root = (FrameLayout) findViewById(R.id.root);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; with BOTTOM gravity the footer
        // sits at the foot of root over the web view.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        params.gravity = Gravity.BOTTOM;
        View footer = getLayoutInflater().inflate(R.layout.activity_article_bottom, null);
        EditText input = (EditText) footer.findViewById(R.id.input);
        input.setHint(R.string.group_input_hint);
        commentCountView = (TextView) footer.findViewById(R.id.comment_num);
        root.addView(footer, params);

        View webView = root.findViewById(R.id.webview);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
        // Leaves 60dp under the web view so the footer added above does not cover the end of the
        // page.
        layoutParams.bottomMargin = DisplayUtils.dpToPx(60.0F);

        // Must come after the footer is added: at least input is found in the inflated footer, so
        // binding earlier would fail to find it.
        ButterKnife.bind(this);

        postId = getIntent().getStringExtra("param_post_id");
        groupId = getIntent().getStringExtra("param_group_id");

        // With no extra, the id comes from the data URI's last path segment; a path ending in
        // /posts/123 gives 123.
        if (TextUtils.isEmpty(postId)) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                try {
                    postId = uri.getLastPathSegment();
                } catch (NumberFormatException ignored) {
                    ignored.printStackTrace();
                }
            }
        }

        // Created only after postId is settled, because the bridge is handed the id here.
        jsInterface = new TopicJSInterface(this, getWebView(), postId);

        // For example, postId 42 and no groupId load the posts/42 page with fromGroupId=0 and
        // versionCode=2.
        loadUrl(String.format(Locale.getDefault(), "https://api.forum.example/sns/posts/%s?fromGroupId=%s&versionCode=2", postId, TextUtils.isEmpty(groupId) ? "0" : groupId));

        if (AccountModel.isLoggedIn()) {
            // Favorites are cached as one comma-joined string. A post counts as favorite only when
            // ",SnsPost<id>," appears, so the commas on both sides keep id 12 from matching
            // SnsPost123.
            String string = PreferenceUtils.getStringFrom("favorite", "favorite_items", ",");
            if (string.contains(",SnsPost" + postId + ",")) {
                findViewById(R.id.favorite).setSelected(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        jsInterface.setIsResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each time a logged-in user leaves this post without favorite, a LabelHolder with the
        // post id is posted to the bus.
        if (!findViewById(R.id.favorite).isSelected()) {
            if (AccountModel.isLoggedIn()) {
                EventBus.getDefault().post(new LabelHolder(postId));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The badge can only be filled once the bridge has an Article; until then the item keeps
        // its inflated state. The invalidateOptionsMenu calls in the handlers below bring the menu
        // back here to reread the count.
        MenuItem mi = menu.findItem(R.id.action_comment);
        CommentActionProvider cap = (CommentActionProvider) MenuItemCompat.getActionProvider(mi);
        if (null != cap && jsInterface != null && jsInterface.getArticle() != null) {
            if (jsInterface.getArticle().isAllowComment()) {
                mi.setVisible(true);
                cap.setCount(jsInterface.getArticle().getCommentCount());
            } else {
                mi.setVisible(false);
            }
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The provider's tap handler sends the same {"type":2} payload to jsInterface.toComment as
        // the bottom_comment button does.
        getMenuInflater().inflate(R.menu.menu_article, menu);

        // 设置评论显示数
        CommentActionProvider cap = new CommentActionProvider(this, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (jsInterface != null) {
                    jsInterface.toComment("{\"type\":2}");
                }
            }
        });

        MenuItem mi = menu.findItem(R.id.action_comment);
        MenuItemCompat.setActionProvider(mi, cap);

        return true;
    }

    @OnClick({R.id.favorite, R.id.share, R.id.input, R.id.bottom_comment})
    @Instrumented
    public void onClick(View v) {
        // All four bound views arrive here. For input and favorite, a logged-out user is sent to
        // the login choice and nothing else happens.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.input:
                if (!AccountModel.isLoggedIn()) {
                    Navigator.startLoginChoice(this);
                    return;
                }
                Navigator.openEditorReply(this, postId, (TopicComment) null);
                break;

            case R.id.favorite:
                if (!AccountModel.isLoggedIn()) {
                    Navigator.startLoginChoice(this);
                    return;
                } else {
                    // The view's selected flag is the only local record of favorite status; it is
                    // flipped before SocialActions is called, so the icon changes at once.
                    if (findViewById(R.id.favorite).isSelected()) {
                        findViewById(R.id.favorite).setSelected(false);
                        SocialActions.removeFavorite(postId, "SnsPost", true);
                    } else {
                        findViewById(R.id.favorite).setSelected(true);
                        SocialActions.addFavorite(postId, "SnsPost");
                    }
                }
                break;
            case R.id.share: {
                // Sharing does nothing until the bridge has reported the Article.
                Article article = jsInterface.getArticle();
                if (article != null) {
                    Share share = new Share();
                    // Group types 4 and 5 take the description as title, or else a fixed video
                    // label when the video list has items and a fixed image label otherwise. They
                    // add a fixed tagline as content, the author avatar as image and from 1. Other
                    // posts use the title, or, with no title, the description for both fields,
                    // falling back to fixed image-post text.
                    if (article.getGroupType() == 4 || article.getGroupType() == 5) {
                        String desc = !TextUtils.isEmpty(article.getDesc()) ? article.getDesc() :
                                article.getVideoList() != null && !article.getVideoList().isEmpty() ? "分享视频" : "分享图片";
                        share.setTitle(desc);
                        share.setContent("世界杯24小时，最新鲜最全面的世界杯动态");
                        share.setImage(article.getAuthAvatar());
                        share.setFrom(1);
                    } else if (TextUtils.isEmpty(article.getTitle())) {
                        if (TextUtils.isEmpty(article.getDesc())) {
                            share.setContent("我分享了一篇图片贴，快来看看吧~");
                            share.setTitle("分享图片");
                        } else {
                            share.setContent(article.getDesc());
                            share.setTitle(article.getDesc());
                        }
                    } else {
                        share.setTitle(article.getTitle());
                        if (TextUtils.isEmpty(article.getDesc())) {
                            share.setContent(" ");
                        } else {
                            share.setContent(article.getDesc());
                        }
                    }
                    // Types 4 and 5 already set the author avatar above, so only the other types
                    // take the article image.
                    if (article.getGroupType() != 4 && article.getGroupType() != 5)
                        share.setImage(article.getImage());
                    share.setPlatform(article.getPlatform());

                    // The shared link is built with fromGroupId 0 whatever groupId this screen was
                    // opened with.
                    share.setUrl(String.format(Locale.getDefault(), "http://api.forum.example/sns/posts/%s?fromGroupId=%s&versionCode=2", postId, 0));
                    Navigator.showShareDialog(this, share);
                }
                break;
            }

            case R.id.bottom_comment:
                if (jsInterface != null) {
                    jsInterface.toComment("{\"type\":2}");
                }
                break;
        }
    }

    // 评论数加一或减一，并刷新菜单、网页和底部计数
    public void updateCommentCount(boolean isAdd) {
        // The new count is derived from the Article's stored count: 9999 plus one gives 10000,
        // shown as 9999+, and 1 minus one gives 0, which hides the badge. The Article is updated
        // before invalidateOptionsMenu, so onPrepareOptionsMenu reads the new value.
        if (jsInterface == null) return;
        Article article = jsInterface.getArticle();
        if (article == null) return;
        article.setCommentCount(isAdd ?
                article.getCommentCount() + 1 :
                article.getCommentCount() - 1);
        invalidateOptionsMenu();
        // Lets the page refresh its own count through its named JS callback.
        jsInterface.invokeJsMethod("updateCommentCountCallback");
        if (article.getCommentCount() > 0) {
            if (article.getCommentCount() > 9999) {
                commentCountView.setText("9999+");
            } else {
                commentCountView.setText("" + article.getCommentCount());
            }
            commentCountView.setVisibility(View.VISIBLE);
        } else {
            commentCountView.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(CommentSummary event) {
        // Accepts the summary when no post id is known or when it is for this post. The footer
        // uses the event's own count, while the menu badge rereads the bridge's Article.
        if (TextUtils.isEmpty(postId) || postId.equals(event.getId())) {
            invalidateOptionsMenu();
            if (event.getCommentCount() > 0) {
                if (event.getCommentCount() > 9999) {
                    commentCountView.setText("9999+");
                } else {
                    commentCountView.setText("" + event.getCommentCount());
                }
                commentCountView.setVisibility(View.VISIBLE);
            } else {
                commentCountView.setVisibility(View.GONE);
            }
        }
    }

    public void onEventMainThread(ArticleHolder event) {
        Article article = event.article;
        // Runs for an event with no article, for this post, or whenever postId is empty. The page
        // then gets wifi state and liked state as "1"/"0" strings.
        if (article == null || TextUtils.isEmpty(postId) || postId.equals(article.getId())) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("isWifi", NetworkUtils.isWifiConnected() ? "1" : "0");
                jo.put("isLiked", SocialActions.isLiked(postId, 2) ? "1" : "0");
                invokeJsMethod("onWebViewLoad", jo.toString());
            } catch (JSONException ignore) {
                ignore.printStackTrace();
            }
            // Gives the bridge's Article this screen's post id and the list position from the
            // intent, -1 when absent.
            if (jsInterface != null && jsInterface.getArticle() != null) {
                jsInterface.getArticle().setId(postId);
                jsInterface.getArticle().setPositionInList(getIntent().getIntExtra("param_position", -1));
            }
            if (event.article != null) {
                onArticleLoaded();
                invalidateOptionsMenu();
                if (event.article.getCommentCount() > 0) {
                    if (event.article.getCommentCount() > 9999) {
                        commentCountView.setText("9999+");
                    } else {
                        commentCountView.setText("" + event.article.getCommentCount());
                    }
                    commentCountView.setVisibility(View.VISIBLE);
                } else {
                    commentCountView.setVisibility(View.GONE);
                }
                findViewById(R.id.comment_zone).setVisibility(View.VISIBLE);
                // With comments closed, the input shows the closed hint and is disabled, and the
                // comment button is hidden.
                if (!event.article.isAllowComment()) {
                    EditText input = (EditText) findViewById(R.id.input);
                    input.setHint(R.string.news_detail_comment_close);
                    input.setEnabled(false);
                    findViewById(R.id.bottom_comment).setVisibility(View.GONE);
                }
            }
            // With param_to_comment set, each matching ArticleHolder ends with a jump to comments.
            boolean toComment = getIntent().getBooleanExtra("param_to_comment", false);
            if (toComment && jsInterface != null) {
                jsInterface.toComment("{\"type\":2}");
            }
        }
    }

    public void onEventMainThread(ArticleInfo event) {
        // ArticleInfo fields carry a comment. With showAll, title is the post id, subtitle the
        // comment id, content the text and author the images. link, imageUrl, videoUrl and date
        // hold the quoted comment's id, content, nickname and images. Without showAll, subtitle is
        // the id of a comment to delete.
        if (event == null || event.hidden) return;
        if (event.showAll) {//添加
            if (!TextUtils.equals(event.title, postId)) {
                return;
            }
            TopicComment c = new TopicComment();
            c.setId(event.subtitle);
            c.setContent(event.content);
            c.setImages(event.author);
            // Author fields come from the logged-in account; with no account the comment is added
            // without user data.
            Account account = AccountModel.getAccount();
            if (account != null) {
                c.setUserId(account.getId());
                c.setAvatar(account.getAvatar());
                c.setNickname(account.getName());
                Account user = new Account();
                user.setId(account.getId());
                user.setName(account.getName());
                user.setAvatar(account.getAvatar());
                user.setLevel(account.getLevel());
                c.setUser(user);
            }
            c.setCreatedAt(System.currentTimeMillis());
            if (!TextUtils.isEmpty(event.link)) {
                TopicComment qc = new TopicComment();
                qc.setId(event.link);
                qc.setContent(event.imageUrl);
                qc.setNickname(event.videoUrl);
                qc.setImages(event.date);
                c.setQuoteComment(qc);
            }
            // The comment is added to the page through the bridge, which is then sent a {"type":1}
            // payload.
            jsInterface.postComment(c);
            jsInterface.toComment("{\"type\":1}");
        } else {//删除
            jsInterface.deleteComment(event.subtitle);
        }
        // showAll true adds one to the count; false takes one away.
        updateCommentCount(event.showAll);
    }

    public void onEvent(TitleHolder event) {
        if (event == null) return;

        // Marks the favorite only when the event's title equals this post id; events for other
        // posts are ignored.
        if (TextUtils.equals(postId, event.title)) {
            ImageView iv = (ImageView) findViewById(R.id.favorite);
            iv.setSelected(true);
        }
    }

    public void onEvent(FavoriteClearedEvent event) {
        // Clears the favorite icon for any FavoriteClearedEvent, without checking a post id.
        findViewById(R.id.favorite).setSelected(false);
    }

    public void onEventMainThread(EventMessages.ToggleEvent event) {
        // Passes the event's visible flag to the bridge as the post's top state.
        jsInterface.setIsTop(event.visible);
    }

    public void onEventMainThread(EventMessages.FlagEvent event) {
        // Passes the event's enabled flag to the bridge as the post's essence state.
        jsInterface.setIsEssence(event.enabled);
    }

    public void onEventMainThread(EventMessages.TitleEvent event) {    //处理删除事件
        // The comment id is carried in the event's title; the count then drops by one.
        jsInterface.deleteComment(event.title);
        updateCommentCount(false);
    }

    public void onEventMainThread(EventMessages.ContentEvent event) {
        this.finish();
    }

    public void onEventMainThread(ListItems.EmptyHeader event) {
        // An empty-header event reloads the page through the inherited refresh().
        refresh();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The input is not focusable, so a tap reaches onClick and opens the reply editor instead
        // of typing in place.
        EditText input = (EditText) findViewById(R.id.input);
        input.setFocusable(false);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(R.string.app_name);
        }
    }

}
