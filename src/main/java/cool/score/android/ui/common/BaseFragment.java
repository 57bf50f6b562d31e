package cool.score.android.ui.common;

import android.support.v4.app.Fragment;

import cool.score.android.page.FragmentNames;

/**
 * Base of the app's fragments: names its page, offers a title for pagers and may take the back
 * key before its activity.
 */
public class BaseFragment extends Fragment {

    /**
     * The page's name for the analytics: the one FragmentNames gives this class, or null for none.
     */
    protected String getPageName() {
        return FragmentNames.getPageName(getClass());
    }

    /**
     * The title a pager shows for this page.
     */
    public String getDefaultTitle() {
        return "";
    }

    /**
     * The back key, offered by BaseActivity while this fragment is visible. True keeps the
     * activity from handling it.
     */
    public boolean onBackPressed() {
        return false;
    }
}
