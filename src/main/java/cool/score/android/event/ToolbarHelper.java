/*
 * Turns single taps on a toolbar into ToolbarEvent posts on the default EventBus. Each event is
 * tagged with the hash of the visible fragment, as reported by AppUtils. Touch events reach a
 * gesture detector through the toolbar's touch listener.
 */
package cool.score.android.event;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cool.score.android.util.AppUtils;

import de.greenrobot.event.EventBus;

/**
 * Toolbar Helper
 *
 */
public class ToolbarHelper {
    public static void attachGestureHandler(final Context context, Toolbar toolbar) {
        // A null context or toolbar leaves the toolbar without any touch listener.
        if (context == null || toolbar == null) {
            return;
        }
        final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(
                context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The hash is read at tap time, so it reflects whichever fragment is visible at
                // that moment.
                EventBus.getDefault().post(new ToolbarEvent(AppUtils.getVisibleFragmentHash(context)));
                return super.onSingleTapUp(e);
            }
        });

        toolbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning the detector's result tells the view whether this touch was consumed.
                return gestureDetector.onTouchEvent(event);
            }
        });
    }
}
