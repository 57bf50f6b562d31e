/*
 * Shows a football match's status screen: a live text web page, a per-team timeline of match
 * events, a two-sided statistics table, up to two lottery expert posts and a paged news list. The
 * first reports request also fires a separate lottery-details request. The two answers can arrive
 * in either order, so each is parked in fields, and rendering waits until the match from
 * MatchActivity, the status and the lottery outcome (success or failure) are all present. Live
 * WSMatchEvent updates from EventBus patch the event and statistics tables in place, reusing rows
 * found by view tag. Scrolling to the bottom of the page clears firstPage and loads further news
 * pages, keyed by the last item's time.
 */
package cool.score.android.ui.match;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.event.MatchHolder;
import cool.score.android.event.WSMatchEvent;
import cool.score.android.foot.adapter.LotteryPostsAdapter3;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.io.model.Event;
import cool.score.android.io.model.LotteryPosts;
import cool.score.android.io.model.Match;
import cool.score.android.io.model.MatchLotteryPosts;
import cool.score.android.io.model.MatchStatus;
import cool.score.android.io.model.News;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.Team;
import cool.score.android.io.model.WSMatch;
import cool.score.android.model.TimeAndTextFormatter;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.RequestFragment;
import cool.score.android.ui.common.WebFragment;
import cool.score.android.ui.common.ClickListener;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.news.NewsListLayoutAdapter;
import cool.score.android.ui.widget.MoreLayout;
import cool.score.android.ui.widget.WrapContentLinearLayoutManager;
import cool.score.android.util.CollectionUtils;
import cool.score.android.util.network.VolleyManager;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Locale;

public class MatchStatusFragment extends RequestFragment {

