/*
 * Shows the transfer news feed in a TransferFlashAdapter, with sticky month headers and a toggle
 * for official-only items. requestPage pages by cursor: a reset asks for the newest posts, and
 * later pages pass the time of the last loaded item. When the adapter's switch posts a
 * SelectionEvent, the fragment stores the choice, shows a centered progress bar and restarts the
 * list. The bar is removed by handleList, by onErrorResponse or by a Handler message after 5
 * seconds, whichever comes first.
 */
package cool.score.android.ui.news.transfer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import cool.score.android.R;
import cool.score.android.event.ColumnHolder;
import cool.score.android.event.SelectionEvent;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.TransferNews;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.ListRequest;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;
import cool.score.android.util.RefreshUtils;

import java.util.List;
import java.util.Locale;

/**
 * 转会tab fragment
 */
public class TransferTabFragment extends RequestListFragment {
    private TransferFlashAdapter adapter;
    private RelativeLayout rootLayout;
    /**
     * Copy of the reset argument from the last requestPage call, read by handleList to replace or
     * append rows.
     */
    private boolean refresh;
    private boolean officialOnly = false;
    /**
     * The progress overlay added by a selection change; null when none is shown.
     */
    private View progressView;

    /**
     * Created with the default constructor, so it posts to the looper of the thread that builds
     * the fragment. Its only job is removing the overlay when the timeout fires.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressView != null) {
                rootLayout.removeView(progressView);
                progressView = null;
            }
        }
    };

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        if (adapter == null) {
            adapter = new TransferFlashAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootLayout = (RelativeLayout) view.findViewById(R.id.root);
        // The decoration reads month keys and header views from the adapter, so adapter must
        // already be set at this point.
        StickyRecyclerHeadersDecoration headersDecor =
                new StickyRecyclerHeadersDecoration(adapter);
        getRecyclerView().addItemDecoration(headersDecor);
    }

    @Override
    public void onResponse(Object response) {
        handleList((List<TransferNews>) response);
    }

    /**
     * @param reset 是否从第一页开始
     */
    @Override
    public BaseRequest requestPage(boolean reset) {
        String url = null;
        refresh = reset;
        if (reset) {
            if (officialOnly) {
                url = String.format(Locale.US, "http://api.sportsfeed.example/transfer/posts?b=%s&t=%d", "", 1);
            } else {
                url = String.format(Locale.US, "http://api.sportsfeed.example/transfer/posts?b=%s&t=%d", "", 0);
            }
        } else {
            List<TransferNews> list = adapter.getItems();
            // With no loaded items there is no cursor, so url stays null and no request is made.
            if (list.size() > 0) {
                TransferNews news = list.get(list.size() - 1);
                if (officialOnly) {
                    // Example: if the last item has time T and the switch is on, the request
                    // passes b=T and t=1.
                    url = String.format(Locale.US, "http://api.sportsfeed.example/transfer/posts?b=%s&t=%d", news.getTime(), 1);
                } else {
                    url = String.format(Locale.US, "http://api.sportsfeed.example/transfer/posts?b=%s&t=%d", news.getTime(), 0);
                }
            }
        }

        if (url != null) {
            return new ListRequest<>(Request.Method.GET, url, null,
                    false, new TypeToken<Result<List<TransferNews>>>() {
            }.getType(), this, this);
        }
        return null;
    }

    public void handleList(List<TransferNews> newItems) {
        super.onResponse(newItems);
        // Any response clears the overlay, so it disappears as soon as the reload lands, even
        // before the timeout.
        rootLayout.removeView(progressView);
        progressView = null;
        if (newItems != null) {
            if (!newItems.isEmpty()) {
                // Load-more stays visible only for a page of 20 or more items, so a page of 19
                // hides it.
                onVisibilityChanged(newItems.size() < 20 ? false : true);
                RecyclerAdapterUtils.refreshItems(adapter, newItems, refresh);
            } else {
                onVisibilityChanged(false);

                if (adapter.getItems().isEmpty() && !adapter.hasHeader()) {
                    showEmptyView(true);
                } else {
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
        rootLayout.removeView(progressView);
        progressView = null;
    }

    public void onEvent(SelectionEvent event) {
        officialOnly = event.selected;
        // An overlay still showing from an earlier toggle is removed first, so at most one
        // progress bar is attached.
        if (progressView != null) {
            rootLayout.removeView(progressView);
            progressView = null;
        }
        progressView = getActivity().getLayoutInflater().inflate(R.layout.base_progressbar, null, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(progressView, params);
        // Dropping pending messages first means only the latest toggle's 5 second timer can remove
        // the bar.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 5000);
        startRefresh(true);
    }

    @SuppressWarnings("unused")
    public void onEvent(ColumnHolder event) {
        // Reloads only for column "zh", and only when the cached list has expired.
        if (TextUtils.equals("zh", event.columnId)) {
            if (RefreshUtils.isExpired(getCacheKey(), getCacheDuration())) {
                setLoadState(true, true);
            }
        }
    }
}
