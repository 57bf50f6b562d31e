/*
 * Shows the news posts of an event special in a paged list, requesting the first page once the
 * fragment is both resumed and visible. requestPage records whether the call is a refresh. That
 * flag picks the cursor in the URL and, in handleResult, whether an empty page shows the empty
 * view. It is also handed on with each page to RecyclerAdapterUtils.refreshItems. onViewCreated
 * takes the event id from the hosting EventSpecialActivity.
 */
package cool.score.android.ui.news.eventspecial;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import cool.score.android.io.model.News;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;
import cool.score.android.ui.news.NewsListLayoutAdapter;

import java.util.List;
import java.util.Locale;

public class SpecialNewsListFragment extends RequestListFragment {
    private boolean resumed = false;
    private boolean requested = false;
    
    protected NewsListLayoutAdapter adapter;
    /**
     * Set by each requestPage and read by handleResult, so a response is handled in the mode of
     * the latest request.
     */
    private boolean refreshing;

    private String mId;

    @Override
    public void onResponse(Object response) {
        handleResult((List<News>) response);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires an EventSpecialActivity host, and requestPage needs mId.
        mId = ((EventSpecialActivity) getActivity()).getEventId();
    }

    @Override
    public boolean isEmptyViewEnabled() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Hides any empty view left over before deciding whether to load.
        showEmptyView(false);
        if (getUserVisibleHint() && !requested) {
            setLoadState(true, true);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && resumed && !requested) {
            setLoadState(true, true);
        }
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        // A new adapter is made on each call, so items from an earlier adapter are not carried
        // over.
        adapter = new NewsListLayoutAdapter(getActivity());
        return adapter;
    }

    @Override
    public BaseRequest requestPage(boolean refreshing) {
        requested = true;
        String url;
        this.refreshing = refreshing;
        // A refresh or an empty list starts from b=0. Otherwise the cursor is the time value of
        // the last post held, 20 posts per page.
        if (this.refreshing || adapter.getItems().isEmpty()) {
            url = String.format(Locale.getDefault(), "http://api.livefeed.example/topicchannel/%s/post?b=%s&ps=20", mId, "0");
        } else {
            url = String.format(Locale.getDefault(), "http://api.livefeed.example/topicchannel/%s/post?b=%s&ps=20",
                    mId,
                    adapter.getItems().get(adapter.getItems()
                            .size() - 1).getTime());
        }
        return new GsonRequest<List<News>>(Request.Method.GET,
                url,
                new TypeToken<Result<List<News>>>() {
                }.getType(), this, this);
    }

    public final void handleResult(List<News> result) {
        super.onResponse(result);

        if (result == null || result.isEmpty()) {
            // An empty page passes false to onVisibilityChanged and redraws the list. The empty
            // view appears only when a refresh comes back empty, not when paging runs out.
            onVisibilityChanged(false);

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (refreshing) {
                showEmptyView(true);
            }
        } else {
            // Pages of 10 or more posts pass true, and the posts go to
            // RecyclerAdapterUtils.refreshItems together with the refresh flag.
            onVisibilityChanged(result.size() >= 10);
            RecyclerAdapterUtils.refreshItems(adapter, result, refreshing);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
    }

    @Override
    public String getDefaultTitle() {
        return "新闻";
    }
}
