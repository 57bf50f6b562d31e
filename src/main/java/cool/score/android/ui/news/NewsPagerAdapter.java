package cool.score.android.ui.news;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import cool.score.android.model.ColumnHelper;

/**
 * One page per column of the fragment's column list, read on every call, so a reload of that list
 * followed by notifyDataSetChanged shows the new columns.
 */
class NewsPagerAdapter extends FragmentStatePagerAdapter {

    private final MainNewsTabFragment fragment;

    NewsPagerAdapter(MainNewsTabFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return ColumnHelper.createColumnFragment(fragment.getActivity(), fragment.columns.get(position));
    }

    @Override
    public int getCount() {
        return fragment.columns.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragment.columns.get(position).getName();
    }

    // forces pages to be recreated when the column list changes
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
