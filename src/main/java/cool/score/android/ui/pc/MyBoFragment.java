/*
 * Shows a feed list in FeedAdapter, paged by time. A refresh asks with b=0, and each later page
 * passes the time of the last loaded item. Responses go through showList, which replaces or
 * appends items depending on the stored refresh flag.
 */
package cool.score.android.ui.pc;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import cool.score.android.io.model.Feed;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.ListRequest;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;

import java.util.List;
import java.util.Locale;

public class MyBoFragment extends RequestListFragment {

    private FeedAdapter mAdapter;

    private boolean isRefresh;

    @Override
    public void onResponse(Object response) {
        // The ListRequest parses a List<Feed>, so the response is cast straight to it.
        this.showList((List<Feed>) response);
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        // Built once and kept, so later calls return the same adapter and its items.
        if (mAdapter == null) {
            mAdapter = new FeedAdapter(getActivity());
        }
        return mAdapter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public BaseRequest requestPage(boolean refresh) {
        // Stored for showList, which decides between replacing and appending items.
        this.isRefresh = refresh;
        String url = null;
        if (refresh) {
            url = String.format(Locale.US, "http://api.app.example/user/%s/feed?b=%d", 2, 0);
        } else {
            // Loading more needs at least one loaded item; if the last item's time is 1500, the
            // next page is requested with b=1500.
            List<Feed> feeds = this.mAdapter.getItems();
            url = String.format(Locale.US, "http://api.app.example/user/%s/feed?b=%d", 2, feeds.get(feeds.size() - 1).getTime());
        }

        return url != null ? new ListRequest<>(
                Request.Method.GET,
                url,
                null,
                false,
                new TypeToken<Result<List<Feed>>>() {
                }.getType(),
                this,
                this) : null;

    }

    /**
     * An empty page hides load-more and shows the empty view only when the adapter holds nothing,
     * so an empty refresh leaves any existing items in place. A page of exactly 10 keeps load-more
     * visible.
     */
    public void showList(List<Feed> list) {
        super.onResponse(list);

        if (null != list) {
            if (list.isEmpty()) {
                onVisibilityChanged(false);
                if (mAdapter.getItems().isEmpty()) {
                    showEmpty(true);
                }
            } else {
                onVisibilityChanged(list.size() >= 10);
                RecyclerAdapterUtils.refreshItems(mAdapter, list, isRefresh);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
    }

}
