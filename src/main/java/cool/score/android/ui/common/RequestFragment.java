/*
 * Base fragment for screens that load through a LoadStateHelper. It wraps a subclass's content
 * view with a centered loading view and an empty view, then hands the built view to the helper and
 * starts it once the view exists. Volley responses and errors go straight to the helper. The many
 * refresh and empty-state methods are aliases that reduce to either fetch(isRefresh, force) or
 * showing and hiding the empty view. Paging is enabled only while the network is available, and
 * page requests come from createRequest, which subclasses override.
 */
package cool.score.android.ui.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cool.score.android.R;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.util.LogUtils;
import cool.score.android.util.NetworkUtils;

public abstract class RequestFragment<T> extends BaseFragment implements LoaderManager.LoaderCallbacks<T>, Response.ErrorListener, Response.Listener<T>, PageListContract<T> {

    /**
     * Created in onViewCreated, so it is null before then and replaced each time the view is
     * recreated. Most methods below dereference it without a check.
     */
    LoadStateHelper<T> loader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public LoaderManager.LoaderCallbacks<T> createLoaderCallbacks() {
        // The fragment itself serves as the loader callbacks, whereas RequestActivity returns
        // null.
        return this;
    }

    /**
     * Final, so subclasses supply their view only through createContentView. The layers stack in
     * order: content, then the loading view, then the empty view on top.
     */
    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base, container, false);
        // The layers go into the child with id root, not into the inflated view itself.
        RelativeLayout root = (RelativeLayout) view.findViewById(R.id.root);
        View content = createContentView(inflater, container, savedInstanceState);
        if (content != null) {
            root.addView(content, new RelativeLayout.LayoutParams(-1, -1));
        }
        View loading = inflater.inflate(R.layout.base_loading, container, false);
        // -2 is WRAP_CONTENT: the loading view spans the width and is centered by the rule.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -2);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(loading, lp);

        View empty = inflater.inflate(R.layout.base_empty, container, false);
        RelativeLayout.LayoutParams emptyLp = new RelativeLayout.LayoutParams(-1, -1);
        // The default margin of 0 lets the empty view cover the whole root; a subclass can start
        // it lower.
        emptyLp.topMargin = getEmptyTopMargin();
        root.addView(empty, emptyLp);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The helper receives the whole view built in onCreateView and starts right away.
        loader = new LoadStateHelper<>(getActivity(), view, this);
        loader.start();
    }

    @Override
    public boolean isPagingEnabled() {
        // Paging follows the network state at the moment of each call.
        return NetworkUtils.isNetworkAvailable();
    }

    @Override
    public boolean isEmptyViewEnabled() {
        return false;
    }

    abstract public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);


    protected void setRefreshing2(boolean refreshing) {
        // This always forces the fetch, and refreshing true selects the first page.
        loader.fetch(refreshing, true);
    }

    /**
     * Every load alias below ends here and passes both flags unchanged.
     */
    public void setLoadState(boolean isRefresh, boolean force) {
        loader.fetch(isRefresh, force);
    }

    // Other names the screens use for the same loads: the first page (refresh) or the next one.

    public void refresh(boolean isRefresh, boolean force) {
        setLoadState(isRefresh, force);
    }

    public void requestData(boolean isRefresh, boolean force) {
        setLoadState(isRefresh, force);
    }

    public void loadData(boolean isRefresh, boolean force) {
        setLoadState(isRefresh, force);
    }

    public void triggerRefresh(boolean force) {
        setLoadState(true, force);
    }

    public void requestRefresh(boolean force) {
        setLoadState(true, force);
    }

    public void startRefresh(boolean force) {
        setLoadState(true, force);
    }

    @Override
    public void onResponse(T response) {
        loader.onResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The error is logged before the helper handles it.
        LogUtils.warn("onErrorResponse", volleyError.toString());
        loader.onErrorResponse(volleyError);
    }

    @Override
    public Loader<T> onCreateLoader(int id, Bundle args) {
        return null;
    }

    @Override
    public void onLoadFinished(Loader<T> loader, T data) {
        // this.loader is the helper; the parameter of the same name is the Loader, which is not
        // used.
        this.loader.showLoading(false);
    }

    @Override
    public void onLoaderReset(Loader<T> loader) {

    }

    @Override
    public BaseRequest requestPage(boolean refresh) {
        // refresh true asks createRequest for the first page; a null result means there is no
        // request.
        return createRequest(refresh);
    }

    /**
     * The request for the first page (refresh) or the next one; none by default.
     */
    public BaseRequest createRequest(boolean isRefresh) {
        return null;
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        return null;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return null;
    }

    public void setEmptyViewVisible(boolean show) {
        if (loader != null)
            loader.setEmptyViewVisible(show);
    }

    // Other names the screens use for showing or hiding the empty view. Shown, it carries the text
    // and icon the screen set for an empty page (setLoadingIcon, setEmptyTextRes, setNoDataText).

    private void showEmptyPage(boolean show) {
        // Text and icon are reapplied only when showing and a default text is set; with
        // emptyTextRes 0, the view keeps whatever it showed last. A default icon of 0 falls back
        // to icon_no_data.
        if (show && loader != null && loader.emptyTextRes != 0) {
            loader.setEmptyText(loader.emptyTextRes);
            loader.setEmptyIcon(loader.emptyIconRes == 0 ? R.drawable.icon_no_data : loader.emptyIconRes);
        }
        setEmptyViewVisible(show);
    }

    public void setLoadState(boolean empty) {
        showEmptyPage(empty);
    }

    public void showEmptyView(boolean show) {
        showEmptyPage(show);
    }

    public void setEmptyVisible(boolean show) {
        showEmptyPage(show);
    }

    public void showEmpty(boolean show) {
        showEmptyPage(show);
    }

    public void setEmptyState(boolean emptiness) {
        showEmptyPage(emptiness);
    }

    /**
     * Loading is over: the spinner goes, and the empty view shows when empty is true.
     */
    public void setLoadComplete(boolean empty) {
        // The spinner is hidden only if the helper exists, and showEmptyPage checks the helper
        // again.
        if (loader != null) {
            loader.showLoading(false);
        }
        showEmptyPage(empty);
    }


    /**
     * This sets the text directly and does not store it as the default that showEmptyPage
     * reapplies.
     */
    public void setEmptyText(int text) {
        loader.setEmptyText(text);
    }

    public void setEmptyIcon(int resId) {
        loader.setEmptyIcon(resId);
    }

    public void showEmptyText(int text) {
        setEmptyText(text);
    }

    public void showEmptyImage(int resId) {
        setEmptyIcon(resId);
    }

    // The text and icon the empty view shows by default. The screens pass the default text to
    // setLoadingIcon and the default icon to setLoadingText.
    public void setLoadingIcon(int resId) {
        loader.setEmptyTextRes(resId);
    }

    public void setLoadingText(int text) {
        loader.setEmptyIconRes(text);
    }

    public void setEmptyTextRes(int resId) {
        loader.setEmptyTextRes(resId);
    }

    public void setEmptyImageRes(int resId) {
        loader.setEmptyIconRes(resId);
    }

    public void setNoDataText(int resId) {
        loader.setEmptyTextRes(resId);
    }

    public void setNoDataIcon(int resId) {
        loader.setEmptyIconRes(resId);
    }

    /**
     * Subclasses override this to offset the empty view from the top, in pixels as LayoutParams
     * takes them.
     */
    protected int getEmptyTopMargin() {
        return 0;
    }

    /**
     * Empty by default for subclasses to override, as is onVisibilityChanged below.
     */
    public void onPageChanged(int page, int maxPage) {

    }

    public void onVisibilityChanged(boolean visible) {

    }

    @Override
    public boolean isAutoLoad() {
        return false;
    }
}
