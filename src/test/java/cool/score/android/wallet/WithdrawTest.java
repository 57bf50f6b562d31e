/*
 * Robolectric tests of an anchor's withdrawals, run against the local BackendServer. In the first
 * test, a viewer recharges and sends a gift in the anchor's live room to create earnings. The test
 * then logs in as the anchor, asks for amounts from the withdraw detail screen, and checks the
 * reloaded balance and the records. The second test unbinds the Alipay account through
 * AliPayUnBindActivity and hands its result back to WithdrawActivity by hand. It then shows that
 * withdrawing without an account leads to AliPayBindActivity and binds a new account. The positive
 * helper confirms whichever AlertDialog was shown last.
 */
package cool.score.android.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import backend.BackendServer;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.live.LiveScreens;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.ui.MainActivity;
import cool.score.android.ui.live.LivingActivity;
import cool.score.android.ui.live.pay.PayActivity;
import cool.score.android.ui.pc.account.LoginChoiceActivity;
import cool.score.android.ui.pc.personprice.AliPayBindActivity;
import cool.score.android.ui.pc.personprice.AliPayUnBindActivity;
import cool.score.android.ui.pc.personprice.WithdrawActivity;
import cool.score.android.ui.pc.personprice.WithdrawDetailActivity;
import cool.score.android.ui.pc.personprice.WithdrawRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 50: withdraw an anchor's earnings to a bound Alipay account, and the withdrawal records. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    @Test
    public void anchorWithdrawsWithinTheAvailableAmountAndSeesTheRecords() {
        BackendServer server = TestApp.backend();
        // Bob earns: Dave recharges 30 coins (the payment confirmed by test code) and gives Bob's
        // live show a medal (9.90)
        TestApp.login("13800000004", "secret04");
        // The recharge goes through LiveScreens, and the wait below confirms that the viewer's
        // coins reached 30 before any gift is sent.
        LiveScreens.recharge(server, Robolectric.buildActivity(PayActivity.class).setup().get());
        TestApp.waitUntil("Dave's coins", () -> AccountModel.getShowCoins() == 30);
        ActivityController<LivingActivity> show = LiveScreens.open(l -> Navigator.openLivingByAnchor(l, "1002"));
        TestApp.waitUntil("the room", () -> TestApp.texts(show.get()).contains("已连接"));
        // Each tap idles 300 ms, so the gift dialog and its buttons exist before the next lookup.
        TestApp.tap(show.get().findViewById(R.id.gift), 300);
        Dialog gifts = ShadowDialog.getLatestDialog();
        TestApp.tap(gifts.findViewById(R.id.bo_99_zone), 300);
        TestApp.tap(gifts.findViewById(R.id.send), 300);
        // The gift counts as sent once the server's coins for account 1004 drop below 30.
        TestApp.waitUntil("the gift", () -> server.coins("1004") < 30);
        // The live room is driven to destroy, so it is closed before the test switches to the
        // anchor's login.
        show.pause().stop().destroy();

        // Bob: 9.90 earned and available, account bob@pay.example
        TestApp.login("13800000002", "secret02");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.drawerItem(main, R.string.pc_assets);
        // The intent that the drawer item tried to start is taken from the shadow, because
        // Robolectric does not start activities by itself.
        Intent open = shadowOf(main).getNextStartedActivity();
        // The withdraw screen is built from that intent, so it gets whatever extras the drawer
        // passes, and the controller is kept for the restart below.
        ActivityController<WithdrawActivity> screen = Robolectric.buildActivity(WithdrawActivity.class, open).setup();
        WithdrawActivity withdraw = screen.get();
        TestApp.waitUntil("the finance", () -> TestApp.texts(withdraw).contains("bob@pay.example"));
        // Waits for the account first and then asserts 9.90, the anchor's earnings from the gift.
        assertTrue(TestApp.texts(withdraw), TestApp.texts(withdraw).contains("9.90\n"));

        withdraw.findViewById(R.id.withdraw_apply).performClick();
        WithdrawDetailActivity detail = TestApp.follow(withdraw);
        EditText amount = (EditText) detail.findViewById(R.id.amount);
        assertEquals("最多可提现9.90", amount.getHint().toString());
        // empty, zero, more than available (the server's reason), then 2.50
        String[] inputs = {"", "0", "10", "2.5"};
        String[] toasts = {"请输入提现金额", "提现金额必须大于0", "超出可提现金额", "提现申请已提交"};
        for (int i = 0; i < inputs.length; i++) {
            amount.setText(inputs[i]);
            detail.findViewById(R.id.withdraw_apply).performClick();
            final String toast = toasts[i];
            TestApp.waitUntil(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
        // Only the accepted request closes the detail screen.
        assertTrue(detail.isFinishing());

        // back on the screen, the balance is read again
        screen.pause().stop().restart().start().resume();
        TestApp.waitUntil("the new balance", () -> TestApp.texts(withdraw).contains("7.40\n"));

        withdraw.findViewById(R.id.withdraw_record).performClick();
        WithdrawRecordActivity records = TestApp.follow(withdraw);
        TestApp.waitUntil("the records", () -> TestApp.texts(records).contains("+2.50"));
        // The new withdrawal is listed with its review status.
        assertTrue(TestApp.texts(records), TestApp.texts(records).contains("审核中"));
    }

    @Test
    public void theAccountIsUnboundAndBoundAgainAndWithdrawalsNeedOne() {
        TestApp.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // no login: the drawer's assets item leads to the login
        TestApp.drawerItem(main, R.string.pc_assets);
        // Without a login, the assets item starts LoginChoiceActivity instead of the assets
        // screen.
        assertEquals(LoginChoiceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        TestApp.login("13800000002", "secret02");
        // Built without an intent, unlike the first test; the screen loads the bound account by
        // itself.
        ActivityController<WithdrawActivity> screen = Robolectric.buildActivity(WithdrawActivity.class).setup();
        WithdrawActivity withdraw = screen.get();
        TestApp.waitUntil("the account", () -> TestApp.texts(withdraw).contains("bob@pay.example"));

        withdraw.findViewById(R.id.zfb_zone).performClick();
        // The intent is only peeked, not taken, so TestApp.follow can still open the unbind
        // screen. The peeked intent is needed later to deliver the result.
        Intent unbindIntent = shadowOf(withdraw).peekNextStartedActivityForResult().intent;
        AliPayUnBindActivity unbind = TestApp.follow(withdraw);
        assertTrue(TestApp.texts(unbind), TestApp.texts(unbind).contains("bob@pay.example"));
        unbind.findViewById(R.id.withdraw_apply).performClick();
        // The unbind asks for confirmation; positive accepts it.
        positive();
        TestApp.waitUntil("unbound", () -> unbind.isFinishing());
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(unbind).getResultCode());
        // Robolectric does not return an activity's result to its caller, so RESULT_OK is
        // delivered by hand. The screen must then show the prompt to bind first.
        shadowOf(withdraw).receiveResult(unbindIntent, Activity.RESULT_OK, null);
        TestApp.idle(100);
        assertTrue(TestApp.texts(withdraw), TestApp.texts(withdraw).contains("请先绑定支付宝"));

        // without an account, withdrawing offers the bind screen
        withdraw.findViewById(R.id.withdraw_apply).performClick();
        // Without an account, withdrawing shows a dialog; accepting it opens the bind screen.
        positive();
        AliPayBindActivity bind = TestApp.follow(withdraw);
        EditText account = (EditText) bind.findViewById(R.id.account_name);
        EditText name = (EditText) bind.findViewById(R.id.name);
        // Empty fields are rejected in order: the account first, then the real name.
        bind.findViewById(R.id.bind).performClick();
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        // The spaces around the account must not stop the bind, which then succeeds.
        account.setText(" robert@pay.example ");
        bind.findViewById(R.id.bind).performClick();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        name.setText("Robert");
        bind.findViewById(R.id.bind).performClick();
        TestApp.waitUntil("bound", () -> bind.isFinishing());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Restarting the screen makes it read the account again and show the new binding.
        screen.pause().stop().restart().start().resume();
        TestApp.waitUntil("the new account", () -> TestApp.texts(withdraw).contains("robert@pay.example"));
    }

    /**
     * Taps the positive button of the latest dialog and idles 100 ms so its click handler runs.
     * The cast fails with an exception if the latest dialog is not a support AlertDialog.
     */
    private static void positive() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(100);
    }
}
