/*
 * Shows a paged list of sns posts that match a key passed in the fragment arguments under "key".
 * requestPage records whether it is a refresh, then posts a query from buildQuery. That query uses
 * a time cursor: 0 on a refresh or empty list, otherwise the time of the last shown post.
 * onSearchResult replaces or appends the returned sns posts through RecyclerAdapterUtils. The
 * inner SnsPostsAdapter always reports a header row, which titles the list with the key and hides
 * while there are no items.
 */
package cool.score.android.ui.pc;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cool.score.android.R;
import cool.score.android.databinding.SearchSnsPostsItemBinding;
import cool.score.android.databinding.SearchTitleItemBinding;
import cool.score.android.event.SearchResultClickHandler;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.SearchRequest;
import cool.score.android.io.model.SearchResult;
import cool.score.android.io.model.SearchSnsPostsResult;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.ui.common.LoadMoreAdapter;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchSnsPostsLookMoreFragment extends RequestListFragment {

    /**
     * Reused list holding exactly one request per query. It is cleared on each build.
     */
    private List<SearchRequest> requests = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * The search key from the arguments. It is used in the query and in the header title.
     */
    private String mKey;
    private boolean refreshing;
    private SnsPostsAdapter adapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Bundle.getString returns null when "key" is absent, which leaves the query and the title
        // without a key.
        mKey = getArguments().getString("key");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResponse(Object result) {
        SearchResult searchResult = (SearchResult) result;
        onSearchResult(searchResult);
    }

    /**
     * Builds a one-element JSON array. The list is cleared first so that earlier requests are not
     * sent again.
     */
    private String buildQuery() {
        requests.clear();
        SearchRequest request = new SearchRequest();
        request.setKey(mKey);
        // Cursor rule: on load-more, b is the time of the last item. For example, with 10 items
        // shown, item 9's time is sent. A refresh or an empty list sends 0.
        if (adapter.getItems() != null && adapter.getItems().size() > 0 && !refreshing) {
            request.setB(adapter.getItems().get(adapter.getItems().size() - 1).getTime());
        } else {
            request.setB(0L);
        }
        // Page size 10 matches the full-page check in onSearchResult.
        request.setPs(10);
        request.setType("sns");
        requests.add(request);
        return gson.toJson(requests);
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        if (adapter == null) {
            adapter = new SnsPostsAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    public BaseRequest requestPage(boolean refresh) {
        // Must be set before buildQuery runs, because buildQuery reads it to choose the cursor.
        refreshing = refresh;
        String url = String.format(Locale.getDefault(), "http://api.sports.example/search/all");
        Type type = new TypeToken<Result<SearchResult>>() {
        }.getType();
        GsonRequest request = new GsonRequest<SearchResult>(Request.Method.POST, url, type, this, this);
        request.addParam("query", buildQuery());
        return request;
    }

    public void onSearchResult(SearchResult result) {
        super.onResponse(result);
        // Only a null result or a null list counts as empty here. An empty non-null list goes to
        // the append branch.
        if (result == null || result.getSnsPosts() == null) {
            onVisibilityChanged(false);
            if (adapter.getItems().isEmpty() && !adapter.hasHeader()) {
                showEmptyView();
            } else if (refreshing) { // 刷新时没有数据清空数据
                showEmptyView();
                adapter.getItems().clear();
                adapter.notifyDataSetChanged();
            } else { // 加载更多时没有数据、更新Footer
                adapter.notifyDataSetChanged();
            }
        } else {
            // Load-more stays on only after a full page. For example, 7 posts means the end was
            // reached, while 10 posts means there may be more.
            onVisibilityChanged(result.getSnsPosts().size() >= 10);
            RecyclerAdapterUtils.refreshItems(adapter, result.getSnsPosts(), refreshing);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only the error empty state is shown. Current items and the refreshing flag are left as
        // they are.
        setEmptyViewVisible(true);
        setEmptyIcon(R.drawable.icon_net_err);
        setEmptyText(R.string.err_net);
    }

    private void showEmptyView() {
        setEmptyViewVisible(true);
        setEmptyIcon(0);
        setEmptyText(R.string.empty_result);
    }

    /**
     * Adapter of SearchSnsPostsResult items with a header row in front.
     */
    public class SnsPostsAdapter extends LoadMoreAdapter<SearchSnsPostsResult> {
        private Context mContext;
        protected LayoutInflater mInflater;

        @Override
        public boolean hasHeader() {
            return true;
        }

        public SnsPostsAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            SearchSnsPostsItemBinding binding =
                    SearchSnsPostsItemBinding.inflate(mInflater, parent, false);
            return new SnsPostViewHolder(binding);
        }

        @Override
        public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            SnsPostViewHolder itemHolder = (SnsPostViewHolder) holder;
            // Each bind sets the item, forces it visible and attaches a new click handler.
            // executePendingBindings applies these at once rather than on the next frame.
            itemHolder.binding.setSearchResult(mItems.get(position));
            itemHolder.binding.setVisibility(View.VISIBLE);
            itemHolder.binding.setSearchResultClickEvent(new SearchResultClickHandler());
            itemHolder.binding.executePendingBindings();
        }

        @Override
        public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
            SearchTitleItemBinding binding =
                    SearchTitleItemBinding.inflate(mInflater, parent, false);
            return new SnsHeaderViewHolder(binding);
        }

        @Override
        public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            SnsHeaderViewHolder headerHolder = (SnsHeaderViewHolder) holder;
            // The title is 含有"key"的 followed by the sns-posts string, using the fragment's mKey.
            headerHolder.binding.setText("含有\"" + mKey + "\"的" + getString(R.string.search_sns_posts));
            // The header is hidden while the list is empty, for example before the first results
            // arrive.
            headerHolder.binding.setVisibility(mItems.size() > 0 ? View.VISIBLE : View.GONE);
            headerHolder.binding.executePendingBindings();
        }

        class SnsPostViewHolder extends RecyclerView.ViewHolder {
            SearchSnsPostsItemBinding binding;

            public SnsPostViewHolder(SearchSnsPostsItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        class SnsHeaderViewHolder extends RecyclerView.ViewHolder {
            SearchTitleItemBinding binding;

            public SnsHeaderViewHolder(SearchTitleItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
