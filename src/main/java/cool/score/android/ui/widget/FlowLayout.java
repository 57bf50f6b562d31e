/*
 * onMeasure and onLayout walk the visible children with the same row rule and skip GONE ones: the
 * first child opens a row, and a child opens a new row when the current row, plus spacing, plus
 * that child would pass the width inside the padding. onMeasure sums the widest row and the row
 * heights; onLayout then places each child at its row's left edge, or after the previous child
 * plus the spacing, using the sizes onMeasure measured.
 */
package cool.score.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right in rows, starting a new row when the next child does not
 * fit, with the given spacing between children and between rows. With setMaxLines the rows past
 * that count are left out.
 */
public class FlowLayout extends ViewGroup {

    private int horizontalSpacing;
    private int verticalSpacing;
    /**
     * There is no limit by default; with 0, no child shows.
     */
    private int maxLines = Integer.MAX_VALUE;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Space in px between two children of a row.
     */
    public void setChildViewHorizontalPadding(int padding) {
        horizontalSpacing = padding;
        requestLayout();
    }

    /**
     * Space in px between two rows.
     */
    public void setChildViewVerticalPadding(int padding) {
        verticalSpacing = padding;
        requestLayout();
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, every child fits on one row.
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lines = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // With width 100, spacing 10 and children of 40, 40 and 30, the second child makes the
            // row 90 and stays, while the third would make it 130 and opens row two. The lineWidth
            // > 0 check lets a child wider than the row still take a row of its own.
            if (lines == 0 || (lineWidth > 0 && lineWidth + horizontalSpacing + childWidth > available)) {
                // Children after the last allowed row are neither measured nor counted.
                if (lines == maxLines) {
                    break;
                }
                if (lines > 0) {
                    // Opening a row adds the height of the row before it plus the gap; the last
                    // row is added after the loop.
                    usedHeight += lineHeight + verticalSpacing;
                }
                lines++;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += horizontalSpacing + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        if (lines > 0) {
            usedHeight += lineHeight;
        }
        // resolveSize keeps the result within an AT_MOST or EXACTLY limit.
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows break on the width actually given to the layout.
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lines = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (lines == 0 || (lineWidth > 0 && lineWidth + horizontalSpacing + childWidth > available)) {
                if (lines == maxLines) {
                    // Past the last row: laid out empty so nothing of it shows.
                    for (int j = i; j < getChildCount(); j++) {
                        getChildAt(j).layout(0, 0, 0, 0);
                    }
                    return;
                }
                if (lines > 0) {
                    top += lineHeight + verticalSpacing;
                }
                lines++;
                lineWidth = 0;
                lineHeight = 0;
            }
            // The spacing goes before every child except the first of its row.
            int childLeft = left + (lineWidth == 0 ? 0 : lineWidth + horizontalSpacing);
            child.layout(childLeft, top, childLeft + childWidth, top + childHeight);
            // lineWidth is the right edge of the row so far, measured from the padding.
            lineWidth = childLeft - left + childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
