/*
 * Community tab: a horizontal strip of followed groups above a two-tab host with hot and new post
 * lists, both built on FansSquareListFragment. Followed group ids come from a server setting, or
 * from local storage when the static shouldFetchGroups flag is false. They are resolved against a
 * cached group map into categories, which the strip adapter reads directly. As the lists'
 * GroupTabCallback, the fragment slides the strip away or back by animating the container's top
 * margin. EventBus events attach the callback to child lists, switch to the new tab and refetch
 * groups after a login change.
 */
package cool.score.android.ui.group;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.ObjectAnimator;

import cool.score.android.R;
import cool.score.android.event.FansListRefreshEvent;
import cool.score.android.event.HotTabSelectEvent;
import cool.score.android.event.LoginStateEvent;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.io.model.GroupCategory;
import cool.score.android.ui.common.BaseFragment;
import cool.score.android.ui.hometeam.GroupTabCallback;
import android.support.v4.app.FragmentTabHost;
import cool.score.android.ui.widget.MarginTopLinearLayout;
import cool.score.android.util.ObjectStorage;
import cool.score.android.util.network.VolleyManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 社区tab
 */
public class HotNewPostTabFragment extends BaseFragment implements GroupTabCallback {

    /**
     * Its top margin is 0 when the strip is shown and minus the strip height when it is collapsed.
     */
    @Bind(R.id.container) MarginTopLinearLayout mContainer;
    /**
     * Its height sets how far the container moves when collapsing.
     */
    @Bind(R.id.all_groups_area) View mAllGroup;
    @Bind(R.id.tabhost) FragmentTabHost mTabHost;
    @Bind(R.id.floating_action_button) FloatingActionButton mFloatingActionButton;
    @Bind(R.id.group_attention_frame_layout) RecyclerView mRecyclerView;
    /**
     * Followed groups in id order. The strip adapter shows one item per entry, plus a trailing add
     * entry.
     */
    List<GroupCategory> categories = new ArrayList<>();

