/*
 * Adapter for a ranked transfer bidder list built on LoadMoreAdapter. It declares a header slot
 * and binds each TopBidder row through data binding, with a TopBidderPresenter as the row's click
 * listener.
 */
package cool.score.android.ui.news.transfer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cool.score.android.databinding.AdapterTopBidderListBinding;
import cool.score.android.io.model.TopBidder;
import cool.score.android.ui.common.LoadMoreAdapter;

/**
 * 转会标王列表 adapter
 */
public class TopBidderAdapter extends LoadMoreAdapter<TopBidder> {
    private Context mContext;
    protected LayoutInflater mInflater;

    public TopBidderAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public boolean hasHeader() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        final AdapterTopBidderListBinding binding = AdapterTopBidderListBinding.inflate(mInflater, parent, false);
        return new TopBidderViewHolder(binding);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopBidderViewHolder bidderViewHolder = (TopBidderViewHolder) holder;
        // Writes a 1-based rank into the item on every bind, so position 0 shows rank 1; the model
        // object itself is changed.
        getItem(position).setIndex(position + 1);
        bidderViewHolder.binding.setVariable(77, getItem(position));
        // A fresh presenter on each bind ties the click to the item now shown, not to whatever the
        // recycled holder showed before.
        bidderViewHolder.binding.setListener(new TopBidderPresenter(getItem(position)));
        // Applies the bindings now instead of on the next frame, so a recycled row never shows old
        // data.
        bidderViewHolder.binding.executePendingBindings();
    }


    class TopBidderViewHolder extends RecyclerView.ViewHolder {
        AdapterTopBidderListBinding binding;

        public TopBidderViewHolder(AdapterTopBidderListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
