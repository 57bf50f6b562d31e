/*
 * Shows one league's block of Leagues items, taking the list and the league name from the fragment
 * arguments and passing both to the data-binding layout. onCreate finds the league key by matching
 * the name against LeagueData.leagueNames values. The more button sends that key to a
 * single-fragment screen hosting DataLeagueFragment. onViewCreated pushes the fields that onCreate
 * filled, so the arguments must be set before the fragment is created.
 */
package cool.score.android.ui.hometeam;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.databinding.TeamMatchIntegralItemBinding;
import cool.score.android.io.model.Leagues;
import cool.score.android.model.LeagueData;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.BaseFragment;
import cool.score.android.ui.data.DataLeagueFragment;

import java.util.List;
import java.util.Map;

public class TeamMatchIntegralFragment extends BaseFragment {
    private TeamMatchIntegralItemBinding binding;
    private List<Leagues> leagues;
    private String name;
    private String leagueKey;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments every field stays null, and the layout is bound with nulls.
        if(bundle!=null){
            leagues = bundle.getParcelableArrayList("leagues");
            name = bundle.getString("name");
            // Look up the key of the league with this name
            for(Map.Entry<String, String> entry :LeagueData.leagueNames.entrySet()){
                // name.equals is called on each entry, so the arguments must carry a name. The
                // first entry whose value equals it sets leagueKey. With no match, leagueKey stays
                // null and the more button passes null on.
                if(name.equals(entry.getValue())){
                    leagueKey = entry.getKey();
                    break;
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.adapter_team_match_integral_item, container, false);
        LinearLayout linearLayout = (LinearLayout)binding.getRoot().findViewById(R.id.more);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Bundle bundle = new Bundle();
                // The key travels twice: inside the bundle under key, and as its own argument to
                // startSingleFragment.
                bundle.putString("key", leagueKey);
                Navigator.startSingleFragment(getActivity(),name,DataLeagueFragment.class.getName(), leagueKey,bundle);
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setLeagues(leagues);
        binding.setName(name);
        // Applies the bound values now rather than on the next frame, so the first draw already
        // shows them.
        binding.executePendingBindings();
    }



}
