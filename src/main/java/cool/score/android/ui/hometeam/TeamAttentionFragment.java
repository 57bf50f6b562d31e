/*
 * Lets the user pick teams to follow from a vertical list of competitions and a three-column grid
 * of the selected competition's teams. The default request fetches a SubscribesMap. On success,
 * the competitions fill the list, the first competition's teams fill the grid, and the host
 * activity is told to show its complete action. Later steps arrive as EventBus events: IntCount
 * switches the competition, CompleteAttentionEvent saves the chosen teams and navigates, and
 * CloseTeamAttentionEvent finishes the host.
 */
package cool.score.android.ui.hometeam;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import cool.score.android.R;
import cool.score.android.event.CloseTeamAttentionEvent;
import cool.score.android.event.CompleteAttentionEvent;
import cool.score.android.event.IntCount;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.SubscribesMap;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.Navigator;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.RequestFragment;
import cool.score.android.ui.widget.WrapContentGridLayoutManager;
import cool.score.android.ui.widget.WrapContentLinearLayoutManager;

import de.greenrobot.event.EventBus;

public class TeamAttentionFragment extends RequestFragment {
    private SubscribesMap subscribesMap;
    private CompetitionAdapter leagueAdapter;
    private SubscribeAdapter teamAdapter;
    /**
     * Position in leagueAdapter's competitions whose teams fill the grid. It starts at 0 to match
     * the first competition shown after a load.
     */
    private int selectedIndex = 0;
    /**
     * Set by the host activity from its className extra; chooses the destination after completing.
     */
    private String className;


    @Bind(R.id.league_item)
    RecyclerView mLeagueRecyclerView;
    @Bind(R.id.team_item)
    RecyclerView mTeamRecyclerView;

    @Override
    public void onResponse(Object obj) {
        loadSubscribes((SubscribesMap) obj);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the event handlers below work
        // for the fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager manager = new WrapContentLinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        leagueAdapter = new CompetitionAdapter(getActivity());
        mLeagueRecyclerView.setLayoutManager(manager);
        mLeagueRecyclerView.setAdapter(leagueAdapter);
        teamAdapter = new SubscribeAdapter(getActivity());
        WrapContentGridLayoutManager layout = new WrapContentGridLayoutManager(getActivity(), 3);
        mTeamRecyclerView.setLayoutManager(layout);
        mTeamRecyclerView.setAdapter(teamAdapter);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_attention, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public BaseRequest getDefaultRequest() {
        return new GsonRequest<SubscribesMap>(Request.Method.GET, "http://api.sportsapp.example/app/subscribes", new TypeToken<Result<SubscribesMap>>() {
        }.getType(), this, this);
    }


    /**
     * Casts the host to TeamAttentionActivity, so this fragment must live in one. Team lists are
     * keyed by the competition id as text: id 5 looks up key "5".
     */
    public void loadSubscribes(SubscribesMap subscribes) {
        super.onResponse(subscribes);
        if (getActivity() != null) {
            ((TeamAttentionActivity) getActivity()).canComplete = true;
            ((TeamAttentionActivity) getActivity()).invalidateOptionsMenu();
            this.subscribesMap = subscribes;
            if (this.subscribesMap != null) {
                leagueAdapter.setData(subscribesMap.getCategories());
                teamAdapter.setData(subscribesMap.getSubscribeItemMap().get(subscribesMap.getCategories().get(0).getId() + ""));
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        setEmptyText(R.string.err_retry);
    }

    /**
     * Reloads the grid for selectedIndex rather than the first competition. It does nothing until
     * data has loaded.
     */
    public void update() {
        if (subscribesMap != null) {
            teamAdapter.setData(subscribesMap.getSubscribeItemMap().get(leagueAdapter.getCompetitions().get(selectedIndex).getId() + ""));
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    public void onEvent(IntCount intCount) {
        // A repeat tap on the selected competition is ignored. Moving from 0 to 2 clears the flag
        // on row 0, sets it on row 2, redraws only those two rows, then loads competition 2's
        // teams.
        if (selectedIndex != intCount.count) {
            leagueAdapter.getCompetitions().get(selectedIndex).setSelected(false);
            leagueAdapter.getCompetitions().get(intCount.count).setSelected(true);
            leagueAdapter.notifyItemChanged(selectedIndex);
            leagueAdapter.notifyItemChanged(intCount.count);
            selectedIndex = intCount.count;
            teamAdapter.setData(subscribesMap.getSubscribeItemMap().get(leagueAdapter.getCompetitions().get(selectedIndex).getId() + ""));

        }
    }

    public void onEvent(CompleteAttentionEvent event) {
        // Nothing happens before data loads. With no team chosen, the must_choice_home_team toast
        // is shown and nothing is saved.
        if (subscribesMap != null)
            if (teamAdapter.hasSubscribes()) {
                teamAdapter.saveSubscribes();
                // The literal comes first, so a null className just falls through. Callers named
                // MySubscribeActivity or MainActivity go to the subscription list; any other
                // caller goes to the edit screen.
                if ("MySubscribeActivity".equals(className) || "MainActivity".equals(className)) {
                    Navigator.openMySubscribe(getActivity());
                } else {
                    Navigator.openEditTeamAttention(getActivity());
                }
            } else {
                ToastHelper.showToast(getString(R.string.must_choice_home_team));
            }
    }

    public void onEvent(CloseTeamAttentionEvent event) {
        getActivity().finish();
    }

    public void setClassName(String className) {
        this.className = className;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Views and the event subscription are both released at destroy.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
