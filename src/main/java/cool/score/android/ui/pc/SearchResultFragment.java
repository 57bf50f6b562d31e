/*
 * Runs one keyword search over six result categories and shows the results in a single list
 * through SearchResultAdapter. search() stores the key, turns the prepared per-category
 * SearchRequest list into a JSON query string and starts a refresh. requestPage then posts that
 * string, or, when items are already shown and this is not a refresh, a single "post" request that
 * continues from the time of the last shown item. onSearchResult uses the refreshing flag recorded
 * by requestPage to choose between replacing and appending. buildRequests runs in onViewCreated
 * and must come before search, since search serializes searchRequests.
 */
package cool.score.android.ui.pc;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cool.score.android.R;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.SearchPostsResult;
import cool.score.android.io.model.SearchRequest;
import cool.score.android.io.model.SearchResult;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;
import cool.score.android.util.CollectionUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchResultFragment extends RequestListFragment {
    /**
     * Key of the latest search. The load-more query reuses it so that continuation requests carry
     * the same key.
     */
    private String mKey = "";
    /**
     * JSON for the full multi-category query. It is built once per search and resent on every
     * refresh.
     */
    private String searchQuery;
    /**
     * Written by requestPage and read by the response and error handlers, so each response is
     * treated as a refresh or a load-more according to the request that produced it.
     */
    private boolean refreshing;
    private Gson gson;
    /**
     * The six category requests. buildQueryJson overwrites their key field in place on every
     * search.
     */
    private List<SearchRequest> searchRequests;
    /**
     * Reused holder for the single continuation request. It is cleared before each load-more so
     * only one entry is serialized.
     */
    private List<SearchRequest> loadMoreRequests = new ArrayList<>();
    protected SearchResultAdapter adapter;

    public SearchResultFragment() {
        gson = new Gson();
    }

    @Override
    public void onResponse(Object result) {
        SearchResult searchResult = (SearchResult) result;
        onSearchResult(searchResult);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes 0 for the empty-state icon and text until a search result or error sets them.
        setEmptyIcon(0);
        setEmptyText(0);
        buildRequests();
    }

    /**
     * Builds the query template. Four categories page by number (pn 1, ps 4). The sns and post
     * categories page by a time cursor (b 0) and ask for 4 and 10 items. The key is left unset
     * here.
     */
    private void buildRequests() {
        searchRequests = new ArrayList<>();
        SearchRequest courseReq = new SearchRequest();
        courseReq.setType("lotteryCourse");
        courseReq.setPn(1);
        courseReq.setPs(4);
        searchRequests.add(courseReq);
        SearchRequest expertReq = new SearchRequest();
        expertReq.setType("lotteryExpert");
        expertReq.setPn(1);
        expertReq.setPs(4);
        searchRequests.add(expertReq);
        SearchRequest playerReq = new SearchRequest();
        playerReq.setType("teamPlayer");
        playerReq.setPn(1);
        playerReq.setPs(4);
        searchRequests.add(playerReq);
        SearchRequest userReq = new SearchRequest();
        userReq.setType("user");
        userReq.setPn(1);
        userReq.setPs(4);
        searchRequests.add(userReq);
        SearchRequest snsReq = new SearchRequest();
        snsReq.setType("sns");
        snsReq.setB(0L);
        snsReq.setPs(4);
        searchRequests.add(snsReq);
        SearchRequest postReq = new SearchRequest();
        postReq.setType("post");
        postReq.setB(0L);
        postReq.setPs(10);
        searchRequests.add(postReq);
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        // The adapter is created once and reused if asked for again, so its items and header data
        // survive.
        if (adapter == null) {
            adapter = new SearchResultAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    public boolean isPagingEnabled() {
        return false;
    }

    @Override
    public BaseRequest requestPage(boolean refresh) {
        // Recorded before the request is built so that the response handler knows which kind of
        // request it answers.
        this.refreshing = refresh;
        // String.format with no arguments returns the URL unchanged.
        String url = String.format(Locale.getDefault(), "http://api.sports.example/search/all");
        Type type = new TypeToken<Result<SearchResult>>() {
        }.getType();
        GsonRequest request = new GsonRequest<SearchResult>(Request.Method.POST, url, type, this, this);
        // A refresh, or an empty list, sends the full multi-category query. Otherwise only the
        // next page of posts is requested.
        if (refresh || adapter.getItems().isEmpty()) {
            request.addParam("query", searchQuery);
        } else {
            loadMoreRequests.clear();
            SearchRequest postReq = new SearchRequest();
            postReq.setType("post");
            // The cursor is the time of the last adapter item, read as a SearchPostsResult. For
            // example, with 14 items shown, item 13's time becomes b and 10 more posts are asked
            // for.
            int curPostsSize = adapter.getItems().size();
            SearchPostsResult post = (SearchPostsResult) adapter.getItems().get(curPostsSize - 1);
            postReq.setB(post.getTime());
            postReq.setPs(10);
            loadMoreRequests.add(postReq);
            // buildQueryJson sets mKey on the new request before serializing it.
            request.addParam("query", buildQueryJson(mKey, loadMoreRequests));
        }
        return request;
    }

    /**
     * The base class handles the response first, then the list is updated.
     */
    public void onSearchResult(SearchResult result) {
        super.onResponse(result);
        // Empty means null, or all six category lists empty as judged by
        // CollectionUtils.isAllEmpty.
        if (isEmptyResult(result)) {
            onVisibilityChanged(false);
            // Three empty cases. With nothing shown and no header, the empty view appears. On
            // refresh, the empty view appears and old results and header data are cleared. On
            // load-more, the items stay and only a redraw happens so the footer updates.
            if (adapter.getItems().isEmpty() && !adapter.hasHeader()) {
                showEmptyView();
            } else if (refreshing) { // 刷新时没有数据清空数据
                showEmptyView();
                adapter.setSearchResult(null);
                adapter.getItems().clear();
                adapter.notifyDataSetChanged();
            } else { // 加载更多时没有数据、更新Footer
                adapter.notifyDataSetChanged();
            }
        } else {
            onVisibilityChanged(true);
            if (refreshing) { // 刷新时更新标题数据
                // Header data for the categories is replaced only on refresh. Load-more responses
                // only add posts.
                adapter.setSearchResult(result);
            }
            // Only the posts list becomes adapter items. The refreshing flag decides whether they
            // replace or extend the current items.
            RecyclerAdapterUtils.refreshItems(adapter, result.getPosts(), refreshing);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        setEmptyViewVisible(true);
        setEmptyIcon(R.drawable.icon_net_err);
        setEmptyText(R.string.err_net);

        // After a failed refresh the stale results are cleared. After a failed load-more the shown
        // items stay.
        if (refreshing) {
            adapter.setSearchResult(null);
            adapter.getItems().clear();
            adapter.notifyDataSetChanged();
        }
    }

    private boolean isEmptyResult(SearchResult result) {
        return result == null || CollectionUtils.isAllEmpty(result.getLotteryCourses(),
                result.getLotteryExperts(), result.getPosts(), result.getSnsPosts(),
                result.getTeamPlayers(), result.getUsers());
    }

    private void showEmptyView() {
        setEmptyViewVisible(true);
        setEmptyIcon(0);
        setEmptyText(R.string.empty_result);
    }

    /**
     * Clears the list, scrolls to the top, rebuilds the query with the new key, gives the key to
     * the adapter for display and then starts a refresh.
     */
    public void search(String key) {
        if (adapter.getItems() != null) {
            adapter.getItems().clear();
            adapter.notifyDataSetChanged();
        }
        getRecyclerView().scrollToPosition(0);
        mKey = key;
        searchQuery = buildQueryJson(mKey, searchRequests);
        adapter.setKey(mKey);
        setRefreshing2(true);
    }

    /**
     * Sets the key on each request in place, so the shared objects keep the latest key. Then it
     * serializes the whole list as a JSON array.
     */
    private String buildQueryJson(String key, List<SearchRequest> requests) {
        for (SearchRequest request : requests) {
            request.setKey(key);
        }
        return gson.toJson(requests);
    }
}
