/*
 * Shows the purchase history screen as a tab strip over a swipeable pager whose pages, page count
 * and titles all come from one BuyHistoryTabs instance. onCreate inflates the layout, binds the
 * views, initialises the tabs and gives the adapter to the pager before it links the tab strip.
 * onResume sets the toolbar title and colour each time the screen comes back, and onDestroy
 * releases the bound views.
 */
package cool.score.android.ui.lottery;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import cool.score.android.R;
import cool.score.android.ui.common.ScreenAdapterActivity;
import cool.score.android.ui.data.BuyHistoryTabs;
import cool.score.android.ui.widget.ViewPagerFixed;

/**
 * Description:购买记录 : <br>
 */

public class LotteryBuyHistoryActivity extends ScreenAdapterActivity {
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.viewpager)
    ViewPagerFixed mViewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_buy_history);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout. Without it, mTabLayout and mViewpager stay null.
        ButterKnife.bind(this);
        final BuyHistoryTabs lotteryBuyhistoryTabs = new BuyHistoryTabs();
        lotteryBuyhistoryTabs.init();
        // FragmentStatePagerAdapter can drop off-screen pages and later ask getItem again for the
        // same position, so getFragmentByKey may be called more than once per position.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return lotteryBuyhistoryTabs.getFragmentByKey(position);
            }

            @Override
            public int getCount() {
                return lotteryBuyhistoryTabs.getTabs().size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return lotteryBuyhistoryTabs.getTabTitle(position);
            }
        };
        mViewpager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter's count and page titles, so it has
        // to run after setAdapter.
        mTabLayout.setupWithViewPager(mViewpager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When getToolbar returns null, the title and colour are not set.
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.title_activity_lottery_buy_history));
            toolbar.setTitleTextColor(getResources().getColor(R.color.c_3b424c));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

}
