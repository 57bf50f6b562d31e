/*
 * Computes item offsets for a RecyclerView grid by deriving each item's column as position %
 * spanCount, which treats every item as one span wide. Horizontal spacing is split across columns
 * so that adjacent cells together leave one full spacing between them. Vertical spacing goes on
 * the bottom of every item or on the top of later rows, depending on the edge flag and hasHeader.
 */
package cool.score.android.ui.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Desc: grid 间距
 */
public class MySpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;       //  总count
    private int horizontalSpacing;       //  横向间距
    private int verticalSpacing;       //  纵向间距
    private boolean horizontalIncludeEdge; // 横向是否加上头尾间距
    private boolean verticalIncludeEdge; // 竖向是否加上头尾间距
    private boolean hasHeader; // 是否有header

    public MySpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.verticalSpacing = this.horizontalSpacing = spacing;
        this.horizontalIncludeEdge = this.verticalIncludeEdge = includeEdge;
        this.hasHeader = false;
    }

    public MySpacingItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing, boolean horizontalIncludeEdge,
                                   boolean verticalIncludeEdge, boolean hasHeader) {
        this.spanCount = spanCount;
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
        this.horizontalIncludeEdge = horizontalIncludeEdge;
        this.verticalIncludeEdge = verticalIncludeEdge;
        this.hasHeader = hasHeader;
    }

    public MySpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, boolean hasHeader) {
        this.spanCount = spanCount;
        this.verticalSpacing = this.horizontalSpacing = spacing;
        this.horizontalIncludeEdge = this.verticalIncludeEdge = includeEdge;
        this.hasHeader = hasHeader;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Falls back to the layout position when the adapter position is unknown; if both are
        // unknown, the offsets are left as passed in.
        int position = parent.getChildAdapterPosition(view);// item position
        if (position == RecyclerView.NO_POSITION) {
            position = parent.getChildLayoutPosition(view);
        }
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;// item column

        if (horizontalIncludeEdge) {// 横向是否加上头尾间距

            // With edges included, for example spanCount 3 and spacing 30, the columns get
            // left/right of 30/10, 20/20 and 10/30, so each inner gap and both outer edges equal
            // 30.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + 1) * horizontalSpacing / spanCount;

        } else {
            // Without edges, the same numbers give 0/20, 10/10 and 20/0, so inner gaps are 30 and
            // the outer edges 0.
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;

        }

        if (verticalIncludeEdge) {// 竖向是否加上头尾间距

            // Every item gets bottom spacing and only the first row also gets top spacing, so rows
            // are separated by exactly one spacing.
            outRect.bottom = verticalSpacing;
            // item top
            if(position < spanCount){ //top edge
                outRect.top = verticalSpacing;
            }

        } else {
            // Position counts from the adapter start, so with hasHeader the first spanCount
            // positions also get top spacing; this branch never sets bottom.
            if (position < spanCount && !hasHeader) {
                outRect.top = 0;
            } else {
                outRect.top = verticalSpacing;
            }

        }

    }
}
