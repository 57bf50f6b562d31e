/*
 * Turns raw touch events on a video view into single taps and one-directional scroll gestures for
 * seeking, brightness or volume. init() must run before onTouchEvent, because the GestureDetector
 * is created there. With custom gestures on, each down resets the mode, the first scroll of the
 * gesture picks one mode, and later scrolls go to the matching listener callback. With custom
 * gestures off, only single taps reach the listener.
 */
package cool.score.android.ui.lottery;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class VideoGestureHandler {

    public enum GestureMode {
        NONE,
        VOLUME,
        BRIGHTNESS,
        BACKWARD_OR_FORWARD
    }

    public interface GestureListener {
        void onTouchDown(MotionEvent e);

        void onBrightnessScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onVolumeScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onSeekScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onSingleTap();
    }

    private GestureDetector mGestureDetector;
    /**
     * Holds the mode chosen for the current gesture. It is reset to NONE on each down, so a new
     * touch can pick a different mode.
     */
    private GestureMode gestureMode = GestureMode.NONE;
    private Context mContext;

    private GestureListener listener;
    /**
     * Splits the view into a left brightness half and a right volume half. While it is 0, every
     * vertical start falls on the volume side, because no x is below 0.
     */
    private int viewWidth;
    private boolean customGestures;

    public VideoGestureHandler(Context context) {
        this.mContext = context;
    }

    public void setListener(GestureListener listener) {
        this.listener = listener;
    }

    public void setViewWidth(int width) {
        this.viewWidth = width;
    }

    public void setCustomGestures(boolean customGestures) {
        this.customGestures = customGestures;
    }

    public void init() {
        mGestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                // With custom gestures the down is reported as handled (true), so a caller that
                // forwards this result keeps receiving the gesture. Otherwise the base listener's
                // result is returned.
                boolean eventHandled = true;
                if (!customGestures) {
                    eventHandled = super.onDown(e);
                } else { //手势重新初始化
                    gestureMode = GestureMode.NONE;
                    if (listener != null) {
                        listener.onTouchDown(e);
                    }
                }
                return eventHandled;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onSingleTap();
                }
                return super.onSingleTapConfirmed(e);
            }


            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                boolean eventHandled;

                if (!customGestures) {
                    eventHandled = super.onScroll(e1, e2, distanceX, distanceY);
                } else { //每次手势只选定一种模式（音量，亮度，快进快退）
                    switch (gestureMode) {
                        case NONE:
                            // The first scroll event only picks the mode and sends nothing. A
                            // mostly horizontal move (|dx| > |dy|) means seeking. A vertical move
                            // starting left of viewWidth / 2 means brightness; otherwise it means
                            // volume. For example, with width 1080, a start x of 300 and dy 20
                            // against dx 5, the mode is BRIGHTNESS, since 300 < 540.
                            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                                gestureMode = GestureMode.BACKWARD_OR_FORWARD;
                            } else if (e1.getX() < (viewWidth / 2)) { //左侧调亮度，右侧调音量
                                gestureMode = GestureMode.BRIGHTNESS;
                            } else {
                                gestureMode = GestureMode.VOLUME;
                            }
                            break;
                        case VOLUME:
                            if (listener != null) {
                                listener.onVolumeScroll(e1, e2, distanceX, distanceY);
                            }
                            break;
                        case BRIGHTNESS:
                            if (listener != null) {
                                listener.onBrightnessScroll(e1, e2, distanceX, distanceY);
                            }
                            break;
                        case BACKWARD_OR_FORWARD:
                            if (listener != null) {
                                listener.onSeekScroll(e1, e2, distanceX, distanceY);
                            }
                            break;
                    }

                    // The base listener's result is returned, so scrolls report as unhandled even
                    // when a callback has run.
                    eventHandled = super.onScroll(e1, e2, distanceX, distanceY);
                }
                return eventHandled;
            }
        });
        // With long press disabled, a finger held still for a moment is not taken as a long press,
        // so its later moves still arrive as scrolls.
        mGestureDetector.setIsLongpressEnabled(false);
    }

    /**
     * init() must have run first, because the detector is created there.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

}
