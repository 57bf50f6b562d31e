/*
 * Shows a paged feed of lottery posts of one fixed type. requestPage builds either a first-page
 * request or a next-page request whose cursor is the published time of the last loaded post.
 * handlePosts then merges the response into the adapter rows or replaces them. The refreshing
 * flag, written in requestPage and read in handlePosts, tells which of the two the response
 * belongs to. Subclasses can use the protected adapter and the onRefreshStart hook.
 */
package cool.score.android.foot.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;

import cool.score.android.R;
import cool.score.android.event.AccountChangeEvent;
import cool.score.android.foot.adapter.LotteryPostsAdapter;
import cool.score.android.io.model.LotteryPosts;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.ListRequest;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;

import java.util.List;
import java.util.Locale;

public class LotteryRecommendAllFragment extends RequestListFragment {

    /**
     * Created once in createAdapter and kept. It is protected so subclasses can read its rows.
     */
    protected LotteryPostsAdapter adapter;
    private boolean refreshing;

    @Override
    public void onResponse(Object response) {
        handlePosts((List<LotteryPosts>) response);
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        if (adapter == null) {
            adapter = new LotteryPostsAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lottery_recomment_all, container, false);
    }

    @Override
    public BaseRequest requestPage(boolean clearDataSet) {
        this.refreshing = clearDataSet;
        String requestUrl;
        if (refreshing) {  // refreshing
            // Runs before the URL is built, so a subclass sees the refresh before the request
            // exists.
            onRefreshStart();
            requestUrl = String.format(Locale.US, "https://api.sportsfeed.example/lottery/posts?b=%d&type=%s&ps=%d", 0, "tj", 20);
        } else if (adapter.getItems() != null && adapter.getItems().size() > 0) { // loading more
            // Cursor paging: b is the published time of the last row. For example, a last row with
            // getPublishedAt() of 5000 gives b=5000, while a refresh or an empty list sends b=0.
            LotteryPosts last = (LotteryPosts) adapter.getItems().get(adapter.getItems().size() - 1);
            requestUrl = String.format(Locale.US, "https://api.sportsfeed.example/lottery/posts?b=%d&type=%s&ps=%d", last.getPublishedAt(), "tj", 20);
        } else { // loading more with no items yet
            requestUrl = String.format(Locale.US, "https://api.sportsfeed.example/lottery/posts?b=%d&type=%s&ps=%d", 0, "tj", 20);
        }
        ListRequest request = new ListRequest<>(Request.Method.GET, requestUrl,
                null, false, new TypeToken<Result<List<LotteryPosts>>>() {
        }.getType(), this, this);
        // Caching is off, so each load goes to the network instead of Volley's cache.
        request.setShouldCache(false);
        request.setNeedAuth(true);
        return request;
    }

    public void handlePosts(List<LotteryPosts> result) {
        super.onResponse(result);
        if (result != null) {
            if (!result.isEmpty()) {
                setEmptyVisible(false);
                // True only when the page has 10 or more of the up to 20 rows requested.
                onVisibilityChanged(result.size() < 10 ? false : true);
                RecyclerAdapterUtils.refreshItems(adapter, result, refreshing);
            } else {
                // For an empty page: the empty view shows if there were no rows. A refresh drops
                // the old rows before showing it. A load-more keeps them.
                onVisibilityChanged(false);
                if (adapter.getItems().isEmpty()) {
                    setEmptyVisible(true);
                } else if (refreshing) {
                    adapter.getItems().clear();
                    adapter.notifyDataSetChanged();
                    setEmptyVisible(true);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }


    // Hook for subclasses, called before a refresh request is built
    protected void onRefreshStart() {
    }


    public void onEventMainThread(AccountChangeEvent event) {
        triggerRefresh(true);
    }
}
