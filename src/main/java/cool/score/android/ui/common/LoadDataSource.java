package cool.score.android.ui.common;

import android.support.v4.app.LoaderManager;

import cool.score.android.io.request.BaseRequest;

/**
 * What a LoadStateHelper asks of the screen it loads for: whether it loads by itself (from a
 * Loader), whether it pages, whether it starts on the empty view, the Loader callbacks and the
 * request to send.
 */
public interface LoadDataSource<Result> {

    boolean isPagingEnabled();

    boolean isEmptyViewEnabled();

    boolean isAutoLoad();

    LoaderManager.LoaderCallbacks<Result> createLoaderCallbacks();

    BaseRequest getDefaultRequest();
}
