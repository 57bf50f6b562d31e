/*
 * Shows two pager tabs, followed users and followed experts. Each tab is backed by a fragment
 * built once in initView and served by a FragmentPagerAdapter over the shared title and fragment
 * lists. At start the activity opens the tab that has unread followed content, checking anchors
 * first. It then tells each fragment whether it is the selected one, and a page-change listener
 * repeats that on every page switch. The tab strip is styled and linked to the pager last.
 */
package cool.score.android.foot.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import cool.score.android.R;
import cool.score.android.foot.fragment.LotteryAttentionExpertFragment;
import cool.score.android.model.AccountModel;
import cool.score.android.model.NoticeCounter;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.ui.pc.MyAttentionfansFragment;

import java.util.ArrayList;
import java.util.List;

public class FootAttentionActivity extends BaseActivity {

    TabLayout mTabLayout;
    ViewPager mViewPager;
    /**
     * Tab titles; their count sets the page count, so the list must match fragments in length and
     * order.
     */
    private List<String> titles;
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foot_attention);
        mTabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        initView();
    }

    private void initView() {
        titles = new ArrayList<String>();
        titles.add("用户");
        titles.add("专家");

        fragments = new ArrayList<>();
        final MyAttentionfansFragment myAttentionFragment = new MyAttentionfansFragment();
        Bundle userContentBundle = new Bundle();
        // Arguments put the users tab in attention-list mode for the current account's id.
        userContentBundle.putInt("param_type", MyAttentionfansFragment.TYPE_ATTENTION);
        userContentBundle.putString("param_userId", AccountModel.getAccountId());
        myAttentionFragment.setArguments(userContentBundle);
        final LotteryAttentionExpertFragment expertFragment = new LotteryAttentionExpertFragment();

        fragments.add(myAttentionFragment);
        fragments.add(expertFragment);

        FootAttentionPagerAdapter adapter = new FootAttentionPagerAdapter(getSupportFragmentManager(), titles, fragments);
        // The listener is attached before the adapter and the initial page choice, so a page
        // change made by selectInitialTab also updates the fragments' selection.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectFragmentForTab(myAttentionFragment, expertFragment, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setAdapter(adapter);

        selectInitialTab();
        // Called directly because staying on page 0 fires no onPageSelected, and the fragments
        // still need their initial selection.
        selectFragmentForTab(myAttentionFragment, expertFragment, mViewPager.getCurrentItem());

        mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FED700"));
        mTabLayout.setTabTextColors(Color.parseColor("#666666"), getResources().getColor(R.color.c_3b424c));
        // Linked after the adapter and page are set, so the tabs take the adapter's titles and
        // highlight the page already chosen.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void selectInitialTab() {
        /**
         * 选中有新内容的tab
         */
        int followedAnchorNewContentCount = NoticeCounter.getUnreadCount("followd_anchor_contents");
        int followedExpertNewContentCount = NoticeCounter.getUnreadCount("followd_expert_contents");
        // Anchor content wins: with 3 unread anchor items and 5 unread expert items, page 0 opens.
        // With neither, the pager keeps its current page.
        if (followedAnchorNewContentCount > 0) {
            mViewPager.setCurrentItem(0);
        } else if (followedExpertNewContentCount > 0) {
            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * Positions 0 and 1 select exactly one fragment each; any other position deselects both.
     */
    private void selectFragmentForTab(MyAttentionfansFragment attentionFragment, LotteryAttentionExpertFragment expertFragment, int position) {
        attentionFragment.setSelected(position == 0);
        expertFragment.setSelected(position == 1);
    }

    /**
     * Keeps the list references handed in, so it reads the same lists the activity built.
     */
    private class FootAttentionPagerAdapter extends FragmentPagerAdapter {

        private List<String> titles;
        private List<Fragment> fragments;

        public FootAttentionPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from titles while getItem reads fragments, so both lists need the
            // same length.
            return titles.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
