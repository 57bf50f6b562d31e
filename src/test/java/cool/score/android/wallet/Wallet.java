package cool.score.android.wallet;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cool.score.android.R;
import cool.score.android.ui.MainActivity;

/** Entering the wallet screens the way the main shell does. */
final class Wallet {

    private Wallet() {
    }

    /** Taps the drawer grid item with that text. */
    static void clickDrawerItem(MainActivity main, int text) {
        GridView grid = (GridView) main.findViewById(R.id.tab_list);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (((TextView) item.findViewById(R.id.text)).getText().toString().equals(main.getString(text))) {
                grid.performItemClick(item, i, i);
                return;
            }
        }
        throw new AssertionError("no drawer item " + main.getString(text));
    }
}
