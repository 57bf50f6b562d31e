/*
 * Holds a RecyclerView adapter's items in a public mutable list. The item count is the list size,
 * and getItem returns null for any out-of-range position.
 */
package cool.score.android.ui.common;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter {

    public List<T> mItems = new ArrayList<>();

    public List<T> getItems() {
        return mItems;
    }

    public T getItem(int position) {
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
