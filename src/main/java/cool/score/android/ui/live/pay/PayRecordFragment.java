/*
 * Loads the user's payment records from the server in pages of ten, with auth, and shows them
 * through a PayRecordAdapter. RequestListFragment calls requestPage, which remembers whether the
 * request is a refresh. The response then reaches onResponse and showRecords, which use that flag
 * to replace or append items. showRecords also tells onVisibilityChanged whether a full page
 * arrived.
 */
package cool.score.android.ui.live.pay;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import cool.score.android.io.model.PayRecord;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.ListRequest;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;

import java.util.List;
import java.util.Locale;

public class PayRecordFragment extends RequestListFragment {

    private PayRecordAdapter adapter;
    /**
     * Written by requestPage and read by showRecords, so it holds the flag of the most recent
     * request.
     */
    private boolean refreshing;

    @Override
    public void onResponse(Object response) {
        showRecords((List) response);
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        if (adapter == null) {
            adapter = new PayRecordAdapter(getActivity());
        }

        return adapter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public BaseRequest requestPage(boolean refresh) {
        refreshing = refresh;
        // pn is the current list position and ps the fixed page size of 10, which matches the
        // threshold in showRecords.
        String url = String.format(Locale.US, "https://api.sports.example/order/list?pn=%d&ps=%d",
                getListPosition(), 10);

        ListRequest<PayRecord> request = new ListRequest<>(Request.Method.GET, url, null, false,
                new TypeToken<Result<List<PayRecord>>>() {
                }.getType(), this, this);

        request.setNeedAuth(true);
        return request;
    }

    public void showRecords(List<PayRecord> records) {
        super.onResponse(records);
        if (records != null) {
            if (!records.isEmpty()) {
                // A full page of 10 passes true and a short page such as 7 passes false.
                onVisibilityChanged(records.size() >= 10);

                RecyclerAdapterUtils.refreshItems(adapter, records, refreshing);
            } else {
                onVisibilityChanged(false);
                // On an empty page, a refresh clears any existing items, while a later page keeps
                // them; only when the adapter has no items and no header is the empty view shown.
                if (!adapter.getItems().isEmpty() || adapter.hasHeader()) {
                    if (refreshing) {
                        adapter.getItems().clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    showEmptyView(true);
                }
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
    }
}
