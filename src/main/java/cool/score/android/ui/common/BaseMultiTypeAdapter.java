/*
 * Splits one RecyclerView adapter into an optional header row, the data rows and an optional
 * footer row, and gives the header and footer two reserved view types. getItemViewType picks the
 * type for each adapter position. onCreateViewHolder sends that type to the matching abstract
 * create hook, and onBindViewHolder sends it to the matching bind hook. Data rows get shifted
 * positions, so subclasses see data indexes that start at 0. Header and footer are both on by
 * default, and subclasses turn them off by overriding hasHeader and hasFooter.
 */
package cool.score.android.ui.common;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class BaseMultiTypeAdapter<T> extends BaseListAdapter<T> {

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == Integer.MIN_VALUE) {
            return createHeaderViewHolder(parent, viewType);
        } else if (viewType == -Integer.MAX_VALUE) {
            return createFooterViewHolder(parent, viewType);
        } else {
            return createItemViewHolder(parent, viewType);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == Integer.MIN_VALUE) {
            bindHeaderViewHolder(holder, position);
        } else if (holder.getItemViewType() == -Integer.MAX_VALUE) {
            bindFooterViewHolder(holder, position);
        } else {
            // With a header, adapter position 3 binds data index 2.
            bindItemViewHolder(holder, position - (hasHeader() ? 1 : 0));
        }
    }

    @Override
    public final int getItemCount() {
        int baseItemCount = getDataItemCount();
        int itemCount = baseItemCount;
        if (hasHeader()) {
            ++itemCount;
        }
        // The footer counts only when there is at least one data item, so an empty list shows at
        // most the header.
        if (hasFooter() && getDataItemCount() > 0) {
            ++itemCount;
        }
        return itemCount;
    }

    public int getDataItemCount() {
        return mItems.size();
    }

    /**
     * Integer.MIN_VALUE and -Integer.MAX_VALUE are reserved for the header and footer.
     */
    @Override
    public final int getItemViewType(int position) {
        if (position == 0 && hasHeader()) {
            return Integer.MIN_VALUE;
        }
        // The footer comes right after the last data row: with a header and 4 items it is position
        // 5, and without a header it is position 4.
        if (hasFooter() && ((hasHeader() && position == getDataItemCount() + 1) || (!hasHeader() && position == getDataItemCount()))) {
            return -Integer.MAX_VALUE;
        }
        // Subclass types at or below -Integer.MAX_VALUE would clash with the two reserved values,
        // so they are rejected here.
        if (getBasicItemType(position - (hasHeader() ? 1 : 0)) <= -Integer.MAX_VALUE) {
            throw new IllegalStateException("BasicItemType should starts from -21474836482.");
        }
        return getBasicItemType(position - (hasHeader() ? 1 : 0));
    }

    public boolean hasHeader() {
        return true;
    }

    public boolean hasFooter() {
        return true;
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public abstract int getBasicItemType(int position);

    public abstract RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract void bindFooterViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType);

}
