package cool.score.android.lottery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.IBinder;
import android.view.View;
import android.widget.AbsListView;

import backend.BackendServer;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.AccountModel;
import cool.score.android.service.AudioService;
import cool.score.android.ui.live.pay.PayActivity;
import cool.score.android.ui.lottery.LotteryCourseDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Steps the lottery tests share (not a test). */
final class Screens {

    private Screens() {
    }

    /** Taps the list row that shows text. */
    static void tapRow(Activity activity, String text) {
        TestApp.tap(TestApp.row(TestApp.shown(activity, text)), 100);
    }

    /** Taps the item of a list view (e.g. a chapter) that shows text. */
    static void tapListItem(Activity activity, String text) {
        View view = TestApp.shown(activity, text);
        while (!(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        AbsListView list = (AbsListView) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
        TestApp.idle(100);
    }

    /**
     * On the recharge screen the app opened: picks the amount (its view id) and pays with Alipay,
     * confirmed by the backend (TestApp.payByAlipay). Returns the order id.
     */
    static String recharge(BackendServer server, PayActivity pay, int amountId) {
        pay.findViewById(amountId).performClick();
        return TestApp.payByAlipay(server, pay);
    }

    /**
     * Buys the course on its screen for the logged-in user, who has no coins yet: the pay sheet is
     * refused and opens the recharge screen, where 128 coins are paid (recharge); then the sheet buys.
     */
    static void buyCourse(BackendServer server, LotteryCourseDetailActivity course) {
        String user = AccountModel.getAccountId();
        course.findViewById(R.id.lottery_course_pay_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pay_confirm).performClick();
        TestApp.waitUntil("the refusal", () -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        recharge(server, TestApp.follow(course), R.id.amount_1);
        course.findViewById(R.id.lottery_course_pay_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pay_confirm).performClick();
        TestApp.waitUntil("the purchase", () -> server.coins(user) < 128);
    }

    /**
     * Stands for the system's service manager: creates the AudioService and hands its binder to
     * bindService, and lets every audio URL play as a 7-minute stream (Robolectric plays no media).
     * The service keeps running until the test destroys it.
     */
    static ServiceController<AudioService> audioService() {
        return audioService(420000);
    }

    /** The same, with streams of the given length. */
    static ServiceController<AudioService> audioService(final int lengthMs) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(lengthMs, 50));
        ServiceController<AudioService> service = Robolectric.buildService(AudioService.class).create();
        IBinder binder = service.get().onBind(new Intent(app, AudioService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class), binder);
        return service;
    }

    /**
     * MediaPlayer as Robolectric plays it, plus the playback speed (PlaybackParams), which
     * Robolectric's player leaves out (use with {@code @Config(shadows = Screens.Player.class)}).
     */
    @Implements(MediaPlayer.class)
    public static class Player extends ShadowMediaPlayer {
        private PlaybackParams params = new PlaybackParams().setSpeed(1f);

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }
}