    /**
     * Created on first use with the strip height at that moment, and cleared in onDestroyView so a
     * new view gets fresh animators.
     */
    private ObjectAnimator showAnimator, hideAnimator;
    /**
     * Static, so one value is shared by every instance. When true, onResume asks the server, and
     * when false it reads ids stored locally.
     */
    public static boolean shouldFetchGroups = true;
    private MyGroupAdapter groupAdapter;

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot_new_post_tab, container, false);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);

        // The tab host must be set up with the child fragment manager before any tab is added.
        mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);
        final TabWidget tabWidget = mTabHost.getTabWidget();
        // Color 0 is fully transparent, so no divider shows between the tabs.
        tabWidget.setDividerDrawable(new ColorDrawable(0));
        mTabHost.getTabWidget().setOrientation(LinearLayout.HORIZONTAL);
        // Both tabs use the same fragment class and differ only in the hot flag and tag. Later
        // lookups use "tag_hot" and "tag_new".
        addTab(mTabHost, inflater, true, "tag_hot", FansSquareListFragment.class,
            R.string.hot_recommend, R.drawable.group_button_bg_left_selector);
        addTab(mTabHost, inflater, false, "tag_new", FansSquareListFragment.class,
            R.string.new_lastest, R.drawable.group_button_bg_right_selector);

        final int childTabCount = tabWidget.getTabCount();
        // Gives each tab view a 2px right and bottom margin.
        for (int i = 0; i < childTabCount; i++) {
            ViewGroup.MarginLayoutParams marginLayoutParams =
                (ViewGroup.MarginLayoutParams) tabWidget.getChildTabViewAt(i).getLayoutParams();
            marginLayoutParams.setMargins(0, 0, 2, 2);
        }
        // A one-span grid laid out horizontally gives a single row that scrolls sideways.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
        mLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        groupAdapter = new MyGroupAdapter(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(groupAdapter);
        mFloatingActionButton.setOnClickListener(new FabClickListener(this));
        return view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        showAnimator = hideAnimator = null;
    }

    @Override public void onResume() {
        super.onResume();
        if (shouldFetchGroups) {
            fetchAttentionGroups();
        } else {//not need to fetch ,then show local data
            List<Long> groupIds = ObjectStorage.getList("attention_group_id", Long[].class);
            if (groupIds != null) {
                // addAttentionGroups appends, so the list is cleared first. Otherwise every resume
                // would duplicate the strip.
                categories.clear();
                addAttentionGroups(groupIds);
            }
        }

        // This lookup may find nothing before the tab host has created the hot list. In that case
        // FansListRefreshEvent attaches the callback later.
        FansSquareListFragment fragment =
            (FansSquareListFragment) getChildFragmentManager().findFragmentByTag("tag_hot");
        if (fragment != null) {
            fragment.setTabCallback(this);
        }
    }

    /**
     * Requests the "followSnsGroup" user setting as a list of Long ids. The result goes to
     * GroupSettingsListener and failures go to GroupSettingsErrorListener. The response may be
     * served from cache.
     */
    private void fetchAttentionGroups() {
        GsonRequest<List<Long>> request = new GsonRequest<>(Request.Method.GET, String.format(
            Locale.getDefault(), "http://server.app.example/user/settings?key=%s",
            "followSnsGroup"), new GroupListTypeToken(this).getType(),
            new GroupSettingsListener(this), new GroupSettingsErrorListener(this));
        request.setCacheable(true);
        VolleyManager.addToRequestQueue(request);
    }

    /**
     * Resolves ids through the stored "all_group_info" map. Ids missing from the map are skipped.
     * With ids [3, 7, 9] and only 3 and 9 cached, two categories are appended and the strip shows
     * three items. Without a cached map, nothing is added and the adapter is not notified.
     */
    final void addAttentionGroups(List<Long> groupIds) {
        if (groupIds != null) {
            Map<Long, GroupCategory> groupCaches =
                ObjectStorage.getMap("all_group_info", new GroupMapTypeToken(this).getType());
            if (groupCaches != null) {
                for (Long groupId : groupIds) {
                    if (groupCaches.get(groupId) != null) {
                        categories.add(groupCaches.get(groupId));
                    }
                }
                groupAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The bundle carries the hot flag that FansSquareListFragment reads in onCreate. The tab host
     * creates the fragment from the class with this bundle as its arguments.
     */
    public void addTab(FragmentTabHost tabHost, LayoutInflater inflater, boolean isHot, String tag,
        Class clazz, int tabStringId, int drawableId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(FansSquareListFragment.POSTS_TYPE_KEY, isHot);
        TextView tabView = (TextView) inflater.inflate(R.layout.tab_view, null);
        tabView.setTag(tag);
        tabView.setText(tabStringId);
        tabView.setBackgroundResource(drawableId);
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(tabView), clazz, bundle);
    }

    /**
     * Attaches this fragment as callback only to the list named by the event, and only if that
     * list has none yet.
     */
    public void onEventMainThread(FansListRefreshEvent event) {
        if (event.hot) {
            FansSquareListFragment fragment =
                (FansSquareListFragment) getChildFragmentManager().findFragmentByTag("tag_hot");
            if (fragment != null && fragment.getTabCallback() == null) {
                fragment.setTabCallback(this);
            }
        } else {
            FansSquareListFragment fragment =
                (FansSquareListFragment) getChildFragmentManager().findFragmentByTag("tag_new");
            if (fragment != null && fragment.getTabCallback() == null) {
                fragment.setTabCallback(this);
            }
        }
    }

    public void onEventMainThread(HotTabSelectEvent event) {
        if (event.selected) {
            // Index 1 is the new-posts tab, because it was added second.
            mTabHost.setCurrentTab(1);
            Fragment f = getChildFragmentManager().findFragmentByTag("tag_new");
            if (f instanceof FansSquareListFragment) {
                ((FansSquareListFragment) f).buildRequest(true);
            }
        }
    }

    /**
     * Collapses only from the fully expanded state (margin 0), over 300ms. Nothing starts while
     * either animator is running, so the two never fight over the margin.
     */
    @Override public void collapseHeader() {
        if (mContainer.getMarginTop() == 0) {
            if (hideAnimator == null) {
                // The "marginTop" property is animated through the container's setter of that
                // name.
                hideAnimator =
                    ObjectAnimator.ofInt(mContainer, "marginTop", 0, -mAllGroup.getHeight());
                hideAnimator.setDuration(300);
            }
            if (!hideAnimator.isRunning()) {
                if (showAnimator != null && showAnimator.isRunning()) {//showAnimator is running
                    return;
                }
                hideAnimator.start();
            }
        }
    }

    /**
     * Expands only when the calling list is the current tab and the strip is fully collapsed. With
     * a 120px strip, the margin must be exactly -120 before the 300ms animation back to 0 starts.
     */
    @Override public void expandHeader(int position) {
        if (position == mTabHost.getCurrentTab()
            && mContainer.getMarginTop() == -mAllGroup.getHeight()) {
            if (showAnimator == null) {
                showAnimator =
                    ObjectAnimator.ofInt(mContainer, "marginTop", -mAllGroup.getHeight(), 0);
                showAnimator.setDuration(300);
            }
            if (!showAnimator.isRunning()) {
                if (hideAnimator != null && hideAnimator.isRunning()) {
                    return;
                }
                showAnimator.start();
            }
        }
    }

    public void onEvent(LoginStateEvent event) {
        fetchAttentionGroups();
    }

    /**
     * Adapter for the followed-groups strip, reading categories straight from the fragment.
     */
    static class MyGroupAdapter extends RecyclerView.Adapter {

        final HotNewPostTabFragment fragment;

        MyGroupAdapter(HotNewPostTabFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
            return new MyGroupViewHolder(this, inflater.inflate(R.layout.item_group_rv, parent,
                    false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyGroupViewHolder viewHolder = (MyGroupViewHolder) holder;
            // the last item is the "add group" entry
            if (position == fragment.categories.size()) {
                // Loads a fixed drawable resource through Fresco's res URI scheme.
                viewHolder.icon.setImageURI(Uri.parse("res:///2130837906"));
                viewHolder.name.setText("");
            } else if (fragment.categories.get(position) != null) {
                if (!TextUtils.isEmpty(fragment.categories.get(position).getIcon())) {
                    viewHolder.icon.setImageURI(Uri.parse(fragment.categories.get(position).getIcon()));
                } else {
                    // Groups without an icon fall back to a fixed placeholder resource.
                    viewHolder.icon.setImageURI(Uri.parse("res:///2130837928"));
                }
                if (!TextUtils.isEmpty(fragment.categories.get(position).getName())) {
                    viewHolder.name.setText(fragment.categories.get(position).getName());
                } else {
                    viewHolder.name.setText("");
                }
            }
        }

        @Override
        public int getItemCount() {
            // Always one more than the number of categories, so with null or empty categories only
            // the add entry shows.
            return fragment.categories == null ? 1 : fragment.categories.size() + 1;
        }

        static class MyGroupViewHolder extends RecyclerView.ViewHolder {

            final MyGroupAdapter adapter;

            @Bind(R.id.icon) SimpleDraweeView icon;
            @Bind(R.id.name) TextView name;
            @Bind(R.id.zone) View zone;

            public MyGroupViewHolder(MyGroupAdapter adapter, View v) {
                super(v);
                this.adapter = adapter;
                // Binding must come first, because zone is null until ButterKnife fills it.
                ButterKnife.bind(this, v);
                zone.setOnClickListener(new GroupZoneClickListener(this, adapter));
            }
        }
    }
}
