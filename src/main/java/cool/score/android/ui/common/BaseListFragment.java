package cool.score.android.ui.common;

import cool.score.android.io.request.BaseRequest;

/**
 * A paged list in the RequestListFragment way, for screens that build their request from a page
 * number: buildRequest(true) asks for page 1, buildRequest(false) for getPage(), the next page.
 */
public abstract class BaseListFragment extends RequestListFragment<Object> {

    public abstract BaseRequest buildRequest(boolean refresh);

    @Override
    public BaseRequest requestPage(boolean refresh) {
        return buildRequest(refresh);
    }

    /**
     * The page number the next request asks for, from 1.
     */
    public int getPage() {
        return getListPosition();
    }

    /**
     * Whether more pages follow the one just loaded.
     */
    public void setHasMore(boolean hasMore) {
        onVisibilityChanged(hasMore);
    }
}
