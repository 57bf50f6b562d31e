package cool.score.android.news;

import android.support.v4.app.Fragment;

/**
 * Small helper of the news tests: the fragments of a pager.
 */
final class NewsTestSupport {

    private NewsTestSupport() {
    }

    /** The first child fragment of `parent` of the given class. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T child(Fragment parent, Class<T> cls) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (f != null && f.getClass() == cls) {
                return (T) f;
            }
        }
        return null;
    }
}
