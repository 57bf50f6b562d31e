/*
 * Shows a paged list of users that match a key passed in the fragment arguments under "key".
 * Unlike the sns list, paging here uses a page number. requestPage resets pageNumber to 1 on
 * refresh, buildQuery sends it as pn, and onSearchResult advances it after each response that has
 * a users list. Results are replaced or appended through RecyclerAdapterUtils according to the
 * refreshing flag. The inner UserAdapter always reports a header row titled with the key.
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
import cool.score.android.databinding.SearchTitleItemBinding;
import cool.score.android.databinding.SearchUserItemBinding;
import cool.score.android.event.SearchResultClickHandler;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.SearchRequest;
import cool.score.android.io.model.SearchResult;
import cool.score.android.io.model.User;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.ui.common.LoadMoreAdapter;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchUserLookMoreFragment extends RequestListFragment {

    private List<SearchRequest> requests = new ArrayList<>();
    private Gson gson = new Gson();
    private String mKey;
    private boolean refreshing;
    private UserAdapter adapter;
    /**
     * Next page to request. It starts at 1, is reset to 1 on refresh, and is raised by one after
     * each response with data.
     */
    private int pageNumber = 1;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Bundle.getString returns null when "key" is absent.
        mKey = getArguments().getString("key");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResponse(Object result) {
        SearchResult searchResult = (SearchResult) result;
        onSearchResult(searchResult);
    }

    /**
     * Builds a one-element JSON array for the user category from the current pageNumber. The list
     * is cleared first so that earlier requests are not sent again.
     */
    private String buildQuery() {
        requests.clear();
        SearchRequest request = new SearchRequest();
        request.setKey(mKey);
        request.setPn(pageNumber);
        request.setPs(10);
        request.setType("user");
        requests.add(request);
        return gson.toJson(requests);
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        if (adapter == null) {
            adapter = new UserAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    public BaseRequest requestPage(boolean refresh) {
        refreshing = refresh;
        // The reset must happen before buildQuery, which reads pageNumber.
        if (refreshing) {
            pageNumber = 1;
        }
        String url = String.format(Locale.getDefault(), "http://api.sports.example/search/all");
        Type type = new TypeToken<Result<SearchResult>>() {
        }.getType();
        GsonRequest request = new GsonRequest<SearchResult>(Request.Method.POST, url, type, this, this);
        request.addParam("query", buildQuery());
        return request;
    }

    public void onSearchResult(SearchResult result) {
        super.onResponse(result);
        // Only a null result or a null users list counts as empty. An empty non-null list still
        // advances pageNumber.
        if (result == null || result.getUsers() == null) {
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
            // Load-more stays on only when a full page of 10 users arrived.
            onVisibilityChanged(result.getUsers().size() >= 10);
            RecyclerAdapterUtils.refreshItems(adapter, result.getUsers(), refreshing);
            // Example: a refresh sends pn 1 and success moves it to 2, so the next load-more sends
            // pn 2. An error leaves it unchanged, so a retry asks for the same page.
            pageNumber++;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only the error empty state is shown. Items and pageNumber are untouched.
        setEmptyViewVisible(true);
        setEmptyIcon(R.drawable.icon_net_err);
        setEmptyText(R.string.err_net);
    }

    private void showEmptyView() {
        setEmptyViewVisible(true);
        setEmptyIcon(0);
        setEmptyText(R.string.empty_result);
    }

    public class UserAdapter extends LoadMoreAdapter<User> {
        private Context mContext;
        protected LayoutInflater mInflater;

        @Override
        public boolean hasHeader() {
            return true;
        }

        public UserAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            SearchUserItemBinding binding =
                    SearchUserItemBinding.inflate(mInflater, parent, false);
            return new UserViewHolder(binding);
        }

        @Override
        public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            UserViewHolder itemHolder = (UserViewHolder) holder;
            // The level is always bound as 0 here. A new click handler is attached on every bind.
            itemHolder.binding.setUser(mItems.get(position));
            itemHolder.binding.setLevel(0);
            itemHolder.binding.setSearchResultClickEvent(new SearchResultClickHandler());
            itemHolder.binding.executePendingBindings();
        }

        @Override
        public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
            SearchTitleItemBinding binding =
                    SearchTitleItemBinding.inflate(mInflater, parent, false);
            return new UserHeaderViewHolder(binding);
        }

        @Override
        public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            UserHeaderViewHolder headerHolder = (UserHeaderViewHolder) holder;
            // The title is 含有"key"的 followed by the user string, using the fragment's mKey.
            headerHolder.binding.setText("含有\"" + mKey + "\"的" + getString(R.string.search_user));
            // The header is hidden while there are no users.
            headerHolder.binding.setVisibility(mItems.size() > 0 ? View.VISIBLE : View.GONE);
            headerHolder.binding.executePendingBindings();
        }

        class UserViewHolder extends RecyclerView.ViewHolder {
            SearchUserItemBinding binding;

            public UserViewHolder(SearchUserItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        class UserHeaderViewHolder extends RecyclerView.ViewHolder {
            SearchTitleItemBinding binding;

            public UserHeaderViewHolder(SearchTitleItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
