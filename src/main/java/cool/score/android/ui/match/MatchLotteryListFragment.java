/*
 * Shows lottery matches in one RecyclerView with sticky headers, above a row of seven day tabs
 * that starts today. The list is paged by match time in both directions. requestPage builds a GET
 * whose query depends on the items already in the adapter and records a load mode on the
 * LotteryLoader; showLotteryMatches later reads that mode to decide how to apply the batch.
 * selectedTime and pendingScroll link the two: tapping a day that is not loaded yet defers the
 * scroll until the next load-more response. The pager is dropped in onDestroyView, so the next
 * refresh starts over.
 */
package cool.score.android.ui.match;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import cool.score.android.R;
import cool.score.android.io.callback.LotteryLoader;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.ListRequest;
import cool.score.android.io.model.MatchLottery;
import cool.score.android.io.model.Result;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;
import cool.score.android.util.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MatchLotteryListFragment extends RequestListFragment {

    @Bind(android.R.id.list)
    RecyclerView mRecyclerView;

    @Bind(R.id.time)
    LinearLayout timeLayout;
    private TextView selectedDayView;

    private TextView selectedWeekView;

    /**
     * Created in onCreate rather than with the view, so it survives view recreation; requestPage
     * reads its first and last items as paging cursors.
     */
    private MatchLotteryListAdapter adapter;

    /**
     * Null until the first refresh request. Its load mode is the handshake between requestPage and
     * showLotteryMatches, and indexOfDate maps a day-start time to an adapter position, negative
     * when that day is not loaded.
     */
    private LotteryLoader pager;

    /**
     * Pixel sizes used in mode 1 to pull the list back after rows are prepended.
     */
    @BindDimen(R.dimen.match_list_height) int mMatchItemHeight;
    @BindDimen(R.dimen.match_list_header_time_height) int mTimeHeaderHeight;

    /**
     * Start-of-day millis of the highlighted tab, set for today in setupDayTabs and again on each
     * tab change.
     */
    private long selectedTime;

    /**
     * True while a tapped day waits for a load-more response; mode 2 clears it once it has
     * scrolled to that day.
     */
    private boolean pendingScroll;
    
    private LinearLayoutManager layoutManager;

    private RecyclerView.AdapterDataObserver headerObserver;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new MatchLotteryListAdapter(getActivity());
    }

    @Override public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match_lottery_list, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        setupDayTabs();
        final StickyRecyclerHeadersDecoration headers = new StickyRecyclerHeadersDecoration(adapter);
        getRecyclerView().addItemDecoration(headers);
        // The cast throws ClassCastException unless the list's layout manager is a
        // LinearLayoutManager, which scrollToPositionWithOffset needs.
        this.layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();

        // The decoration caches header views, so a full data-set change must invalidate them. Only
        // onChanged is overridden, so the range insert in mode 1 does not reach it.
        headerObserver = new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() {
                headers.invalidateHeaders();
            }
        };
        adapter.registerAdapterDataObserver(headerObserver);
    }

    /**
     * Builds seven tabs starting today: i = 0 keeps today's date and is preselected. Each later
     * pass advances the calendar by one day first, so tab 6 is today plus six days.
     */
    private void setupDayTabs() {
        timeLayout.removeAllViews();
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        for (int i = 0; i < 7; i++) {
            final LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                    R.layout.item_match_week, null, false);
            // A width of 0 with weight 1 splits the row into seven equal columns.
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            linearLayout.setLayoutParams(params);
            final TextView day = (TextView) linearLayout.findViewById(R.id.day);
            final TextView week = (TextView) linearLayout.findViewById(R.id.week);
            if (i == 0) {
                day.setText("今天");
                day.setBackgroundResource(R.drawable.bg_day_btn);
                day.setTextColor(getResources().getColor(R.color.c_ffffff));
                week.setTextColor(getResources().getColor(R.color.c_E0AD4C));
                selectedDayView = day;
                selectedWeekView = week;
                // Only the first tab sets selectedTime here, so a new view always starts on today.
                selectedTime = DateUtils.getDayStartMillis(calendar.getTime().getTime());
            } else {
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 1);
                String sDate = DateUtils.formatDate(DateUtils.dayFormat, calendar.getTime().getTime());
                day.setText(sDate);
            }
            String weekName = DateUtils.getWeekdayName(calendar).substring(2, 3);
            ((TextView) linearLayout.findViewById(R.id.week)).setText(weekName);
            // The tag holds the tab's date at the current time of day; the click handler converts
            // it to the day start before the lookup.
            linearLayout.setTag(calendar.getTime().getTime());
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Tapping the tab that is already selected does nothing.
                    if (selectedDayView != day) {
                        selectedDayView.setBackgroundResource(0);
                        selectedDayView.setTextColor(getResources().getColor(R.color.c_3b424c));
                        selectedWeekView.setTextColor(getResources().getColor(R.color.c_3b424c));

                        day.setBackgroundResource(R.drawable.bg_day_btn);
                        day.setTextColor(getResources().getColor(R.color.c_ffffff));
                        week.setTextColor(getResources().getColor(R.color.c_E0AD4C));
                        selectedDayView = day;
                        selectedWeekView = week;
                        selectedTime = DateUtils.getDayStartMillis(((Long) linearLayout.getTag()));
                        // If that day is already in the adapter, the list jumps so its first row
                        // sits at the top. Otherwise it asks for more data and lets
                        // showLotteryMatches scroll when the data arrives.
                        if (pager.indexOfDate(selectedTime) >= 0) {
                            layoutManager.scrollToPositionWithOffset(pager.indexOfDate(selectedTime), 0);
                        } else {
                            pendingScroll = true;
                            setLoadState(false, false);
                        }
                    }
                }
            });
            timeLayout.addView(linearLayout);
        }
    }


    /**
     * Chooses the query from the paging state. A first refresh, with no pager yet, creates one and
     * sends both cursors as 0 (mode 0). A later refresh sends the first item's match time as b
     * (mode 1), or falls back to mode 0 when the adapter is empty. Load-more sends the last item's
     * time as a (mode 2). Example: items timed 100 to 900 give b=100 on refresh and a=900 on
     * load-more. Without a url the method returns null.
     */
    @Override public BaseRequest requestPage(boolean refresh) {
        String url = null;
        if (refresh) {
            if (pager == null) {
                pager = new LotteryLoader();
                url = String.format(Locale.US, "http://api.matchcenter.example/lottery/matches?a=%d&b=%d",
                        0, 0);
                pager.setLoadMode(0);
            } else {
                List<MatchLottery> items = adapter.getItems();
                if (items != null && !items.isEmpty()) {
                    url = String.format(Locale.US, "http://api.matchcenter.example/lottery/matches?a=%d&b=%d",
                            0, items.get(0).getMatchTime());
                    pager.setLoadMode(1);
                } else {
                    url = String.format(Locale.US, "http://api.matchcenter.example/lottery/matches?a=%d&b=%d",
                            0, 0);
                    pager.setLoadMode(0);
                }
            }
        } else if (pager != null) {
            List<MatchLottery> items = adapter.getItems();
            if (items != null && !items.isEmpty()) {
                url = String.format(Locale.US, "http://api.matchcenter.example/lottery/matches?a=%d&b=%d",
                        items.get(items.size() - 1).getMatchTime(), 0);
                pager.setLoadMode(2);
            }
        }

        ListRequest request = null;
        if (!TextUtils.isEmpty(url)) {
            TypeToken<Result<List<MatchLottery>>> typeToken = new TypeToken<Result<List<MatchLottery>>>() {
            };
            request = new ListRequest<>(Request.Method.GET, url, pager, false, typeToken.getType(), this, this);
            // Volley's response cache is skipped for this request.
            request.setShouldCache(false);
        }
        return request;
    }

    @Override public RecyclerView.Adapter createAdapter(Context context) {
        return adapter;
    }

    @Override public void onResponse(Object response) {
        // An unchecked cast to a match list, matching the type token the ListRequest was built
        // with.
        showLotteryMatches((List<MatchLottery>) response);
    }

    /**
     * Delegates to the base first. It treats a missing pager, a null batch or a detached view as
     * empty, and treats an empty batch as empty only when the adapter holds nothing.
     */
    public void showLotteryMatches(List<MatchLottery> matches) {
        super.onResponse(matches);
        if (pager == null || matches == null || getView() == null) {
            setRefreshing2(true);
            setEmptyText(R.string.empty_content);
            setEmptyIcon(0);
            return;
        }

        // An empty page arriving while items are shown falls through to the switch, so the shown
        // list is kept.
        if (matches.size() == 0 && adapter.getItems().size() == 0) {
            setRefreshing2(true);
            setEmptyText(R.string.empty_content);
            setEmptyIcon(0);
            return;
        }

        switch (pager.getLoadMode()) {
            case 0:
                // Mode 0 replaces the list, then returns to the selected day if that day is
                // loaded.
                RecyclerAdapterUtils.refreshItems(adapter, matches, true);
                if (pager.indexOfDate(selectedTime) >= 0) {
                    layoutManager.scrollToPositionWithOffset(pager.indexOfDate(selectedTime), 0);
                }
                break;
            case 1:
                // Mode 1 prepends in place and notifies only the inserted range. The two scrolls
                // then move the view up by one match row plus one time header.
                adapter.getItems().addAll(0, matches);
                adapter.notifyItemRangeInserted(0, matches.size());
                mRecyclerView.smoothScrollBy(0, -(mMatchItemHeight));
                mRecyclerView.scrollBy(0, -(mTimeHeaderHeight));
                break;
            case 2:
                RecyclerAdapterUtils.refreshItems(adapter, matches, false);
                // Mode 2 finishes a deferred day tap; this is the only call that passes the extra
                // false argument to indexOfDate.
                if (pendingScroll) {
                    layoutManager.scrollToPositionWithOffset(pager.indexOfDate(selectedTime, false), 0);
                    pendingScroll = false;
                }
                break;
        }
    }

    /**
     * The adapter outlives the view, so the observer tied to this view's decoration is removed.
     * Nulling the pager makes the next refresh rebuild it in mode 0.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        if (headerObserver != null) {
            adapter.unregisterAdapterDataObserver(headerObserver);
            headerObserver = null;
        }
        pager = null;
        ButterKnife.unbind(this);
    }
}
