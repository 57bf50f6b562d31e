/*
 * Shows one web page per league in a ViewPager with a linked tab strip. ButterKnife binds the
 * views in onCreateView and unbinds them in onDestroyView. onViewCreated builds the pager adapter
 * once, and each page is a WebFragment without a title bar that loads the league's page from
 * leagueCodes and takes its title from titleResIds.
 */
package cool.score.android.ui.news.transfer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cool.score.android.R;
import cool.score.android.ui.common.BaseFragment;
import cool.score.android.ui.common.WebFragment;
import cool.score.android.ui.widget.CustomTabLayout.CustomTabLayout;

import java.util.Locale;

public class TransferTeamFragment extends BaseFragment {
    @Bind(R.id.tablayout)
    CustomTabLayout tablayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    private FragmentStatePagerAdapter pagerAdapter;
    /**
     * Parallel to titleResIds: index i in both arrays must name the same league, and getCount
     * follows this array's length.
     */
    private String[] leagueCodes = new String[]{
            "yc",
            "xj",
            "dj",
            "yj",
            "fj",
            "zc",
    };

    private int[] titleResIds = new int[]{
            R.string.transfer_market_epl,
            R.string.transfer_market_spanish,
            R.string.transfer_market_bundesliga,
            R.string.transfer_market_italian,
            R.string.transfer_market_france,
            R.string.transfer_market_china,
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfer_market_tab, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (pagerAdapter == null) {
            // Kept across view recreation, so a rebuilt view reuses the same adapter. It uses the
            // child fragment manager so the pages belong to this fragment.
            pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    WebFragment fragment = new WebFragment();
                    fragment.setShowTitleBar(false);
                    // Example: position 0 loads the team transfer page with league=yc.
                    fragment.setUrl(String.format(Locale.getDefault(),
                            "https://api.sportsfeed.example/transfer_team.html?league=%s", leagueCodes[position]));
                    return fragment;
                }

                @Override
                public int getCount() {
                    return leagueCodes.length;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return getActivity().getString(titleResIds[position]);
                }
            };
        }

        viewpager.setAdapter(pagerAdapter);
        // The tabs are linked after the adapter is set, so they take their count from it and their
        // titles from getPageTitle.
        tablayout.setupWithViewPager(viewpager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
