/*
 * A list screen that hands its view to a ListPresenter, which also serves as the fragment's
 * loader; the fragment forwards paging, visibility, refresh and scroll-position calls to that
 * presenter. Paging is allowed only when the parent class allows it and the refresh time stored
 * under getCacheKey has expired for getCacheDuration. Each response stores a new refresh time
 * under the same key. The fragment registers on EventBus when its view is created, unregisters
 * when the view is destroyed, and releases the presenter in onDestroy. A ToolbarEvent aimed at
 * this instance scrolls the list to the top and can trigger a refresh.
 */
package cool.score.android.ui.common;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.event.ToolbarEvent;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.ui.widget.WrapContentLinearLayoutManager;
import cool.score.android.util.RefreshUtils;

import de.greenrobot.event.EventBus;

/**
 * A Fragment which implements a swipe-to-refresh {@link RecyclerView}-based list.
 * Use {@link #getRecyclerView()} to retrieve the list.
 *
 * @param <T> response type
 */
public abstract class RequestListFragment<T> extends RequestFragment<T> {

    ListPresenter listPresenter;
    protected boolean refreshEnabled = true;
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The presenter is kept in two fields: the inherited loader field, so parent-class code
        // drives it, and listPresenter, for list-specific calls. The view is initialised before
        // the initial page is set and before loading starts.
        loader = new ListPresenter<>(getActivity(), view, this);
        listPresenter = (ListPresenter) loader;
        listPresenter.initView();
        listPresenter.setInitialPage(getInitialPage());
        listPresenter.start();
        // This registration is paired with the unregister in onDestroyView, so each view lifetime
        // registers once.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy can run without onViewCreated ever having created the presenter, hence the
        // null check.
        if(listPresenter!= null) {
            listPresenter.release();
        }
    }

    //默认toolbar点击事件
    public void onEvent(ToolbarEvent event) {
        // An event carries the hash code of the fragment it targets, so only the matching instance
        // reacts when several list fragments are registered.
        if (event.hashCode == hashCode()) {
            listPresenter.getRecyclerView().scrollToPosition(0);
            if (event.needRefresh) {
                listPresenter.refresh(true, true);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }



    @Override
    public boolean isPagingEnabled() {
        // Both conditions must hold, so with fresh cached data no paging happens even if the
        // parent class would allow it.
        return super.isPagingEnabled()
                && RefreshUtils.isExpired(getCacheKey(), getCacheDuration());
    }

    /**
     * Override to set the duration of the cached data
     */
    public long getCacheDuration() {
        return 0;
    }

    public int getInitialPage() {
        return 0;
    }

    /**
     * Returns the key of the cached data
     */
    public String getCacheKey() {
        // By default the key is the fully qualified class name, so all instances of one subclass
        // share a single refresh time.
        return getClass().getName();
    }

    /**
     * Returns the scroll position of the list
     */
    protected int getListPosition() {
        return listPresenter.getListPosition();
    }

    /**
     * Sets the scroll position of the list
     */
    protected void setListPosition(int pos) {
        listPresenter.setListPosition(pos);
    }

    /**
     * Returns the list view, or null if it is not created yet
     */
    protected RecyclerView getRecyclerView() {
        // Until the presenter exists, this falls back to looking up android.R.id.list in the
        // fragment's view, and returns null when there is no view either.
        return listPresenter != null ? listPresenter.getRecyclerView() :
                getView() != null ? (RecyclerView) getView().findViewById(android.R.id.list) : null;
    }

    /**
     * It is final and returns null, so list subclasses cannot supply a default request through
     * this method.
     */
    @Override
    public final BaseRequest<T> getDefaultRequest() {
        return null;
    }

    @Override
    public void onPageChanged(int page, int pageSize) {
        listPresenter.onPageChanged(page, pageSize);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        listPresenter.onVisibilityChanged(visible);
    }

    /**
     * Refreshes the list
     */
    protected void refreshData() {
        listPresenter.refreshData();
    }

    protected void setRefreshing(boolean refreshing) {
        listPresenter.setRefreshing(refreshing);
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        // The home button finishes the activity, and the item is still passed on to the parent
        // class.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
        }
        boolean result = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(result));
        return result;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    public void onResponse(T response) {
        super.onResponse(response);
        // Saving after the parent has handled the response gives isPagingEnabled a new time to
        // test against.
        RefreshUtils.saveRefreshTime(getCacheKey());
    }

    @Override
    public void onLoadFinished(Loader<T> loader, T data) {
        super.onLoadFinished(loader, data);
        // On null data, the loading flag and the refresh spinner are left as they are.
        if(data != null) {
            this.loader.setLoading(false);
            if (refreshEnabled) {
                // The spinner is only stopped when pull-to-refresh is enabled.
                listPresenter.refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<T> loader) {
        RecyclerView recyclerView = listPresenter.getRecyclerView();
        if (recyclerView != null) {
            // Detaching the adapter on reset stops the list from showing data the loader no longer
            // holds.
            recyclerView.setAdapter(null);
        }
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    public void reloadList(){
        if(listPresenter != null){
            listPresenter.reloadList();
        }


    }
}
