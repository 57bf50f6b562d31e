/*
 * A logged-in viewer opens anchor 1002's live room and first meets the gift dialog with no coins.
 * The recharge flow then takes the viewer to 30 coins, and two of the bo_5 gift are sent. A second
 * peer joined on the backend, the backend's coin count and the anchor's finance record confirm the
 * gift's effects.
 */
package cool.score.android.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.ui.live.LivingActivity;
import cool.score.android.ui.live.pay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 40: a paid gift to the anchor of a live show. */
@RunWith(RobolectricTestRunner.class)
public class LiveGiftTest {

    @Test
    public void aGiftNeedsCoinsAndReachesTheRoom() throws Exception {
        BackendServer server = TestApp.backend();
        TestApp.login("13800000004", "secret04");
        // The room is opened by anchor id, not by show id.
        ActivityController<LivingActivity> controller = LiveScreens.open(l -> Navigator.openLivingByAnchor(l, "1002"));
        final LivingActivity room = controller.get();
        // The peer joins only after the room shows it is connected, so both are in the same live
        // room.
        TestApp.waitUntil("the room", () -> TestApp.texts(room).contains("已连接"));
        // The peer for user 1005 in show 3001 records what the room broadcasts, for the checks at
        // the end.
        LiveScreens.Peer eve = LiveScreens.Peer.join(server, "3001", "1005");

        // no coins yet: picking a gift asks to recharge, and recharging opens the pay screen
        LiveScreens.tap(room.findViewById(R.id.gift));
        Dialog gifts = ShadowDialog.getLatestDialog();
        // The dialog shows the balance as a float text, so zero coins reads "0.0".
        assertEquals("0.0", ((TextView) gifts.findViewById(R.id.amount)).getText().toString());
        LiveScreens.tap(gifts.findViewById(R.id.bo_99_zone));
        // With no coins, picking a gift opens an AlertDialog, and the gift's counter stays
        // invisible.
        AlertDialog short_ = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.INVISIBLE, gifts.findViewById(R.id.bo_99_num).getVisibility());
        // The positive button of that dialog leads to the pay screen, which next() picks up below.
        short_.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(300);
        LiveScreens.recharge(server, LiveScreens.<PayActivity>next(room).get());
        // The recharge brings the balance to 30 coins.
        TestApp.waitUntil("the balance", () -> AccountModel.getShowCoins() == 30);

        // two of the 0.5 gift: the dialog counts down locally, the server takes the coins
        LiveScreens.tap(room.findViewById(R.id.gift));
        gifts = ShadowDialog.getLatestDialog();
        assertEquals("30.0", ((TextView) gifts.findViewById(R.id.amount)).getText().toString());
        // Each tap adds one gift: two taps give the count 2 and take 2 × 0.5 from the shown
        // balance, 30.0 − 1.0 = 29.0.
        LiveScreens.tap(gifts.findViewById(R.id.bo_5_zone));
        LiveScreens.tap(gifts.findViewById(R.id.bo_5_zone));
        assertEquals("2", ((TextView) gifts.findViewById(R.id.bo_5_num)).getText().toString());
        assertEquals("29.0", ((TextView) gifts.findViewById(R.id.amount)).getText().toString());
        // A one-element array lets the anonymous listener below hand back the banner view it sees
        // added.
        final View[] banner = new View[1];
        ((ViewGroup) room.findViewById(R.id.gift_container)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Records the most recently added child of the gift container, which is the gift
                // banner.
                banner[0] = child;
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // Only sending reaches the server; the taps above changed only the dialog's own count.
        LiveScreens.tap(gifts.findViewById(R.id.send));
        TestApp.waitUntil("the gift", () -> AccountModel.getShowCoins() == 29);
        // The zero delta makes the backend's balance for user 1004 exactly 29.
        assertEquals(29, server.coins("1004"), 0);
        // Sending closes the gift dialog.
        assertTrue(!gifts.isShowing());
        // the room sees it: a chat line for everyone, and the anchor's value grows
        TestApp.waitUntil("the gift line", () -> TestApp.texts(room).contains("Dave 送了2个加油"));
        TestApp.waitUntil("the gift banner", () -> banner[0] != null);
        // The banner text is asserted as given, while the chat line above names a count of 2.
        assertEquals("送了一个 加油", ((TextView) banner[0].findViewById(R.id.behavior)).getText().toString());
        assertEquals("Dave", ((TextView) banner[0].findViewById(R.id.nickname)).getText().toString());
        // The peer must see both the show_gift header for show 3001 from sender 1004 and the
        // gift's name in the JSON body.
        TestApp.waitUntil("the gift in the room", () -> eve.heard("show_gift,show3001,1004,") && eve.heard("\"giftName\":\"加油\""));
        assertEquals("魅力值 330", ((TextView) room.findViewById(R.id.user_value)).getText().toString());
        // The finance record is read with the anchor's own credentials, and its accumulated income
        // must be 100.
        String finance = LiveScreens.get(server, "/finance", "13800000002", "secret02");
        assertTrue(finance, finance.contains("\"incomeAccumulate\":100,"));
        // The room and the peer's connection are closed so neither outlives the test.
        controller.pause().stop().destroy();
        eve.close();
    }
}
