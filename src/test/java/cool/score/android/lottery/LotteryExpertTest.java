/*
 * Opens the lottery detail screen through Navigator and checks its expert list: following an
 * expert, the followed filter, the expert's page and the ranking tabs. Rows are found through
 * their data-binding objects. bindingOf climbs from a shown name to the row's binding, and
 * experts() reads the name and figure from each profit or popularity row in the list. Both tests
 * start with no login against the backend; the first test logs in as Alice partway through.
 */
package cool.score.android.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.databinding.LotteryExpertItemAllBinding;
import cool.score.android.databinding.LotteryExpertItemPopularityBinding;
import cool.score.android.databinding.LotteryExpertItemProfitBinding;
import cool.score.android.foot.activity.ExpertDetailH5Activity;
import cool.score.android.foot.activity.FootAttentionActivity;
import cool.score.android.foot.activity.FootLotteryDetailActivity;
import cool.score.android.foot.fragment.LotteryExpertFragment;
import cool.score.android.model.Navigator;
import cool.score.android.ui.pc.account.LoginChoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 44: follow lottery experts and open an expert's page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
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
        // Tapping follow without a login starts the login choice screen instead.
        assertEquals(LoginChoiceActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        TestApp.login("13800000001", "secret01");
        // Idles after the login so the screen has picked it up before the second tap.
        TestApp.idle(1000);
        followIcon(detail, "Night Owl").performClick();
        TestApp.waitUntil("the follow", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));

        // the "followed" filter lists Alice's experts: Old Fox from before, Night Owl now
        detail.findViewById(R.id.attention_tab).performClick();
        // (expert rows show the experts' titles; the tips on the first tab show their names)
        TestApp.waitUntil("the followed experts", () -> !TestApp.texts(detail).contains("Low risk"));
        // The wait above watches for a first-tab text to go, because Liga watcher is already on
        // screen before the tab is tapped.
        String shown = TestApp.texts(detail);
        assertTrue(shown, shown.contains("Premier specialist") && shown.contains("Liga watcher"));

        // the avatar opens the expert's page
        bindingOf(detail, "Night Owl").avatar.performClick();
        // peek leaves the intent queued, so TestApp.follow below can still take and start it.
        Intent page = shadowOf(detail).peekNextStartedActivity();
        assertEquals("http://api.appsite.example/expert.html?id=202", page.getStringExtra("param_url"));
        ExpertDetailH5Activity h5 = TestApp.follow(detail);
        // The page is still open right after setup and has not finished itself.
        assertFalse(h5.isFinishing());

        // the attention screen's expert tab lists them too
        final Activity attention = Robolectric.buildActivity(FootAttentionActivity.class).setup().get();
        // Waits because the attention screen loads its list from the backend after setup.
        TestApp.waitUntil("followed experts", () -> TestApp.texts(attention).contains("Night Owl"));
        assertTrue(TestApp.texts(attention).contains("Old Fox"));
    }

    @Test
    public void theFiltersSortAndNarrowTheExperts() {
        TestApp.backend();
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openFootLottery(launcher, 1);
        final FootLotteryDetailActivity detail = TestApp.follow(launcher);
        TestApp.waitUntil("the experts", () -> TestApp.texts(detail).contains("Liga watcher"));

        // by profit: this week's earning rate, best month first
        detail.findViewById(R.id.profit_tab).performClick();
        TestApp.waitUntil("the profit ranking", () -> TestApp.texts(detail).contains("周盈利率"));
        // Rows keep the order the ranking gives, not the order of the weekly figure they show, so
        // Night Owl's 121.0 comes last.
        assertEquals("Old Fox 110.0|Steady Hand 90.0|Night Owl 121.0|", experts(detail));
        // by popularity: profit goes off; the most popular first
        detail.findViewById(R.id.popularity_tab).performClick();
        TestApp.waitUntil("the popularity ranking", () -> TestApp.texts(detail).contains("周人气"));
        assertEquals("Old Fox 240|Night Owl 300|Steady Hand 80|", experts(detail));
        // on sale only: Steady Hand's one tip has closed
        detail.findViewById(R.id.selling_tab).performClick();
        // The other two experts are already shown, so the wait is for Steady Hand's row to leave.
        TestApp.waitUntil("the experts on sale", () -> !experts(detail).contains("Steady Hand"));
        assertEquals("Old Fox 240|Night Owl 300|", experts(detail));
    }

    /** "name count|" for each row of the ranking shown. */
    private static String experts(FootLotteryDetailActivity screen) {
        // If several fragments are LotteryExpertFragment, the last one's list is used; if none is,
        // list stays null and reading it below fails the test.
        RecyclerView list = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof LotteryExpertFragment) {
                list = (RecyclerView) f.getView().findViewById(android.R.id.list);
            }
        }
        StringBuilder out = new StringBuilder();
        // Only the child views attached to the RecyclerView are read, so rows outside the laid-out
        // area are not counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows of other binding types are skipped, so on the all-experts tab the result is an
            // empty string.
            ViewDataBinding row = DataBindingUtil.getBinding(list.getChildAt(i));
            if (row instanceof LotteryExpertItemProfitBinding) {
                LotteryExpertItemProfitBinding profit = (LotteryExpertItemProfitBinding) row;
                // The name is the first child of authorInfo, and count holds the figure the tab
                // shows.
                out.append(((android.widget.TextView) profit.authorInfo.getChildAt(0)).getText()).append(' ').append(profit.count.getText()).append('|');
            } else if (row instanceof LotteryExpertItemPopularityBinding) {
                LotteryExpertItemPopularityBinding popularity = (LotteryExpertItemPopularityBinding) row;
                out.append(((android.widget.TextView) popularity.authorInfo.getChildAt(0)).getText()).append(' ').append(popularity.count.getText()).append('|');
            }
        }
        return out.toString();
    }

    private static LotteryExpertItemAllBinding bindingOf(Activity screen, String name) {
        View row = TestApp.shown(screen, name);
        // Walks up from the text view to the nearest ancestor that has a binding, which is the
        // row's root.
        while (DataBindingUtil.getBinding(row) == null) {
            row = (View) row.getParent();
        }
        // The cast expects an all-experts row, so this helper works only on that tab.
        return (LotteryExpertItemAllBinding) DataBindingUtil.getBinding(row);
    }

    private static View followIcon(Activity screen, String name) {
        return bindingOf(screen, name).attentionIcon;
    }
}
