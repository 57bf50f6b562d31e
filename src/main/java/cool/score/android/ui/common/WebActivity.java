/*
 * Hosts a web page in a WebView with a JavaScript bridge registered as "score", and relays native
 * events into page callbacks. onCreate reads intent extras for the URL, night mode, post id and
 * replacement text, builds the ArticleJSInterface and hands loading to WebPageController. The
 * lifecycle and Back handlers below also forward to WebPageController. EventBus delivers account,
 * favourite, action, toolbar, share-card and tag events, and most of these end in invokeJsMethod
 * calls back into the page. Screenshot sharing runs from a TagHolder event through a delayed
 * handler message that captures the WebView and opens a share dialog whose callbacks land on this
 * activity.
 */
package cool.score.android.ui.common;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cool.score.android.R;
import cool.score.android.event.ActionEvent;
import cool.score.android.event.AccountChangeEvent;
import cool.score.android.event.ActionResult;
import cool.score.android.event.TagHolder;
import cool.score.android.event.ToolbarEvent;
import cool.score.android.io.model.Account;
import cool.score.android.io.model.Share;
import cool.score.android.io.model.ShareStarCardEvent;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.jsinterface.ArticleJSInterface;
import cool.score.android.util.ScreenshotUtil;
import cool.score.android.util.ShareUtils;
import cool.score.android.util.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends BaseActivity implements ShareDialogFragment.DismissListener, ShareDialogFragment.ShareResultListener {
    protected WebPageController webViewController;
    /**
     * Bridge exposed to page scripts; it also supplies the share data and share type that decide
     * which options menu is built.
     */
    private ArticleJSInterface jsInterface;
    /**
     * Only created when the page has no share data; later ActionEvent text is pushed into it.
     */
    private WebActionProvider shareActionProvider;
    /**
     * Decided once in onCreate from the URL and intent, then read in onResume to style the
     * toolbar.
     */
    private boolean nightModeEnabled;
    private String postId;

    /**
     * Set while building the menu when the page's share type is "shareImg"; it switches the share
     * item and the TagHolder handling to screenshot sharing.
     */
    private boolean isShareImageMode;
    private View shareStarCardView; // 能秀分享的view
    private ProgressDialog mProgressDialog;
    private boolean flag = false; // 解决重复点击分享的问题

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // With share data the plain share menu is used; without it, item1 of the quiz menu gets a
        // custom action view whose taps reach the page as createNavRightButtonCallback.
        if(jsInterface.getShare() != null) {
            isShareImageMode = "shareImg".equals(jsInterface.getShareType());
            getMenuInflater().inflate(R.menu.menu_share, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_quiz_activity, menu);
            MenuItem item = menu.findItem(R.id.item1);
            shareActionProvider = new WebActionProvider(this, new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    jsInterface.invokeJsMethod("createNavRightButtonCallback");
                }
            });
            MenuItemCompat.setActionProvider(item, shareActionProvider);
        }

        return true;
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        switch (item.getItemId()) {
            case android.R.id.home:
                if(canProceedBack()) {
                    finish();
                }
                // Each handled branch reports its result to VdsAgent before returning, as the
                // fallthrough path below does.
                VdsAgent.handleClickResult(new Boolean(true));
                return true;
            case R.id.action_share:
                // In image mode the page script gameData.drawShare is asked to act; otherwise the
                // bridge's share data goes straight to the share dialog.
                if (isShareImageMode) {
                    webViewController.invokeJsMethod("gameData.drawShare");
                } else {
                    Navigator.showShareDialog(this, jsInterface.getShare());
                }
                VdsAgent.handleClickResult(new Boolean(true));
                return true;
        }

        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the layout cannot be inflated, the activity closes before registering with EventBus,
        // which is why onDestroy checks both the registration and a null controller.
        try {
            setContentView(R.layout.activity_web);
        } catch (Exception e) {
            finish();
            return;
        }
        EventBus.getDefault().register(this);

        postId = getIntent().getStringExtra("param_post_id");
        String url = null;

        if (getIntent() != null) {
            url = getIntent().getStringExtra("param_url");
        }
        nightModeEnabled = isNightModeAllowed(url);

        WebView webview = (WebView) findViewById(R.id.webview);
        if(nightModeEnabled) {
            webview.setBackgroundColor(getResources().getColor(R.color.colorBaseWhite));
        } else {
            webview.setBackgroundColor(getResources().getColor(R.color.white));
        }

        // The post-id constructor is used only when the intent carries a non-empty id.
        if (TextUtils.isEmpty(postId)) {
            jsInterface = new ArticleJSInterface(this, webview);
        } else {
            jsInterface = new ArticleJSInterface(this, webview, postId);
        }
        webview.addJavascriptInterface(jsInterface, "score");

        String id = extractPostId(url);
        // The id from the URL query is sent as JSON: digits stay numeric and anything else is
        // quoted, so "?id=42" gives {"id":42} and "?id=ab" gives {"id":"ab"}.
        jsInterface.setContent("{\"id\":" + (!TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(id) ? id : JSONObject.quote(id)) +"}");
        webViewController = new WebPageController(this, findViewById(R.id.root), findViewById(R.id.fullscreen_container), url, isTitleBarHidden());

        // Title updating and loading start only when the controller reports a usable network; the
        // replacement and login checks below run either way.
        if (webViewController.checkNetwork()) {
            updateTitleAfterLoading(getIntent() == null ? true : getIntent().getBooleanExtra("param_update_title_after_loading", true));
            if (!TextUtils.isEmpty(url)) {
                webViewController.loadUrl(url);
            }
        }

        String target = getIntent().getStringExtra("param_replace_target");
        String replacement = getIntent().getStringExtra("param_replace_replacement");
        if (!TextUtils.isEmpty(target) && !TextUtils.isEmpty(replacement)) {
            webViewController.setPageInfo(target, replacement);
        }

       // When the intent requires login and nobody is signed in, the login chooser opens over this
       // page; the resulting AccountChangeEvent later reaches the page.
       if (getIntent().getBooleanExtra("param_check_login", false) &&
               !AccountModel.isLoggedIn()){
           Navigator.startLoginChoice(this);
       }
    }

    /**
     * A URL containing any listed page path always gets day styling; every other URL follows the
     * intent flag, which defaults to true. A null URL skips the path list.
     */
    private boolean isNightModeAllowed(String url) {
        if(url != null && (url.contains("/lottery.html")
                           || url.contains("/credits_activity_list.html")
                           || url.contains("/credits_activity_my.html")
                           || url.contains("/credits_activity_address.html")
                           || url.contains("/credits_invite_code.html")
                           || url.contains("/credits_mycards.html")
                           || url.contains("/cards_index.html")
                           || url.contains("/activity_list.html")
                           || url.contains("/activity_detail.html"))) {
            return false;
        }

        return getIntent().getBooleanExtra("param_use_night_model", true);
    }


    @Override
    protected void hideActionBar() {
        // When this extra is true the base step is skipped entirely.
        if(getIntent().getBooleanExtra("param_hide_action_bar", false)) {
            return;
        }
        super.hideActionBar();
    }




    /**
     * 截取url后的参数id
     */
    private String extractPostId(String url) {
        // Returns the value of the first "id" parameter after the first "?", so
        // "a.html?x=1&id=42&id=7" gives "42". No query, or an "id" key without "=", gives an empty
        // string.
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String id = "";
        String[] pairs = url.split("\\?");

        if (pairs.length > 1) {
            String[] params = pairs[1].split("&");
            for (int i = 0; i < params.length; i++) {
                // The limit of 2 keeps any later "=" inside the value, so "id=a=b" yields "a=b".
                String[] keyAndValues = params[i].split("=", 2);
                if ("id".equals(keyAndValues[0]) &&
                            1 < keyAndValues.length) {
                    id = keyAndValues[1];
                    return id;
                }
            }
        }
        return id;
    }

    public WebView getWebView() {
        return webViewController.getWebView();
    }

    public void loadUrl(String url) {
        webViewController.loadUrl(url);
    }

    public void loadUrlWithOptions(String url, boolean enableCache) {
        // The caller chooses only caching; the third loadPage argument is always false.
        webViewController.loadPage(url, enableCache, false);
    }

    protected void updateTitleAfterLoading(boolean enable) {
        webViewController.setTitleUpdatable(enable);
    }


    public void invokeJsMethod(String jsMethod) {
        webViewController.invokeJsMethod(jsMethod);
    }

    public void invokeJsMethod(String jsMethod, String param) {
        webViewController.invokeJsMethod(jsMethod, param);
    }


    @Override
    protected void onResume() {
        super.onResume();
        Toolbar bar = getToolbar();
        if (bar != null) {
            if (getIntent() != null) {
                String title = getIntent().getStringExtra("param_title");
                if (!TextUtils.isEmpty(title)) {
                    bar.setTitle(title);
                }
            }

            // Day mode applies the full day style, while night mode only recolours the title text.
            if (!nightModeEnabled) {
                applyDayModeStyle();
            } else {
                bar.setTitleTextColor(getResources().getColor(R.color.colorActionbarText));
            }
        }
        webViewController.onResume();
        jsInterface.setIsResume();
        // Coming back to the page ends any pending star-card share: the repeat guard is cleared
        // and the progress dialog shown for it is dismissed.
        flag = false;
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webViewController.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webViewController != null) {
            webViewController.onDestroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Drops a pending screenshot message so the handler cannot capture the WebView after
        // teardown.
        mHandler.removeMessages(0);
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // The controller gets the first chance to consume Back; only when it declines may the page
        // veto leaving.
        if (webViewController.onBackPressed()) {
            return;
        }

        if(canProceedBack()) {
            super.onBackPressed();
        }
    }

    /**
     * 处理左上、Back按钮
     */
    private boolean canProceedBack() {
        // With network and the willBack extra set, the page receives willBack and the activity
        // stays open; offline the page is not consulted and Back proceeds.
        if (NetworkUtils.isNetworkAvailable()) {
            Bundle extras = getIntent().getExtras();
            if (extras != null && extras.getBoolean("param_will_back_action", false)) {
                invokeJsMethod("willBack");
                return false;
            }
        }
        return true;
    }

    /**
     * template method, to be overridden
     */
    protected void refreshAfterLogin(){
        // Runs after a login change; the base version only hides the controller's loading
        // indicator.
        webViewController.hideLoading();
    }

    public void refresh() {
        if (webViewController != null && webViewController.getWebView() != null){
            webViewController.getWebView().reload();
        }
    }

    public void onEventMainThread(AccountChangeEvent event) {
        // Only events that carry an account are forwarded. The page gets {"token":...} through
        // getUserTokenCallback, with an empty token when no stored account is found, and then
        // refreshAfterLogin runs.
        if (event.account != null) {
            try {
                Account account = AccountModel.getAccount();
                JSONObject result = new JSONObject();
                result.put("token", account != null ? account.getToken() : "");
                invokeJsMethod("getUserTokenCallback", result.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            refreshAfterLogin();
        }

    }

    public void onEventMainThread(ActionResult result) {
        // The result is turned into text by string concatenation, whatever its type, before it
        // reaches favoriteCallback.
        invokeJsMethod("favoriteCallback", result.result + "");
    }

    public void onEventMainThread(ActionEvent event){
        if (shareActionProvider != null) {
            shareActionProvider.setText(event.mAction);
        }
    }

    public void onEventMainThread(ToolbarEvent event){
        // The event carries the hashCode of the activity it targets, so other open WebActivity
        // instances ignore it; the matching one scrolls its page to the top.
        if (this.hashCode() != event.hashCode) return;

        if (webViewController != null && webViewController.getWebView() != null){
            webViewController.getWebView().scrollTo(0, 0);
        }
    }

    public void onEventMainThread(ShareStarCardEvent event){
        // An init event only builds the card view. A share event that arrives before the view
        // exists builds it and posts the same event again, so the second delivery finds the view
        // and shares. The flag lets only one share start until onResume clears it.
        if (event.isInit()){
            showStarCardView(event);
        }else {
            if (shareStarCardView == null) {
                showStarCardView(event);
                EventBus.getDefault().post(event);
            } else {
                if (!flag) {
                    flag = true;
                    // The dialog is created once and cannot be dismissed by the user; onResume or
                    // onDestroy closes it.
                    if (mProgressDialog == null) {
                        mProgressDialog = new ProgressDialog(this);
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        mProgressDialog.setMessage(getString(R.string.menu_create_image));
                        mProgressDialog.setCancelable(false);
                    }
                    if (!mProgressDialog.isShowing()) {
                        VdsAgent.showDialog(mProgressDialog);
                    }
                    ShareUtils.shareStarCard(this, event, shareStarCardView);
                }
            }
        }
    }

    private void showStarCardView(ShareStarCardEvent event) {
        // Each call inflates a fresh card and inserts it at index 0 of the decor view, so it is
        // drawn beneath the existing content. With no account the name and avatar are hidden, and
        // a missing image or avatar becomes an empty URI.
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        shareStarCardView = LayoutInflater.from(this).inflate(R.layout.view_share_star_card, null);
        rootView.addView(shareStarCardView, 0);
        SimpleDraweeView avatarView = (SimpleDraweeView) shareStarCardView.findViewById(R.id.avatar);
        TextView nameView = (TextView) shareStarCardView.findViewById(R.id.name);
        TextView titleView = (TextView) shareStarCardView.findViewById(R.id.title);
        SimpleDraweeView imageView = (SimpleDraweeView) shareStarCardView.findViewById(R.id.image);
        if (!TextUtils.isEmpty(event.getTitle())) titleView.setText(event.getTitle());
        Account account = AccountModel.getAccount();
        if (account != null) {
            nameView.setText(TextUtils.isEmpty(account.getName()) ? "" : account.getName());
            avatarView.setImageURI(TextUtils.isEmpty(account.getAvatar()) ? "" : account.getAvatar());
        } else {
            nameView.setVisibility(View.GONE);
            avatarView.setVisibility(View.GONE);
        }
        imageView.setImageURI(TextUtils.isEmpty(event.getImage()) ? "" : event.getImage());
    }

    public boolean isTitleBarHidden() {
        return false;
    }

    public void onEvent(TagHolder event) {
        try {
            String type = new JSONObject(event.getTag()).getString("type");
            // onEvent runs on the posting thread, so the layout change is posted to the WebView.
            // In image mode on a quiz page the WebView is set to wrap its content height, and 500
            // ms later message 0 captures it. A tag that is not JSON or lacks "type" is only
            // logged.
            if (isShareImageMode &&
                     ("quizGame".equals(type) || "quizGameDetail".equals(type))) {
                webViewController.getWebView().post(new Runnable() {
                    @Override
                    public void run() {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
                                                                  webViewController.getWebView()
                                                                          .getLayoutParams();
                        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                        webViewController.getWebView().setLayoutParams(params);
                    }
                });
                mHandler.sendEmptyMessageDelayed(0, 500);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Message 0 captures the WebView into share_img_tmp.jpg and, only if a file comes back, opens
     * the share dialog; other message codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://截屏并分享
                    File file = ScreenshotUtil.saveToFile(
                            ScreenshotUtil.capture(webViewController.getWebView()),
                            "share_img_tmp.jpg");
                    if (file != null) {
                        shareScreenshot(file);
                    }
                    break;
            }
        }
    };

    /**
     * 分享截屏
     */
    private void shareScreenshot(File file) {
        Share share = new Share();
        share.setFile(file);
        // This activity acts as both the dismiss listener and the result listener for the dialog.
        Navigator.showShareDialogWithListeners(this, share, this, this);
    }

    @Override
    public void onDismiss() {
        // Tells the page the screenshot share dialog has closed, whatever the outcome.
        invokeJsMethod("sharePageScreenShotCallback");
    }

    @Override
    public void onShare(Share share) {
        // Shares to the "wb" platform get source 0; other platforms are left unchanged.
        if ("wb".equals(share.getPlatform())) {
            share.setFrom(0);
        }
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        //no-op
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // The success, error and cancel callbacks each show a matching toast; onStart shows
        // nothing.
        ToastHelper.showToastRes(R.string.share_success);
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable throwable) {
        ToastHelper.showToastRes(R.string.share_failed);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastHelper.showToastRes(R.string.share_canceled);
    }
}
