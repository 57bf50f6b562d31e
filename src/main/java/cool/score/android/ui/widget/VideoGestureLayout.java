package cool.score.android.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

import cool.score.android.R;

/**
 * The overlay over a video that answers its gestures: brightness or volume as a percentage with a
 * bar, and the position dragged to as "time/duration" (full screen) or as a bar (portrait).
 * showBefore keeps it up while a gesture goes on; showAfter hides it shortly after it ends.
 */
public class VideoGestureLayout extends FrameLayout {

    private static final long HIDE_DELAY = 500;

    private final LinearLayout levelLayout;
    private final TextView levelText;
    private final ProgressBar levelBar;
    private final TextView timeText;
    private final ProgressBar timeBar;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            levelLayout.setVisibility(GONE);
            timeText.setVisibility(GONE);
            timeBar.setVisibility(GONE);
        }
    };

    public VideoGestureLayout(Context context) {
        this(context, null);
    }

    public VideoGestureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = dp(12);

        levelLayout = new LinearLayout(context);
        levelLayout.setOrientation(LinearLayout.VERTICAL);
        levelLayout.setGravity(Gravity.CENTER);
        levelLayout.setPadding(padding, padding, padding, padding);
        levelLayout.setBackgroundColor(0x99000000);
        levelText = new TextView(context);
        levelText.setTextColor(Color.WHITE);
        levelText.setGravity(Gravity.CENTER);
        levelLayout.addView(levelText);
        levelBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        levelBar.setMax(100);
        levelLayout.addView(levelBar, new LinearLayout.LayoutParams(dp(100), LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(levelLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        timeText = new TextView(context);
        timeText.setTextColor(Color.WHITE);
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        timeText.setPadding(padding, padding, padding, padding);
        timeText.setBackgroundColor(0x99000000);
        addView(timeText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        timeBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(timeBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(3), Gravity.BOTTOM));

        hideRunnable.run();
    }

    /**
     * A gesture starts or goes on: the overlay stays.
     */
    public void showBefore() {
        removeCallbacks(hideRunnable);
    }

    /**
     * The gesture ended: the overlay goes shortly after.
     */
    public void showAfter() {
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, HIDE_DELAY);
    }

    /**
     * type 0 is the brightness and 1 the volume; percent is 0 to 100.
     */
    public void showBrightnessOrVolumeLayout(int type, int percent) {
        timeText.setVisibility(GONE);
        timeBar.setVisibility(GONE);
        levelText.setText(getResources().getString(type == 0 ? R.string.video_gesture_brightness
                : R.string.video_gesture_volume) + " " + percent + "%");
        levelBar.setProgress(percent);
        levelLayout.setVisibility(VISIBLE);
    }

    /**
     * Full screen: "position/duration", both in milliseconds.
     */
    public void showFullScreenTimeLayout(int position, int duration) {
        levelLayout.setVisibility(GONE);
        timeBar.setVisibility(GONE);
        timeText.setText(formatTime(position) + "/" + formatTime(duration));
        timeText.setVisibility(VISIBLE);
    }

    /**
     * Portrait: a bar along the bottom at position of duration.
     */
    public void showVerticalScreenTimeProgressLayout(int position, int duration) {
        levelLayout.setVisibility(GONE);
        timeText.setVisibility(GONE);
        timeBar.setMax(duration);
        timeBar.setProgress(position);
        timeBar.setVisibility(VISIBLE);
    }

    private static String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
