/*
 * Shows one team's match schedule, with the team id taken from the fragment's arguments.
 * getDefaultRequest builds the schedule request, and its response passes through onResponse to
 * showResult. showResult fills a MatchListAdapter with sticky headers and scrolls near the first
 * match not yet started. The show-goal switch is kept in a preference and broadcast as a TextValue
 * on EventBus, so each registered fragment updates its icon and adapter. Scroll events go to a
 * ScrollListener together with the index given through setPosition.
 */
package cool.score.android.ui.hometeam;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import cool.score.android.R;
import cool.score.android.event.TextValue;
import cool.score.android.io.model.Match;
import cool.score.android.io.model.MatchResult;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestFragment;
import cool.score.android.ui.match.MatchListAdapter;
import cool.score.android.ui.widget.WrapContentLinearLayoutManager;
import cool.score.android.util.DisplayUtils;
import cool.score.android.util.PreferenceUtils;

import de.greenrobot.event.EventBus;

import java.util.Locale;

public class TeamMatchListFragment extends RequestFragment implements ScrollToTopListener {
    private String teamId;
    /**
     * The host supplies this index through setPosition; it is passed back unchanged in every
     * onTopReached call.
     */
    private int mPosition;
    private ScrollListener scrollListener;
    private MatchListAdapter adapter;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.show_goal)
    LinearLayout mShowGoal;
    @Bind(R.id.icon_goal)
    ImageView mIconGoal;

    @Override
    public void onResponse(Object response) {
        showResult((MatchResult) response);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            teamId = bundle.getString("param_team_id");
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_team_match_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before the scroll listener and adapter below use them. This EventBus
        // registration is paired with the unregister in onDestroyView.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (scrollListener != null) {
                    // A positive dy means the list moved toward later items. The top check is
                    // separate, so one callback can report both; canScrollVertically(-1) is false
                    // once no content is left above.
                    if (dy > 0) {
                        scrollListener.onScrollDown();
                    }
                    if (!recyclerView.canScrollVertically(-1)) {
                        scrollListener.onTopReached(mPosition);
                    }
                }
            }
        });

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new MatchListAdapter(getActivity(), 1);
        mRecyclerView.setAdapter(adapter);

        // The decoration draws section headers from the adapter and keeps the current one pinned
        // at the top.
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        mRecyclerView.addItemDecoration(headersDecoration);
        // The icon starts from the saved switch, which is false when nothing is stored.
        boolean isShow = PreferenceUtils.getBoolean("team_isShowGoal", false);
        mIconGoal.setImageResource(isShow ? R.drawable.icon_open : R.drawable.icon_close);
    }

    @Override
    public BaseRequest getDefaultRequest() {
        // Locale.US keeps the formatted numbers in ASCII digits whatever the device language.
        String url = String.format(Locale.US, "http://api.matchdata.example/team/schedule/%s?a=%d&b=%d", teamId, 0, 0);
        BaseRequest request = new GsonRequest<>(Request.Method.GET, url, new TypeToken<Result<MatchResult>>() {}.getType(), this, this);
        // Volley neither stores nor serves this response from its cache, so each load fetches the
        // schedule again.
        request.setShouldCache(false);
        return request;
    }

    public void showResult(MatchResult matchResult) {
        // RequestFragment's own handling runs before the checks below, so it sees even a null
        // result. The view check covers responses that arrive after onDestroyView, when the bound
        // views are gone.
        super.onResponse(matchResult);
        if (matchResult == null || matchResult.getMatches() == null || getView() == null) {
            return;
        }
        RecyclerAdapterUtils.refreshItems(adapter, matchResult.getMatches(), false);
        LinearLayoutManager ll = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // Scroll so that the first upcoming match sits just below the top
        for (int i = 0; i < matchResult.getMatches().size(); i++) {
            Match item = (Match) matchResult.getMatches().get(i);
            if (item.getStartTime() > System.currentTimeMillis()) {
                // Scrolls to the match just before the first one whose start time is still ahead,
                // 38dp below the top. With start times past, past, future, i is 2 and position 1
                // is shown. If the first match is already ahead it stays at 0, and if no match is
                // ahead the list is not scrolled.
                ll.scrollToPositionWithOffset((i > 0) ? i - 1 : i, DisplayUtils.dpToPx(38f));
                break;
            }
        }
        mShowGoal.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.show_goal)
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Flips the stored value, so a saved false becomes true. This fragment also receives the
        // broadcast, so its own onEventMainThread reloads the adapter once more after the call
        // below.
        boolean isShow = !PreferenceUtils.getBoolean("team_isShowGoal", false);
        mIconGoal.setImageResource(isShow ? R.drawable.icon_open : R.drawable.icon_close);
        PreferenceUtils.putBoolean("team_isShowGoal", isShow);
        EventBus.getDefault().post(new TextValue("team_isShowGoal"));
        adapter.reloadShowGoal();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void scrollToTop() {
        if (scrollListener != null) {
            // The listener hears of the top before the list jumps to position 0.
            scrollListener.onTopReached(mPosition);
        }
        mRecyclerView.scrollToPosition(0);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public void onEventMainThread(TextValue textValue) {
        // Other TextValue events are ignored. The icon follows the preference, which the sender
        // stored before posting.
        if (TextUtils.equals(textValue.value, "team_isShowGoal")) {
            boolean isShow = PreferenceUtils.getBoolean("team_isShowGoal", false);
            mIconGoal.setImageResource(isShow ? R.drawable.icon_open : R.drawable.icon_close);
            if (adapter != null) {
                adapter.reloadShowGoal();
            }
        }
    }
}
