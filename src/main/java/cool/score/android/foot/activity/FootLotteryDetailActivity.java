/*
 * Lottery detail screen with a three-page pager (recommendations, experts, matches). Header
 * buttons close the screen, open the community group, show purchase history and dismiss a tip
 * banner. onCreate finds the views, attaches click listeners to them, reads the starting page from
 * the intent, and then builds the pager. Each click is reported to VdsAgent before its action
 * runs. The tab strip is linked to the pager once the adapter and start page are set.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.foot.fragment.FootRecommendFragment;
import cool.score.android.foot.fragment.LotteryExpertFragment;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.ui.match.MatchLotteryListFragment;
import cool.score.android.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class FootLotteryDetailActivity extends BaseActivity {

    ImageView finishButton;
    LinearLayout tribeButton;
    LinearLayout shopButton;
    RelativeLayout tipLayout;
    ImageView closeTipButton;
    TabLayout mTabLayout;
    ViewPager mViewPager;

    private List<String> titles;
    private List<Fragment> fragments;
    /**
     * Page to open first, taken from the params_item_pos intent extra and defaulting to 0, the
     * recommendations page.
     */
    private int initialPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foot_lottery_detail);
        finishButton = (ImageView) findViewById(R.id.mFinish_Image);
        tribeButton = (LinearLayout) findViewById(R.id.mTribe_Image);
        shopButton = (LinearLayout) findViewById(R.id.mShoping_Image);
        tipLayout = (RelativeLayout) findViewById(R.id.tip);
        closeTipButton = (ImageView) findViewById(R.id.close_tip);
        mTabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);

        // Must run after the findViewById calls above, since it sets listeners on those views.
        bindClickListeners();

        // Read before setupPager applies it. A value of 2 opens the matches page, and ViewPager
        // clamps values outside 0 to 2 to the nearest page.
        initialPosition = getIntent().getIntExtra("params_item_pos", 0);

        setupPager();
    }

    /**
     * Overridden with an empty body, so this activity sets up no toolbar of its own.
     */
    @Override
    protected void initToolbar() {

    }

    private void bindClickListeners() {
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to VdsAgent before acting, as all four listeners here do.
                VdsAgent.onClick(this, v);
                FootLotteryDetailActivity.this.finish();
            }
        });

        closeTipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // GONE also removes the tip's space from the layout.
                tipLayout.setVisibility(View.GONE);
            }
        });

        tribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // An empty stored group id means the community is not open yet, so a toast appears
                // instead of navigation.
                String groupId = PreferenceUtils.getString("LOTTERY_SNS_GROUP_ID", "");
                if (!TextUtils.isEmpty(groupId)) {
                    Navigator.openTopicTabByGroupId(FootLotteryDetailActivity.this, groupId);
                } else {
                    Toast toast = Toast.makeText(FootLotteryDetailActivity.this, "部落尚未开通，敬请期待", Toast.LENGTH_LONG);
                    if (!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast((Toast) toast);
                    }
                }
            }
        });

        shopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Without a login, the user is sent to the login choice screen rather than to
                // purchase history.
                if (AccountModel.isLoggedIn()) {
                    Navigator.openLotteryBuyHistory(FootLotteryDetailActivity.this);
                } else {
                    Navigator.startLoginChoice(FootLotteryDetailActivity.this);
                }
            }
        });
    }

    private void setupPager() {
        fragments = new ArrayList<>();
        titles = new ArrayList<String>();
        // Title order must match the fragment order below, since index i of each list forms page
        // i.
        titles.add("晨星推荐");
        titles.add("专家");
        titles.add("比赛");
        FootRecommendFragment footRecommendFragment = new FootRecommendFragment();
        LotteryExpertFragment footSpecialistFragment = new LotteryExpertFragment();
        MatchLotteryListFragment footScoreFragment = new MatchLotteryListFragment();
        fragments.add(footRecommendFragment);
        fragments.add(footSpecialistFragment);
        fragments.add(footScoreFragment);
        FootLotteryDetailPagerAdapter adapter = new FootLotteryDetailPagerAdapter(getSupportFragmentManager(), titles, fragments);
        // setCurrentItem does nothing while the pager has no adapter, so the adapter is set first.
        mViewPager.setAdapter(adapter);

        mViewPager.setCurrentItem(initialPosition);
        mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FED700"));
        mTabLayout.setTabTextColors(Color.parseColor("#666666"), Color.parseColor("#3B424C"));
        // Linked last so the tabs come from the adapter titles and the start page is already
        // selected.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private class FootLotteryDetailPagerAdapter extends FragmentPagerAdapter {

        private List<String> titles;
        private List<Fragment> fragments;

        public FootLotteryDetailPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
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
            // The page count comes from titles while pages come from fragments; both lists hold
            // three entries.
            return titles.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
