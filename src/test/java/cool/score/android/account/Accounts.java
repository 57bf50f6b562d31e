package cool.score.android.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cool.score.android.ui.common.BaseListAdapter;

import java.util.List;

/** Reads the account screens' lists. */
final class Accounts {

    private Accounts() {
    }

    /** The items of the first list inside this view (what its adapter holds). */
    static List<?> items(View root) {
        if (root instanceof RecyclerView) {
            return ((BaseListAdapter<?>) ((RecyclerView) root).getAdapter()).getItems();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                List<?> found = items(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
