/*
 * Sizes a RecyclerView with a grid layout to fit its attached children. The first attached child
 * is measured with the parent's specs, and its height is multiplied by the number of rows. Without
 * a GridLayoutManager or an attached child, the height spec becomes UNSPECIFIED with size 0.
 */
package cool.score.android.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class MyRecyclerView extends RecyclerView {
    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);

        if (getAdapter() != null) {
            getAdapter().getItemCount();
        }
        int Iheight = 0;
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null && layoutManager instanceof GridLayoutManager) {
            // This counts only the children already attached to the layout manager, not the
            // adapter's items.
            int childCount = layoutManager.getChildCount();
            int colum = ((GridLayoutManager) layoutManager).getSpanCount();
            View itemRecyclerView = layoutManager.getChildAt(0);
            if (itemRecyclerView != null) {
                itemRecyclerView.measure(widthSpec, heightSpec);
                Iheight = itemRecyclerView.getMeasuredHeight();
                //设置recyclerView高
                Iheight = ((childCount + colum - 1) / colum) * Iheight;
            }
        }
        // The computed height is passed as an EXACTLY spec once a row has been measured.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthSpec)),
                MeasureSpec.makeMeasureSpec(Iheight, Iheight > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED));
    }
}
