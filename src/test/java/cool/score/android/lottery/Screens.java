package cool.score.android.lottery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.IBinder;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.TextView;

import java.lang.reflect.Field;

import backend.BackendServer;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.service.AudioService;
import cool.score.android.ui.live.pay.PayActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Steps the lottery tests share (not a test). */
final class Screens {

    private Screens() {
    }

    /** The first visible text view under root whose text is exactly text, or null. */
    static TextView text(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static TextView text(Activity activity, String text) {
        TextView view = text(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on screen:\n" + TestApp.texts(activity));
        }
        return view;
    }

    /** Taps the list row that shows text. */
    static void tapRow(Activity activity, String text) {
        View view = text(activity, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        TestApp.idle(100);
    }

    /** Taps the item of a list view (e.g. a chapter) that shows text. */
    static void tapListItem(Activity activity, String text) {
        View view = text(activity, text);
        while (!(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        AbsListView list = (AbsListView) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
        TestApp.idle(100);
    }

    /**
     * On the recharge screen the app opened: picks the amount (its view id) and Alipay, pays
     * (the app creates the order; the Alipay stand-in answers that the user cancelled), then the
     * backend confirms that order as the payment provider would. Returns the order id.
     */
    static String recharge(BackendServer server, PayActivity pay, int amountId) throws Exception {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        pay.findViewById(amountId).performClick();
        ((CheckBox) pay.findViewById(R.id.zfb_status)).setChecked(true);
        pay.findViewById(R.id.pay_action).performClick();
        final Field orderId = PayActivity.class.getDeclaredField("orderId");
        orderId.setAccessible(true);
        final PayActivity screen = pay;
        TestApp.waitUntil("the coin order", () -> {
            try {
                return orderId.get(screen) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        String id = (String) orderId.get(pay);
        if (!server.confirmPayment(id)) {
            throw new AssertionError("order " + id + " not confirmed");
        }
        return id;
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
