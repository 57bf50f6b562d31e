/*
 * Seek bar for playback times, built from a caller-supplied layout. init inflates it and wires
 * touch handling, and it must run before any other method because every view field is null until
 * then. Progress lives in the inner ProgressBar; setProgress moves the thumb to match, centers the
 * track label above it and notifies the change listener. Dragging the thumb or tapping the
 * progress area turns a raw screen x into progress through getProgressByRawX, using mRawXOnScreen,
 * the bar's screen offset, which both paths share and refresh before use.
 */
package cool.score.android.ui.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cool.score.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CustomSeekBar extends FrameLayout {

    private FrameLayout mThumbLayout;
    private FrameLayout mProgressLayout;
    private TextView mTrackView;
    private TextView mThumbView;
    private ProgressBar mProgressBar;

    private float mDownX;
    private float mMoveLastX;
    private int mRawXOnScreen;

    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("mm:ss");
    private TouchOrientation mTouchOrientation = TouchOrientation.MIDDLE;
    private ITouchOrientationChangeListener mTouchOrientationChangeListener;
    private ISeekBarChangeListener mSeekBarChangeListener;

    public CustomSeekBar(@NonNull Context context) {
        super(context);
    }

    public CustomSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSeekBar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(@LayoutRes int layoutId) {

        // The layout must contain track_view, thumb_view, progress_bar, progress_layout and
        // thumb_layout with these view types.
        LayoutInflater.from(getContext()).inflate(layoutId, this);
        mTrackView = (TextView) findViewById(R.id.track_view);
        mThumbView = (TextView) findViewById(R.id.thumb_view);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mProgressLayout = (FrameLayout) findViewById(R.id.progress_layout);
        mThumbLayout = (FrameLayout) findViewById(R.id.thumb_layout);

        setListeners();
    }

    public void setTouchOrientationChangeListener(ITouchOrientationChangeListener touchOrientationChangeListener) {
        mTouchOrientationChangeListener = touchOrientationChangeListener;
    }

    public void setProgress(int progress) {

        mProgressBar.setProgress(progress);

        // Progress and max are read as milliseconds, e.g. 65000 of 180000 shows "01:05/03:00".
        mTrackView.setText(parseTime(progress) + "/" + parseTime(mProgressBar.getMax()));

        float thumbX = getXByProgress(progress);
        mThumbLayout.setX(thumbX);

        //计算trackView的位置
        mTrackView.setX(thumbX - (mTrackView.getWidth() - mThumbLayout.getWidth()) / 2);

        if (mSeekBarChangeListener != null) {
            // Fires on every call, whether it comes from a drag, a tap or other code.
            mSeekBarChangeListener.onProgressChanged(this, progress);
        }
    }

    public int getProgress() {
        return mProgressBar.getProgress();
    }

    public void setSecondaryProgress(int secondaryProgress) {
        mProgressBar.setSecondaryProgress(secondaryProgress);
    }

    public void setMax(int max) {
        mProgressBar.setMax(max);
    }

    public int getMax() {
        return mProgressBar.getMax();
    }

    public void setTime(int time) {
        // Writes the thumb's label, while setProgress writes the track label; both use the bar's
        // max as the total.
        mThumbView.setText(parseTime(time) + "/" + parseTime(mProgressBar.getMax()));
    }

    public void setOnSeekBarChangeListener(ISeekBarChangeListener listener) {
        mSeekBarChangeListener = listener;
    }

    public void setTrackViewResource(@DrawableRes int resId) {
        mTrackView.setBackgroundResource(resId);
    }

    private void setListeners() {
        mThumbLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw x is screen-based, so direction is judged from it rather than from x
                        // inside the moving thumb.
                        mMoveLastX = event.getRawX();
                        mTrackView.setVisibility(VISIBLE);
                        // Finger offset from the thumb's left edge, kept so the thumb holds the
                        // same grip while dragged.
                        mDownX = event.getX();
                        // Taken on each press, so a bar that has moved on screen since the last
                        // drag is measured again.
                        mRawXOnScreen = getRawXOnScreen(mProgressBar);
                        if (mSeekBarChangeListener != null) {
                            mSeekBarChangeListener.onStartTrackingTouch(CustomSeekBar.this);
                        }
                        if (mTouchOrientationChangeListener != null) {
                            // Direction is reset to MIDDLE, and onMiddle sent, only when a
                            // direction listener is set.
                            mTouchOrientation = TouchOrientation.MIDDLE;
                            mTouchOrientationChangeListener.onMiddle();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mTrackView.setVisibility(GONE);
                        if (mSeekBarChangeListener != null) {
                            mSeekBarChangeListener.onStopTrackingTouch(CustomSeekBar.this);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Direction callbacks fire only when the direction changes, not on each
                        // move; an unchanged x keeps the current direction.
                        float rawX = event.getRawX();

                        //向左滑
                        if (rawX < mMoveLastX
                                && mTouchOrientation != TouchOrientation.LEFT
                                && mTouchOrientationChangeListener != null) {
                            mTouchOrientation = TouchOrientation.LEFT;
                            mTouchOrientationChangeListener.onLeft();
                        }
                        //向右滑
                        if (rawX > mMoveLastX
                                && mTouchOrientation != TouchOrientation.RIGHT
                                && mTouchOrientationChangeListener != null) {
                            mTouchOrientation = TouchOrientation.RIGHT;
                            mTouchOrientationChangeListener.onRight();
                        }

                        mMoveLastX = rawX;
                        int progress = getProgressByRawX(rawX, mDownX);
                        setProgress(progress);
                        break;
                }

                // Consuming every event keeps the rest of the gesture coming to this listener.
                return true;
            }
        });

        mProgressLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mSeekBarChangeListener != null) {
                            mSeekBarChangeListener.onStartTrackingTouch(CustomSeekBar.this);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Refreshed here because a tap may come without a thumb press before it.
                        mRawXOnScreen = getRawXOnScreen(mProgressBar);
                        // Using half the thumb width as the grip centers the thumb under the
                        // finger.
                        setProgress(getProgressByRawX(event.getRawX(), mThumbLayout.getWidth() / 2));
                        if (mSeekBarChangeListener != null) {
                            mSeekBarChangeListener.onStopTrackingTouch(CustomSeekBar.this);
                        }
                        break;
                }

                return true;
            }
        });
    }

    /**
     * Inverse of getXByProgress; the result is rounded up and clamped to 0..max. E.g. rawX 300,
     * bar at 50 on screen and 30 in its parent, grip 20, travel 440 - 40 = 400, max 1000: ceil(230
     * / 400 * 1000) = 575.
     */
    private int getProgressByRawX(float rawX, float downX) {

        int progress = (int) Math.ceil((rawX - mRawXOnScreen - downX) /
                (mProgressBar.getWidth() - mThumbLayout.getWidth()) * mProgressBar.getMax());
        if (progress > mProgressBar.getMax()) {
            progress = mProgressBar.getMax();
        }
        if (progress < 0) {
            progress = 0;
        }
        return progress;
    }

    public float getXByProgress(int progress) {
        // Float.valueOf forces float division; int division would give 0 for every progress below
        // max. E.g. 575 of 1000 on a 440 px bar with a 40 px thumb at x 30 gives 0.575 * 400 + 30
        // = 260.
        return Float.valueOf(progress) / mProgressBar.getMax() *
                (mProgressBar.getWidth() - mThumbLayout.getWidth()) + mProgressBar.getX();
    }

    private int getRawXOnScreen(View view) {

        int[] location = new int[2];
        // Fills location with the view's left and top on screen; only the left is used.
        view.getLocationOnScreen(location);

        return location[0];
    }

    /**
     * time is taken as a duration in milliseconds and shown as total minutes and seconds.
     */
    private String parseTime(int time) {
        // E.g. 125000 gives "02:05"; minutes do not wrap at an hour, so 3725000 gives "62:05".
        return String.format(Locale.getDefault(), "%02d:%02d", time / 60000, time / 1000 % 60);
    }

    /**
     * onStartTrackingTouch comes on a thumb or progress-area press and onStopTrackingTouch on
     * release; onProgressChanged comes from every setProgress.
     */
    public interface ISeekBarChangeListener {

        void onProgressChanged(CustomSeekBar seekBar, int progress);

        void onStartTrackingTouch(CustomSeekBar seekBar);

        void onStopTrackingTouch(CustomSeekBar seekBar);
    }

    /**
     * onMiddle is sent on each thumb press, and onLeft or onRight when a drag's direction turns.
     */
    public interface ITouchOrientationChangeListener {

        void onLeft();

        void onMiddle();

        void onRight();
    }

    /**
     * Last direction reported, so repeated moves the same way are not reported again.
     */
    public enum TouchOrientation {
        LEFT, MIDDLE, RIGHT
    }

}
