package cool.score.android.ui.common;

import android.content.Context;
import android.support.v4.app.LoaderManager;
import android.support.v7.widget.RecyclerView;

import cool.score.android.io.request.BaseRequest;

/**
 * Hooks a paged list screen supplies: adapter, layout manager, loader callbacks and requests.
 * requestPage receives true for the first page (a refresh) and false for a follow-up page.
 */
public interface PageListContract<Result> extends LoadDataSource<Result> {

    boolean isPagingEnabled();

    boolean isEmptyViewEnabled();

    boolean isAutoLoad();

    RecyclerView.Adapter createAdapter(Context context);

    RecyclerView.LayoutManager createLayoutManager();

    LoaderManager.LoaderCallbacks<Result> createLoaderCallbacks();

    BaseRequest requestPage(boolean refresh);

    BaseRequest getDefaultRequest();
}
