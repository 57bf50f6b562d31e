/*
 * A LinearLayout that exposes its top margin through a getter and setter pair, reading and writing
 * the margin held in its own layout params.
 */
package cool.score.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Desc : margin Top
 */
public class MarginTopLinearLayout extends LinearLayout {


    public MarginTopLinearLayout(Context context) {
        super(context);
    }

    public MarginTopLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarginTopLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getMarginTop() {
        // Requires the layout params to be MarginLayoutParams, so the view must already have
        // params from its parent.
        return ((ViewGroup.MarginLayoutParams) getLayoutParams()).topMargin;
    }

    public void setMarginTop(int top) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // Each call also resets the left, right and bottom margins to 0.
        layoutParams.setMargins(0, top, 0, 0);
        // Reassigning the params makes the view request a new layout with the changed margin.
        this.setLayoutParams(layoutParams);

    }

}
