/*
 * Loads anchor search results and shows them as a list. search stores the key and starts a
 * refresh. requestPage builds a GET request carrying the URL-encoded key and a cursor: 0 for a
 * fresh load, or the anchor id of the last shown item. The parsed SearchAnchorResult returns
 * through onResponse to showResult. isRefresh is set in requestPage and read in showResult and
 * onErrorResponse; it decides whether existing items are replaced or kept.
 */
package cool.score.android.ui.pc;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import cool.score.android.R;
import cool.score.android.io.model.AnchorLive;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.SearchAnchorResult;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

public class SearchAnchorResultFragment extends RequestListFragment {


    /**
     * Created once, lazily, in createAdapter and then reused; requestPage and showResult assume it
     * already exists.
     */
    protected AnchorLiveAdapter adapter;
    /**
     * Starts empty, so a load before any search sends an empty key.
     */
    private String searchKey = "";
    private boolean isRefresh;

    @Override
    public void onResponse(Object response) {
        showResult((SearchAnchorResult) response);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Zero clears the empty-state icon and text until a search has finished.
        setEmptyIcon(0);
        setEmptyText(0);
    }

    @Override
    public boolean isPagingEnabled() {
        // Paging is off in the base list, yet requestPage still builds an after-last-item cursor
        // when refresh is false.
        return false;
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        if (adapter == null) {
            adapter = new AnchorLiveAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    public BaseRequest requestPage(boolean refresh) {
        isRefresh = refresh;
        String url = "";
        String encode_key = "";
        // UTF-8 encoding keeps spaces and non-ASCII text intact in the query string; if encoding
        // throws, the key stays empty and the request is still sent.
        if (!TextUtils.isEmpty(searchKey)) {
            try {
                //编码，防止获取的服务器不东
                encode_key = URLEncoder.encode(searchKey, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // For example, a refresh always asks with a=0. A non-refresh load whose last item has
        // anchor id 57 asks with a=57. A non-refresh load with an empty list falls back to a=0 and
        // resets the list position to 1.
        if (refresh) {
            setListPosition(1);
            url = String.format(Locale.getDefault(),
                    "http://api.sportsfeed.example/search/anchor?key=%s&a=%s", encode_key, "0");
        } else {
            List<AnchorLive> anchorLives = adapter.getItems();
            if (!anchorLives.isEmpty()) {
                url = String.format(Locale.getDefault(),
                        "http://api.sportsfeed.example/search/anchor?key=%s&a=%s", encode_key,
                        anchorLives.get(anchorLives.size() - 1).getAnchorId());
            } else {
                setListPosition(1);
                url = String.format(Locale.getDefault(),
                        "http://api.sportsfeed.example/search/anchor?key=%s&a=%s", encode_key, "0");
            }
        }
        // The body is parsed as a Result wrapping a SearchAnchorResult, and this fragment serves
        // as both the success and the error listener.
        return TextUtils.isEmpty(url) ? null : new GsonRequest<>(Request.Method.GET,
                url, new TypeToken<Result<SearchAnchorResult>>() {
        }.getType(), this, this);
    }


    public void showResult(SearchAnchorResult result) {
        // The base class handles the response before the list is updated here.
        super.onResponse(result);
        // With no anchors, the more-indicator is switched off. An empty list without a header
        // shows the empty state. On a refresh the old items are also cleared, so results from an
        // earlier key disappear.
        if (result == null || result.getAnchors().isEmpty()) {
            onVisibilityChanged(false);
            if (adapter.getItems().isEmpty() && !adapter.hasHeader()) {
                showEmptyState();
            } else {
                if (isRefresh) {
                    showEmptyState();
                    adapter.getItems().clear();
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            // Ten or more anchors is taken to mean more may follow; fewer hides the indicator.
            // refreshItems then replaces or appends the items depending on isRefresh.
            onVisibilityChanged(result.getAnchors().size() >= 10);
            //refresh
            RecyclerAdapterUtils.refreshItems(adapter, result.getAnchors(), isRefresh);
        }
    }

    /**
     * Switches the empty view to the network-error icon and text. A failed refresh empties the
     * list so the error is not hidden behind stale items; a failed non-refresh load keeps them.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        setEmptyVisible(true);
        setEmptyIcon(R.drawable.icon_net_err);
        setEmptyText(R.string.err_net);
        if (isRefresh) {
            adapter.getItems().clear();
            adapter.notifyDataSetChanged();
        }
    }

    private void showEmptyState() {
        setEmptyVisible(true);
        setEmptyIcon(0);
        setEmptyText(R.string.empty_anchor_result);
    }

    /**
     * Stores the key first, so the request built by the refresh that follows uses the new text.
     */
    public void search(String key) {
        this.searchKey = key;
        //自动刷新
        setRefreshing2(true);
    }

}
