/*
 * Feeds a RecyclerView of live anchors from a search: one title row above the list and one row per
 * AnchorLive, each built from a data-binding layout. The title row binds a string resource and
 * hides itself while mItems is empty, so an empty result shows no heading. Each item row binds the
 * whole AnchorLive plus its nickname rendered through HtmlHelper and Html.fromHtml. Tapping a row
 * maps the adapter position back past the title row and opens that anchor through Navigator.
 */
package cool.score.android.ui.pc;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.databinding.SearchAnchorItemBinding;
import cool.score.android.databinding.SearchAnchorTitleItemBinding;
import cool.score.android.io.model.AnchorLive;
import cool.score.android.model.HtmlHelper;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.LoadMoreAdapter;

public class AnchorLiveAdapter extends LoadMoreAdapter<AnchorLive> {

    private Context mContext;
    protected LayoutInflater mInflater;

    public AnchorLiveAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public boolean hasHeader() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int p) {
        SearchAnchorTitleItemBinding itemBinding = SearchAnchorTitleItemBinding.inflate(mInflater, parent, false);
        return new AnchorLiveHeaderViewHolder(itemBinding);
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnchorLiveHeaderViewHolder headerViewHolder = (AnchorLiveHeaderViewHolder) holder;
        headerViewHolder.binding.setVariable(76, mContext.getString(R.string.search_anchor_live_list));
        // Visibility is only recomputed when the header is bound, so the header must be rebound
        // after mItems changes for it to appear or disappear.
        headerViewHolder.binding.getRoot().setVisibility(mItems.isEmpty() ? View.GONE : View.VISIBLE);
        headerViewHolder.binding.executePendingBindings();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int itemType) {
        SearchAnchorItemBinding itemBinding = SearchAnchorItemBinding.inflate(mInflater, parent, false);
        return new AnchorLiveViewHolder(itemBinding);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnchorLiveViewHolder anchorLiveViewHolder = (AnchorLiveViewHolder) holder;
        anchorLiveViewHolder.binding.setVariable(4, mItems.get(position));

        String author = mItems.get(position).getNickname();
        // A null or empty nickname is bound as it is, without going through the HTML conversion.
        if (!TextUtils.isEmpty(author)) {
            String authorNameText = HtmlHelper.toHtml(author);
            anchorLiveViewHolder.binding.setVariable(43, Html.fromHtml(authorNameText));
        } else {
            anchorLiveViewHolder.binding.setVariable(43, author);
        }

        anchorLiveViewHolder.binding.executePendingBindings();
    }

    class AnchorLiveHeaderViewHolder extends RecyclerView.ViewHolder {
        SearchAnchorTitleItemBinding binding;

        public AnchorLiveHeaderViewHolder(SearchAnchorTitleItemBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }
    }

    class AnchorLiveViewHolder extends RecyclerView.ViewHolder {
        SearchAnchorItemBinding binding;

        public AnchorLiveViewHolder(SearchAnchorItemBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
            itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // getAdapterPosition counts the title row, so with the header present the
                    // first anchor sits at adapter position 1 and maps to mItems index 0.
                    int position = hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition();
                    Navigator.openAnchor(mContext, mItems.get(position).getId());
                }
            });
        }
    }


}
