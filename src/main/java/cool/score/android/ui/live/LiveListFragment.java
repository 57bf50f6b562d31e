/*
 * Shows a two-column grid of live shows for one of four list types, fetching pages over the
 * network into a LiveAdapter that has sticky section headers. requestPage builds the URL from
 * listType and the current page position, or, for the anchor list, from the start time of the last
 * loaded show. This fragment is the request's success and error listener, and onResponse passes
 * the list on to onDataLoaded. For the follow and hot lists, a short or empty page switches the
 * fragment into history mode, and later pages come from history endpoints until the loader reports
 * its second status flag. historyMode, canLoadMore and the loader's refresh flag are state that
 * both requestPage and onDataLoaded read and change.
 */
package cool.score.android.ui.live;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import cool.score.android.R;
import cool.score.android.io.callback.LiveLoader;
import cool.score.android.io.model.Live;
import cool.score.android.io.model.LiveHeader;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.io.request.ListRequest;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;
import cool.score.android.ui.widget.StickyRecyclerGridHeadersDecoration;
import cool.score.android.ui.widget.WrapContentGridLayoutManager;
import cool.score.android.util.LogUtils;
import cool.score.android.util.network.VolleyManager;

import java.util.List;
import java.util.Locale;

public class LiveListFragment extends RequestListFragment {

    /**
     * Anchor whose shows are listed when listType is 3; while it is empty, requestPage builds no
     * anchor URL.
     */
    private String anchorId;
    //0:关注 1:最热 2:最新 3:主播
    private int listType = 2;
    /**
     * Set by createAdapter and used by the layout manager, the header decoration and onDataLoaded.
     */
    private LiveAdapter adapter;
    /**
     * Holds the loaded shows plus the refresh flag and two status flags that drive paging and
     * padding decisions.
     */
    private LiveLoader dataSource;
    private GridLayoutManager layoutManager;
    /**
     * True only between onViewCreated and onDestroyView, so setAnchorId triggers a refresh only
     * when there is a view to show it.
     */
    private boolean viewCreated = false;
    /**
     * Set when a follow or hot page comes back short or empty; from then on URLs point at the
     * history endpoints until a refresh resets it.
     */
    private boolean historyMode = false;
    /**
     * Cleared once history mode sees the loader's second status flag; while it is true in history
     * mode, each request restarts at position 1.
     */
    private boolean canLoadMore = true;
    /**
     * Kept between calls, so a list type that matches no branch in requestPage reuses the previous
     * URL.
     */
    private String mUrl;

