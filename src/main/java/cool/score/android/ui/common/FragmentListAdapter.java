/*
 * Feeds a ViewPager from a replaceable list of fragments through FragmentStatePagerAdapter. Page
 * titles come from BaseFragment's default title, and any other fragment gets an empty string.
 */
package cool.score.android.ui.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentListAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public FragmentListAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getItem(position) instanceof BaseFragment
                ? ((BaseFragment) getItem(position)).getDefaultTitle() : "";
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every object makes the pager rebuild all pages on
        // notifyDataSetChanged, which a swapped fragment list needs.
        return POSITION_NONE;
    }

    public void setFragments(List<Fragment> fragments) {
        // Keeps the caller's list reference. Call notifyDataSetChanged afterwards so the pager
        // picks up the new fragments.
        this.fragments = fragments;
    }
}
