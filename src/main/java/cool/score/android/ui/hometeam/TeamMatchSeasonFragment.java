/*
 * Shows a single match from a team schedule, picked by the index and TeamSchedule passed in the
 * arguments, and opens the match page when tapped. A live badge appears when the match's status
 * isn't 4 and it has super or video live. While its view exists, it listens on EventBus for a list
 * of TeamNewsData and swaps in the updated copy of its match when one with the same id arrives.
 */
package cool.score.android.ui.hometeam;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.databinding.TeamMatchSeasonItemBinding;
import cool.score.android.io.model.Match;
import cool.score.android.io.model.TeamNewsData;
import cool.score.android.io.model.TeamSchedule;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.BaseFragment;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TeamMatchSeasonFragment extends BaseFragment {
    private Match match;
    private TeamSchedule teamSchedule;
    private TeamMatchSeasonItemBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The key is spelled positon; if it is missing, getInt returns 0, which picks the
            // first match of the schedule.
            int position = bundle.getInt("positon");
            teamSchedule = (TeamSchedule) bundle.getSerializable("teamschedule");
            // Without arguments, match stays null, and onViewCreated reads it directly, so the
            // fragment has to be created with them.
            match = teamSchedule.getSchedule().get(position);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.adapter_team_match_season_item, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        binding.setMatch(this.match);
        binding.live.setVisibility(match.getStatus() != 4 && (match.isSuperLive() || match.isVideoLive()) ? View.VISIBLE : View.GONE);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Navigator.openMatchById(v.getContext(), match);
            }
        });
        binding.executePendingBindings();
    }

    /**
     * Runs on the main thread, so the binding can be updated here. Only entries of type 1 are
     * read, as TeamSchedule. The loop does not stop at a match, so if several matches share the
     * id, the last one wins.
     */
    public void onEventMainThread(List<TeamNewsData> datas) {
        if (datas != null) {
            for (TeamNewsData data : datas) {
                if (1 == data.getType()) {
                    TeamSchedule schedule = (TeamSchedule) data.getData();
                    List<Match> matchList = schedule.getSchedule();
                    if (matchList != null) {
                        for (Match newsMatch : matchList) {
                            if (TextUtils.equals(newsMatch.getId(), match.getId())) {
                                match = newsMatch;
                                binding.setMatch(this.match);
                                // The badge is recomputed from the new match, as in onViewCreated,
                                // because its status and live flags may differ from the old copy.
                                binding.live.setVisibility(match.getStatus() != 4 && (match.isSuperLive() || match.isVideoLive()) ? View.VISIBLE : View.GONE);
                                binding.executePendingBindings();
                            }
                        }
                    }

                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
