/*
 * Shows one lottery match, taken from the "param_lottery_match" intent extra, in a data-bound
 * layout with two tabs. The first tab is an expert fragment and the second is a web page, both
 * keyed by the lottery's id. Account-change and expert-refresh events make the current expert
 * fragment reload through setLoadState(true, false). Without the extra, the activity finishes
 * before building any UI.
 */
package cool.score.android.ui.match;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import cool.score.android.R;
import cool.score.android.databinding.ActivityMatchLotteryBinding;
import cool.score.android.event.AccountChangeEvent;
import cool.score.android.event.ExpertRefreshEvent;
import cool.score.android.foot.fragment.MatchExpertFragment;
import cool.score.android.io.model.MatchLottery;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.ui.common.WebFragment;

import de.greenrobot.event.EventBus;

import java.util.Locale;

public class MatchLotteryActivity extends BaseActivity {

    private MatchLottery lottery;
    private ActivityMatchLotteryBinding binding;
    /**
     * The last expert fragment the pager created; it is null until the first tab is built, so the
     * event handlers check for that.
     */
    private MatchExpertFragment expertFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lottery = (MatchLottery) getIntent().getSerializableExtra("param_lottery_match");

        // Returns before the layout is set or EventBus is registered, so binding stays null.
        if (lottery == null) {
            finish();
            return;
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_match_lottery);

        binding.setLottery(lottery);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        setupPager();
    }

    /**
     * A two-page state adapter: position 0 is the expert list and position 1 is the web page. The
     * plain Fragment fallback is unreachable while getCount returns 2.
     */
    private void setupPager() {
        FragmentStatePagerAdapter pagerAdapter =
                new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public int getCount() {
                        return 2;
                    }

                    @Override
                    public Fragment getItem(int position) {
                        Fragment fragment;
                        if (position == 0) {
                            // Also kept in the field; if the pager recreates the page, the field
                            // points to the newest instance.
                            fragment = expertFragment = new MatchExpertFragment();
                            expertFragment.setMatchId(String.valueOf(lottery.getId()));
                        } else if (position == 1) {
                            WebFragment webFragment = new WebFragment();
                            // The page URL takes the lottery id as its id query parameter.
                            webFragment.setUrl(String.format(Locale.getDefault(),
                                    "https://api.matchapp.example/exponent.html?id=%s",
                                    String.valueOf(lottery.getId())));
                            fragment = webFragment;
                        } else {
                            fragment = new Fragment();
                        }
                        return fragment;
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        return position == 0 ? getString(R.string.title_fragment_match_expert)
                                : position == 1 ? getString(R.string.title_fragment_match_exponent)
                                        : super.getPageTitle(position);
                    }
                };
        // The tabs take their labels from getPageTitle: expert for position 0 and exponent for
        // position 1.
        binding.tablayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.setAdapter(pagerAdapter);

        // Repeats the binding already set in onCreate.
        binding.setLottery(lottery);
    }

    /**
     * Reloads the expert tab after the account changes.
     */
    public void onEventMainThread(AccountChangeEvent event) {
        if (expertFragment != null) {
            expertFragment.setLoadState(true, false);
        }
    }

    public void onEventMainThread(ExpertRefreshEvent event) {
        if (expertFragment != null) {
            expertFragment.setLoadState(true, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Empty, so this activity adds no toolbar setup of its own.
     */
    @Override
    protected void initToolbar() {

    }

    /**
     * Takes a View so it can be used as a layout click handler; it behaves exactly like the system
     * back button.
     */
    public void backAction(View v) {
        onBackPressed();
    }
}
