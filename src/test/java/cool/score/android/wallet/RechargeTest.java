/*
 * Robolectric tests of buying coins on PayActivity, run against the local BackendServer, with a
 * WeChat Pay response delivered straight to WXPayEntryActivity.onResp. The first test shows that
 * an order is created only through Alipay, that a client-side success report credits nothing until
 * server.confirmPayment marks the order paid, and that the paid order then shows in
 * PayRecordActivity. The second test shows that paying requires a login and that an unchecked
 * channel disables the button. It also shows that only a successful payment response makes the app
 * read the order. The server's coins, AccountModel's coins and the balance text are compared at
 * each step.
 */
package cool.score.android.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.TextView;

import backend.BackendServer;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.AccountModel;
import cool.score.android.ui.MainActivity;
import cool.score.android.ui.live.pay.PayActivity;
import cool.score.android.ui.live.pay.PayRecordActivity;
import cool.score.android.ui.pc.account.LoginChoiceActivity;
import cool.score.android.wxapi.WXPayEntryActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 49: recharge coins with WeChat Pay or Alipay, and the recharge records. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Test
    public void rechargeIsCreditedOnlyOnceTheServerSaysPaidAndShowsInTheRecords() throws Exception {
        BackendServer server = TestApp.backend();
        TestApp.login("13800000004", "secret04");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.drawerItem(main, R.string.pc_bo_coin);
        PayActivity pay = TestApp.follow(main);
        TextView balance = (TextView) pay.findViewById(R.id.balance);
        // The account starts at zero coins, so every later amount is what this test has added.
        assertEquals("0.0", balance.getText().toString());

        // 128 coins with WeChat: WeChat is not installed here, no order is made
        pay.findViewById(R.id.amount_1).performClick();
        ((CheckBox) pay.findViewById(R.id.wx_status)).setChecked(true);
        // With a channel checked, the pay button is enabled even though WeChat cannot complete the
        // payment.
        assertTrue(pay.findViewById(R.id.pay_action).isEnabled());
        pay.findViewById(R.id.pay_action).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        // No order id may exist after the WeChat attempt, because the install check stops the flow
        // before any order is created.
        assertNull(TestApp.orderId(pay));

        // with Alipay the order is made; the Alipay stand-in answers "cancelled": nothing paid
        TestApp.installAlipay();
        ((CheckBox) pay.findViewById(R.id.zfb_status)).setChecked(true);
        // Checking Alipay unchecks WeChat, so at most one channel is selected at a time.
        assertFalse(((CheckBox) pay.findViewById(R.id.wx_status)).isChecked());
        pay.findViewById(R.id.pay_action).performClick();
        TestApp.waitUntil("the failure", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The order created by the Alipay attempt is kept, because later WeChat reports and
        // confirmPayment act on it.
        String order = TestApp.orderId(pay);
        // The server must still hold 0 coins for account 1004 after the cancelled Alipay payment.
        assertEquals(0, server.coins("1004"), 0);

        // a success reported by the client alone credits nothing: the server still says unpaid
        // (WeChat's callback on WXPayEntryActivity; WeChat can't make orders here, so it reads the Alipay one)
        PayResp ok = new PayResp();
        ok.errCode = 0;
        // Each payment report uses a freshly built entry activity, the way each WeChat callback
        // arrives in a new activity.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        entry.onResp(ok);
        // The 1.5 second idle lets any request started by onResp complete, so the balance check
        // below is not passed only because a query is still running.
        TestApp.idle(1500);
        assertEquals("0.0", balance.getText().toString());
        assertEquals(0, AccountModel.getShowCoins(), 0);

        // the provider confirms the order (test code only); the next report reads it as paid
        assertTrue(server.confirmPayment(order));
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(ok);
        // The same errCode 0 report now credits 128, which is amount_1's coins, because the server
        // answers paid for the order.
        TestApp.waitUntil("the balance", () -> "128".equals(balance.getText().toString()));
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertEquals(128, AccountModel.getShowCoins(), 0);
        // All three views must agree on 128: the balance text, AccountModel and the server's coins
        // for account 1004.
        assertEquals(128, server.coins("1004"), 0);

        // the records: the paid order
        pay.onOptionsItemSelected(new RoboMenuItem(R.id.pay_record));
        PayRecordActivity records = TestApp.follow(pay);
        TestApp.waitUntil("the records", () -> TestApp.texts(records).contains("充值128bo币"));
        // Passing the texts as the assertion message prints the screen's contents when the paid
        // status is missing.
        assertTrue(TestApp.texts(records), TestApp.texts(records).contains("已支付"));
    }

    @Test
    public void payingNeedsALoginAndOnlyAPaymentResponseQueriesTheOrder() throws Exception {
        BackendServer server = TestApp.backend();
        TestApp.installAlipay();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        TextView balance = (TextView) pay.findViewById(R.id.balance);
        // no login: the login screen, no order
        ((CheckBox) pay.findViewById(R.id.zfb_status)).setChecked(true);
        pay.findViewById(R.id.pay_action).performClick();
        // Without a login, tapping pay starts LoginChoiceActivity and creates no order.
        assertEquals(LoginChoiceActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertNull(TestApp.orderId(pay));
        // unchecking the only channel disables the button
        ((CheckBox) pay.findViewById(R.id.zfb_status)).setChecked(false);
        // With no channel checked, the pay button is disabled.
        assertFalse(pay.findViewById(R.id.pay_action).isEnabled());

        TestApp.login("13800000001", "secret01");
        ((CheckBox) pay.findViewById(R.id.zfb_status)).setChecked(true);
        pay.findViewById(R.id.pay_action).performClick();
        TestApp.waitUntil("the order", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The order is confirmed before the non-payment responses below. Any of them that queried
        // the order would then credit coins, so the 0.0 checked afterwards proves that none of
        // them queried it.
        assertTrue(server.confirmPayment(TestApp.orderId(pay)));

        // WeChat cancelled, failed, or a response that is no payment: the order is not read
        PayResp cancelled = new PayResp();
        // -2 is the WeChat SDK's user-cancel code, which shows the cancel toast.
        cancelled.errCode = -2;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(cancelled);
        assertEquals("已取消充值", ShadowToast.getTextOfLatestToast());
        PayResp failed = new PayResp();
        // -1 is the SDK's general error code; it shows a dialog instead of a toast.
        failed.errCode = -1;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(failed);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        SendAuth.Resp signIn = new SendAuth.Resp();
        // A sign-in response with errCode 0 is a success, but not of a payment, so it must not
        // trigger the order query either.
        signIn.errCode = 0;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(signIn);
        TestApp.idle(1500);
        assertEquals("0.0", balance.getText().toString());

        PayResp ok = new PayResp();
        ok.errCode = 0;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(ok);
        // Only this payment response credits the confirmed order. No amount button was tapped in
        // this test, and the expected balance is 30.
        TestApp.waitUntil("the balance", () -> "30".equals(balance.getText().toString()));
    }
}
