/*
 * Animates football images floating upward. addBubble picks a random image and places it just
 * below the bottom edge at a third of the view's width, then a 2.5 second linear animation moves
 * it up, fades it and drifts it sideways before dropping it from balls. onDraw paints each holder
 * still in balls at its current position and alpha, so that list is the state shared between the
 * animators and drawing.
 */
package cool.score.android.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import cool.score.android.R;

import java.util.ArrayList;
import java.util.Random;

public class BubbleView extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Scale factors; one is picked at random per bubble and multiplies the bitmap's width and
     * height.
     */
    private float[] mScale = new float[]{1f, 1f, 1.f};
    private int[] mBubbleDrawables = new int[]{
            R.drawable.ic_live_football0, R.drawable.ic_live_football1, R.drawable.ic_live_football2,
            R.drawable.ic_live_football3, R.drawable.ic_live_football4, R.drawable.ic_live_football5,
            R.drawable.ic_live_football6, R.drawable.ic_live_football7, R.drawable.ic_live_football8,
            R.drawable.ic_live_football9};

    public final ArrayList<DrawableHolder> balls = new ArrayList<DrawableHolder>();
    private Random mRandom = new Random();

    public BubbleView(Context context) {
        super(context);
    }

    public BubbleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void addBubble() {
        // Bitmaps are drawn from their top-left corner, so starting at the full height places the
        // bubble just below the visible area.
        float y = getHeight();
        final float x = getWidth() / 3f;
        final DrawableHolder newBall = createBubble(x, y);

        // y runs from the view height down to 10, e.g. a 500 px tall view animates y from 500 to
        // 10.
        final float distance = getHeight() - 10;
        // Chosen once per bubble: whether it drifts right or left of its start x.
        final boolean offsetSide = mRandom.nextBoolean();

        ValueAnimator anim = ValueAnimator.ofFloat(y, y - distance);
        anim.setDuration(2500);
        anim.setInterpolator(new LinearInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float rate = animation.getAnimatedFraction();
                newBall.y = (Float) animation.getAnimatedValue();
                // Fades linearly with rounding: rate 0.5 gives (0.5 * 255 + 0.5) = 128, and rate 1
                // gives 0.
                newBall.alpha = (int) ((1.f - rate) * 255 + 0.5f);

                // Sideways drift grows with progress up to 1.25 image widths at the end; a 40 px
                // image at rate 0.4 sits 20 px off x.
                float offsetX = newBall.getWidth() * rate / 0.8f;
                newBall.x = offsetSide ? offsetX + x : x - offsetX;
                newBall.degree++;
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing on end keeps balls from growing with every bubble ever added.
                balls.remove(newBall);
            }
        });
        anim.setTarget(newBall);
        anim.start();
    }

    private DrawableHolder createBubble(float x, float y) {
        // Decodes the chosen resource at full size, then copies it scaled, with width and height
        // truncated to whole pixels.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), mBubbleDrawables[Math.abs(mRandom.nextInt()) % mBubbleDrawables.length]);
        float scale = mScale[Math.abs(mRandom.nextInt()) % mScale.length];
        int width = (int) (bitmap.getWidth() * scale);
        int height = (int) (scale * bitmap.getHeight());
        Drawable drawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, width, height, false));

        DrawableHolder holder = new DrawableHolder((BitmapDrawable) drawable);
        holder.x = x;
        holder.y = y;
        // Added before the animation starts, so the bubble is drawn from the first frame.
        balls.add(holder);
        return holder;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int index = 0; index < balls.size(); index++) {
            DrawableHolder holder = balls.get(index);
            canvas.save();

            // The single paint is shared, so its alpha must be set again for each bubble.
            mPaint.setAlpha(holder.alpha);
            canvas.drawBitmap(holder.drawable.getBitmap(), holder.x, holder.y, mPaint);
            canvas.restore();
        }
    }

    public static class DrawableHolder {

        int degree = 0;
        BitmapDrawable drawable;
        /**
         * Top-left drawing position in view pixels, written by the animator on each frame.
         */
        float x = 0.f;
        float y = 0.f;
        int alpha;

        public DrawableHolder(BitmapDrawable drawable) {
            this.drawable = drawable;
        }

        public float getWidth() {
            return drawable.getIntrinsicWidth();
        }

        public void setWidth(float width) {
        }

        public float getHeight() {
            return drawable.getIntrinsicHeight();
        }

        public void setHeight(float height) {
        }

    }

}
