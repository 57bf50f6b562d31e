/*
 * Stand-in for Jude's SwipeBackHelper (com.jude:swipebackhelper), which no registry serves: the
 * layer put around an activity's content that lets the content be dragged to the right from the
 * left edge; let go past 30 % of the width (or flung right) it slides out and the activity
 * finishes, otherwise it slides back.
 */
package com.jude.swipbackhelper;

import android.app.Activity;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Unlike the library's layer, this one draws no shadow along the content's edge and no scrim over
 * what shows beneath it while it slides.
 */
public class SwipeBackLayout extends FrameLayout {
    /**
     * This fraction is fixed in this stub, whereas the library lets each page set the share of the
     * width past which a released swipe closes the activity.
     */
    private static final float FINISH_FRACTION = 0.3f;

    private final Activity activity;
    private final ViewDragHelper dragHelper;
    private View content;
    private boolean swipeEnabled = true;
    private boolean disallowIntercept;
    private boolean finished;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /** Moves the activity's content into this layer, and the layer into the window. */
    void attach() {
        android.view.ViewGroup decor = (android.view.ViewGroup) activity.getWindow().getDecorView();
        if (getParent() != null || decor.getChildCount() == 0) {
            return;
        }
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    void setDisallowIntercept(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || disallowIntercept || content == null) {
            return super.onInterceptTouchEvent(ev);
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled || disallowIntercept || content == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        private boolean fromEdge;

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == content && fromEdge;
        }

        @Override
        public void onEdgeTouched(int edgeFlags, int pointerId) {
            fromEdge = (edgeFlags & ViewDragHelper.EDGE_LEFT) != 0;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            dragHelper.captureChildView(content, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            fromEdge = false;
            int width = getWidth();
            boolean out = xvel > dragHelper.getMinVelocity() * 4 || releasedChild.getLeft() > width * FINISH_FRACTION;
            dragHelper.settleCapturedViewAt(out ? width : 0, 0);
            invalidate();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (left >= getWidth() && getWidth() > 0 && !finished) {
                finished = true;
                activity.finish();
            }
        }
    }
}
