/*
 * Builds the match screen's tab strip. The tab list is parsed from the "MATCH_TABS" preference as
 * JSON, or comes from a fixed default list when that preference is empty. A ViewPager adapter then
 * creates one child fragment per tab, chosen by the tab's key. Subscription, account and user-info
 * events drop the remembered subscribe fragment and call notifyDataSetChanged. Because
 * getItemPosition always returns POSITION_NONE, every page is rebuilt. loadTabs must run before
 * initViewPager because the adapter reads matchTabs.
 */
package cool.score.android.ui.match;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cool.score.android.R;
import cool.score.android.event.AccountChangeEvent;
import cool.score.android.event.SubscribesChangedEvent;
import cool.score.android.event.UserInfoChangeEvent;
import cool.score.android.io.model.MatchType;
import cool.score.android.io.model.Subscribes;
import cool.score.android.model.AccountModel;
import cool.score.android.model.SubscribesDbHelper;
import cool.score.android.ui.common.AvatarFragment;
import cool.score.android.ui.widget.CustomTabLayout.CustomTabLayout;
import cool.score.android.util.AppUtils2;
import cool.score.android.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class MatchTabFragment extends AvatarFragment {

    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.tab_layout)
    CustomTabLayout mTabLayout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    private FragmentStatePagerAdapter pagerAdapter;

    private String currentKey;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_match_tab, container, false);
        // Binds the annotated fields through the generated binder; they stay valid until
        // onDestroyView unbinds them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadTabs();
        initViewPager();

    }

    /**
     * Static, so all instances share it; loadTabs replaces it with a fresh list each time a view
     * is created.
     */
    private static List<MatchType> matchTabs;

    private void loadTabs() {
        matchTabs = new ArrayList<>();
        // A missing or empty preference falls through to the default tab list below.
        if (!TextUtils.isEmpty(PreferenceUtils.getString("MATCH_TABS", ""))) {
            Gson gson = new Gson();
            // The TypeToken gives Gson the generic list type, so each element is parsed as a
            // MatchType.
            List<MatchType> tabs = gson.fromJson(PreferenceUtils.getString("MATCH_TABS", ""), new TypeToken<List<MatchType>>() {
            }.getType());
            matchTabs.addAll(tabs);

            //加上足彩的栏目
            if (AppUtils2.isVivoChannelVisible()) {
                // The lottery tab is inserted at index 5 when there are more than five saved tabs,
                // otherwise appended. For example, with 8 saved tabs it becomes the sixth of 9;
                // with 4 saved tabs it becomes the fifth of 5.
                if (matchTabs.size() > 5) {
                    matchTabs.add(5, new MatchType("lottery", "足彩", 0));
                } else {
                    matchTabs.add(new MatchType("lottery", "足彩", 0));
                }
            }
        } else {

            matchTabs.add(new MatchType("important", "重要", 0));
            matchTabs.add(new MatchType("subscribe", "订阅", 0));
            matchTabs.add(new MatchType("zc", "中超", 0));
            matchTabs.add(new MatchType("yc", "英超", 0));
            matchTabs.add(new MatchType("xj", "西甲", 0));
            // In the default list the lottery tab also lands at index 5, right after the five
            // leading tabs.
            if (AppUtils2.isVivoChannelVisible()) {
                matchTabs.add(new MatchType("lottery", "足彩", 0));
            }
            matchTabs.add(new MatchType("yj", "意甲", 0));
            matchTabs.add(new MatchType("dj", "德甲", 0));
            matchTabs.add(new MatchType("all", "全部", 0));
        }

    }

    /**
     * The last fragment built for the subscribe tab. It is non-null only after that page has been
     * created, and the event handlers use this as their signal to rebuild.
     */
    private Fragment subscribeFragment;

    private void initViewPager() {
        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment;

                // currentKey is overwritten on every page creation, so it holds the key of the
                // most recently created page, not necessarily the visible one.
                currentKey = matchTabs.get(position).getKey();
                if (TextUtils.equals(currentKey, "subscribe")) {
                    fragment = createSubscribeFragment(currentKey);
                } else if (TextUtils.equals(currentKey, "lottery")) {
                    fragment = new MatchLotteryListFragment();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("match_list_key", currentKey);
                    fragment = new MatchListFragment();
                    fragment.setArguments(bundle);
                }

                return fragment;
            }

            @Override
            public int getCount() {
                return matchTabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return matchTabs.get(position).getName();
            }

            // Forces pages to be recreated on notifyDataSetChanged()
            @Override
            public int getItemPosition(Object object) {
                return PagerAdapter.POSITION_NONE;
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        // Tab titles come from getPageTitle, so the tab strip is set up only after the adapter is
        // attached.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Logged-in users with at least one team subscription get a MatchListFragment keyed by tag.
     * Everyone else gets the prompt fragment. The result is also kept in subscribeFragment.
     */
    private Fragment createSubscribeFragment(String tag) {
        if (AccountModel.isLoggedIn()) {
            List<Subscribes> teams = SubscribesDbHelper.getTeamSubscribes();

            if (teams == null || teams.size() == 0) {

                subscribeFragment = new NoSubscribeMatchFragment();
            } else {

                Bundle bundle = new Bundle();
                bundle.putString("match_list_key", tag);
                subscribeFragment = new MatchListFragment();
                subscribeFragment.setArguments(bundle);

            }
        } else {
            subscribeFragment = new NoSubscribeMatchFragment();
        }

        return subscribeFragment;
    }

    /**
     * Rebuilds only when the subscribe page exists. Clearing the field first means a repeated
     * event does nothing until getItem creates that page again.
     */
    public void onEventMainThread(SubscribesChangedEvent event) {
        if (null != subscribeFragment) {
            subscribeFragment = null;
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same rebuild as for SubscribesChangedEvent, after the base class handles the event.
     */
    @Override
    public void onEventMainThread(AccountChangeEvent event) {
        super.onEventMainThread(event);
        if (null != subscribeFragment) {
            subscribeFragment = null;
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The same rebuild for user-info changes, run after the base class handler.
     */
    @Override
    public void onEventMainThread(UserInfoChangeEvent event) {
        super.onEventMainThread(event);
        if (null != subscribeFragment) {
            subscribeFragment = null;
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in onCreateView.
        ButterKnife.unbind(this);
    }

}
