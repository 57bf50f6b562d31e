/*
 * Plays web video in a WebView that keeps the screen on and resizes with orientation: a 230 dp
 * centred strip in portrait and the whole frame in landscape. toggleOrientation forces landscape
 * and records that it did, so Back first returns to portrait before WebPageController or the
 * activity handle it. Lifecycle calls are relayed to WebPageController and to the bridge
 * registered as "score".
 */
package cool.score.android.ui.common;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import cool.score.android.R;
import cool.score.android.ui.common.jsinterface.ArticleJSInterface;
import cool.score.android.util.DisplayUtils;

public class WebVideoActivity extends BaseActivity{
    private WebPageController webViewController;
    /**
     * Records the last orientation seen at creation or on a configuration change.
     */
    private boolean isPortrait = true;
    private boolean orientationSwitched; // 是否从竖屏切换成横屏
    private ArticleJSInterface jsInterface;

    @Override
    protected void hideActionBar() {
        // Replaces the base step with nothing, so the action bar is never hidden by this activity.
        return;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_video);
        // Keeps the display awake while this window is visible, so the screen timeout does not
        // interrupt playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        WebView webview = (WebView) findViewById(R.id.webview);
        jsInterface = new ArticleJSInterface(this, webview);

        String url = null;
        if(getIntent() != null) {
            url = getIntent().getStringExtra("param_url");
        }

        webview.addJavascriptInterface(jsInterface, "score");

        webViewController = new WebPageController(this, findViewById(R.id.root), findViewById(R.id.fullscreen_container), url);
        // Loading starts only when the controller reports network; the replacement pair below is
        // applied regardless.
        if (webViewController.checkNetwork()){
            updateTitleAfterLoading(getIntent() == null ? true : getIntent().getBooleanExtra("param_update_title_after_loading", true));
            if (!TextUtils.isEmpty(url)) {
                webViewController.loadUrl(url);
            }
        }

        String target = getIntent().getStringExtra("param_replace_target");
        String replacement = getIntent().getStringExtra("param_replace_replacement");
        if (!TextUtils.isEmpty(target) && !TextUtils.isEmpty(replacement)){
            webViewController.setPageInfo(target, replacement);
        }

        // The current orientation is read at creation because onConfigurationChanged reports only
        // later changes; a landscape start needs the full-frame layout at once.
        isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        // start from landscape
        if (!isPortrait){
            applyVideoLayout(false);
        }
    }

    public WebView getWebView(){
        return webViewController.getWebView();
    }

    protected void updateTitleAfterLoading(boolean enable) {
        webViewController.setTitleUpdatable(enable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        webViewController.onResume();
        jsInterface.setIsResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webViewController.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webViewController.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 如果是切换成横屏播放的，返回时先切回竖屏
        if (orientationSwitched
                    && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The mark is cleared before toggling, so the next Back goes to the controller instead
            // of flipping the screen again.
            orientationSwitched = false;
            toggleOrientation();
            return;
        }
        if (webViewController.onBackPressed()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
            applyVideoLayout(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isPortrait = false;
            applyVideoLayout(false);
        }
    }

    private void applyVideoLayout(boolean isPortrait) {
        if(isPortrait) {
            // Portrait uses full width and a height of 230 dp converted to pixels, centred both
            // ways; landscape fills the frame.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(230.0F));
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            getWebView().setLayoutParams(params);
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            getWebView().setLayoutParams(params);
        }
    }

    public void toggleOrientation() {
        // setRequestedOrientation fixes the orientation, so after either branch the screen no
        // longer follows rotation. Only the landscape request sets orientationSwitched for the
        // Back handling.
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            orientationSwitched = true;
        }
    }
}
