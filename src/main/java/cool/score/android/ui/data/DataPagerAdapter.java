package cool.score.android.ui.data;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cool.score.android.model.LeagueData;

import java.util.ArrayList;

/**
 * One page per type key of the data catalog; the page title is the catalog's name for the key.
 */
class DataPagerAdapter extends FragmentStatePagerAdapter {

    private final DataFragment fragment;
    private final ArrayList<String> types;

    DataPagerAdapter(DataFragment fragment, FragmentManager fm, ArrayList<String> types) {
        super(fm);
        this.fragment = fragment;
        this.types = types;
    }

    @Override
    public Fragment getItem(int position) {
        return DataLeagueFragment.newInstance(types.get(position));
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Object title = LeagueData.leagueNames.get(types.get(position));
        return title != null ? String.valueOf(title) : "";
    }
}
