/*
 * Pages the user's withdrawal records into a WithdrawRecordAdapter. The base RequestListFragment
 * calls requestPage for either a refresh or the next page. The response returns through
 * onResponse, which hands it to onRecordsLoaded. The isRefresh flag set in requestPage is read
 * there to choose between replacing and appending, so it always reflects the latest request kind.
 */
package cool.score.android.ui.pc.personprice;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import cool.score.android.R;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.WithdrawRecord;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.ListRequest;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

/**
 * @description: 我的提现记录
 */
public class WithdrawRecordListFragment extends RequestListFragment {

    private WithdrawRecordAdapter adapter;
    /**
     * Set by requestPage and read by onRecordsLoaded.
     */
    private boolean isRefresh;

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        // Created once, so repeated calls return the same adapter with its items.
        if (adapter == null) {
            adapter = new WithdrawRecordAdapter(context);
        }
        return adapter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setLoadingIcon(R.string.withdraw_record_empty);
    }

    /**
     * A refresh asks from b=0, and a next page uses the last item's time. When it is not a refresh
     * and there are no items, no URL is built and null is returned.
     */
    @Override
    public BaseRequest requestPage(boolean isRefresh) {
        this.isRefresh = isRefresh;
        String url = null;
        if (this.isRefresh) {
            url = String.format(Locale.US, "https://api.sportsapp.example/finance/withdraw?b=%d", 0);
        } else if (adapter.getItems() != null && !adapter.getItems().isEmpty()) {
            // page after the time of the last loaded record
            url = String.format(Locale.US, "https://api.sportsapp.example/finance/withdraw?b=%d", adapter.getItems().get(adapter.getItems().size() - 1).getTime());
        }

        BaseRequest request = null;
        if (!TextUtils.isEmpty(url)) {
            Type type = new TypeToken<Result<List<WithdrawRecord>>>() {
            }.getType();

            request = new ListRequest<>(Request.Method.GET, url, null, false, type, this, this);
            request.setNeedAuth(true);
        }

        return request;
    }

    @Override
    public void onResponse(Object response) {
        onRecordsLoaded((List<WithdrawRecord>) response);
    }

    public void onRecordsLoaded(List<WithdrawRecord> recordList) {
        super.onResponse(recordList);
        // Passes true only when a full batch of 10 or more came back; a response of 7 records
        // passes false.
        onVisibilityChanged(recordList.size() >= 10);
        // Uses the flag from the matching requestPage call to refresh or extend the adapter's
        // items.
        RecyclerAdapterUtils.refreshItems(adapter, recordList, isRefresh);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
    }
}
