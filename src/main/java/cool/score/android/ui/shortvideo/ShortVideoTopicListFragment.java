/*
 * Pages topic categories from the server into a ShortVideoTopicListAdapter. requestPage records
 * whether the call is a refresh and asks for page getListPosition(). The response goes to
 * showCategories, which either clears the list on an empty refresh or merges the page through
 * RecyclerAdapterUtils.refreshItems.
 */
package cool.score.android.ui.shortvideo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;

import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.ShortVideoCategory;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;

import java.util.List;
import java.util.Locale;

public class ShortVideoTopicListFragment extends RequestListFragment {

    private ShortVideoTopicListAdapter adapter;
    private boolean refreshing;

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        adapter = new ShortVideoTopicListAdapter(context);
        return adapter;
    }

    @Override
    public BaseRequest requestPage(boolean refresh) {
        // Stored so that showCategories knows whether the incoming page replaces the list or adds
        // to it.
        this.refreshing = refresh;
        return new GsonRequest<Result<List<ShortVideoCategory>>>(Request.Method.GET,
                String.format(Locale.US, "https://api.shortvideo.example/api/v1/shoot/categories?page=%d", getListPosition()),
                new TypeToken<Result<List<ShortVideoCategory>>>() {}.getType(),
                this, this);
    }

    @Override
    public void onResponse(Object response) {
        showCategories((List<ShortVideoCategory>) response);
    }

    public void showCategories(List<ShortVideoCategory> channels) {
        super.onResponse(channels);
        // An empty page hides load-more, clears the list only on a refresh, and shows the empty
        // state when nothing is left.
        if (channels == null || channels.isEmpty()) {
            onVisibilityChanged(false);
            if (refreshing) {
                adapter.getItems().clear();
                adapter.notifyDataSetChanged();
            }
            setLoadState(adapter.getItems().isEmpty());
        } else {
            setLoadState(false);
            // Load-more stays visible only for pages with at least 10 categories; for example, a
            // page of 7 hides it, so that page is treated as the last.
            onVisibilityChanged(channels.size() >= 10);
            RecyclerAdapterUtils.refreshItems(adapter, channels, refreshing);
        }
    }
}
