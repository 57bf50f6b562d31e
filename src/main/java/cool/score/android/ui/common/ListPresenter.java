package cool.score.android.ui.common;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyError;

import cool.score.android.R;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.util.NetworkUtils;
import cool.score.android.util.network.VolleyManager;

/**
 * Loads a paged list for a RequestListFragment: the RecyclerView (android.R.id.list) with the
 * screen's adapter and layout manager, pull-to-refresh (R.id.refresh_layout, when the layout has
 * one), and the next page when the list is scrolled to its end while more pages are announced.
 *
 * Pages are numbered from 1: a refresh asks for page 1, each follow-up page for one more. The
 * screen reads the number through getListPosition in its requestPage, and tells whether more pages
 * follow through onVisibilityChanged or onPageChanged.
 */
public class ListPresenter<T> extends LoadStateHelper<T> {

    public SwipeRefreshLayout refreshLayout;

    private final View contentView;
    private final PageListContract<T> contract;
    private RecyclerView recyclerView;
    private int page = 1;
    private boolean hasMore = true;
    private boolean loading;
    private boolean loadingMore;
    private boolean firstPageDue;

    public ListPresenter(FragmentActivity activity, View contentView, PageListContract<T> contract) {
        super(activity, contentView, contract);
        this.contentView = contentView;
        this.contract = contract;
    }

    public void initView() {
        recyclerView = (RecyclerView) contentView.findViewById(android.R.id.list);
        refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.refresh_layout);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(contract.createLayoutManager());
            recyclerView.setAdapter(contract.createAdapter(activity));
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    // The end of the list is reached when it cannot scroll further down.
                    if (dy > 0 && hasMore && !loading && !view.canScrollVertically(1)) {
                        fetch(false, false);
                    }
                }
            });
        }
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    fetch(true, false);
                }
            });
        }
    }

    /**
     * The loader id, so that the lists of one activity keep their own loaders.
     */
    public void setInitialPage(int page) {
        setLoaderId(page);
    }

    /**
     * The first page of start(). A screen that reads a stored list (canLoad) asks for it once that
     * list has been delivered (setLoading(false)), so that the stored list never takes its place.
     */
    @Override
    public void load(boolean reset) {
        if (canLoad()) {
            firstPageDue = true;
        } else {
            super.load(reset);
        }
    }

    /**
     * Asks for page 1 (reset) or the next page through the screen's requestPage. Without a
     * network only the toast of LoadStateHelper shows.
     */
    @Override
    public void fetch(boolean reset, boolean loadingTips) {
        if (!NetworkUtils.isNetworkAvailable()) {
            super.fetch(reset, loadingTips);
            setRefreshing(false);
            return;
        }
        if (reset) {
            page = 1;
            hasMore = true;
        } else {
            page++;
        }
        BaseRequest request = contract.requestPage(reset);
        if (request != null) {
            loading = true;
            loadingMore = !reset;
            if (reset) {
                showLoading(loadingTips);
            } else {
                setFooterState(0);
            }
            VolleyManager.addToRequestQueue(request);
        } else {
            if (!reset) {
                page--;
            }
            setRefreshing(false);
        }
    }

    /**
     * Loads page 1 (isRefresh, with the pull-to-refresh spinner) or the next page.
     */
    public void refresh(boolean isRefresh, boolean showLoading) {
        if (isRefresh && refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        fetch(isRefresh, showLoading);
    }

    @Override
    public void onResponse(T results) {
        loading = false;
        loadingMore = false;
        setRefreshing(false);
        super.onResponse(results);
    }

    /**
     * A failed follow-up page keeps the list and is asked for again next time; a failed first
     * page shows the error on the empty view.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        loading = false;
        setRefreshing(false);
        if (loadingMore) {
            loadingMore = false;
            page--;
            showLoading(false);
            setFooterState(2);
        } else {
            super.onErrorResponse(error);
        }
    }

    /**
     * Whether more pages follow the last one loaded.
     */
    public void onVisibilityChanged(boolean visible) {
        hasMore = visible;
        setFooterState(visible ? 2 : 1);
    }

    /**
     * count items came back where a full page holds pageSize: fewer means the last page.
     */
    public void onPageChanged(int count, int pageSize) {
        onVisibilityChanged(count >= pageSize);
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (!loading && firstPageDue) {
            firstPageDue = false;
            // posted, so that the screen has taken the stored list before the page is asked for
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    ListPresenter.super.load(true);
                }
            });
        }
    }

    public int getListPosition() {
        return page;
    }

    public void setListPosition(int position) {
        page = position;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRefreshing(boolean refreshing) {
        // Turning the spinner on starts the refresh it stands for, as a pull would (the home-team
        // feed's filter); turning it off only hides it.
        boolean start = refreshing && refreshLayout != null && !refreshLayout.isRefreshing();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(refreshing);
        }
        if (start) {
            fetch(true, false);
        }
    }

    /**
     * A load has finished elsewhere: spinners off, and the list redrawn.
     */
    public void refreshData() {
        loading = false;
        showLoading(false);
        setRefreshing(false);
        reloadList();
    }

    /**
     * Draws the list again from its adapter.
     */
    public void reloadList() {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * The screen is gone: no more page loads from scrolling or pulling.
     */
    public void release() {
        if (recyclerView != null) {
            recyclerView.clearOnScrollListeners();
        }
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(null);
        }
        hasMore = false;
    }

    private void setFooterState(int state) {
        if (recyclerView != null && recyclerView.getAdapter() instanceof LoadMoreAdapter) {
            ((LoadMoreAdapter) recyclerView.getAdapter()).setState(state);
        }
    }
}
