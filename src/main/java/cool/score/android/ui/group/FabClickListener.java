package cool.score.android.ui.group;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;

/**
 * The community tab's floating button: a new post, without a group chosen yet ("-1"); logged-out
 * users are sent to log in first.
 */
class FabClickListener implements View.OnClickListener {

    private final HotNewPostTabFragment fragment;

    FabClickListener(HotNewPostTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (AccountModel.isLoggedIn()) {
            Navigator.openEditorForGroup(fragment.getActivity(), "-1");
        } else {
            Navigator.startLoginChoice(fragment.getActivity());
        }
    }
}
