/*
 * Supplies the transfer market's pager with its pages and tab titles. The length of the title
 * array fixes the page count, getItem maps each index to a new fragment, and the host fragment
 * resolves the titles.
 */
package cool.score.android.ui.news.transfer;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cool.score.android.R;

/**
 * The transfer market's three pages: transfer news, team transfer tables and the top-bidder
 * ranking.
 */
class TransferPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Used only to turn title resources into strings.
     */
    private final TransferMarketFragment fragment;

    /**
     * The order must match getItem's cases: 0 is news, 1 is teams, 2 is the ranking.
     */
    private final int[] titleResIds = new int[]{
            R.string.main_news_on_zh,
            R.string.news_transfer_team,
            R.string.news_transfer_king,
    };

    TransferPagerAdapter(TransferMarketFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return new TransferTeamFragment();
            case 2:
                return new TopBidderFragment();
            default:
                // Covers index 0.
                return new TransferTabFragment();
        }
    }

    @Override
    public int getCount() {
        return titleResIds.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position above 2 goes past the array and throws.
        return fragment.getString(titleResIds[position]);
    }
}
