/*
 * Shows a placeholder for the subscribe tab. Its button sends logged-in users to the team
 * attention screen and everyone else to login choice.
 */
package cool.score.android.ui.match;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.BaseFragment;

public class NoSubscribeMatchFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_no_subscribe_match, container, false);

        TextView setTeam = (TextView) rootView.findViewById(R.id.set_home_team);

        setTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the analytics agent before handling it.
                VdsAgent.onClick(this, v);
                // Login state is checked at click time, not when the view was built, so logging in
                // after the placeholder appeared leads to the team screen.
                if (AccountModel.isLoggedIn()) {
                    Navigator.openTeamAttention(getActivity());
                } else {
                    Navigator.startLoginChoice(getActivity());
                }
            }
        });

        return rootView;
    }

}
