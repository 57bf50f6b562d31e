/*
 * TextView that handles touches itself to give CustomClickableSpan links a pressed color. It maps
 * each touch to a character offset and colors the span there with the pressed color on down and
 * the normal color on up or cancel. The span's click fires on up. Touches that miss every span
 * fall back to the view's click listener, if one is set.
 */
package cool.score.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cool.score.android.R;

public class CustomLinkTextView extends TextView {

    /**
     * Used for either color when the matching style attribute is absent.
     */
    private final int LINK_COLOR_DEFAULT = 0x88000088;

    /**
     * Last span touched, kept so its color can be reset once the finger leaves it.
     */
    private CustomClickableSpan span;

    private int linkNormalColor;
    private int linkPressedColor;

    private View.OnClickListener onClickListener;

    public CustomLinkTextView(Context context) {
        super(context);
    }

    public CustomLinkTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomLinkTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomLinkTextView);
        linkNormalColor = array.getColor(R.styleable.CustomLinkTextView_link_normal_color, LINK_COLOR_DEFAULT);
        linkPressedColor = array.getColor(R.styleable.CustomLinkTextView_link_pressed_color, LINK_COLOR_DEFAULT);
        array.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean intercept = false;
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Padding is removed and scroll added to turn view coordinates into Layout coordinates.
        x -= getTotalPaddingLeft();
        y -= getTotalPaddingTop();
        x += getScrollX();
        y += getScrollY();
        Layout layout = getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        // The text must be Spannable, e.g. a SpannableString or text set with
        // BufferType.SPANNABLE, or this cast throws.
        Spannable spannable = (Spannable) getText();
        CustomClickableSpan[] spans = spannable.getSpans(off, off, CustomClickableSpan.class);
        if (spans.length != 0) {
            intercept = true;
            span = spans[0];
            if (action == MotionEvent.ACTION_UP) {
                span.onClick(this);
                // Each color change adds a new ForegroundColorSpan over the link's range instead
                // of editing an existing one.
                spannable.setSpan(new ForegroundColorSpan(linkNormalColor), spannable.getSpanStart(span),
                        spannable.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (action == MotionEvent.ACTION_DOWN) {
                spannable.setSpan(new ForegroundColorSpan(linkPressedColor), spannable.getSpanStart(span),
                        spannable.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (action == MotionEvent.ACTION_CANCEL) {
                spannable.setSpan(new ForegroundColorSpan(linkNormalColor), spannable.getSpanStart(span),
                        spannable.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            // A span removed from the text reports start -1, so this resets only a span still
            // present.
            if (span != null && spannable.getSpanStart(span) >= 0 && spannable.getSpanEnd(span) > 0) {
                spannable.setSpan(new ForegroundColorSpan(linkNormalColor), spannable.getSpanStart(span),
                        spannable.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span = null;
            }
            if (onClickListener != null) {
                if (action == MotionEvent.ACTION_UP) {
                    performClick();
                }
                // Without a click listener, touches off links return false; a false ACTION_DOWN
                // means the rest of that gesture is not delivered here.
                intercept = true;
            }
        }
        return intercept;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Recorded so onTouchEvent knows whether to consume touches that miss every link.
        onClickListener = l;
        super.setOnClickListener(l);
    }
}
