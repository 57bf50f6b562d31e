/*
 * Shows a paged grid of live shows from the anchors the user follows, on top of
 * RequestListFragment. requestPage builds an authenticated GET for the page at getListPosition()
 * with 12 items per page, and passes this fragment as both listeners. onResponse forwards the
 * parsed list to handleAnchorList, which updates the adapter, the more-pages flag and the empty
 * view. refreshing records whether the request in flight was a refresh, so the reply either
 * replaces or extends the items.
 */
package cool.score.android.ui.live;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import cool.score.android.R;
import cool.score.android.io.model.AnchorLive;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.ListRequest;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;
import cool.score.android.ui.widget.WrapContentGridLayoutManager;

import java.util.List;
import java.util.Locale;

public class LiveFollowListFragment extends RequestListFragment {

    private AnchorLiveAdapter adapter;
    /**
     * Also the full-page threshold: a page of 12 or more items means another page may exist.
     */
    private final int pageSize = 12;
    private boolean refreshing;

    @Override
    public void onResponse(Object o) {
        handleAnchorList((List<AnchorLive>) o);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Three columns. Rows the adapter marks as special span all 3 columns, and every other
        // item takes one cell.
        final GridLayoutManager gridLayoutManager = new WrapContentGridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.isSpecialViewType(position)) {
                    return gridLayoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });

        return gridLayoutManager;
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        // The adapter is created once per fragment instance and returned again on later calls, so
        // its items are kept.
        if (adapter == null) {
            adapter = new AnchorLiveAdapter(getActivity());
        }

        return adapter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setEmptyTextRes(R.string.empty_anchor_follow);
        setEmptyImageRes(R.drawable.icon_empty_anchor_follow);
    }

    @Override
    public BaseRequest requestPage(boolean refresh) {
        // Stored so that handleAnchorList, which runs later, knows whether to replace or append.
        this.refreshing = refresh;

        ListRequest request = new ListRequest<List<AnchorLive>>(Request.Method.GET,
                String.format(Locale.US, "https://api.sportsapp.example/anchor/attentions?pn=%d&ps=%d", getListPosition(), pageSize),
                null, false,
                new TypeToken<Result<List<AnchorLive>>>(){}.getType(),
                this, this);

        request.setNeedAuth(true);

        return request;
    }

    public void handleAnchorList(List<AnchorLive> lives) {
        // The base class handles the response first, even when the list is null.
        super.onResponse(lives);

        if (lives == null) return;

        if (!lives.isEmpty()) {
            // Passes true only for a full page: 12 items gives true, 7 gives false. refreshItems
            // replaces the items on a refresh and adds to them otherwise.
            onVisibilityChanged(lives.size() >= pageSize);

            RecyclerAdapterUtils.refreshItems(adapter, lives, refreshing);
        } else {
            // 空数据
            onVisibilityChanged(false);
            // An empty page shows the empty view only when the adapter has no items and no header.
            // Otherwise a refresh clears the old items, and a load-more just redraws.
            if (adapter.getItems().isEmpty() && !adapter.hasHeader()) {
                showEmpty(true);
            } else {
                if (refreshing) {
                    adapter.getItems().clear();
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        super.onErrorResponse(volleyError);
    }
}
