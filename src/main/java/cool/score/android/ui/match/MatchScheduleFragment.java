/*
 * Shows one league's schedule round by round. The league key comes from the arguments,
 * getDefaultRequest asks for that league and currentRound, and showSchedule updates the round
 * label, the picker and the list from the reply. The round changes through the previous and next
 * buttons, the options picker, or the round of the first match returned; each user change issues a
 * refresh. A goal-visibility switch is stored in preferences and broadcast on EventBus, so every
 * registered schedule view updates its icon and adapter.
 */
package cool.score.android.ui.match;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.reflect.TypeToken;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import cool.score.android.BaseApplication;
import cool.score.android.R;
import cool.score.android.event.TextValue;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.io.model.Match;
import cool.score.android.io.model.MatchSchedule;
import cool.score.android.io.model.Result;
import cool.score.android.model.LeagueData;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestFragment;
import cool.score.android.ui.widget.WrapContentLinearLayoutManager;
import cool.score.android.util.PreferenceUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Locale;

public class MatchScheduleFragment extends RequestFragment {
    private RecyclerView recyclerView;
    private MatchListAdapter adapter;
    private TextView emptyText;
    /**
     * Read from the "key" argument; it also serves as the page name and as the league id sent in
     * every request.
     */
    private String leagueId;
    private LinearLayout roundLayout;
    private ImageView mIconGoal;
    private LinearLayout mShowGoal;
    private TextView roundNumText;
    /**
     * 1-based round number, 0 until a response supplies one. The picker index is this value minus
     * one, clamped at 0.
     */
    private int currentRound = 0;
    /**
     * Total rounds from the last response that gave a positive count. It is 0 before that, which
     * blocks the next button.
     */
    private int roundCount;
    /**
     * Round labels, with index 0 holding round 1. The same list object is handed to the picker and
     * later cleared and refilled in place.
     */
    private ArrayList<String> roundNames = new ArrayList<String>();
    private OptionsPickerView roundPicker;

    @Override public void onResponse(Object response) {
        showSchedule((MatchSchedule) response);
    }

