/*
 * Shows a paged list of matches with sticky day headers under a row of seven day tabs that starts
 * at today. The list key from the arguments picks a URL template with two %d slots. requestPage
 * fills those slots according to whether the load is fresh and whether a MatchLoader exists, and
 * it records a load mode on that loader. showMatches then applies each result to the shared
 * adapter by that mode and scrolls to the selected day. matchIndex, selectedTime and pendingScroll
 * carry state between tab taps, requests and results. resetList and the hidden/refresh handlers
 * start over by dropping the loader.
 */
package cool.score.android.ui.match;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.umeng.analytics.MobclickAgent;

import cool.score.android.R;
import cool.score.android.event.TextValue;
import cool.score.android.io.callback.MatchLoader;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.io.model.Match;
import cool.score.android.io.model.MatchResult;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.Subscribes;
import cool.score.android.model.AccountModel;
import cool.score.android.model.SubscribesDbHelper;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;
import cool.score.android.util.DateUtils;
import cool.score.android.util.PreferenceUtils;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MatchListFragment extends RequestListFragment {
    /**
     * Created once in onCreate, so it outlives each view; the sticky decoration, the header
     * observer and requestPage all read its items.
     */
    private MatchListAdapter matchAdapter;

    /**
     * "all", "subscribe" and "important" choose fixed templates; any other value is treated as a
     * competition short name.
     */
    private String listKey;

    @Bind(R.id.loading_img)
    ProgressBar loadingImg;

    @Bind(R.id.show_goal)
    LinearLayout mShowGoal;

    @Bind(R.id.time)
    LinearLayout timeLayout;

    @Bind(R.id.icon_goal)
    ImageView mIconGoal;

    @Bind(android.R.id.list)
    RecyclerView mRecyclerView;
    /**
     * Held so onDestroyView can unregister it from the longer-lived adapter.
     */
    private RecyclerView.AdapterDataObserver headerObserver;

    @BindDimen(R.dimen.match_list_header_time_height)
    int mTimeHeaderHeight;

    @BindDimen(R.dimen.match_list_height)
    int mMatchItemHeight;

    /**
     * Stays empty when there are no arguments; formatting an empty template yields an empty url,
     * so requestPage then returns no request.
     */
    private String urlFormat = "";

    // 刷新动画
    private ObjectAnimator rotateAnimator;

    private LinearLayoutManager layoutManager;

    /**
     * A null loader means the next fresh request is a full reload (mode 0); resetList and
     * onDestroyView set it back to null.
     */
    private MatchLoader matchIndex;

    /**
     * Set when a tapped day has no loaded matches yet; only a mode-2 result in showMatches scrolls
     * and clears it.
     */
    private boolean pendingScroll;
    private TextView selectedDayView;
    private TextView selectedWeekView;
    /**
     * Start-of-day millis of the selected tab; modes 0 and 2 in showMatches scroll to its first
     * match.
     */
    private long selectedTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            listKey = arguments.getString("match_list_key");
            urlFormat = buildUrl(listKey);
        }

        matchAdapter = new MatchListAdapter(getActivity(), 0);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_match_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before the view fields below are used, since they are null until bound.
        ButterKnife.bind(this, view);

        loadingImg.setVisibility(View.GONE);
        mShowGoal.setVisibility(View.GONE);

        // 添加顶部日期
        buildDayTabs();

        // 添加 StickyHeader
        final StickyRecyclerHeadersDecoration stickyDecoration
            = new StickyRecyclerHeadersDecoration(matchAdapter);
        getRecyclerView().addItemDecoration(stickyDecoration);
        // The cast needs a LinearLayoutManager, because scrollToPositionWithOffset is used for
        // every jump to a day.
        layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        // 注册 Adapter 数据改变的监听, 以便更新 StickyHeaders
        headerObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                stickyDecoration.invalidateHeaders();
            }
        };
        matchAdapter.registerAdapterDataObserver(headerObserver);

        // The goal toggle is a persisted flag that defaults to false; its icon shows the current
        // value.
        boolean isShowGoal = PreferenceUtils.getBoolean("match_isShowGoal", false);
        mIconGoal.setImageResource(isShowGoal ? R.drawable.icon_open : R.drawable.icon_close);
    }

    /**
     * Rebuilds all seven tabs from the current date and resets the selection to today, so a call
     * after resetList also snaps selectedTime back to today.
     */
    private void buildDayTabs() {
        // 重置日期栏
        timeLayout.removeAllViews();

        // 填充日期
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        for (int i = 0; i < 7; i++) {
            // Inflated without a parent, so its layout params are set by hand: width 0 with weight
            // 1 gives each of the seven tabs an equal share of the row.
            final LinearLayout v = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_match_week, null, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            v.setLayoutParams(params);

            final TextView dayView = (TextView) v.findViewById(R.id.day);
            final TextView weekView = (TextView) v.findViewById(R.id.week);
            if (i == 0) {
                dayView.setText("今天");
                dayView.setBackgroundResource(R.drawable.bg_day_btn);
                dayView.setTextColor(getResources().getColor(R.color.c_ffffff));
                weekView.setTextColor(getResources().getColor(R.color.c_E0AD4C));

                this.selectedDayView = dayView;
                this.selectedWeekView = weekView;
                // Normalised to the start of today, because the calendar still holds the current
                // time of day.
                this.selectedTime = DateUtils.getDayStartMillis(cal.getTime().getTime());
            } else {
                // 调整日期
                cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR) + 1);
                final String day = DateUtils.formatDate(DateUtils.dayFormat, cal.getTime().getTime());
                dayView.setText(day);
            }
            // Takes the single character at index 2 of the weekday name, so that name must be at
            // least three characters long or substring throws.
            final String weekName = DateUtils.getWeekdayName(cal).substring(2, 3);
            TextView week = (TextView) v.findViewById(R.id.week);
            week.setText(weekName);
            // The click handler reads this value back; for tab 0 it is the current time, not
            // midnight, which is why the handler normalises it with getDayStartMillis.
            v.setTag(cal.getTime().getTime());
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab that is already selected does nothing.
                    if (selectedDayView != dayView) {
                        selectedDayView.setBackgroundResource(0);
                        selectedDayView.setTextColor(getResources().getColor(R.color.c_3b424c));
                        selectedWeekView.setTextColor(getResources().getColor(R.color.c_3b424c));

                        dayView.setBackgroundResource(R.drawable.bg_day_btn);
                        dayView.setTextColor(getResources().getColor(R.color.c_ffffff));
                        weekView.setTextColor(getResources().getColor(R.color.c_E0AD4C));
                        selectedDayView = dayView;
                        selectedWeekView = weekView;

                        selectedTime = DateUtils.getDayStartMillis((Long) v.getTag());

                        // A non-negative index means the day is already loaded and the list jumps
                        // straight to it. Otherwise the scroll is deferred through pendingScroll
                        // and the spinner shows while the base class is asked to load.
                        if (matchIndex.indexOfDate(selectedTime) >= 0) {
                            layoutManager.scrollToPositionWithOffset(matchIndex.indexOfDate(selectedTime), 0);
                        } else {
                            pendingScroll = true;
                            loadingImg.setVisibility(View.VISIBLE);
                            setLoadState(false, false);
                        }
                    }
                }
            });

            timeLayout.addView(v);
        }
    }



    @Override
    public BaseRequest requestPage(boolean fresh) {
        String url = null;

        if (fresh) {
            // With no loader there is no list to extend, so both slots are 0 and the mode is 0, a
            // full reload.
            if (matchIndex == null) {
                matchIndex = new MatchLoader();

                url = String.format(Locale.getDefault(), urlFormat, 0, 0);
                // 0: 重新加载
                matchIndex.setLoadMode(0);

            } else {
                // A fresh load with a loader fetches earlier matches: the first item's start time
                // goes into the second slot. An empty list falls back to a full reload.
                List<Match> items = matchAdapter.getItems();
                if (items != null && !items.isEmpty()) {
                    long startTime = items.get(0).getStartTime();
                    url = String.format(Locale.getDefault(), urlFormat, 0, startTime);
                    // 1: 加载更早的比赛
                    matchIndex.setLoadMode(1);
                } else {
                    url = String.format(Locale.getDefault(), urlFormat, 0, 0);
                    matchIndex.setLoadMode(0);
                }
            }

        } else if (matchIndex != null) {
            // Loading more uses the last item's start time in the first slot; for example, a last
            // start time of 5000 fills the slots with 5000 and 0. With no loader or no items the
            // url stays null and no request is made.
            List<Match> items = matchAdapter.getItems();
            if (items != null && !items.isEmpty()) {
                long startTime = items.get(items.size() - 1).getStartTime();
                // 2: 加载更多
                matchIndex.setLoadMode(2);

                url = String.format(Locale.getDefault(), urlFormat, startTime, 0);
            }
        }

        BaseRequest<MatchResult> request = null;

        // Both a null url and an empty template end here with a null request.
        if (!TextUtils.isEmpty(url)) {
            request = new GsonRequest<MatchResult>(Request.Method.GET, url, new TypeToken<Result<MatchResult>>() { }.getType(), this, this) {
                @Override
                protected void onResultParsed(@NonNull Result<MatchResult> result, String url) {
                    try {
                        matchIndex.handleResult(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // Caching is off, so every page is fetched from the network again.
            request.setShouldCache(false);
        }
        return request;
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        return matchAdapter;
    }

    public void showMatches(MatchResult result) {
        super.onResponse(result);

        // A missing loader, a missing result or match list, or a destroyed view all end in the
        // empty state without touching the list.
        if (matchIndex == null || result == null || result.getMatches() == null || getView() == null) {
            showEmptyView(true);
            setEmptyText(R.string.empty_content);
            setEmptyIcon(0);
            return;
        }

        // The empty state shows only when the new batch and the current list are both empty; an
        // empty page on top of existing items goes on through the switch.
        if (result.getMatches().size() == 0 && matchAdapter.getItems().size() == 0) {
            showEmptyView(true);
            setEmptyText(R.string.empty_content);
            setEmptyIcon(0);
            return;
        }

            mShowGoal.setVisibility(View.VISIBLE);
            loadingImg.setVisibility(View.GONE);

            switch (matchIndex.getLoadMode()) {
                case 2:
                    // Mode 2 passes false and mode 0 passes true to refreshItems, the latter for a
                    // full reload.
                    RecyclerAdapterUtils.refreshItems(matchAdapter, result.getMatches(), false);

                    if (pendingScroll) {
                        layoutManager.scrollToPositionWithOffset(matchIndex.indexOfDate(selectedTime), 0);
                        pendingScroll = false;
                    }
                    break;
                case 1:
                    // Older matches are put at the front of the adapter's own list and announced
                    // as an inserted range. The two negative scrolls then move the content toward
                    // the top by about one match row and one day header.
                    matchAdapter.getItems().addAll(0, result.getMatches());
                    matchAdapter.notifyItemRangeInserted(0, result.getMatches().size());
                    mRecyclerView.smoothScrollBy(0, -mMatchItemHeight);
                    mRecyclerView.scrollBy(0, -mTimeHeaderHeight);
                    break;
                case 0:
                    RecyclerAdapterUtils.refreshItems(matchAdapter, result.getMatches(), true);
                    // After a full reload the list jumps to the selected day only if the loader
                    // has it.
                    if (matchIndex.indexOfDate(selectedTime) >= 0) {
                        layoutManager.scrollToPositionWithOffset(matchIndex.indexOfDate(selectedTime), 0);
                    }
                    break;

            }

    }


    @Override
    public void onResponse(Object response) {
        // Every request from requestPage parses into a MatchResult, so the cast holds for
        // responses routed here.
        showMatches((MatchResult) response);
    }



    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);

    }

    @OnClick({R.id.icon_goal, R.id.refresh_icon})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_goal:
                // Flips the persisted flag, then updates the icon and the adapter and posts the
                // flag's key. onEventMainThread handles that key by re-reading the flag, so any
                // fragment that receives the event stays in step.
                boolean isShowGoal = !PreferenceUtils.getBoolean("match_isShowGoal", false);
                mIconGoal.setImageResource(isShowGoal ? R.drawable.icon_open : R.drawable.icon_close);
                PreferenceUtils.putBoolean("match_isShowGoal", isShowGoal);

                matchAdapter.reloadShowGoal();
                EventBus.getDefault().post(new TextValue("match_isShowGoal"));
                break;
            case R.id.refresh_icon:

                // Created lazily for each view. It spins two full turns in 1000 ms. Taps during a spin are
                // ignored, so a refresh cannot restart mid-spin.
                if (rotateAnimator == null) {
                    rotateAnimator = ObjectAnimator.ofFloat(getView().findViewById(R.id.refresh),
                        "rotation", 0f, 360f * 2);
                    rotateAnimator.setDuration(1000);
                }
                if (!rotateAnimator.isRunning()) {
                    rotateAnimator.start();
                    // The reload starts only when a spin starts, and it also records an analytics
                    // event.
                    resetList(false);
                    MobclickAgent.onEvent(getActivity(), "Shuaxin");
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter outlives the view, so the observer that holds this view's decoration is
        // removed here.
        if (headerObserver != null) {
            matchAdapter.unregisterAdapterDataObserver(headerObserver);
            headerObserver = null;
        }

        // Dropping the loader makes the next view start with a full reload.
        matchIndex = null;
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reload the list when shown again
        if (!hidden) {
            resetList(false);
        }
    }

    /**
     * Clears the loader's matches before dropping it, so the next fresh request runs in mode 0.
     * The base class then gets a fresh load state, and the day tabs are rebuilt with today
     * selected.
     */
    private void resetList(boolean autoRefresh) {
        if (matchIndex != null) {
            matchIndex.getMatches().clear();
            matchIndex = null;
        }
        setLoadState(true, autoRefresh);
        buildDayTabs();
    }


    /**
     * Reacts only to the goal-toggle key: it re-reads the persisted flag and updates the icon and
     * adapter to match.
     */
    public void onEventMainThread(TextValue event) {
        if (TextUtils.equals(event.value, "match_isShowGoal")) {
            boolean isShowGoal = PreferenceUtils.getBoolean("match_isShowGoal", false);
            mIconGoal.setImageResource(isShowGoal ? R.drawable.icon_open : R.drawable.icon_close);
            if (matchAdapter != null) {
                matchAdapter.reloadShowGoal();
            }
        }
    }

    /**
     * Each returned template has two %d slots that requestPage fills; the competition branch puts
     * the list key into the query exactly as given.
     */
    private String buildUrl(String listKey) {
        if ("all".equals(listKey)) {
            return "http://api.matchdata.example/matches?type=all&a=%d&b=%d";
        }
        else if ("subscribe".equals(listKey)) {
            // The team ids are captured once here, when onCreate builds the template, so later
            // subscription changes appear only in a new fragment.
            String ids = getSubscribedTeamIds();
            return "http://api.matchdata.example/matches?type=subscribe&teamIds="+ ids +"&a=%d&b=%d";
        }
        else if ("important".equals(listKey)) {
            return "http://api.matchdata.example/matches?type=important&a=%d&b=%d";
        }
        else { //联赛
            return "http://api.matchdata.example/matches?type=competition&shortName=" + listKey + "&a=%d&b=%d";
        }
    }

    /**
     * Joins the subscribed team sids with commas, so sids 3 and 7 give "3,7". The result is empty
     * when logged out or when there are no subscriptions.
     */
    private String getSubscribedTeamIds() {
        String result = "";
        if (!AccountModel.isLoggedIn()) return result;

        List<Subscribes> list = SubscribesDbHelper.getTeamSubscribes();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i).getSid()).append(",");
        }
        if (sb.length() == 0) return result;

        // Drops the trailing comma that the loop adds after the last id.
        result = sb.substring(0, sb.length() - 1);
        return result;
    }

}
