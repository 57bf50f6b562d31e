package cool.score.android.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.databinding.LotteryExpertItemAllBinding;
import cool.score.android.foot.activity.ExpertDetailH5Activity;
import cool.score.android.foot.activity.FootAttentionActivity;
import cool.score.android.foot.activity.FootLotteryDetailActivity;
import cool.score.android.model.Navigator;
import cool.score.android.ui.pc.account.LoginChoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 44: follow lottery experts and open an expert's page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TestApp.RealTabHost.class, TestApp.RealTabSpec.class}, qualifiers = "w400dp-h1600dp")
public class LotteryExpertTest {

    @Test
    public void followAnExpertThenListAndOpenThem() {
        TestApp.backend();
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openFootLottery(launcher, 1);
        final FootLotteryDetailActivity detail = TestApp.follow(launcher);
        TestApp.waitUntil("the experts", () -> TestApp.texts(detail).contains("Liga watcher"));

        // following needs a login
        followIcon(detail, "Night Owl").performClick();
        assertEquals(LoginChoiceActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        TestApp.login("13800000001", "secret01");
        TestApp.idle(1000);
        followIcon(detail, "Night Owl").performClick();
        TestApp.waitUntil("the follow", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));

        // the "followed" filter lists Alice's experts: Old Fox from before, Night Owl now
        detail.findViewById(R.id.attention_tab).performClick();
        TestApp.waitUntil("the followed experts", () -> !TestApp.texts(detail).contains("Steady Hand"));
        String shown = TestApp.texts(detail);
        assertTrue(shown, shown.contains("Old Fox") && shown.contains("Night Owl"));

        // the avatar opens the expert's page
        bindingOf(detail, "Night Owl").avatar.performClick();
        Intent page = shadowOf(detail).peekNextStartedActivity();
        assertEquals("http://api.appsite.example/expert.html?id=202", page.getStringExtra("param_url"));
        ExpertDetailH5Activity h5 = TestApp.follow(detail);
        assertFalse(h5.isFinishing());

        // the attention screen's expert tab lists them too
        final Activity attention = Robolectric.buildActivity(FootAttentionActivity.class).setup().get();
        TestApp.waitUntil("followed experts", () -> TestApp.texts(attention).contains("Night Owl"));
        assertTrue(TestApp.texts(attention).contains("Old Fox"));
    }

    private static LotteryExpertItemAllBinding bindingOf(Activity screen, String name) {
        View row = Screens.text(screen, name);
        while (DataBindingUtil.getBinding(row) == null) {
            row = (View) row.getParent();
        }
        return (LotteryExpertItemAllBinding) DataBindingUtil.getBinding(row);
    }

    private static View followIcon(Activity screen, String name) {
        return bindingOf(screen, name).attentionIcon;
    }
}
