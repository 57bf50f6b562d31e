package cool.score.android.ui.group;

import android.support.v7.widget.RecyclerView;

/**
 * Folds the community tab's group bar away while the list scrolls down, and asks for it back when
 * the list is at its top; the hot list is tab 0 and the new list tab 1.
 */
class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    private final FansSquareListFragment fragment;
    private final RecyclerView recyclerView;

    RecyclerScrollListener(FansSquareListFragment fragment, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        if (fragment.getTabCallback() != null) {
            if (dy > 0) {
                fragment.getTabCallback().collapseHeader();
            }
            if (!recyclerView.canScrollVertically(-1)) {
                fragment.getTabCallback().expandHeader(fragment.isHot ? 0 : 1);
            }
        }
    }
}
