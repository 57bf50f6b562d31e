/*
 * A web activity with the swipe-back gesture from SwipeBackHelper, whose lifecycle hooks are
 * mirrored in onCreate, onPostCreate and onDestroy. On each touch down, the activity decides
 * whether the swipe layer may intercept the gesture: a touch inside a video region stops
 * interception, so the video keeps the drag. That region comes either from a range fixed by
 * lockRange or from the video positions supplied for the page, shifted by the web view's scroll.
 * Landscape turns the swipe off and portrait turns it back on. finish removes the exit animation
 * unless the user pressed back or home.
 */
package cool.score.android.ui.common;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.io.model.VideoPositionData;
import cool.score.android.util.AppUtils;
import cool.score.android.util.DisplayUtils;

public class SlideBackActivity extends WebActivity {
    /**
     * Start and height values are compared in dp against the page content, not against the screen.
     */
    private VideoPositionData videoPositions;
    /**
     * Once lockRange has been called, the locked range replaces the video position data; nothing
     * in this class clears the lock.
     */
    private boolean rangeLocked;
    /**
     * The -1 values are placeholders until lockRange is called, and they are ignored while the
     * range is unlocked.
     */
    private float rangeStart = -1;
    private float rangeEnd = -1;
    //判断是否是用户主动按下后退键，非主动返回的情况下不设置过渡动画
    private boolean backPressed = false;

    private boolean isTouchInVideoArea(float position) {
        boolean inVideoArea = false;

        if (rangeLocked) {
            // The locked range is compared against the raw Y in pixels, with no conversion.
            return position >= rangeStart && position <= rangeEnd;
        }
        if (null == videoPositions || null == videoPositions.getVideoPositionData()) {
            return inVideoArea;
        }

        float scrollY = DisplayUtils.pxToDp(this, getWebView().getScrollY());
        // The toolbar and status bar heights are subtracted from the raw Y to give a position
        // relative to the web view's top.
        int actionBarHeight = AppUtils.getActionBarSize(this) + AppUtils.getStatusBarHeight(this);
        for (VideoPositionData.VideoPosition videoPosition : videoPositions.getVideoPositionData()) {
            float inputY = DisplayUtils.pxToDp(this, position - actionBarHeight);
            // Example at 2 px per dp: raw Y 500, bars 200, gives 150 dp; with scroll 100, a video
            // at startY 200 with height 100 spans 100 to 200, so the touch counts as inside.
            if (inputY >= videoPosition.getStartY() - scrollY && inputY <= videoPosition.getStartY() + videoPosition.getHeight() - scrollY) {
                inVideoArea = true;
                break;
            }
        }
        return inVideoArea;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.jude.swipbackhelper.SwipeBackHelper.onCreate(this);
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == android.R.id.home) {
            backPressed = true;
        }

        boolean result = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(result));
        return result;
    }

    @Override
    public void onBackPressed() {
        backPressed = true;
        super.onBackPressed();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        com.jude.swipbackhelper.SwipeBackHelper.onPostCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        com.jude.swipbackhelper.SwipeBackHelper.onDestroy(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Decided only on touch down, so the choice holds for the whole gesture.
                com.jude.swipbackhelper.SwipeBackHelper.getCurrentPage(this).setDisallowInterceptTouchEvent(isTouchInVideoArea(ev.getRawY()));
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setVideoPositionData(VideoPositionData positionData) {
        this.videoPositions = positionData;
    }

    /**
     * Turns the swipe-back gesture on or off; a later turn to portrait turns it on again.
     */
    protected void setSlideBackEnabled(boolean enabled) {
        com.jude.swipbackhelper.SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(enabled);
    }

    /**
     * A screen that holds swipe-back off while its article loads gets it back here.
     */
    protected void onArticleLoaded() {
        setSlideBackEnabled(true);
    }

    /**
     * start and end are raw screen Y pixels, matching getRawY.
     */
    protected void lockRange(int start, int end) {
        rangeLocked = true;
        rangeStart = start;
        rangeEnd = end;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Clearing backPressed here means a finish after rotation has no exit animation unless
        // back is pressed again.
        com.jude.swipbackhelper.SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE);
        backPressed = false;
    }

    @Override
    public void finish() {
        super.finish();
        // A finish not started by the back key or the home button skips the transition animation.
        if (!backPressed) {
            overridePendingTransition(0, 0);
        }
    }
}
