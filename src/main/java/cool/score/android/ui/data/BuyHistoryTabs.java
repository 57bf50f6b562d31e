/*
 * Builds the two purchase-history tabs, each pairing a localized title with a newly created
 * fragment under keys 0 and 1. The constructor only captures the application context. init must
 * run before getFragmentByKey or getTabTitle, because on an empty map the lookup returns null and
 * dereferencing it throws.
 */
package cool.score.android.ui.data;

import android.content.Context;
import android.support.v4.app.Fragment;

import cool.score.android.BaseApplication;
import cool.score.android.R;
import cool.score.android.foot.fragment.LotteryBuyHistoryFragment;
import cool.score.android.io.model.TabStructure;
import cool.score.android.ui.lottery.LotteryCourseBuyHistoryFragment;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class BuyHistoryTabs {

    /**
     * Insertion order is kept, so iterating the map from getTabs yields the article tab before the
     * course tab.
     */
    private LinkedHashMap<Integer, TabStructure> tabs = new LinkedHashMap<>();
    private Context mContext;

    public BuyHistoryTabs() {
        mContext = BaseApplication.getInstance().getApplicationContext();
    }

    public void init() {
        // Calling init again replaces both entries with brand-new fragment instances rather than
        // reusing the old ones.
        tabs.put(0, new TabStructure(mContext.getString(R.string.tab_buy_history_lottery_article), createArticleFragment()));
        tabs.put(1, new TabStructure(mContext.getString(R.string.tab_buy_history_lottery_course), createCourseFragment()));
    }

    public Fragment getFragmentByKey(int key) {
        return tabs.get(key).getFragment();
    }

    public String getTabTitle(int key) {
        return tabs.get(key).getTitle();
    }

    public HashMap<Integer, TabStructure> getTabs() {
        return tabs;
    }

    private Fragment createArticleFragment() {
        return new LotteryBuyHistoryFragment();
    }

    private Fragment createCourseFragment() {
        return new LotteryCourseBuyHistoryFragment();
    }
}
