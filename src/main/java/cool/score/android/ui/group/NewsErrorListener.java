package cool.score.android.ui.group;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The "to home" block could not be fetched: the list takes the error as for its own page.
 */
class NewsErrorListener implements Response.ErrorListener {

    private final FansSquareListFragment fragment;

    NewsErrorListener(FansSquareListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.onErrorResponse(error);
    }
}
