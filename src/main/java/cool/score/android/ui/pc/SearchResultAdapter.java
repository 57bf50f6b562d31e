/*
 * Shows post search results below one summary header in a RecyclerView. The header binds the
 * SearchResult passed to setSearchResult, five ModuleClickHandler instances built from the key
 * passed to setKey and numbered 1 to 5, and a SearchResultClickHandler. Each row binds one
 * SearchPostsResult and opens it through Navigator on tap. setSearchResult and setKey only store
 * their values, so both must be called before the header binds, and the header must be rebound,
 * for a new search to show.
 */
package cool.score.android.ui.pc;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.databinding.SearchHeaderBinding;
import cool.score.android.databinding.SearchPostsItemBinding;
import cool.score.android.event.SearchResultClickHandler;
import cool.score.android.io.model.SearchPostsResult;
import cool.score.android.io.model.SearchResult;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.LoadMoreAdapter;
import cool.score.android.util.LogUtils;

public class SearchResultAdapter extends LoadMoreAdapter<SearchPostsResult> {

    protected LayoutInflater mInflater;
    private SearchResult searchResult;
    private String mKey;
    private Context mContext;

    /**
     * Package-private, like setSearchResult, so only code in this package creates and feeds the
     * adapter.
     */
    SearchResultAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public boolean hasHeader() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        SearchPostsItemBinding itemBinding = SearchPostsItemBinding.inflate(mInflater, parent, false);
        return new SearchPostViewHolder(itemBinding);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchPostViewHolder postViewHolder = (SearchPostViewHolder) holder;
        // The position here indexes mItems directly, while the click handler below has to subtract
        // the header row itself.
        postViewHolder.binding.setSearchPostsResult(mItems.get(position));
        postViewHolder.binding.executePendingBindings();
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int p) {
        SearchHeaderBinding headerBinding = SearchHeaderBinding.inflate(mInflater, parent, false);
        return new SearchResultViewHolder(headerBinding);
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchResultViewHolder headerViewHolder = (SearchResultViewHolder) holder;
        // New handler objects are built on every header bind, each capturing the current mKey, so
        // a key change reaches the header only after it is rebound.
        headerViewHolder.binding.setSearchResult(searchResult);
        headerViewHolder.binding.setPlayerHandler(new ModuleClickHandler(mKey, 1));
        headerViewHolder.binding.setUserHandler(new ModuleClickHandler(mKey, 2));
        headerViewHolder.binding.setSnsHandler(new ModuleClickHandler(mKey, 3));
        headerViewHolder.binding.setCourseHandler(new ModuleClickHandler(mKey, 4));
        headerViewHolder.binding.setExpertHandler(new ModuleClickHandler(mKey, 5));
        headerViewHolder.binding.setSearchResultClickEvent(new SearchResultClickHandler());
        headerViewHolder.binding.executePendingBindings();
    }

    void setSearchResult(SearchResult searchResult) {
        this.searchResult = searchResult;
    }

    public void setKey(String key) {
        mKey = key;
    }

    private class SearchResultViewHolder extends RecyclerView.ViewHolder {
        SearchHeaderBinding binding;

        SearchResultViewHolder(SearchHeaderBinding headerBinding) {
            super(headerBinding.getRoot());
            binding = headerBinding;
        }
    }

    private class SearchPostViewHolder extends RecyclerView.ViewHolder {
        SearchPostsItemBinding binding;

        SearchPostViewHolder(SearchPostsItemBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
            itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);

                    // The header takes adapter position 0, so a tap on adapter position 3 opens
                    // mItems index 2. A holder with no adapter position reports
                    // RecyclerView.NO_POSITION (-1), which becomes -2 here and is caught by the
                    // range check below.
                    int position = hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition();
                    if (position < 0 || position >= mItems.size()) {//避免ArrayIndexOutOfBoundsException
                        // An out-of-range position is only logged, and the tap opens nothing.
                        LogUtils.debug("error", "SearchResultAdapter ArrayIndexOutOfBoundsException pos is " + position + " ; list size is "+mItems.size());
                    } else {
                        Navigator.openSearchPostsResult(mContext, mItems.get(position));
                    }
                }
            });
        }
    }

}
