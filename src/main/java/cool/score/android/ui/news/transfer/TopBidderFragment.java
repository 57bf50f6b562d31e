/*
 * Loads the transfer bidder ranking page by page into a TopBidderHeaderAdapter. requestPage builds
 * a GET ListRequest using the current list position as the page number and 10 items per page. The
 * parsed list comes back through onResponse into handleList, which reads the refresh flag that
 * requestPage stored to decide whether to replace or extend the rows. A ColumnHolder event can
 * trigger a reload when the cached data has expired.
 */
package cool.score.android.ui.news.transfer;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import cool.score.android.event.ColumnHolder;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.TopBidder;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.ListRequest;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;
import cool.score.android.util.RefreshUtils;

import java.util.List;
import java.util.Locale;

/**
 * 转会标王列表 fragment
 */
public class TopBidderFragment extends RequestListFragment {
    private TopBidderHeaderAdapter adapter;
    /**
     * Copy of the last reset argument to requestPage; handleList reads it to choose between
     * replacing and appending rows.
     */
    private boolean refresh;

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        // Created once and reused, so repeated createAdapter calls keep the same adapter and its
        // rows.
        if (adapter == null) {
            adapter = new TopBidderHeaderAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResponse(Object response) {
        handleList((List<TopBidder>) response);
    }

    /**
     * @param reset 是否从第一页开始
     */
    @Override
    public BaseRequest requestPage(boolean reset) {
        String url = null;
        refresh = reset;
        if (reset) {
            // A reset always restarts from page 1; both branches then format the same request from
            // getListPosition().
            setListPosition(1);
            url = String.format(Locale.US, "http://api.sportsfeed.example/transfer/ranking?pn=%d&ps=%d", getListPosition(), 10);
        } else {
            url = String.format(Locale.US, "http://api.sportsfeed.example/transfer/ranking?pn=%d&ps=%d", getListPosition(), 10);
        }

        if (url != null) {
            return new ListRequest<>(Request.Method.GET, url, null,
                    false, new TypeToken<Result<List<TopBidder>>>() {
            }.getType(), this, this);
        }
        return null;
    }

    public void handleList(List<TopBidder> newItems) {
        super.onResponse(newItems);
        if (newItems != null) {
            if (!newItems.isEmpty()) {
                // Load-more is shown only when a page holds at least 5 items, so a page of 4 hides
                // it.
                onVisibilityChanged(newItems.size() < 5 ? false : true);
                RecyclerAdapterUtils.refreshItems(adapter, newItems, refresh);
            } else {
                onVisibilityChanged(false);

                if (adapter.getItems().isEmpty() && !adapter.hasHeader()) {
                    showEmptyView(true);
                } else {
                    // An empty page after a reset drops the old rows; an empty later page keeps
                    // them and only redraws.
                    if (refresh) {
                        adapter.getItems().clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
    }

    @SuppressWarnings("unused")
    public void onEvent(ColumnHolder event) {
        // Reacts only to the column id "zh", and only when RefreshUtils reports the cache for this
        // list as expired.
        if (TextUtils.equals("zh", event.columnId)) {
            if (RefreshUtils.isExpired(getCacheKey(), getCacheDuration())) {
                setLoadState(true, true);
            }
        }
    }
}
