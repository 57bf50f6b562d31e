package cool.score.android.ui.group;

import android.support.v4.app.FragmentActivity;

/**
 * The community list's adapter: the posts and the "to home" block as GroupNewsAdapter shows them,
 * plus whether the list footer is still in its loading state.
 */
public class FansNewsAdapter extends GroupNewsAdapter {

    public FansNewsAdapter(FragmentActivity activity) {
        super(activity);
    }

    /**
     * The footer state is 1 (no more) or 2 (has more) once a page has come back; any other state
     * means a page is still loading.
     */
    public boolean isLoading() {
        int state = getState();
        return state != 1 && state != 2;
    }
}
