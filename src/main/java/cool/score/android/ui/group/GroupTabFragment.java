/*
 * Hosts a three-page swipeable screen below a toolbar, with a custom tab strip kept in step with
 * the pager. onViewCreated finds the views and builds a pager adapter on the child fragment
 * manager, which creates the hot-posts, followed-posts and group-list fragments for pages 0, 1 and
 * 2. It then styles tab titles as the selection changes and links the tab strip to the pager.
 * setPrimaryItem records a hash of the front page into currentTabHash. showGroupTab jumps to the
 * group list page and needs onViewCreated to have run first, since it uses mViewPager.
 */
package cool.score.android.ui.group;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cool.score.android.R;
import cool.score.android.event.ToolbarHelper;
import cool.score.android.ui.common.AvatarFragment;
import cool.score.android.ui.widget.CustomTabLayout.CustomTabLayout;
import cool.score.android.ui.widget.ViewPagerFixed;

/**
 * tabs top menu : hot, attention, group
 * fragments inside viewpager : HotPostTabFragment, GroupNewPostFragment, GroupListFragment
 */
public class GroupTabFragment extends AvatarFragment {

    private CustomTabLayout mTabLayout;
    private ViewPagerFixed mViewPager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the fragment for options-menu callbacks from its host activity.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_group_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mTabLayout = (CustomTabLayout) view.findViewById(R.id.group_tablayout);
        mViewPager = (ViewPagerFixed) view.findViewById(R.id.viewpager);
        // The child fragment manager is used because the pages are fragments nested inside this
        // one. The state adapter may destroy off-screen page fragments and keep only their saved
        // state.
        final FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // Any position from 2 upward falls to the group list, so getCount's 3 is what
                // bounds the pages.
                if (position == 0) {
                    return new HotPostTabFragment();
                } else if (position == 1) {
                    return new GroupNewPostFragment();
                } else {
                    return new GroupListFragment();
                }
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles follow the same position order as getItem.
                if (position == 0)
                    return getString(R.string.navi_hot);
                else if (position == 1)
                    return getString(R.string.navi_attention);
                else return getString(R.string.navi_group);
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                // Runs each time the pager settles on a primary page. For the followed-posts page
                // the hash comes from that fragment's own getCurrentTabHash, so it follows its
                // inner selection. For the other pages it is the page fragment's own hashCode.
                if (object instanceof GroupNewPostFragment) {
                    GroupNewPostFragment fragment = (GroupNewPostFragment) object;
                    currentTabHash = fragment.getCurrentTabHash();
                } else {
                    currentTabHash = object.hashCode();
                }

                // The super call still runs so the base adapter can update menu visibility and
                // user-visible hints on the old and new primary fragments.
                super.setPrimaryItem(container, position, object);
            }
        };
        mViewPager.setAdapter(adapter);
        mViewPager.getCurrentItem();
        mTabLayout.setOnTabSelectedListener(new CustomTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(CustomTabLayout.Tab tab) {
                // The selected title grows to 18 with typeface style 1; onTabUnselected puts it
                // back to 16 with style 0.
                tab.getTitleTextView().setTextSize(18.0F);
                tab.getTitleTextView().setTypeface(Typeface.defaultFromStyle(1));
            }

            @Override
            public void onTabUnselected(CustomTabLayout.Tab tab) {
                tab.getTitleTextView().setTextSize(16.0F);
                tab.getTitleTextView().setTypeface(Typeface.defaultFromStyle(0));
            }

            @Override
            public void onTabReselected(CustomTabLayout.Tab tab) {

            }
        });
        mTabLayout.setupWithViewPager(mViewPager);
        ToolbarHelper.attachGestureHandler(getActivity(), toolbar);
    }

    /**
     * Written by setPrimaryItem above on every change of primary page.
     */
    private int currentTabHash;

    public void showGroupTab() {
        // Index 2 is the group list page from getItem. The followed-groups grid's add cell calls
        // this.
        mViewPager.setCurrentItem(2);
    }
}
