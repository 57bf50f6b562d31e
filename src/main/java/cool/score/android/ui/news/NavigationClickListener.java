package cool.score.android.ui.news;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.ui.news.column.ColumnFragment;

/**
 * The navigation image opens the column editor over the pages, in the activity's column
 * container, as MainTabFragment does from its toolbar.
 */
class NavigationClickListener implements View.OnClickListener {

    private final MainNewsTabFragment fragment;

    NavigationClickListener(MainNewsTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (fragment.getActivity() == null) {
            return;
        }
        FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment current = fragmentManager.findFragmentById(R.id.column_type_fragment);
        if (current != null) {
            if (current.isVisible()) return;
            transaction.remove(current);
        }
        transaction.setCustomAnimations(R.anim.slide_top_in, 0, 0, 0);
        transaction.add(R.id.column_type_fragment, new ColumnFragment());
        transaction.commitAllowingStateLoss();
    }
}
