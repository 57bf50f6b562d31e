package cool.score.android.ui.data;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cool.score.android.model.LeagueData;

import java.util.ArrayList;

/**
 * One page per league key: the league's data page, titled with the league's name.
 */
class DataPagerAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<String> types;

    DataPagerAdapter(DataFragment fragment, FragmentManager fm, ArrayList<String> types) {
        super(fm);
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
        return LeagueData.leagueNames.get(types.get(position));
    }
}