    /**
     * Changing the anchor after the view exists starts a refresh so the list reloads for the new
     * anchor.
     */
    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
        if (viewCreated) {
            setRefreshing2(true);
        }
    }

    /**
     * Only the hot (1) and latest (2) lists get their own page names; other types fall back to the
     * parent's.
     */
    @Override
    protected String getPageName() {
        if (listType == 2) {
            return "Bozuixin";
        } else if (listType == 1) {
            return "Bozuire";
        }
        return super.getPageName();
    }

    /**
     * A non-null arguments bundle without param_type gives listType 0 through getInt's default,
     * while a null bundle leaves it at 2.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataSource = new LiveLoader();

        Bundle args = getArguments();
        if (args != null) {
            listType = args.getInt("param_type");
            anchorId = args.getString("param_anchor_id");
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_list, container, false);
    }

    /**
     * Relies on adapter having been set by createAdapter before this runs.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(android.R.id.list);
        // Headers are laid out over 2 columns, matching the layout manager's span count; the
        // observer drops cached headers on every full data change so stale headers are not drawn.
        final StickyRecyclerGridHeadersDecoration headersDecoration = new StickyRecyclerGridHeadersDecoration(adapter, 2);
        recyclerView.addItemDecoration(headersDecoration);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecoration.invalidateHeaders();
            }
        });

        // Empty-state resources depend on list type; the hot list (1) sets none here.
        if (listType == 0) {
            setLoadingIcon(R.string.live_empty_follow);
        } else if (listType == 2) {
            setLoadingIcon(R.string.live_empty_new);
        } else if (listType == 3) {
            if (getArguments().getBoolean("param_my_live", false))
                setLoadingIcon(R.string.empty_bo);
            else
                setLoadingIcon(R.string.empty_live);
        }
        setLoadingText(R.drawable.icon_no_data);

        viewCreated = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Header rows span the full width and every other item takes one column, so with a header
        // at position 0, items 1 and 2 share the next row.
        layoutManager = new WrapContentGridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isHeaderViewType(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        return layoutManager;
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        adapter = new LiveAdapter(getActivity(), listType, getArguments().getBoolean("param_my_live", false));
        return adapter;
    }

    @Override
    public BaseRequest requestPage(boolean refresh) {
        // Inside AnchorActivity a refresh also reloads the anchor's profile.
        if (refresh && getActivity() instanceof AnchorActivity) {
            ((AnchorActivity) getActivity()).loadAnchor(true);
        }

        dataSource.setRefresh(refresh);
        // A refresh sends follow and hot lists back to their normal endpoints with history paging
        // allowed again.
        if (refresh) {
            historyMode = false;
            canLoadMore = true;
        }
        // In history mode, while more history is allowed, the page position is forced to 1 before
        // the URL is built.
        if (historyMode && canLoadMore)
            setListPosition(1);
        // Pages hold 10 items, the same size onDataLoaded checks to decide whether a page was
        // full.
        if (listType == 1) {
            mUrl = historyMode ? String.format(Locale.US, "http://api.football-app.example/show/hot/history?pn=%d&ps=%d", getListPosition(), 10)
                    : String.format(Locale.US, "http://api.football-app.example/show/hot?pn=%d&ps=%d", getListPosition(), 10);
        } else if (listType == 2) {
            mUrl = String.format(Locale.US, "http://api.football-app.example/show/latest?pn=%d&ps=%d", getListPosition(), 10);
        } else if (listType == 0) {
            mUrl = historyMode ? String.format(Locale.US, "http://api.football-app.example/show/attention/history?pn=%d&ps=%d", getListPosition(), 10)
                    : String.format(Locale.US, "http://api.football-app.example/show/attention?pn=%d&ps=%d", getListPosition(), 10);
        } else if (listType == 3 && !TextUtils.isEmpty(anchorId)) {
            // The anchor list pages by time: b is 0 on refresh or with no data, otherwise the
            // start time of the last loaded show, so the next page continues after it.
            long beforeTime = 0;
            if (!refresh && dataSource.getData() != null && !dataSource.getData().isEmpty()) {
                beforeTime = dataSource.getData().get(dataSource.getData().size() - 1).getStartAt();
            }
            mUrl = String.format(Locale.US, "http://api.football-app.example/user/%s/show?pageMode=time&b=%d", anchorId, beforeTime);
        }

        // Notice headers are fetched only for the hot list and only on refresh.
        if (refresh && listType == 1) {
            loadHeaderData();
        }

        // The anonymous TypeToken keeps the full generic Result<List<Live>> type for Gson parsing.
        ListRequest<Live> request = new ListRequest<>(Request.Method.GET, mUrl, dataSource, false, new TypeToken<Result<List<Live>>>() {
        }.getType(), this, this);
        // Only the follow list sends an authenticated request.
        if (listType == 0) {
            request.setNeedAuth(true);
        }
        return request;
    }

    @Override
    public void onResponse(Object response) {
        // The unchecked cast matches the List<Live> type requested through the TypeToken.
        onDataLoaded((List<Live>) response);
    }

    public void onDataLoaded(List<Live> response) {
        // The parent handles the response first; the rest decides how the new items merge into the
        // adapter.
        super.onResponse(response);
        if (response != null && !response.isEmpty()) {
            // Padding applies only to follow and hot lists on a non-refresh history load while
            // history is still allowed.
            if ((listType == 0 || listType == 1) && !dataSource.getRefresh() && historyMode && canLoadMore) {
                //最后一行不满时插入占位项补齐
                if (listType == 0 && dataSource.getHasStatusOne()) {
                    // Counts content items without the footer; if they do not fill the last row, a
                    // placeholder with id Integer.MIN_VALUE and the last item's show status goes
                    // at the front of the new page. With 5 items in 2 columns, 5 % 2 = 1, so one
                    // filler is added and the new page starts on a fresh row.
                    int itemCount = adapter.hasFooter() ? adapter.getItemCount() - 1 : adapter.getItemCount();
                    if (itemCount % layoutManager.getSpanCount() != 0) {
                        Live live = new Live();
                        live.setId(String.valueOf(Integer.MIN_VALUE));
                        Live anchor = adapter.getItem(itemCount - 1);
                        if (anchor != null) {
                            live.setShowStatus(anchor.getShowStatus());
                        }
                        response.add(0, live);
                    }
                } else if (listType == 1 && dataSource.getHasStatusOne()) { //排除指示器Bar
                    // The hot list also leaves out the indicator bar before the row check, so it
                    // subtracts 2 with a footer and 1 without.
                    int itemCount = adapter.hasFooter() ? adapter.getItemCount() - 2 : adapter.getItemCount() - 1;
                    if (itemCount % layoutManager.getSpanCount() != 0) {
                        Live live = new Live();
                        live.setId(String.valueOf(Integer.MIN_VALUE));
                        Live anchor = adapter.getItem(itemCount - 1);
                        if (anchor != null) {
                            live.setShowStatus(anchor.getShowStatus());
                        }
                        response.add(0, live);
                    }
                }
            }
            // For a full page in history mode, the loader's first status flag, not the refresh
            // flag, decides the third refreshItems argument.
            if (response.size() >= 10) { // pageSize
                onVisibilityChanged(true);
                if (historyMode && canLoadMore) {
                    RecyclerAdapterUtils.refreshItems(adapter, response, dataSource.getHasStatusOne() ? false : true);
                } else {
                    RecyclerAdapterUtils.refreshItems(adapter, response, dataSource.getRefresh());
                }
            } else {
                if (listType == 0 || listType == 1) {
                    // A short first page on follow or hot switches to history mode and appends
                    // what arrived instead of replacing the list.
                    if (!historyMode) {//关注or最热空页面就加载历史
                        historyMode = true;
                        onVisibilityChanged(true);
                        RecyclerAdapterUtils.appendItems(adapter, response, dataSource.getRefresh());
                        setRefreshing2(false);
                    } else {
                        onVisibilityChanged(false);
                        if (canLoadMore) {
                            RecyclerAdapterUtils.refreshItems(adapter, response, dataSource.getHasStatusOne() ? false : true);
                        } else {
                            RecyclerAdapterUtils.refreshItems(adapter, response, dataSource.getRefresh());
                        }
                    }
                } else {
                    onVisibilityChanged(false);
                    RecyclerAdapterUtils.refreshItems(adapter, response, dataSource.getRefresh());
                }
            }
        } else {
            // Empty or null page: follow and hot switch to history mode the first time; later, an
            // empty history page without the first status flag clears the items and shows the
            // empty view only if there are no headers either.
            if (listType == 0 || listType == 1) {
                if (!historyMode) {
                    historyMode = true;
                    onVisibilityChanged(true);
                    setRefreshing2(false);
                } else {
                    onVisibilityChanged(false);
                    if (canLoadMore && !dataSource.getHasStatusOne() && response != null && response.isEmpty()) {
                        adapter.getItems().clear();
                        adapter.notifyDataSetChanged();
                        if (!adapter.isHeaderEmpty())
                            showEmptyView(false);
                        else
                            showEmptyView(true);
                    }
                }
            } else {
                // Other list types clear their items only on an empty refresh, and show the empty
                // view only when the adapter holds nothing.
                onVisibilityChanged(false);
                if (dataSource.getRefresh() && response != null && response.isEmpty()) {
                    adapter.getItems().clear();
                }
                adapter.notifyDataSetChanged();
                if (adapter.getItemCount() == 0)
                    showEmptyView(true);
            }
        }
        // The second status flag during history paging stops further history loads until the next
        // refresh.
        if (historyMode && canLoadMore && dataSource.getHasStatusTwo()) {
            canLoadMore = false;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
    }

    /**
     * Errors are ignored, so the hot list still shows without notices; the adapter null check
     * covers a response that arrives before any adapter exists.
     */
    private void loadHeaderData() {
        GsonRequest<List<LiveHeader>> request = new GsonRequest<>(Request.Method.GET, "http://api.football-app.example/show/notice", new TypeToken<Result<List<LiveHeader>>>() {
        }.getType(), new Response.Listener<List<LiveHeader>>() {
            @Override
            public void onResponse(List<LiveHeader> response) {
                if (adapter != null)
                    adapter.setHeaders(response);
                LogUtils.warn("TAG", "loadHeaderData");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        VolleyManager.addToRequestQueue(request);
    }

}
