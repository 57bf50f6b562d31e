/*
 * Binds transfer feed items of two kinds on top of LoadMoreAdapter. getBasicItemType sorts each
 * item by whether it carries a transfer, createItemViewHolder inflates the matching layout, and
 * bindItemViewHolder fills it with the item, a TransferNewsPresenter and the night-mode flag. A
 * header slot is declared for subclasses to fill.
 */
package cool.score.android.ui.news.transfer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cool.score.android.databinding.AdapterTransferNormalFlashBinding;
import cool.score.android.databinding.OfficialFlashBinding;
import cool.score.android.io.model.TransferNews;
import cool.score.android.model.NightModeHelper;
import cool.score.android.ui.common.LoadMoreAdapter;

public class TransferNewsAdapter extends LoadMoreAdapter<TransferNews> {
    protected LayoutInflater mInflater;

    public TransferNewsAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public boolean hasHeader() {
        return true;
    }

    @Override
    public int getBasicItemType(int position) {
        // Returns type 0 for plain news with no transfer attached and 1 for items with a transfer.
        // It reads mItems directly, so position must be an index into the item list.
        if (mItems.get(position).getTransfer() == null) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Case order in a Java switch does not affect matching: type 1 still reaches its own case
        // although default is written first, and every other type gets the news layout.
        switch (viewType) {
            // news
            default:
                final AdapterTransferNormalFlashBinding binding =
                        AdapterTransferNormalFlashBinding.inflate(mInflater, parent, false);
                return new TransferNewsViewHolder(binding);
            // transfer
            case 1:
                final OfficialFlashBinding binding2 =
                        OfficialFlashBinding.inflate(mInflater, parent, false);
                return new TransferTeamNewsViewHolder(binding2);
        }
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed here and must match the one used when the holder was created, or
        // the cast below fails with ClassCastException.
        switch (getBasicItemType(position)) {
            // transfer
            case 1:
                TransferTeamNewsViewHolder newsHolder = (TransferTeamNewsViewHolder) holder;
                newsHolder.binding.setVariable(80, getItem(position));
                newsHolder.binding.setCallback(new TransferNewsPresenter(getItem(position)));
                // The two layouts take the same night-mode value under different variable names:
                // night here, and highlighted for plain news.
                newsHolder.binding.setNight(NightModeHelper.isNightMode());
                newsHolder.binding.executePendingBindings();
                break;
            // news
            default:
                TransferNewsViewHolder holder2 = (TransferNewsViewHolder) holder;
                holder2.binding.setVariable(80, getItem(position));
                holder2.binding.setListener(new TransferNewsPresenter(getItem(position)));
                holder2.binding.setHighlighted(NightModeHelper.isNightMode());
                holder2.binding.executePendingBindings();
                break;

        }
    }

    class TransferNewsViewHolder extends RecyclerView.ViewHolder {
        AdapterTransferNormalFlashBinding binding;

        public TransferNewsViewHolder(AdapterTransferNormalFlashBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    class TransferTeamNewsViewHolder extends RecyclerView.ViewHolder {
        OfficialFlashBinding binding;

        public TransferTeamNewsViewHolder(OfficialFlashBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
