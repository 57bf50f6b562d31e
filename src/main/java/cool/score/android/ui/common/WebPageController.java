/*
 * Drives one WebView inside an activity. The constructor finds the web view, progress zone,
 * empty-page views and full-screen container in the given root, configures the view through
 * setupWebView, and makes the empty page a retry button. Loads go through loadPage, which shows
 * the progress zone and may add account headers; the client callbacks then hide it, show the empty
 * page on main-frame errors and copy page titles to the action bar. Video full screen is held in
 * fullScreen, mCustomView and mCustomViewCallback, which showCustomView sets and hideCustomView
 * clears. The host forwards its lifecycle and Back events to the matching public methods.
 */
package cool.score.android.ui.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.io.model.Account;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.jsinterface.CommonJSInterface;
import cool.score.android.ui.news.article.SavePictureFragment;
import cool.score.android.ui.widget.WebChromeClientEx;
import cool.score.android.ui.widget.WebViewClientEx;
import cool.score.android.util.AppUtils;
import cool.score.android.util.LogUtils;
import cool.score.android.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class WebPageController {

    private AppCompatActivity activity;
    private NavigationListener navigationListener;

    private WebView mWebView;
    private View progressZone;
    private View emptyView;
    private ImageView emptyIconView;
    private TextView emptyTextView;
    /*
     *  网页标题与副标题
     */
    private String pageTitle;
    private String pageSubtitle;

    /*
     * 网页加载的地址
     */
    private String mUrl;

    /**
     * When false, page titles are not copied to the action bar; a 502 Bad Gateway title still
     * switches to the error page.
     */
    private boolean updateTitle = true;
    /**
     * Set by onPageFinished and never reset here, so once any page has finished, later main-frame
     * errors no longer replace the content with the empty page.
     */
    private boolean pageLoaded;
    /**
     * First URL seen by the string overload of shouldInterceptRequest. It is the retry fallback,
     * the host base when mUrl is empty, and the test for a main request in onReceivedHttpError.
     */
    private String firstRequestUrl = null;
    /**
     * True while a web-supplied view fills fullScreenContainer; it guards showCustomView and
     * hideCustomView and makes onBackPressed leave full screen first.
     */
    private boolean fullScreen = false;
    /**
     * Held together with mCustomView while full screen is shown; hideCustomView calls it once and
     * then clears both.
     */
    private WebChromeClient.CustomViewCallback mCustomViewCallback = null;
    private View mCustomView = null;
    private FrameLayout fullScreenContainer;
    /**
     * Changes only the text and icon that checkNetwork puts on the empty page.
     */
    private boolean shortVideoMode;
    //页面加载完成后重新测量WebView
    private boolean measureOnPageFinish;


    /**
     * Delegates with shortVideoMode and measureOnPageFinish both false.
     */
    public WebPageController(AppCompatActivity activity, View root, View emptyPage, String defaultUrl) {
        this(activity, root, emptyPage, defaultUrl, false);
    }

    /**
     * Delegates with measureOnPageFinish false.
     */
    public WebPageController(AppCompatActivity activity, View root, View emptyPage, String defaultUrl, boolean shortVideoMode) {
        this(activity, root, emptyPage, defaultUrl, shortVideoMode, false);
    }
    /*
    * Construct function.
        @param activity: 该webview所运行的activity
        @param root: webview的根布局
        @param emptyPage: 全屏播放视频的容器，为FrameLayout时使用，否则使用root中的fullscreen_container
        @param defaultUrl: 网页加载的地址
        @param shortVideoMode: 短视频模式
        @param measureOnPageFinish: 页面加载完成后是否重新测量WebView
    */

    public WebPageController(AppCompatActivity activity, View root, View emptyPage, String defaultUrl, boolean shortVideoMode, boolean measureOnPageFinish) {
        this.mUrl = defaultUrl;
        this.activity = activity;
        this.shortVideoMode = shortVideoMode;
        this.measureOnPageFinish = measureOnPageFinish;

        mWebView = (WebView) root.findViewById(R.id.webview);
        emptyView = root.findViewById(android.R.id.empty);
        emptyTextView = (TextView) root.findViewById(R.id.empty_text);
        emptyIconView = (ImageView) root.findViewById(R.id.empty_icon);
        progressZone = root.findViewById(R.id.progress_zone);
        SimpleDraweeView progress = (SimpleDraweeView) root.findViewById(R.id.web_progressbar);
        // The progress indicator is an animated image from a resource URI, played automatically
        // through a Drawee controller.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse("res:///2131231528"))
                .setAutoPlayAnimations(true)
                .build();
        progress.setController(controller);

        // A FrameLayout emptyPage takes precedence; any other value, null included, falls back to
        // the root's fullscreen_container.
        if (emptyPage instanceof FrameLayout) {
            fullScreenContainer = (FrameLayout) emptyPage;
        }

        if (fullScreenContainer == null) {
            fullScreenContainer = (FrameLayout) root.findViewById(R.id.fullscreen_container);
        }

        // Runs after mWebView is assigned; if the root has no webview, setupWebView returns at
        // once and later loads are ignored.
        setupWebView(mWebView);

        //重新加载空界面的监听
        View emptyView = root.findViewById(android.R.id.empty);
        // With no network a tap only shows a toast. Otherwise it hides the empty page and reloads
        // mUrl, or firstRequestUrl when mUrl is empty, and shows the error toast when neither is
        // known.
        emptyView.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastHelper.showToastRes(R.string.err_net);
                    return;
                }
                if (mWebView != null) {
                    if (!TextUtils.isEmpty(mUrl)) {
                        setEmptyViewVisible(false);
                        loadUrl(mUrl);
                    } else if (!TextUtils.isEmpty(firstRequestUrl)) {
                        setEmptyViewVisible(false);
                        loadUrl(firstRequestUrl);
                    } else {
                        ToastHelper.showToastRes(R.string.err_net);
                    }
                }
            }
        });
    }

    /*
    * 设置判断网络的本页面可见性
    * @return 网络是否可用
    */
    public boolean checkNetwork() {
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable();
        // Only ever shows the empty page, never hides it; the retry listener hides it again. In
        // short-video mode icon 0 hides the icon view.
        if (!isNetworkAvailable) {
            if (!shortVideoMode) {
                setEmptyText(R.string.err_retry);
                setEmptyIcon(R.drawable.icon_net_err);
            } else {
                setEmptyText(R.string.short_video_empty_text);
                setEmptyIcon(0);
            }
            setEmptyViewVisible(true);
        }
        return isNetworkAvailable;
    }

    /**
     * The clients installed here read and write this controller's fields. A web view passed in
     * from elsewhere therefore also reports its titles, errors and full-screen requests into this
     * controller.
     */
    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility", "JavascriptInterface", "AddJavascriptInterface"})
    public void setupWebView(WebView webView) {

        if (webView == null) {
            return;
        }

        // enable javascript
        webView.getSettings().setJavaScriptEnabled(true);
        // disable database
        webView.getSettings().setDatabaseEnabled(false);
        // enable save form data
        webView.getSettings().setSaveFormData(true);

        webView.getSettings().setSavePassword(true);

        // enable zoom
        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setAllowFileAccess(true);

        // enable wide viewport
        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setTextZoom(100);

        // enable zoom out mode
        webView.getSettings().setLoadWithOverviewMode(true);

        // enable dom storage
        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setAppCacheEnabled(true);

        // The cache mode is chosen once, at setup. If the device was offline then, cached content
        // stays preferred over the network after the connection returns.
        if (!NetworkUtils.isNetworkAvailable()) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        // disable zoom control
        webView.getSettings().setDisplayZoomControls(false);

        // enable location
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setGeolocationDatabasePath(webView.getContext().getCacheDir().toString());

        // set useragent string
        webView.getSettings().setUserAgentString(NetworkUtils.getUserAgent(true));

        // LOLLIPOP: always allow mixed content
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // The three-argument onShowCustomView is routed to the two-argument one, so both end in
        // showCustomView and the requested orientation is replaced by landscape.
        WebChromeClientEx wcc = new WebChromeClientEx(webView) {
            @Override
            public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
                LogUtils.debug("WebImpl", "onShowCustomView 3 params");
                onShowCustomView(view, callback);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                LogUtils.debug("WebImpl", "onShowCustomView 2 params");
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                LogUtils.debug("WebImpl", "onHideCustomView");
                hideCustomView();
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A page titled exactly 502 Bad Gateway counts as a failed load: the error page
                // shows and the title is not used.
                if ("502 Bad Gateway".equals(title)) {
                    setEmptyText(R.string.err_retry);
                    setEmptyIcon(R.drawable.icon_net_err);
                    setEmptyViewVisible(true);
                    hideLoading();
                } else if (updateTitle) {
                    ActionBar actionBar = activity.getSupportActionBar();
                    if (actionBar != null) {
                        actionBar.setTitle(title);
                    }
                }
            }
        };

        if (!(webView instanceof WebView)) {
            webView.setWebChromeClient(wcc);
        } else {
            VdsAgent.setWebChromeClient((WebView) webView, wcc);
        }
        // set web view client
        WebViewClient webViewClient = new WebViewClientEx(webView) {

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Only the first URL ever intercepted is kept for the life of the controller;
                // later loadUrl calls do not reset it.
                if (firstRequestUrl == null) {
                    firstRequestUrl = url;
                }
                return super.shouldInterceptRequest(view, url);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels the WebView's own navigation. Every path except the
                // Navigator branch returns true, so links are loaded only through the explicit
                // calls below.
                if (TextUtils.isEmpty(url)) {
                    return true;
                }

                // The listener gets the first say; if it consumes the URL, nothing else runs.
                if (navigationListener != null) {
                    if (navigationListener.shouldOverrideUrl(view, url)) {
                        return true;
                    }
                }

                WebView.HitTestResult result = view.getHitTestResult();
                LogUtils.debug("WebImpl", new Gson().toJson(result));
                // 没有点击目标信息时自行加载http(s)地址，否则交给应用内跳转处理
                boolean shouldLoadUrl = !TextUtils.isEmpty(url) && (result == null || result.getType() == 0 || result.getExtra() == null);

                // For example, a script redirect with hit type 0 loads here, while a tapped link
                // whose hit result carries an extra goes to Navigator.handleUrl. Non-http schemes
                // on this branch are dropped, since true is still returned.
                if (shouldLoadUrl) {
                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    if (TextUtils.equals("http", scheme) || TextUtils.equals("https", scheme)) {
                        // Same-host links go through loadUrl, so they pass through loadPage and
                        // may receive the account headers. Links to other hosts are loaded
                        // directly without headers, but still show the progress zone.
                        if (isPageHost(uri)) {
                            loadUrl(url);
                        } else {
                            showLoading(true);
                            view.loadUrl(url);
                        }
                    }
                } else {
                    return Navigator.handleUrl(view.getContext(), url);
                }

                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                super.onPageStarted(view, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The progress zone is hidden and pageLoaded is set before the listener is told,
                // so the listener already sees the loaded state.
                hideLoading();
                pageLoaded = true;

                if (navigationListener != null) {
                    navigationListener.onPageLoaded();
                }

                if (measureOnPageFinish) {
                    // UNSPECIFIED with size 0 lets the web view measure itself to its content, so
                    // a wrapping parent can take the full page height.
                    int measuredWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int measureHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    webView.measure(measuredWidth, measureHeight);
                }

                // For URLs containing qq, a script adds a click listener to the page's full-screen
                // button that calls score.clickFullScreen.
                if (!TextUtils.isEmpty(url) && url.contains("qq")) {
                    mWebView.loadUrl(buildFullScreenScript(url));
                }
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    return;
                }

                //错误处理，firstRequestUrl等于请求的url地址，表示是当前请求是主请求。
                if (TextUtils.equals(firstRequestUrl, request.getUrl().toString())) {
                    // Status 400 or above on the main request shows the error page only before the
                    // first finished load; later failures leave the current content visible.
                    if (errorResponse.getStatusCode() >= 400) {
                        if (!pageLoaded) {
                            setEmptyText(R.string.err_retry);
                            setEmptyIcon(R.drawable.icon_net_err);
                            setEmptyViewVisible(true);
                            hideLoading();
                        }
                    }
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Sub-resource failures are ignored. Main-frame errors are passed to the
                // four-argument overload, so both API paths share one handler.
                if (!request.isForMainFrame()) {
                    return;
                }

                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Unlike the HTTP-error path, this one hides the progress zone even after a page
                // has loaded.
                if (!pageLoaded) {
                    setEmptyText(R.string.err_retry);
                    setEmptyIcon(R.drawable.icon_net_err);
                    setEmptyViewVisible(true);
                }
                hideLoading();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every certificate error cancels the load; no prompt is shown.
                handler.cancel();
            }
        };
        webView.setWebViewClient(webViewClient);
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                boolean result = false;
                final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                //长按的是data:image格式的图片
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE && !TextUtils.isEmpty(hitTestResult.getExtra()) && hitTestResult.getExtra().startsWith("data:image")) {
                    // Any earlier savePicture dialog is removed in the same transaction, and the
                    // transaction goes on the back stack so that Back dismisses the dialog.
                    FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                    // 保存图片提示框
                    Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("savePicture");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);
                    // Create and show the dialog.
                    SavePictureFragment newFragment = new SavePictureFragment();
                    newFragment.setImageUrl(hitTestResult.getExtra());
                    if (!(newFragment instanceof DialogFragment)) {
                        newFragment.show(ft, "savePicture");
                    } else {
                        VdsAgent.showDialogFragment((DialogFragment) newFragment, ft, "savePicture");
                    }
                    // The long press is consumed only for inline data images; other targets keep
                    // the default behaviour.
                    result = true;
                }
                return result;
            }
        });

        // growing data collector for webview
        GrowingIO.trackWebView(webView, wcc);
    }

    public void loadUrl(String url) {
        loadPage(url, true, false);
    }

    /*
     *加载新链接
     *
     * @param showLoading true-页面加载时显示progressZone false-页面加载时不显示progressZone
     */
    public void loadPage(String path, boolean showLoading, boolean invokeJs) {

        // Empty paths are ignored, and so is every call after onDestroy, because mWebView is then
        // null.
        if (TextUtils.isEmpty(path) || mWebView == null) {
            return;
        }
        LogUtils.debug("WebImpl", "path--->" + path);
        // JavaScript invocations leave the progress zone as it is.
        if (!invokeJs) {
            showLoading(showLoading);
        }


        // For example, a signed-in user opening an app page sends four headers; a guest, or any
        // other page, sends an empty map.
        Map<String, String> header = new HashMap<>();
        Account account = AccountModel.getAccount();
        // Only the app's own pages learn who the user is.
        if (account != null && CommonJSInterface.isAppPage(path)) {
            header.put("X-Auth-Token", account.getToken());
            header.put("uid", AppUtils.getDeviceId());
            header.put("userId", String.valueOf(AccountModel.getAccountId()));
            header.put("platform", "Android");
        }
        mWebView.loadUrl(path, header);
    }

    /*
     * 设置标题与副标题
     */
    public void setPageInfo(String title, String subTitle) {
        this.pageTitle = title;
        this.pageSubtitle = subTitle;
    }

    public WebView getWebView() {
        return mWebView;
    }

    /**
     * Builds javascript:method() and runs it through loadPage without touching the progress zone.
     */
    public void invokeJsMethod(String method) {
        LogUtils.debug("WebImpl", "invokeJsMethod:" + method + ";");
        this.loadPage("javascript:" + method + "()", false, true);
    }

    public void invokeJsMethod(String method, String param) {
        LogUtils.debug("WebImpl", "invokeJsMethod:" + method + ";" + param);
        // For example, method show with param 7 becomes javascript:show('7'); the param is
        // inserted between single quotes as given.
        this.loadPage("javascript:" + method + "('" + param + "')", false, true);
    }

    /**
     * Static variant for callers that hold only a WebView. It bypasses loadPage, so it needs no
     * controller; a null view is ignored.
     */
    public static void invokeJs(WebView webView, String method, String param) {
        if (webView != null) {
            LogUtils.debug("WebImpl", "invokeJsMethod:" + method + ";" + param);
            webView.loadUrl("javascript:" + method + "('" + param + "')");
        }
    }


    /*
     * 全屏显示网页提供的view
     *
     * @param view 网页的视频、图片等view
     * @param callback 退出全屏需要的回调
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (!fullScreen) {

            // Window flags, landscape orientation and hiding the action bar are applied before the
            // branch below, so they take effect even when a callback is still pending.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).setActionBarVisibility(View.GONE);
            } else {
                ActionBar actionBar = activity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.hide();
                }
            }

            // If a callback is still held, it is told its view is hidden and then cleared, and the
            // new view is not shown. fullScreen stays false, so the next request can show its
            // view.
            if (mCustomViewCallback != null) {
                mCustomViewCallback.onCustomViewHidden();
                mCustomViewCallback = null;
            } else {
                // The web view is hidden and the container is brought to the front, so the
                // supplied view fills the screen.
                fullScreenContainer.addView(view);
                mCustomView = view;
                mCustomViewCallback = callback;
                mWebView.setVisibility(View.GONE);
                fullScreenContainer.setVisibility(View.VISIBLE);
                fullScreenContainer.bringToFront();
                fullScreen = true;
            }

        }
    }

    private void hideCustomView() {

        if (fullScreen) {

            // With FLAG_FULLSCREEN as the mask, only the full-screen bit changes, and it is
            // cleared. Orientation is then forced to portrait rather than restored to an earlier
            // value.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).setActionBarVisibility(View.VISIBLE);
            } else {
                ActionBar actionBar = activity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.show();
                }
            }

            if (mCustomView != null) {
                mCustomView.setVisibility(View.GONE);
                fullScreenContainer.removeView(mCustomView);
                fullScreenContainer.setVisibility(View.GONE);
                mCustomView = null;
                if (mWebView != null) {
                    mWebView.setVisibility(View.VISIBLE);
                }
            }

            // The callback tells the page that its view has left full screen.
            if (mCustomViewCallback != null) {
                mCustomViewCallback.onCustomViewHidden();
                mCustomViewCallback = null;
            }
            fullScreen = false;
        }

    }

    //若需要返回全屏，必须匹配该方法
    public boolean onBackPressed() {
        // Returns true when Back was used to leave full screen, so the caller should not also
        // finish the activity.
        if (fullScreen) {
            hideCustomView();
            return true;
        }
        return false;
    }

    public void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
        // The page is told through pageWillDisappear; after onDestroy this does nothing, because
        // loadPage finds no web view.
        invokeJsMethod("pageWillDisappear");
    }

    public void onResume() {
        if (mWebView != null) {
            mWebView.onResume();
        }
        // Same pattern as onPause, with pageWillAppear sent once the view resumes.
        invokeJsMethod("pageWillAppear");
    }

    public void onDestroy() {
        if (mWebView != null) {
            mWebView.loadUrl("");
            mWebView.destroy();
            // With the field null, loadPage, the JS invocations, onPause, onResume and isPageReady
            // all see no web view from now on.
            mWebView = null;
        }
    }

    /*
     * 隐藏加载进度
     */
    public void hideLoading() {
        // Unlike showLoading, this has no null check, so the root must contain progress_zone.
        progressZone.setVisibility(View.GONE);
    }

    /*
     * 设置网页是否能使标题动态更新
     *
     * @param title 网页获取的标题是否显示
     */
    public void setTitleUpdatable(boolean title) {
        this.updateTitle = title;
    }

    /*
     * progress设置是否可见
     *
     * @param isVisible 页面加载时progressZone是否可见
     */
    public void showLoading(boolean isVisible) {
        if (progressZone != null) {
            if (isVisible) {
                progressZone.setVisibility(View.VISIBLE);
            } else {
                progressZone.setVisibility(View.GONE);
            }
        }
    }

    //空界面的可见事件
    public void setEmptyViewVisible(boolean isVisible) {
        if (emptyView != null) {
            emptyView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    //空界面的提示语
    public void setEmptyText(@StringRes int strRes) {
        // Resource id 0 hides the text view instead of setting text; setEmptyIcon applies the same
        // rule to the icon.
        if (strRes == 0) {
            emptyTextView.setVisibility(View.GONE);
        } else {
            emptyTextView.setText(strRes);
            emptyTextView.setVisibility(View.VISIBLE);
        }
    }

    //空界面显示图标
    public void setEmptyIcon(@DrawableRes int drawableRes) {
        if (drawableRes == 0) {
            emptyIconView.setVisibility(View.GONE);
        } else {
            emptyIconView.setImageResource(drawableRes);
            emptyIconView.setVisibility(View.VISIBLE);
        }
    }

    public void setNavigationListener(NavigationListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    /**
     * Whether a page can be loaded now: the controller holds its web view.
     */
    public boolean isPageReady() {
        return mWebView != null;
    }

    private boolean isPageHost(Uri uri) {
        // Before any mUrl or request URL is known, every link counts as foreign.
        String base = !TextUtils.isEmpty(mUrl) ? mUrl : firstRequestUrl;
        if (TextUtils.isEmpty(base)) {
            return false;
        }
        String host = uri.getHost();
        // The comparison covers only the host and ignores letter case, so http and https links to
        // the same host both match.
        return host != null && host.equalsIgnoreCase(Uri.parse(base).getHost());
    }

    private String buildFullScreenScript(String url) {
        String fullScreenButtonId = findFullScreenButton(url);
        if (fullScreenButtonId != null) {
            // Only the first element with that class name receives the listener.
            return "javascript:document.getElementsByClassName('" + fullScreenButtonId
                    + "')[0].addEventListener('click',function(){score.clickFullScreen();return false;});";
        } else {
            return "javascript:";
        }
    }

    private String findFullScreenButton(String url) {
        // Matches qq anywhere in the URL, query string included.
        if (url.contains("qq")) {
            return "tvp_fullscreen_button";
        }
        return null;
    }

    /**
     * Lets the host intercept links before the controller's own routing and learn when a load
     * finishes; both methods are called from the WebView client callbacks.
     */
    public interface NavigationListener {
        /*
        *  override URL loading
        *
        *  @param url to loading
        *  @return true to prevent the original page loading
        */
        boolean shouldOverrideUrl(WebView view, String url);

        // page load finished
        void onPageLoaded();
    }

}