    /**
     * Inserted into the reports URL, so it must be set through setMatchId before the first request
     * is built.
     */
    private String matchId;
    /**
     * Used only in the lottery details URL; it is kept apart from matchId and set through its own
     * setter.
     */
    private String lotteryMatchId;
    /**
     * Replaced by a new adapter on each renderNews call. getDefaultRequest reads its last item as
     * the paging cursor, and the scroll listener reads its state.
     */
    private NewsListLayoutAdapter newsAdapter;
    /**
     * Starts true and is only ever set to false, by the scroll listener. It decides the cursor
     * value, whether the lottery request fires, and whether showStatus renders the whole screen or
     * only adds news.
     */
    private boolean firstPage = true;
    /**
     * Set true by both the success and the error callback of the lottery request, so a failed
     * lottery call still lets the screen render.
     */
    private boolean lotteryLoaded;
    /**
     * Status parked while waiting. It is only assigned in showStatus when the match or the lottery
     * outcome was still missing.
     */
    private MatchStatus matchStatus;
    /**
     * Null after a failed lottery request or before it answers; renderStatus then skips the expert
     * section.
     */
    private MatchLotteryPosts lotteryPosts;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_status, container, false);
        // Paired with ButterKnife.unbind in onDestroyView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subscribes to MatchHolder and WSMatchEvent. The matching unregister in onDestroyView
        // keeps the bus from holding this fragment after its view is gone.
        EventBus.getDefault().register(this);
    }


    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setLotteryMatchId(String lotteryMatchId) {
        this.lotteryMatchId = lotteryMatchId;
    }

    @Override
    public BaseRequest getDefaultRequest() {
        // The first page always sends "0" as the b cursor.
        String time = "0";
        if (!firstPage) {
            // On later pages the cursor is the time string of the last loaded news item. If the
            // adapter is missing or empty it stays "0".
            if (null != newsAdapter && !newsAdapter.getItems().isEmpty()) {
                time = ((News) newsAdapter.getItems().get(newsAdapter.getItems().size() - 1)).getTime();
            }
        }
        // The lottery request goes out only with the first page, so paging never fetches it again.
        if (firstPage) {
            requestLotteryDetails();
        }
        // For example, matchId "123" on the first page gives .../matches/123/reports?b=0. Passing
        // this twice routes the answer to onResponse and onErrorResponse below.
        return new GsonRequest<>(Request.Method.GET, String.format(Locale.getDefault(), "http://api.sportsfeed.example/matches/%s/reports?b=%s", matchId, time), new TypeToken<Result<MatchStatus>>() {
        }.getType(), this, this);
    }


    @Override
    public void onResponse(Object response) {
        // The response is cast to MatchStatus, matching the Result<MatchStatus> type token used in
        // getDefaultRequest.
        showStatus((MatchStatus) response);
    }

    public void showStatus(MatchStatus matchStatus) {
        // The base class handles the response before any of this fragment's readiness checks.
        super.onResponse(matchStatus);
        if (getActivity() != null) {
            Match match = ((MatchActivity) getActivity()).getMatch();
            // Rendering waits until both the match and the lottery details are available
            if (match == null || !lotteryLoaded) {
                // Kept so that renderStatusIfReady (lottery answered later) or onEvent (match
                // arrived later) can render it.
                this.matchStatus = matchStatus;
                return;
            }
            // The first page builds every section. Later pages touch only the news list, which
            // renderNews must already have created.
            if (firstPage) {
                renderStatus(match, matchStatus);
            } else {
                if (matchStatus.getNewsPost() == null || matchStatus.getNewsPost().getPosts() == null
                        || matchStatus.getNewsPost().getPosts().isEmpty()) {
                    // An empty later page ends paging. State 1 makes the scroll listener stop
                    // asking for more, and the final adapter position is redrawn under the new
                    // state.
                    newsAdapter.setState(1);
                    newsAdapter.notifyItemChanged(newsAdapter.getItemCount() - 1);
                    return;
                }
                // A page of fewer than 10 posts is treated as the last one. For example, 7 posts
                // set state 1 but are still added below.
                if (matchStatus.getNewsPost().getPosts().size() < 10) {
                    newsAdapter.setState(1);
                }
                // Passed false here for later pages, against true in renderNews for the first
                // page.
                RecyclerAdapterUtils.refreshItems(newsAdapter, matchStatus.getNewsPost().getPosts(), false);
            }
        }

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
    }

    /**
     * Fetches expert posts for lotteryMatchId in parallel with the first reports page. Both
     * callbacks mark the lottery as loaded and then try to render.
     */
    private void requestLotteryDetails() {
        GsonRequest lotteryRequest = new GsonRequest<>(Request.Method.GET,
                String.format(Locale.getDefault(), "https://api.sportsfeed.example/lottery/matches/details/%s", lotteryMatchId),
                new TypeToken<Result<MatchLotteryPosts>>() {
                }.getType(),
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        handleLotteryPosts((MatchLotteryPosts) response);
                    }

                    public void handleLotteryPosts(MatchLotteryPosts posts) {
                        // Set before renderStatusIfReady so that a status arriving afterwards in
                        // showStatus renders at once.
                        MatchStatusFragment.this.lotteryLoaded = true;
                        MatchStatusFragment.this.lotteryPosts = posts;
                        renderStatusIfReady();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failure still counts as loaded. Clearing the posts makes renderStatus
                        // hide nothing on this account and simply skip the expert section.
                        MatchStatusFragment.this.lotteryLoaded = true;
                        MatchStatusFragment.this.lotteryPosts = null;
                        renderStatusIfReady();
                    }
                });
        // Not cached and sent with authentication, set before the request is queued.
        lotteryRequest.setShouldCache(false);
        lotteryRequest.setNeedAuth(true);
        VolleyManager.addToRequestQueue(lotteryRequest);
    }

    /**
     * Called from the lottery callbacks. It renders only if a status was already parked and the
     * activity's match exists; otherwise showStatus renders later, since lotteryLoaded is now
     * true.
     */
    private void renderStatusIfReady() {
        if (getActivity() != null) {
            Match match = ((MatchActivity) getActivity()).getMatch();
            if (match == null || matchStatus == null) {
                return;
            }
            renderStatus(match, matchStatus);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Matches the register call in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the posting thread by greenrobot EventBus. It covers the case where the match
     * reaches the activity after both the status and the lottery outcome, and renders with the
     * event's match.
     */
    public void onEvent(MatchHolder matchHolder) {
        Match match = matchHolder.match;
        if (match == null || matchStatus == null || !lotteryLoaded) {
            return;
        }
        renderStatus(match, matchStatus);
    }

    /**
     * Delivered on the main thread for live updates. It only refreshes events and statistics and
     * leaves the web page, experts and news untouched.
     */
    public void onEventMainThread(WSMatchEvent event) {
        Match match = ((MatchActivity) getActivity()).getMatch();
        if (match == null || getView() == null)
            return;
        WSMatch wsMatch = event.match;
        if (wsMatch == null)
            return;
        boolean hasEvents = wsMatch.events != null && !wsMatch.events.isEmpty();
        boolean hasStatis = wsMatch.statistics != null && !wsMatch.statistics.isEmpty();
        if (hasEvents || hasStatis) {
            // Live data with at least one non-empty list hides any empty view shown earlier by
            // renderStatus and reveals the content.
            setEmptyVisible(false);
            getView().findViewById(R.id.content_container).setVisibility(View.VISIBLE);
        }

        // Both teams are needed, because bindEvent places each event on a side by comparing team
        // IDs.
        if (hasEvents && match.getTeamA() != null && match.getTeamB() != null) {
            renderEvents(wsMatch.events, match.getTeamA(), match.getTeamB(),
                    match.getStartTime(), (LinearLayout) getView().findViewById(R.id.event_table));

        }

        if (hasStatis) {
            LinearLayout statistics = (LinearLayout) getView().findViewById(R.id.statistics_table);
            // The section may have been hidden by renderStatus when the first status had no
            // statistics, so it is shown again with its title and spacing.
            if (statistics.getVisibility() == View.GONE) {
                statistics.setVisibility(View.VISIBLE);
                getView().findViewById(R.id.statistics_title).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.statistics_spacing).setVisibility(View.VISIBLE);
            }
            renderStatistics(statistics, wsMatch.statistics);
        }


    }

    /**
     * Builds the full screen from one status. Each section either renders or hides itself, and the
     * empty view is used only when there is nothing at all to show.
     */
    private void renderStatus(Match match, MatchStatus matchStatus) {
        View view = getView();
        if (view == null)
            return;
        // Since && binds tighter than ||, the empty view appears when the match or status is null,
        // or when all five sections are empty together. A status carrying only a post URL still
        // renders.
        if (match == null || matchStatus == null
                || TextUtils.isEmpty(matchStatus.getPostUrl()) &&
                (matchStatus.getEvents() == null || matchStatus.getEvents().isEmpty()) &&
                (matchStatus.getStatistics() == null || matchStatus.getStatistics().isEmpty()) &&
                (matchStatus.getNewsPost() == null || matchStatus.getNewsPost().getPosts() == null || matchStatus.getNewsPost().getPosts().isEmpty()) &&
                (lotteryPosts == null || CollectionUtils.isEmpty(lotteryPosts.getLotteryPosts()))
                ) {
            setEmptyText(R.string.empty_data);
            setEmptyIcon(R.drawable.icon_no_data);
            setEmptyVisible(true);
            return;
        }

        view.findViewById(R.id.content_container).setVisibility(View.VISIBLE);
        // 图文直播
        String url = TimeAndTextFormatter.buildImageUrl(matchStatus.getPostUrl());
        // A non-empty URL is loaded in a child WebFragment inside web_container.
        // commitAllowingStateLoss keeps the commit from throwing if the fragment's state was
        // already saved.
        if (!TextUtils.isEmpty(url)) {
            WebFragment webFragment = new WebFragment();
            Bundle bundle = new Bundle();
            bundle.putString("param_url", url);
            bundle.putBoolean("params_show_loading", false);
            bundle.putBoolean("param_make_measure", true);
            webFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().add(R.id.web_container, webFragment).commitAllowingStateLoss();
        } else {
            // With no URL, the container and its spacing are collapsed.
            view.findViewById(R.id.web_container).setVisibility(View.GONE);
            view.findViewById(R.id.report_spacing).setVisibility(View.GONE);
        }


        Team teamA = match.getTeamA();
        Team teamB = match.getTeamB();
        // 事件
        List<Event> events = matchStatus.getEvents();
        LinearLayout eventTable = (LinearLayout) view.findViewById(R.id.event_table);
        // The event table is hidden when either team is missing, because events cannot be assigned
        // to a side.
        if (teamA == null || teamB == null || events == null || events.isEmpty()) {
            view.findViewById(R.id.event_spacing).setVisibility(View.GONE);
            eventTable.setVisibility(View.GONE);
        } else
            renderEvents(events, teamA, teamB, match.getStartTime(), eventTable);
        //统计
        List<MatchStatus.Statistics> statistics = matchStatus.getStatistics();
        LinearLayout statisticsTable = (LinearLayout) view.findViewById(R.id.statistics_table);
        // With no statistics, the table, its title and its spacing are all hidden.
        // onEventMainThread can show them again later.
        if (statistics == null || statistics.isEmpty()) {
            statisticsTable.setVisibility(View.GONE);
            view.findViewById(R.id.statistics_title).setVisibility(View.GONE);
            view.findViewById(R.id.statistics_spacing).setVisibility(View.GONE);
        } else
            renderStatistics(statisticsTable, statistics);

        // Experts are rendered only when the lottery call succeeded with posts.
        if (lotteryPosts != null && CollectionUtils.isNotEmpty(lotteryPosts.getLotteryPosts())) {
            renderExperts(lotteryPosts.getLotteryPosts());
        }
        //资讯
        if (matchStatus.getNewsPost() == null || matchStatus.getNewsPost().getPosts() == null
                || matchStatus.getNewsPost().getPosts().isEmpty()) {
            view.findViewById(R.id.news_title).setVisibility(View.GONE);
            view.findViewById(R.id.news_divider).setVisibility(View.GONE);
            view.findViewById(R.id.news_list).setVisibility(View.GONE);
        } else
            renderNews(view, matchStatus);
    }

    /**
     * Rows are keyed by the tag "statistics_" plus the statistic name. A name seen before rebinds
     * its existing row; a new name adds a row at the bottom in the order received.
     */
    private void renderStatistics(LinearLayout statisticsTable, List<MatchStatus.Statistics> statistics) {
        for (MatchStatus.Statistics statistic : statistics) {
            View view = statisticsTable.findViewWithTag("statistics_" + statistic.name);
            if (view == null) {
                view = View.inflate(getActivity(), R.layout.adapter_match_data_statistics, null);
                view.setTag("statistics_" + statistic.name);
                statisticsTable.addView(bindStatistic(view, statistic));
            } else
                bindStatistic(view, statistic);

        }


    }

    /**
     * Fills one statistics row with the name, both values and two opposing bars. Both values must
     * parse as floats, otherwise Float.parseFloat throws.
     */
    private View bindStatistic(View view, MatchStatus.Statistics statistics) {
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView valueA = (TextView) view.findViewById(R.id.value_a);
        TextView valueB = (TextView) view.findViewById(R.id.value_b);
        name.setText(statistics.name);
        // Only the statistic with this exact name gets a percent sign added to both values.
        if ("控球率".equals(statistics.name)) {
            valueA.setText(statistics.valueA + "%");
            valueB.setText(statistics.valueB + "%");
        } else {
            valueA.setText(statistics.valueA);
            valueB.setText(statistics.valueB);
        }
        ProgressBar progressBarA = (ProgressBar) view.findViewById(R.id.progress_a);
        ProgressBar progressBarB = (ProgressBar) view.findViewById(R.id.progress_b);
        // Each bar shows its share of the total, truncated to an int. For example, A=6 and B=4
        // give 60 and 40. When both are 0 the division is NaN, and the int cast yields 0.
        progressBarA.setProgress((int) (Float.parseFloat(statistics.valueA) / (Float.parseFloat(statistics.valueA) + Float.parseFloat(statistics.valueB)) * 100));
        // Bar A is rotated 180 degrees so that it fills in the opposite direction to bar B.
        progressBarA.setRotation(180);
        progressBarB.setProgress((int) (Float.parseFloat(statistics.valueB) / (Float.parseFloat(statistics.valueA) + Float.parseFloat(statistics.valueB)) * 100));
        // The larger value gets the "more" drawable and the smaller gets "less". A tie gives both
        // sides "more".
        if (Float.parseFloat(statistics.valueA) > Float.parseFloat(statistics.valueB)) {
            progressBarA.setProgressDrawable(getResources().getDrawable(R.drawable.bg_match_progress_more));
            progressBarB.setProgressDrawable(getResources().getDrawable(R.drawable.bg_match_progress_less));
        } else if (Float.parseFloat(statistics.valueA) < Float.parseFloat(statistics.valueB)) {
            progressBarA.setProgressDrawable(getResources().getDrawable(R.drawable.bg_match_progress_less));
            progressBarB.setProgressDrawable(getResources().getDrawable(R.drawable.bg_match_progress_more));
        } else {
            progressBarA.setProgressDrawable(getResources().getDrawable(R.drawable.bg_match_progress_more));
            progressBarB.setProgressDrawable(getResources().getDrawable(R.drawable.bg_match_progress_more));
        }


        return view;
    }

    /**
     * Adds a start-time node once, then one row per distinct event minute, keyed by the tag
     * "event_" plus the time. The row bound for the last list entry is trimmed so the timeline
     * ends there.
     */
    private void renderEvents(List<Event> events, Team teamA, Team teamB, long beginTime, LinearLayout eventTable) {
        if (getView() == null)
            return;
        // The table may have been hidden by renderStatus, so the table and its spacing are shown
        // again before rows are added.
        if (eventTable.getVisibility() == View.GONE) {
            eventTable.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.event_spacing).setVisibility(View.VISIBLE);
        }

        // The start node is added only while no view with id time_begin exists in the table, so
        // repeated live updates don't stack start nodes.
        if (eventTable.findViewById(R.id.time_begin) == null) {
            TextView beginNode = (TextView) View.inflate(getActivity(), R.layout.adapter_match_status_event_start, null);
            beginNode.setText(TimeAndTextFormatter.formatDateTime(beginTime));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            eventTable.addView(beginNode, params);
        }

        // Existing rows are cleared in a separate pass before any binding. Events sharing a minute
        // share one row, and clearing inside the binding loop would erase the first event once the
        // second was bound.
        for (Event e : events) {
            View row = eventTable.findViewWithTag("event_" + e.getTime());
            if (row != null) {
                ((LinearLayout) row.findViewById(R.id.left_event_zone)).removeAllViews();
                ((LinearLayout) row.findViewById(R.id.right_event_zone)).removeAllViews();
            }
        }

        for (int i = 0; i < events.size(); i++) {
            View event = eventTable.findViewWithTag("event_" + events.get(i).getTime());
            if (event == null) {
                event = View.inflate(getActivity(), R.layout.adapter_match_status_event, null);
                // A new row will follow the current last child. If that child is an event row,
                // restoreEventRow gives back the line and spacing it lost when it was trimmed as
                // the last row, copying them from the freshly inflated template.
                View previous = eventTable.getChildAt(eventTable.getChildCount() - 1);
                if (previous != null && previous.findViewById(R.id.line) != null)
                    restoreEventRow(previous, event);
                // The tag is set before the row is added, so later updates find it through
                // findViewWithTag.
                event.setTag("event_" + events.get(i).getTime());
                eventTable.addView(bindEvent(event, events.get(i), teamA.getId(), teamB.getId()));
            } else
                bindEvent(event, events.get(i), teamA.getId(), teamB.getId());

            // Only the row bound for the final list entry loses its connecting line and has its
            // time padding and zone margins zeroed. For example, with rows 10' and 25', a new 40'
            // event restores 25' and trims 40'.
            if (i == events.size() - 1) {
                View line = event.findViewById(R.id.line);
                line.setVisibility(View.GONE);
                View time = event.findViewById(R.id.time);
                time.setPadding(0, 0, 0, 0);
                RelativeLayout.LayoutParams timeLayoutParams = (RelativeLayout.LayoutParams) time.getLayoutParams();
                timeLayoutParams.setMargins(timeLayoutParams.leftMargin, 0, timeLayoutParams.rightMargin, 0);
                time.setLayoutParams(timeLayoutParams);
                View right = event.findViewById(R.id.right_event_zone);
                View left = event.findViewById(R.id.left_event_zone);
                RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) right.getLayoutParams();
                rightParams.setMargins(0, 0, 0, 0);
                right.setLayoutParams(rightParams);
                RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) left.getLayoutParams();
                leftParams.setMargins(0, 0, 0, 0);
                left.setLayoutParams(leftParams);
            }
        }
    }

    /**
     * Copies the line visibility, plus the padding and margins of the time and both event zones,
     * from an untouched inflated row onto a row that was trimmed earlier.
     */
    private void restoreEventRow(View row, View template) {
        row.findViewById(R.id.line).setVisibility(template.findViewById(R.id.line).getVisibility());
        int[] ids = {R.id.time, R.id.right_event_zone, R.id.left_event_zone};
        for (int id : ids) {
            View target = row.findViewById(id);
            View source = template.findViewById(id);
            target.setPadding(source.getPaddingLeft(), source.getPaddingTop(), source.getPaddingRight(), source.getPaddingBottom());
            RelativeLayout.LayoutParams sourceParams = (RelativeLayout.LayoutParams) source.getLayoutParams();
            RelativeLayout.LayoutParams targetParams = (RelativeLayout.LayoutParams) target.getLayoutParams();
            targetParams.setMargins(sourceParams.leftMargin, sourceParams.topMargin, sourceParams.rightMargin, sourceParams.bottomMargin);
            target.setLayoutParams(targetParams);
        }
    }

    /**
     * Writes the minute and adds one item for the event to a side zone. Team A events use the left
     * zone with the icon after the text; team B events use the right zone with the icon before the
     * text.
     */
    private View bindEvent(View view, Event event, String teamAId, String teamBId) {
        TextView time = (TextView) view.findViewById(R.id.time);
        // For example, time 45 is shown as "45'".
        time.setText(event.getTime() + "'");
        if (TextUtils.equals(event.getTeamId(), teamAId)) {
            LinearLayout leftEventZone = (LinearLayout) view.findViewById(R.id.left_event_zone);
            String code = event.getCode();
            // A code of "-" or an empty code adds no item, but the minute is still written.
            if ("-".equals(code) || TextUtils.isEmpty(code))
                return view;
            TextView eventItem;
            // An own goal by a team A player is placed on the opposite side, using the right-zone
            // layout and icon position, with a second styled line under the name.
            if ("OG".equals(code)) {
                LinearLayout rightEventZone = (LinearLayout) view.findViewById(R.id.right_event_zone);
                eventItem = (TextView) View.inflate(getActivity(), R.layout.adapter_match_event_right, null);
                eventItem.setText(TimeAndTextFormatter.buildTwoStyleSpan(getActivity(), TimeAndTextFormatter.getLastSegment(event.getPlayerName()),
                        R.style.match_event_player_style, "\n(乌龙)", R.style.match_event_style));
                eventItem.setCompoundDrawablesWithIntrinsicBounds(TimeAndTextFormatter.getEventIconRes(code), 0, 0, 0);
                bindPlayerClick(event.getPlayerId(), eventItem);
                rightEventZone.addView(eventItem);
            } else {
                eventItem = (TextView) View.inflate(getActivity(), R.layout.adapter_match_event_left, null);
                // These penalty codes get a two-style span: the player name's last segment, then a
                // second line with a bracketed label.
                if ("PG".equals(code) || "PSG".equals(code)) {
                    eventItem.setText(TimeAndTextFormatter.buildTwoStyleSpan(getActivity(), TimeAndTextFormatter.getLastSegment(event.getPlayerName()),
                            R.style.match_event_player_style, "\n(点球)", R.style.match_event_style));
                } else if ("PM".equals(code) || "PSM".equals(code)) {
                    eventItem.setText(TimeAndTextFormatter.buildTwoStyleSpan(getActivity(), TimeAndTextFormatter.getLastSegment(event.getPlayerName()),
                            R.style.match_event_player_style, "\n(罚失点球)", R.style.match_event_style));
                } else if ("PS".equals(code)) {
                    eventItem.setText(TimeAndTextFormatter.buildTwoStyleSpan(getActivity(), TimeAndTextFormatter.getLastSegment(event.getPlayerName()),
                            R.style.match_event_player_style, "\n(扑出点球)", R.style.match_event_style));
                } else if ("AS".equals(code)) {
                    eventItem.setText(TimeAndTextFormatter.getLastSegment(event.getPlayerName()));
                    eventItem.setTextColor(getResources().getColor(R.color.c_999999));
                    eventItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                } else {
                    eventItem.setText(TimeAndTextFormatter.getLastSegment(event.getPlayerName()));
                    eventItem.setTextColor(getResources().getColor(R.color.tc_list_title));
                    eventItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                }
                bindPlayerClick(event.getPlayerId(), eventItem);
                eventItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, TimeAndTextFormatter.getEventIconRes(code), 0);
                leftEventZone.addView(eventItem);
            }
        } else if (TextUtils.equals(event.getTeamId(), teamBId)) {
            // Mirrors the team A branch: team B events go to the right zone, and an own goal moves
            // to the left zone.
            LinearLayout rightEventZone = (LinearLayout) view.findViewById(R.id.right_event_zone);
            String code = event.getCode();
            if ("-".equals(code) || TextUtils.isEmpty(code))
                return view;
            TextView eventItem;
            if ("OG".equals(code)) {
                LinearLayout leftEventZone = (LinearLayout) view.findViewById(R.id.left_event_zone);
                eventItem = (TextView) View.inflate(getActivity(), R.layout.adapter_match_event_left, null);
                eventItem.setText(TimeAndTextFormatter.buildTwoStyleSpan(getActivity(), TimeAndTextFormatter.getLastSegment(event.getPlayerName()),
                        R.style.match_event_player_style, "\n(乌龙)", R.style.match_event_style));
                eventItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, TimeAndTextFormatter.getEventIconRes(code), 0);
                bindPlayerClick(event.getPlayerId(), eventItem);
                leftEventZone.addView(eventItem);
            } else {
                eventItem = (TextView) View.inflate(getActivity(), R.layout.adapter_match_event_right, null);
                if ("PG".equals(code) || "PSG".equals(code)) {
                    eventItem.setText(TimeAndTextFormatter.buildTwoStyleSpan(getActivity(), TimeAndTextFormatter.getLastSegment(event.getPlayerName()),
                            R.style.match_event_player_style, "\n(点球)", R.style.match_event_style));
                } else if ("PM".equals(code) || "PSM".equals(code)) {
                    eventItem.setText(TimeAndTextFormatter.buildTwoStyleSpan(getActivity(), TimeAndTextFormatter.getLastSegment(event.getPlayerName()),
                            R.style.match_event_player_style, "\n(罚失点球)", R.style.match_event_style));
                } else if ("PS".equals(code)) {
                    eventItem.setText(TimeAndTextFormatter.buildTwoStyleSpan(getActivity(), TimeAndTextFormatter.getLastSegment(event.getPlayerName()),
                            R.style.match_event_player_style, "\n(扑出点球)", R.style.match_event_style));
                } else if ("AS".equals(code)) {
                    eventItem.setText(TimeAndTextFormatter.getLastSegment(event.getPlayerName()));
                    eventItem.setTextColor(getResources().getColor(R.color.c_999999));
                    eventItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                } else {
                    eventItem.setText(TimeAndTextFormatter.getLastSegment(event.getPlayerName()));
                    eventItem.setTextColor(getResources().getColor(R.color.tc_list_title));
                    eventItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                }
                bindPlayerClick(event.getPlayerId(), eventItem);
                eventItem.setCompoundDrawablesWithIntrinsicBounds(TimeAndTextFormatter.getEventIconRes(code), 0, 0, 0);
                rightEventZone.addView(eventItem);
            }
        }

        // An event whose team ID matches neither team gets only its minute written.
        return view;

    }

    /**
     * playerId is captured as final so that the click handler opens this item's player.
     */
    private void bindPlayerClick(final String playerId, View eventItem) {
        eventItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is reported to the VdsAgent analytics agent before navigating.
                VdsAgent.onClick(this, v);
                Navigator.openPlayerById(getContext(), playerId);
            }
        });
    }

    /**
     * Shows the expert section and fills a new adapter on every call. The title's more link
     * switches the activity to its data or expert tab.
     */
    private void renderExperts(List<LotteryPosts> posts) {
        View rootView = getView();
        if (rootView == null) {
            return;
        }
        View expertSpacing = rootView.findViewById(R.id.expert_spacing);
        RelativeLayout expertTitleLayout = (RelativeLayout) rootView.findViewById(R.id.expert_title_layout);
        // Both variables look up the same view id, once for visibility and once for its click
        // listener.
        MoreLayout expertTitleMore = (MoreLayout) rootView.findViewById(R.id.expert_title_layout);
        View expertDivider = rootView.findViewById(R.id.expert_divider);
        RecyclerView expertList = (RecyclerView) rootView.findViewById(R.id.expert_list);
        expertSpacing.setVisibility(View.VISIBLE);
        expertTitleLayout.setVisibility(View.VISIBLE);
        expertDivider.setVisibility(View.VISIBLE);
        expertList.setVisibility(View.VISIBLE);

        expertList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        expertList.setHasFixedSize(true);
        // Nested scrolling is off so that the outer scroll view does all the scrolling.
        expertList.setNestedScrollingEnabled(false);
        LotteryPostsAdapter3 adapter = new LotteryPostsAdapter3(getActivity());
        expertList.setAdapter(adapter);
        // At most the first two posts are shown. subList gives a view of the list, not a copy.
        adapter.setData(posts.size() > 2 ? posts.subList(0, 2) : posts);
        expertTitleMore.setClickListener(new ClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                ((MatchActivity) getActivity()).showDataOrExpertTab();
            }
        });
    }

    /**
     * Makes the news section visible, creates the adapter with the first page and attaches the
     * bottom-of-scroll listener that drives further pages.
     */
    private void renderNews(View view, MatchStatus matchStatus) {
        view.findViewById(R.id.news_title).setVisibility(View.VISIBLE);
        view.findViewById(R.id.news_divider).setVisibility(View.VISIBLE);


        RecyclerView newsList = (RecyclerView) view.findViewById(R.id.news_list);
        newsList.setVisibility(View.VISIBLE);

        newsList.setHasFixedSize(true);
        // Nested scrolling is off so that the whole page scrolls in the outer NestedScrollView,
        // whose listener below triggers paging.
        newsList.setNestedScrollingEnabled(false);
        final LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        newsList.setLayoutManager(layoutManager);
        // A new adapter replaces the field, so the paging cursor and state restart from this first
        // page.
        newsAdapter = new NewsListLayoutAdapter(getContext());
        newsAdapter.setLayoutId(R.layout.adapter_match_status_new_list);
        newsList.setAdapter(newsAdapter);
        // Same rule as in showStatus: fewer than 10 posts means no further page is requested.
        if (matchStatus.getNewsPost().getPosts().size() < 10) {
            newsAdapter.setState(1);
        }
        // True here for the first page, against false for later pages in showStatus.
        RecyclerAdapterUtils.refreshItems(newsAdapter, matchStatus.getNewsPost().getPosts(), true);

        NestedScrollView scrollView = (NestedScrollView) view.findViewById(R.id.scroll_view);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Load the next news page once scrolled to the bottom
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    // State 1 means the last page was reached, so scrolling to the bottom requests
                    // nothing more.
                    if (newsAdapter.getState() == 1)
                        return;
                    int lastPosition = layoutManager.findLastVisibleItemPosition();
                    // Paging starts only when the final news item is visible. The lastPosition !=
                    // 0 check keeps a single-item list from requesting more.
                    if (lastPosition == newsAdapter.getItemCount() - 1 && lastPosition != 0) {
                        // With firstPage false, the next getDefaultRequest uses the last item's
                        // time as the cursor and skips the lottery request, and showStatus only
                        // adds news.
                        firstPage = false;
                        setLoadState(false, false);
                    }
                }
            }
        });
    }

}
