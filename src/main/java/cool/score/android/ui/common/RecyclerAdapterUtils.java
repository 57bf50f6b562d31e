/*
 * Bulk edits to the backing list of a BaseListAdapter, reached through its getItems list. Every
 * method returns without doing anything when the adapter is null or not a BaseListAdapter. Methods
 * that take items also return when that list is null.
 */
package cool.score.android.ui.common;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public class RecyclerAdapterUtils {
    public static void replaceItems(RecyclerView.Adapter adapter, List items) {
        refreshItems(adapter, items, true);
    }

    /**
     * With refresh true the old rows are cleared first, so the adapter shows exactly the given
     * items; with false they are appended after the existing rows.
     */
    public static void refreshItems(RecyclerView.Adapter adapter, List items, boolean refresh) {
        if(adapter == null || items == null || !(adapter instanceof BaseListAdapter)) {
            return;
        }
        List rawData = ((BaseListAdapter) adapter).getItems();
        if (refresh) {
            rawData.clear();
        }

        rawData.addAll(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Same clear-then-add as refreshItems, but no notifyDataSetChanged call, so the caller must
     * notify the adapter before the change shows.
     */
    public static void appendItems(RecyclerView.Adapter adapter, List items, boolean clearList) {
        if(adapter == null || items == null || !(adapter instanceof BaseListAdapter)) {
            return;
        }
        List rawData = ((BaseListAdapter) adapter).getItems();
        if (clearList) rawData.clear();

        rawData.addAll(items);
    }

    public static void clearItems(RecyclerView.Adapter adapter) {
        if(adapter == null || !(adapter instanceof BaseListAdapter)) {
            return;
        }
        ((BaseListAdapter) adapter).getItems().clear();
        adapter.notifyDataSetChanged();
    }
    /**
     * Three outcomes: refresh and isRefresh replaces the list; refresh alone prepends, so [c,d]
     * plus [a,b] becomes [a,b,c,d]; no refresh appends.
     */
    public static void updateItems(RecyclerView.Adapter adapter, List items, boolean refresh,boolean isRefresh) {
        if(adapter == null || items == null || !(adapter instanceof BaseListAdapter)) {
            return;
        }
        List rawData = ((BaseListAdapter) adapter).getItems();
        if (refresh && isRefresh) {
            rawData.clear();
        }
        if(refresh && !isRefresh)
             rawData.addAll(0, items);
        else
            rawData.addAll(items);
        adapter.notifyDataSetChanged();
    }
}
