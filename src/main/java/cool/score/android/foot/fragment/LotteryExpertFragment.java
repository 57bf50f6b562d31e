/*
 * Shows a paged list of lottery experts, filtered by four toggle buttons. Each toggle flips an
 * entry in tabStates, restyles the button and asks the base list fragment for a fresh first page.
 * requestPage turns the current tab states into query parameters, and handleExperts picks the
 * adapter's view type from the sort order, then merges or replaces the rows. The requesting flag
 * is set when a request is built and cleared on a response or an error, and it blocks tab changes
 * while a load is in flight. Account, refresh and expert-follow events either reload the list or
 * patch one row in place.
 */
package cool.score.android.foot.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import cool.score.android.R;
import cool.score.android.event.AccountChangeEvent;
import cool.score.android.event.ExpertActionEvent;
import cool.score.android.event.LotteryRefreshEvent;
import cool.score.android.foot.adapter.ExpertListAdapter;
import cool.score.android.io.model.LotteryExpert;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.ListRequest;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;
import cool.score.android.util.CollectionUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LotteryExpertFragment extends RequestListFragment {

    /**
     * Created once in createAdapter and reused on later calls, so the same rows are kept.
     */
    private ExpertListAdapter expertAdapter;

    /**
     * Records whether the pending request replaces the list (true) or appends a page, so
     * handleExperts can treat the response to match.
     */
    private boolean refreshing;
    private boolean requesting;

    /**
     * Selection state for each button id. The parameter getters unbox these values, so every tab
     * id must be present before a request is built.
     */
    private Map<Integer, Boolean> tabStates = new HashMap<>();

    @Override
    public void onResponse(Object response) {
        handleExperts((List<LotteryExpert>) response);
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        if (expertAdapter == null) {
            expertAdapter = new ExpertListAdapter(getActivity());
        }
        return expertAdapter;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lottery_expert, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        // Filled before the base class's setup runs, so the map already holds all four ids when
        // anything reads it.
        resetTabStates();

        super.onViewCreated(view, savedInstanceState);
    }

    private void resetTabStates() {
        tabStates.put(R.id.profit_tab, false);
        tabStates.put(R.id.popularity_tab, false);
        tabStates.put(R.id.attention_tab, false);
        tabStates.put(R.id.selling_tab, false);
    }

    @Bind(R.id.profit_tab)
    Button mProfitTab;

    @Bind(R.id.popularity_tab)
    Button mPopularityTab;

    @Bind(R.id.attention_tab)
    Button mAttentionTab;

    @Bind(R.id.selling_tab)
    Button mSellingTab;

    @OnClick({R.id.profit_tab, R.id.popularity_tab, R.id.attention_tab, R.id.selling_tab})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.profit_tab:
            case R.id.popularity_tab:
            case R.id.attention_tab:
            case R.id.selling_tab:
                toggleTab((Button) view);
                break;
            default:
                break;

        }
    }

    /**
     * Ignored while a request is in flight. For example, with profit selected, tapping popularity
     * sets popularity to true, and clearOtherTabs then sets profit to false, so getSortType yields
     * 3 and the refresh asks for that order. Tapping a selected tab turns it off and reloads.
     */
    private void toggleTab(Button view) {
        if (requesting)
            return;
        boolean selected = tabStates.get(view.getId());
        tabStates.put(view.getId(), !selected);
        updateTabStyle(view);
        if (tabStates.get(view.getId())) {
            clearOtherTabs(view);
        }
        triggerRefresh(true);
    }

    /**
     * The style follows the stored state, so callers must update tabStates first.
     */
    private void updateTabStyle(Button view) {
        view.setBackgroundDrawable(tabStates.get(view.getId()) ?
                getResources().getDrawable(R.drawable.bg_expert_screen_condition_selected) :
                getResources().getDrawable(R.drawable.bg_expert_screen_condition_unselected));
        view.setTextColor(tabStates.get(view.getId()) ?
                getResources().getColor(R.color.c_E0AD4C) : getResources().getColor(R.color.c_3b424c));
    }


    // Profit and popularity sorting exclude each other
    private void clearOtherTabs(Button view) {
        // The selling and following tabs are not touched here, so they combine freely with either
        // sort.
        if (view.getId() == R.id.profit_tab) {
            tabStates.put(R.id.popularity_tab, false);
            updateTabStyle(mPopularityTab);
        } else if (view.getId() == R.id.popularity_tab) {
            tabStates.put(R.id.profit_tab, false);
            updateTabStyle(mProfitTab);
        }
    }

    @Override
    protected int getEmptyTopMargin() {
        return com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(84);
    }

    @Override
    public BaseRequest requestPage(boolean clearDataSet) {
        this.refreshing = clearDataSet;
        requesting = true;
        // Example: with popularity and following selected, the request carries type=all, pn from
        // the current list position, ps=20, sortType=3 and isFollow=1.
        String requestUrl = String.format(Locale.US,
                "https://api.sportsfeed.example/lottery/experts?type=%s&pn=%d&ps=%d&sortType=%d&isFollow=%s",
                getTypeParam(), getListPosition(), 20, getSortType(), getFollowParam());
        ListRequest request = new ListRequest<>(Request.Method.GET, requestUrl, null, false,
                new TypeToken<Result<List<LotteryExpert>>>() {
                }.getType(), this, this);
        request.setNeedAuth(true);
        return request;
    }

    public void handleExperts(List<LotteryExpert> result) {
        super.onResponse(result);
        if (refreshing) {
            // The view type is chosen only on a refresh, so pages appended later keep the layout
            // of the first page. Sort 1 sets view type 3 and sort 3 sets view type 2, both with
            // rank type 1. The default order sets view type 1 and leaves the rank type as it was.
            if (getSortType() == 1) {
                expertAdapter.setViewType(3);
                expertAdapter.setRankType(1);
            } else if (getSortType() == 3) {
                expertAdapter.setViewType(2);
                expertAdapter.setRankType(1);
            } else {
                expertAdapter.setViewType(1);
            }
        }
        // A null result changes no rows, but requesting is still cleared below.
        if (result != null) {
            if (!result.isEmpty()) {
                setEmptyVisible(false);
                // Passes true only when the page has 10 or more rows: 20 rows give true and 9 give
                // false. Each page requests 20 rows.
                onVisibilityChanged(result.size() < 10 ? false : true);
                RecyclerAdapterUtils.refreshItems(expertAdapter, result, refreshing);
            } else {
                // For an empty page: with no rows yet, the empty view is shown. On a refresh the
                // old rows are dropped and the empty view is shown. When loading more, the
                // existing rows are kept.
                onVisibilityChanged(false);
                if (expertAdapter.getItems().isEmpty()) {
                    setEmptyVisible(true);
                } else if (refreshing) {
                    setEmptyVisible(true);
                    expertAdapter.getItems().clear();
                    expertAdapter.notifyDataSetChanged();
                } else {
                    expertAdapter.notifyDataSetChanged();
                }
            }
        }
        // Cleared last, so tab taps unlock only after the rows are updated.
        requesting = false;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // Clearing the flag here too keeps a failed load from leaving the tabs locked.
        requesting = false;
    }

    private String getTypeParam() {
        return tabStates.get(mSellingTab.getId()) ? "selling" : "all";
    }

    // 1: sorted by profit, 3: sorted by popularity, 0: default order
    private int getSortType() {
        // Profit is checked first. clearOtherTabs keeps profit and popularity from being true at
        // the same time.
        return tabStates.get(mProfitTab.getId()) ? 1 : tabStates.get(mPopularityTab.getId()) ? 3 : 0;
    }

    private String getFollowParam() {
        return tabStates.get(mAttentionTab.getId()) ? "1" : "0";
    }


    public void onEventMainThread(AccountChangeEvent event) {
        triggerRefresh(true);
    }

    public void onEventMainThread(LotteryRefreshEvent event) {
        triggerRefresh(true);
    }

    public void onEventMainThread(ExpertActionEvent event) {
        // Updates only the first row whose id matches. It sets that row's follow flag to true when
        // the action is "1" and to false otherwise, then redraws without a request. Nothing
        // happens if the list is empty or no row matches.
        List<LotteryExpert> experts = expertAdapter.getItems();
        if (!CollectionUtils.isEmpty(experts)) {
            Iterator<LotteryExpert> iterator = experts.iterator();
            while (iterator.hasNext()) {
                LotteryExpert expert = iterator.next();
                if (event.expertId == expert.getId()) {
                    expert.setUserIsAttention("1".equals(event.action));
                    expertAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound button fields to null after the base teardown.
        ButterKnife.unbind(this);
    }
}