    @Override public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match_schedule, container, false);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here, so the fragment has to be created with arguments.
        leagueId = getArguments().getString("key");
    }

    @Override protected String getPageName() {
        return leagueId;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView; registering the same subscriber twice makes
        // EventBus throw.
        EventBus.getDefault().register(this);
        adapter = new MatchListAdapter(getActivity(), 2);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        emptyText = (TextView) view.findViewById(R.id.my_empty_text);
        RecyclerView.LayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        final StickyRecyclerHeadersDecoration headers = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headers);
        setupRoundPicker();
        roundLayout = (LinearLayout) view.findViewById(R.id.roundLayout);
        roundNumText = (TextView) view.findViewById(R.id.roundNum);
        mIconGoal = (ImageView) view.findViewById(R.id.icon_goal);
        mShowGoal = (LinearLayout) view.findViewById(R.id.show_goal);
        // The round bar and goal switch stay hidden until showSchedule receives matches or known
        // rounds.
        roundLayout.setVisibility(View.GONE);
        mShowGoal.setVisibility(View.GONE);
        // The icon starts from the stored preference, which defaults to off.
        boolean isShowGoal = PreferenceUtils.getBoolean("isShowGoal", false);
        mIconGoal.setImageResource(isShowGoal ? R.drawable.icon_open : R.drawable.icon_close);
    }

    private void setupRoundPicker() {
        roundPicker = new OptionsPickerView<String>(getActivity());
        roundPicker.setPicker(roundNames);
        roundPicker.setCyclic(false);
        roundPicker.setCancelable(true);
        roundPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            // option1 is 0-based, so picking the third entry gives round 3. Choosing the round
            // already shown sends no request.
            @Override public void onOptionsSelect(int option1, int option2, int option3) {
                if (currentRound != option1 + 1) {
                    currentRound = option1 + 1;
                    requestRefresh(true);
                }
            }
        });
    }

    @Override public BaseRequest getDefaultRequest() {

        // With no league key no request is built. Otherwise the round is sent as it stands, so the
        // first load asks with r=0.
        return TextUtils.isEmpty(leagueId)?null
                :new GsonRequest<>(Request.Method.GET,
                String.format(Locale.US, "http://api.matchcenter.example/data/schedule?l=%s&r=%d", leagueId, currentRound),
                new TypeToken<Result<MatchSchedule>>() {
                }.getType(),
                this,
                this);
    }

    /**
     * A null reply, a hidden fragment or a null match list resets the screen to the no-data state.
     * An empty list keeps the round bar only when rounds are known and a round is set. Otherwise
     * the list is shown and the round state is taken from the first match.
     */
    public void showSchedule(MatchSchedule schedule) {
        super.onResponse(schedule);
        if (schedule == null || !isVisible()) {
            emptyText.setVisibility(View.GONE);
            roundLayout.setVisibility(View.GONE);
            mShowGoal.setVisibility(View.GONE);
            setRefreshing2(true);
            setEmptyText(R.string.empty_data);
            setEmptyIcon(R.drawable.icon_no_data);
            RecyclerAdapterUtils.clearItems(adapter);
            return;
        }

        if (schedule.getSchedule() == null) {
            emptyText.setVisibility(View.GONE);
            roundLayout.setVisibility(View.GONE);
            mShowGoal.setVisibility(View.GONE);
            setRefreshing2(true);
            setEmptyText(R.string.empty_data);
            setEmptyIcon(R.drawable.icon_no_data);
            RecyclerAdapterUtils.clearItems(adapter);
            return;
        }

        if (schedule.getSchedule().isEmpty()) {
            // Without a known round there is nothing to navigate, so the full no-data state is
            // shown.
            if (roundNames.size() == 0 || currentRound == 0) {
                emptyText.setVisibility(View.GONE);
                roundLayout.setVisibility(View.GONE);
                mShowGoal.setVisibility(View.GONE);
                setRefreshing2(true);
                setEmptyText(R.string.empty_data);
                setEmptyIcon(R.drawable.icon_no_data);
                RecyclerAdapterUtils.clearItems(adapter);
                return;
            }
            RecyclerAdapterUtils.clearItems(adapter);
            emptyText.setVisibility(View.VISIBLE);
            roundLayout.setVisibility(View.VISIBLE);
            mShowGoal.setVisibility(View.GONE);
            // Bounds check: round 3 needs at least three names, so the label changes only when
            // index 2 exists.
            if (roundNames.size() > currentRound - 1 && currentRound - 1 >= 0)
                roundNumText.setText(roundNames.get(currentRound - 1));
            roundPicker.setSelectOptions(currentRound - 1 >= 0 ? currentRound - 1 : 0);
            return;
        } else {
            emptyText.setVisibility(View.GONE);
            roundLayout.setVisibility(View.VISIBLE);
            mShowGoal.setVisibility(View.VISIBLE);
        }

        Match newMatch = schedule.getSchedule().get(0);
        // The reply's first match decides the round and overrides the one that was requested.
        currentRound = newMatch.getRoundNum();
        // A zero count or an empty name list keeps the previous values, so the navigation limits
        // survive replies that omit them.
        if (schedule.getRoundCount() > 0) {
            roundCount = schedule.getRoundCount();
        }
        if (schedule.getRounds() != null && schedule.getRounds().size() > 0) {
            roundNames.clear();
            roundNames.addAll(schedule.getRounds());
        }

        roundPicker.setSelectOptions(currentRound - 1 < 0 ? 0 : currentRound - 1);

        // Example: currentRound 5 with four names fails the check and uses the fallback. Featured
        // leagues show the match's own round name, and one specific name also gets the round
        // number appended.
        if (!(roundNames.size() > currentRound - 1 && currentRound - 1 >= 0)) {
            // No round name list for this round: fall back to the match's own round name
            String roundName = newMatch.getRoundName();
            if (LeagueData.featuredLeagueKeys.contains(leagueId)) {
                if ("小组赛".equals(roundName)) {
                    roundNumText.setText("小组赛" + getString(R.string.match_schedule_current, currentRound));
                } else {
                    roundNumText.setText(roundName);
                }
            } else {
                roundNumText.setText(getString(R.string.match_schedule_current, currentRound));
            }
        } else {
            roundNumText.setText(roundNames.get(currentRound - 1));
        }

        // The list is replaced, then scrolled to the top of the new round.
        RecyclerAdapterUtils.replaceItems(adapter, schedule.getSchedule());
        recyclerView.scrollToPosition(0);
    }

    @Override public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
    }

    @Override public void onPageChanged(int page, int direction) {
    }

    @OnClick({ R.id.icon_goal, R.id.previous, R.id.next, R.id.round }) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.previous:
                // Round 1 is the floor; below it a toast is shown instead of a request.
                if (currentRound > 1) {
                    currentRound--;
                    requestRefresh(true);
                } else {
                    Toast.makeText(BaseApplication.getInstance(), R.string.match_schedule_first, Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.next:
                // Next is bounded by roundCount, which stays 0 until a response sets it, so before
                // then next only shows a toast.
                if (currentRound < roundCount) {
                    currentRound++;
                    requestRefresh(true);
                } else {
                    Toast.makeText(BaseApplication.getInstance(), R.string.match_schedule_last, Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.round:
                roundPicker.show();
                break;
            case R.id.icon_goal:
                // Flips the stored flag, updates this view's icon and adapter, then posts the
                // event so other subscribers follow.
                boolean isShowGoal = PreferenceUtils.getBoolean("isShowGoal", false);
                if (isShowGoal) {
                    isShowGoal = false;
                    mIconGoal.setImageResource(R.drawable.icon_close);
                } else {
                    isShowGoal = true;
                    mIconGoal.setImageResource(R.drawable.icon_open);
                }
                PreferenceUtils.putBoolean("isShowGoal", isShowGoal);
                EventBus.getDefault().post(new TextValue("isShowGoal"));
                adapter.reloadShowGoal();
                break;
        }
    }

    public void onEventMainThread(TextValue event) {
        // Only the goal key is handled. The flag is read back from preferences, so each receiving
        // view ends up matching the stored value.
        if (TextUtils.equals(event.value, "isShowGoal")) {
            boolean isShowGoal = PreferenceUtils.getBoolean("isShowGoal", false);
            mIconGoal.setImageResource(isShowGoal ? R.drawable.icon_open : R.drawable.icon_close);
            if (adapter!=null) {
                adapter.reloadShowGoal();
            }
        }
    }

    /**
     * The base is torn down before unbinding and leaving the bus, which ends event delivery to
     * this view.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override public boolean onBackPressed() {
        // A back press closes an open round picker and is consumed there instead of leaving the
        // screen.
        if (roundPicker.isShowing()) {
            roundPicker.dismiss();
            return true;
        }
        return super.onBackPressed();
    }
}
