package cool.score.android.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.foot.activity.FootLotteryActivity;
import cool.score.android.foot.activity.FootLotteryDetailActivity;
import cool.score.android.foot.fragment.FootLotteryFragment;
import cool.score.android.ui.pc.account.LoginChoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 43: the football-lottery hub and its detail tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class LotteryHubTest {

    @Test
    public void hubShowsExpertsAndTipsAndOpensTheExpertTab() {
        TestApp.backend();
        final FootLotteryActivity hub = Robolectric.buildActivity(FootLotteryActivity.class).setup().get();
        TestApp.waitUntil("the tips", () -> TestApp.texts(hub).contains("Costa Real"));
        // pull to refresh: the header (carousel and experts) is there now and takes its data
        ((FootLotteryFragment) hub.getSupportFragmentManager().findFragmentById(R.id.foot_lottery_fragment)).triggerRefresh(true);
        TestApp.waitUntil("the experts", () -> TestApp.texts(hub).contains("Steady Hand\n晨星推荐"));
        String shown = TestApp.texts(hub);
        // the newest tip first: Night Owl's on 西甲's Costa Real - Sierra Azul
        assertTrue(shown, shown.contains("晨星推荐\n更多\nNight Owl\n未开奖\n西甲\nCosta Real\nSierra Azul"));
        assertTrue(shown, shown.contains("Old Fox\nNight Owl\nSteady Hand"));

        // purchase history without a login: the login screen instead
        hub.findViewById(R.id.mShoping_Image).performClick();
        assertEquals(LoginChoiceActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        // the experts' "more" opens the detail screen on its expert tab
        TestApp.shown(hub, "更多").performClick();
        Intent next = shadowOf(hub).peekNextStartedActivity();
        assertEquals(1, next.getIntExtra("params_item_pos", -1));
        final FootLotteryDetailActivity detail = TestApp.follow(hub);
        TestApp.waitUntil("the expert list", () -> TestApp.texts(detail).contains("Premier specialist"));
        shown = TestApp.texts(detail);
        assertTrue(shown, shown.contains("晨星推荐\n专家\n比赛"));
    }
}
