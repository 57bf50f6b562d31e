/*
 * A LinearLayout whose onInterceptTouchEvent answers true for every event, so each touch gesture
 * is taken by the layout itself and its children do not receive it.
 */
package cool.score.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * LinearLayout that always intercepts touch events from its children.
 */
public class InterceptEventLinearLayout extends LinearLayout {
    public InterceptEventLinearLayout(Context context) {
        super(context);
    }

    public InterceptEventLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptEventLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The superclass result is discarded; only the constant true below decides interception.
        super.onInterceptTouchEvent(ev);
        return true;
    }
}
