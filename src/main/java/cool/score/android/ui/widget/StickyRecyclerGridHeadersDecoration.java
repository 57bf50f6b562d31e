/*
 * Works as a RecyclerView decoration driven by a StickyRecyclerHeadersAdapter. getItemOffsets
 * reserves room above each item in the first row of a section, and onDrawOver paints headers into
 * that room, plus the pinned header for the topmost child. getHeaderView builds each header view
 * once per header id, measures it to the list's inner width and caches it in headerViews, which
 * both passes share; only invalidateHeaders empties that cache. A section is a run of adjacent
 * positions with equal header ids, and isInFirstRow finds its start by walking back.
 */
package cool.score.android.ui.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

/**
 * Section headers for a grid of spanCount columns: a header sits above the first row of its
 * section, and the header of the section at the top stays pinned there until the next section's
 * header pushes it up. Items with a header id below 0 have no header. Call invalidateHeaders when
 * the data changes.
 */
public class StickyRecyclerGridHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyRecyclerHeadersAdapter adapter;
    private final int spanCount;
    /**
     * Header views keyed by header id. A cached view keeps the content it was bound with, so
     * changed headers show old content until invalidateHeaders.
     */
    private final LongSparseArray<View> headerViews = new LongSparseArray<>();

    public StickyRecyclerGridHeadersDecoration(StickyRecyclerHeadersAdapter adapter, int spanCount) {
        this.adapter = adapter;
        this.spanCount = spanCount;
    }

    public void invalidateHeaders() {
        headerViews.clear();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || !hasHeader(position) || !isInFirstRow(position)) {
            return;
        }
        // Every item in the first row gets the same top offset, so the row stays aligned. The
        // header is built and measured here if it is not cached yet.
        outRect.top = getHeaderView(parent, position).getHeight();
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        // Id of the header last drawn in this pass. Long.MIN_VALUE never equals an id that passes
        // hasHeader, so the first header found is always drawn.
        long drawnId = Long.MIN_VALUE;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !hasHeader(position)) {
                continue;
            }
            long headerId = adapter.getHeaderId(position);
            if (headerId == drawnId) {
                continue;
            }
            boolean firstRow = isInFirstRow(position);
            // Below the top child, only first-row items draw a header. The top child draws its
            // section's header even in the middle of a section, and that is the pinned header.
            if (i > 0 && !firstRow) {
                continue;
            }
            drawnId = headerId;
            View header = getHeaderView(parent, position);
            // A first-row item draws its header in the reserved gap just above it, and a
            // mid-section top child draws at 0. Example: child top 40 and header height 60 give
            // -20, which the clamp below raises to 0.
            int top = firstRow ? child.getTop() - header.getHeight() : 0;
            if (i == 0) {
                // The top section's header stays at the top, and the next header pushes it up.
                top = Math.max(top, 0);
                int next = findNextHeaderTop(parent, i, headerId);
                // Example: a header of height 60 is pinned at 0 and the next header's top is at
                // 30. Since 30 < 60, top becomes -30, and the next header pushes the pinned one
                // up.
                if (next != Integer.MIN_VALUE && next < top + header.getHeight()) {
                    top = next - header.getHeight();
                }
            }
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    private int findNextHeaderTop(RecyclerView parent, int from, long headerId) {
        for (int i = from + 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && hasHeader(position)
                    && adapter.getHeaderId(position) != headerId && isInFirstRow(position)) {
                return child.getTop() - getHeaderView(parent, position).getHeight();
            }
        }
        // Integer.MIN_VALUE means no following header is on screen, so the pinned header stays
        // put.
        return Integer.MIN_VALUE;
    }

    private boolean hasHeader(int position) {
        // Positions past the adapter's item count, which can come up while the data changes, get
        // no header.
        return position < adapter.getItemCount() && adapter.getHeaderId(position) >= 0;
    }

    /**
     * Whether position is in the first row of its section.
     */
    private boolean isInFirstRow(int position) {
        long headerId = adapter.getHeaderId(position);
        int first = position;
        // Walks back to the section's first position, so the cost grows with the section's length.
        // Example: with spanCount 3 and a section starting at 10, positions 10 to 12 are its first
        // row and 13 is not.
        while (first > 0 && adapter.getHeaderId(first - 1) == headerId) {
            first--;
        }
        return position - first < spanCount;
    }

    @SuppressWarnings("unchecked")
    private View getHeaderView(RecyclerView parent, int position) {
        long headerId = adapter.getHeaderId(position);
        View header = headerViews.get(headerId);
        if (header == null) {
            RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            header = holder.itemView;
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The header is measured exactly to the list's width less its padding, which matches
            // the translation by getPaddingLeft in onDrawOver. Its height is unbounded, so the
            // header takes its own height.
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, 0, header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, 0, header.getLayoutParams().height);
            header.measure(childWidth, childHeight);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headerViews.put(headerId, header);
        }
        return header;
    }
}
