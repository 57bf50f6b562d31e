/*
 * Draws a progress ring around whatever the layout holds: onDraw strokes a faint full circle, then
 * an arc from the top whose sweep is shownProgress out of 100. setProgress clamps the value and
 * posts animateTo to the view's thread, where a ValueAnimator moves shownProgress from what is
 * drawn now to the target and invalidates on each frame. The animator is the one piece of shared
 * state: a new target cancels the running one, and detaching cancels it too.
 */
package cool.score.android.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import cool.score.android.R;

/**
 * A ring that fills clockwise from the top with its progress (0 to 100), over a faint full ring;
 * what it holds (a label) sits in the middle. A new progress is animated to from the one shown,
 * and may be set from any thread.
 */
public class CircleProgressView extends FrameLayout {

    /**
     * Length in ms of each move to a new progress, however far the move goes.
     */
    private static final long ANIMATION_DURATION = 300;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    /**
     * The progress the ring draws, 0 to 100; only the animator's update listener changes it.
     */
    private float shownProgress;
    private ValueAnimator animator;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A FrameLayout skips onDraw unless this is cleared, and the ring is drawn there.
        setWillNotDraw(false);
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x33000000);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.circle_color_normal));
    }

    /**
     * The colour of the filled part of the ring.
     */
    public void setCircleColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    /**
     * progress from 0 to 100; values outside are held to that range.
     */
    public void setProgress(int progress) {
        // Clamped before posting, so 150 becomes 100 and -5 becomes 0; the post runs animateTo on
        // the view's own thread.
        final float target = Math.max(0, Math.min(100, progress));
        post(new Runnable() {
            @Override
            public void run() {
                animateTo(target);
            }
        });
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        // Starting from shownProgress rather than the last target lets an interrupted move carry
        // on from where the ring is: a move from 40 to 80 cut off at 60 by a new target of 20 then
        // runs from 60 to 20.
        animator = ValueAnimator.ofFloat(shownProgress, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shownProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = progressPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // The ring fits the largest centred square, inset by half the stroke so the stroke isn't
        // cut at the edges: a 200x100 view with a 6 px stroke gives bounds 53,3 to 147,97.
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        ringBounds.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawOval(ringBounds, trackPaint);
        // -90 degrees is the top; a progress of 25 sweeps 90 degrees and ends at the right.
        canvas.drawArc(ringBounds, -90, 360 * shownProgress / 100, false, progressPaint);
    }
}
