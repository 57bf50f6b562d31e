/*
 * Shows league data as a row of custom league labels plus a tab layout tied to a pager, one page
 * per key of LeagueData.leagueNames. Views are bound and the fragment subscribes to EventBus in
 * onCreateView, and both are undone in onDestroyView. The labels, the adapter and the page
 * listener are set up in onViewCreated. Page changes reported through onTabChanged publish the
 * selected league key as a TabChangedEvent, and a TabSelectEvent moves the pager. A click on the
 * type view slides a ListTypeFragment over the activity's list container.
 */
package cool.score.android.ui.data;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import cool.score.android.R;
import cool.score.android.event.TabChangedEvent;
import cool.score.android.event.TabSelectEvent;
import cool.score.android.model.LeagueData;
import cool.score.android.ui.common.BaseFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DataFragment extends BaseFragment {

    /**
     * Key of the selected league: set to the first key in onViewCreated, then updated by
     * onTabChanged.
     */
    String currentTag;
    @Bind(R.id.tabs) TabLayout mTabLayout;
    @Bind(R.id.viewpager) ViewPager mViewPager;

    /**
     * Label index i and pager page i both come from this map's key set, so they name the same
     * league as long as the map is not changed in between.
     */
    private List<String> tabKeys = new ArrayList<>(LeagueData.leagueNames.keySet());

    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_data, container, false);
        // Binding happens before registering, so an event delivered right after registration
        // already finds the pager bound.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initTabs reads getView(), which is only non-null once onCreateView has returned, so it
        // runs here and not in onCreateView.
        initTabs();
        // Throws if leagueNames is empty, because get(0) needs at least one key.
        currentTag = tabKeys.get(0);

        ArrayList<String> types = new ArrayList<>(LeagueData.leagueNames.keySet());
        DataPagerAdapter adapter = new DataPagerAdapter(this, getChildFragmentManager(), types);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Opens on the second page. ViewPager clamps an index past the last page, so with a single
        // league this lands on page 0.
        mViewPager.setCurrentItem(1);
        // The listener is added after setCurrentItem, so the initial jump to page 1 is not
        // reported through it.
        mViewPager.addOnPageChangeListener(new DataPageChangeListener(this));
    }

    /**
     * Inflates one label per league key into the labels row, filling the name and logo from
     * LeagueData. Only the first label starts selected and at 14sp. Each label gets a
     * DataTabClickListener that holds its index and the row.
     */
    private void initTabs() {
        LinearLayout layout = (LinearLayout) getView().findViewById(R.id.labels);
        for (int i = 0; i < tabKeys.size(); i++) {
            final View view = View.inflate(getActivity(), R.layout.item_label, null);
            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            View divider = view.findViewById(R.id.item_tag_view);
            TextView title = (TextView) view.findViewById(R.id.name);

            String key = tabKeys.get(i);
            title.setText(LeagueData.leagueNames.get(key));
            icon.setImageResource(LeagueData.leagueLogos.get(key));
            layout.addView(view);

            if (i == 0) {
                divider.setSelected(true);
                title.setSelected(true);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }

            view.setOnClickListener(new DataTabClickListener(this, i, layout));
        }
    }

    /**
     * Maps a page index to its league key and broadcasts it. With index 2, currentTag becomes
     * tabKeys.get(2), and that key is posted in a TabChangedEvent.
     */
    final void onTabChanged(int index) {
        currentTag = tabKeys.get(index);
        EventBus.getDefault().post(new TabChangedEvent(currentTag));
    }

    /**
     * The analytics hook runs first. The list-type overlay opens, and the "data_all" event is
     * recorded, only for the type view.
     */
    @OnClick(R.id.type_view) @Instrumented public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.type_view) {
            showListTypeFragment();
            MobclickAgent.onEvent(getContext(), "data_all");
        }
    }

    /**
     * Smooth-scrolls the pager to the requested position. A null event is ignored.
     */
    public void onEvent(TabSelectEvent event) {
        if (event != null) {
            int position = event.position;
            mViewPager.setCurrentItem(position, true);
        }
    }

    /**
     * Whatever fragment sits in list_data_container is removed, and a new ListTypeFragment is
     * added in the same transaction. The transaction goes on the back stack, so Back removes the
     * overlay again.
     */
    private void showListTypeFragment() {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentById(R.id.list_data_container);
        if (prev != null) {
            ft.remove(prev);
        }

        ListTypeFragment listTypeFragment = new ListTypeFragment();
        // Custom animations apply only to operations added after this call, so it must come before
        // add. The slide runs on enter only.
        ft.setCustomAnimations(R.anim.slide_right_present, 0, 0, 0);
        ft.add(R.id.list_data_container, listTypeFragment);
        ft.addToBackStack(null);
        ft.commit();
    }
}
