/*
 * Measures a grid RecyclerView so that it wraps all of its items instead of only the visible rows.
 * onMeasure passes each adapter position to measureChild, which gets a view from the recycler,
 * measures it within the grid's padding, writes its size plus margins into childSize and recycles
 * it. onMeasure adds up one item size per grid line, takes the other dimension from the first
 * item, and lets an EXACTLY parent spec override each total.
 */
package cool.score.android.ui.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FullyGridLayoutManager extends GridLayoutManager {
    /**
     * Scratch buffer that measureChild fills and onMeasure reads right after each call: index 0 is
     * width and index 1 is height, both with margins. When no view is measured, the previous
     * item's values stay here and are counted again.
     */
    private int[] childSize = new int[2];

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int PMspec, int PMspec2) {
        int pMode = View.MeasureSpec.getMode(PMspec);
        int pMode2 = View.MeasureSpec.getMode(PMspec2);

        int widthValue = View.MeasureSpec.getSize(PMspec);
        int heightValue = View.MeasureSpec.getSize(PMspec2);
        int contentWidth = 0;
        int contentHeight = 0;

        int itemCount = this.getItemCount();


        int spanCount = this.getSpanCount();
        // Only the first item of each grid line adds to the main-axis size. In vertical mode with
        // spanCount 2 and five items each 100 tall, items 0, 2 and 4 give 300.
        for (int j = 0; j < itemCount; j++) {
            this.measureChild(recycler, j, View.MeasureSpec.makeMeasureSpec(j, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(j, View.MeasureSpec.UNSPECIFIED), childSize);
            int orientation = this.getOrientation();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                contentWidth = j % spanCount == 0 ? contentWidth + childSize[0] : contentWidth;
                contentHeight = j == 0 ? childSize[1] : contentHeight;
            } else {
                contentHeight = j % spanCount == 0 ? contentHeight + childSize[1] : contentHeight;
                contentWidth = j == 0 ? childSize[0] : contentWidth;
            }
        }
        // Only EXACTLY replaces the width with the parent's size; AT_MOST keeps the content width
        // without clamping it to the limit.
        switch (pMode) {
            case View.MeasureSpec.EXACTLY:
                contentWidth = widthValue;
                break;
            default:
                break;
        }
        // Cases fall through, so padding is added once for each following case
        switch (pMode2) {
            case View.MeasureSpec.EXACTLY:
                contentHeight = heightValue;
                break;
            case View.MeasureSpec.AT_MOST:
                // With paddingTop 30 and paddingBottom 10, each pass adds 30*4/3 + 10 = 50.
                // AT_MOST runs two passes, UNSPECIFIED runs one.
                contentHeight = contentHeight + this.getPaddingTop() * 4 / 3 + this.getPaddingBottom();
            case View.MeasureSpec.UNSPECIFIED:
                contentHeight = contentHeight + this.getPaddingTop() * 4 / 3 + this.getPaddingBottom();
                break;
            default:
                break;
        }
        this.setMeasuredDimension(contentWidth, contentHeight);
    }


    /**
     * Positions at or past the item count leave measuredDimension untouched.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        if (position < this.getItemCount()) {
            try {
                // The item at the given position is measured
                View view = recycler.getViewForPosition(position);

                if (view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            this.getPaddingLeft() + this.getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            this.getPaddingTop() + this.getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
