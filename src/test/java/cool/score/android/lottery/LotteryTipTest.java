/*
 * Runs a paid tip's coin purchase end to end against the test backend, and checks each branch of
 * Navigator.openLotteryPosts on its own. The first test follows one path: hub, tip row, charge
 * sheet, refusal at a zero balance, the recharge screen, Screens.recharge, then a second purchase
 * that takes the 8-coin price off the 30 recharged coins and opens the tip's web page. The second
 * test builds tips by hand with tip() and covers five cases: no login, free, already paid, past
 * its deadline, and priced, unpaid and on sale. A TestApp.login call holds for every later step of
 * the same test.
 */
package cool.score.android.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import backend.BackendServer;

import android.databinding.DataBindingUtil;
import android.support.design.widget.BottomSheetDialog;

import com.google.gson.Gson;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.databinding.LotteryBoCoinDialogBinding;
import cool.score.android.foot.activity.FootLotteryActivity;
import cool.score.android.io.model.LotteryPosts;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.WebActivity;
import cool.score.android.ui.live.pay.PayActivity;
import cool.score.android.ui.pc.account.LoginChoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 45: buy a paid tip with coins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class LotteryTipTest {

    @Test
    public void aTipIsRefusedWithoutCoinsThenBoughtAfterARecharge() throws Exception {
        // The server is kept so the test can read account 1001's coin balance before and after
        // each purchase step.
        BackendServer server = TestApp.backend();
        TestApp.login("13800000001", "secret01");
        // The hub loads its tips asynchronously, so rows can be tapped only after waitUntil sees
        // the match text.
        final FootLotteryActivity hub = Robolectric.buildActivity(FootLotteryActivity.class).setup().get();
        TestApp.waitUntil("the tips", () -> TestApp.texts(hub).contains("Costa Real"));

        // Night Owl's tip on Costa Real costs 8 coins and is on sale for two more hours
        Screens.tapRow(hub, "Costa Real");
        // Tapping the row shows the charge sheet as a dialog, which ShadowDialog returns as the
        // latest one.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The pause lets the sheet's data binding fill in the price and countdown before they are
        // read.
        TestApp.idle(1500);
        LotteryBoCoinDialogBinding charge = DataBindingUtil.findBinding(sheet.findViewById(R.id.confirm));
        // The price is shown as a double, so 8 coins reads "8.0".
        assertEquals("8.0", charge.includedItem.bugStatus.getText().toString());
        // The sale ends within two hours and some time has already passed, so the remaining time
        // is under two hours and the hour field reads a zero-padded "01".
        assertEquals("01", charge.hour.getText().toString());

        // Alice has no coins: refused, and sent to recharge
        sheet.findViewById(R.id.confirm).performClick();
        TestApp.waitUntil("the refusal", () -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // peek, not get, leaves the PayActivity intent queued so that TestApp.follow on the
        // recharge line can start it.
        Intent next = shadowOf(hub).peekNextStartedActivity();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        // The balance stays at 0 after the refusal; the third argument is the delta for the
        // floating-point comparison.
        assertEquals(0, server.coins("1001"), 0);

        // Choosing R.id.amount and paying adds 30 coins, which the next assertion confirms.
        Screens.recharge(server, TestApp.follow(hub), R.id.amount);
        assertEquals(30, server.coins("1001"), 0);

        Screens.tapRow(hub, "Costa Real");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // The purchase is asynchronous; the expected balance is 30 − 8 = 22.
        TestApp.waitUntil("the purchase", () -> server.coins("1001") == 22);
        TestApp.idle(200);
        Intent page = shadowOf(hub).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The details URL carries the tip's id, 5103, the same id the on-sale tip uses in the
        // second test.
        assertTrue(page.getStringExtra("param_url"), page.getStringExtra("param_url").endsWith("/recommended_details.html?id=5103"));
        // The app's local account model must agree with the server's balance after the purchase.
        assertEquals(22, AccountModel.getShowCoins(), 0);
    }

    @Test
    public void aTipOpensOnlyThroughItsChecks() {
        TestApp.backend();
        FootLotteryActivity screen = Robolectric.buildActivity(FootLotteryActivity.class).setup().get();
        // Deadlines are offsets from now: +3600000 ms is one hour ahead, and −60000 ms is one
        // minute in the past.
        long now = System.currentTimeMillis();
        LotteryPosts onSale = tip(5103, 8, 0, now + 3600000);

        // no login: the login screen, nothing to buy
        Navigator.openLotteryPosts(screen, onSale);
        // getNextStartedActivity removes the intent from the queue, so each later check sees only
        // the launch it caused.
        assertEquals(LoginChoiceActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        TestApp.login("13800000001", "secret01");
        // free, already paid, or past its deadline: straight to the details page
        for (LotteryPosts open : new LotteryPosts[] {tip(5104, 0, 0, now + 3600000), tip(5101, 18, 1, now + 3600000), tip(5106, 12, 0, now - 60000)}) {
            Navigator.openLotteryPosts(screen, open);
            assertTrue(shadowOf(screen).getNextStartedActivity().getStringExtra("param_url").endsWith("?id=" + open.getId()));
        }
        // None of the three cases opened the BottomSheetDialog charge sheet; a null latest dialog
        // also passes this check.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog));

        // priced, unpaid, on sale: the charge sheet
        Navigator.openLotteryPosts(screen, onSale);
        // The pause lets the sheet finish showing before it is inspected.
        TestApp.idle(100);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing());
        // The sheet is shown in place of any activity start, and the earlier intents were already
        // taken off the queue.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Gson fills only these four fields and leaves the rest at their defaults; price is a double,
     * so the JSON holds values like 8.0.
     */
    private static LotteryPosts tip(long id, double price, int isPay, long saleDeadline) {
        return new Gson().fromJson("{\"id\":" + id + ",\"price\":" + price + ",\"isPay\":" + isPay
                + ",\"saleDeadline\":" + saleDeadline + "}", LotteryPosts.class);
    }
}
