/*
 * Extends the bidder adapter with a header row inflated from a fixed layout, which holds no data
 * of its own.
 */
package cool.score.android.ui.news.transfer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cool.score.android.R;

/**
 * 带头部的转会标王列表 adapter
 */
public class TopBidderHeaderAdapter extends TopBidderAdapter {
    /**
     * Hides the parent's inflater field of the same name; both come from the same context.
     */
    protected LayoutInflater mInflater;

    public TopBidderHeaderAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        return new HeaderViewHolder(mInflater.inflate(R.layout.adapter_top_bidder_header, parent, false));
    }


    /**
     * The header layout is static, so nothing is bound here.
     */
    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }


    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
