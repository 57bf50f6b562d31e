package cool.score.android.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import backend.BackendServer;

import com.tencent.mm.opensdk.modelpay.PayResp;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.SingleFragmentActivity;
import cool.score.android.ui.live.LiveMainFragment;
import cool.score.android.ui.live.pay.PayActivity;
import cool.score.android.wxapi.WXPayEntryActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Entering the live screens the way the app does, and a second client in a live room. */
public final class LiveScreens {

    private LiveScreens() {
    }

    /** The screen a Navigator call from an activity starts (created and resumed). */
    public static <T extends Activity> ActivityController<T> open(Consumer<Activity> navigate) {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        navigate.accept(launcher);
        return next(launcher);
    }

    /** The next screen `from` started, as a controller, so that a test can destroy it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("nothing started from " + from);
        }
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The live tabs as the drawer's tab_sjb opens them. */
    static SingleFragmentActivity liveTabs() {
        final Bundle args = new Bundle();
        args.putString("column_id", "sjb");
        ActivityController<SingleFragmentActivity> tabs = open(launcher -> Navigator.startSingleFragment(launcher,
                launcher.getString(R.string.navi_bo), LiveMainFragment.class.getName(), "sjb", args));
        return tabs.get();
    }

    /** The view of the live tab whose fragment is of that class and param_type. */
    static View page(SingleFragmentActivity tabs, Class<?> cls, int type) {
        Fragment main = tabs.getSupportFragmentManager().findFragmentByTag("sjb");
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (f != null && f.getClass() == cls && (f.getArguments() == null || f.getArguments().getInt("param_type") == type)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + cls.getSimpleName() + " " + type);
    }

    /** Taps a view and lets the click settle (ButterKnife drops a second click in one frame). */
    static void tap(View view) {
        if (!TestApp.tap(view, 300)) {
            throw new AssertionError("not clickable: " + view);
        }
    }

    /** Taps the list row (the item's root view) that shows this text. */
    static void tapRow(View list, String text) {
        tap(TestApp.row(TestApp.shown(list, text)));
    }

    /** GET from the backend stand-in as a user (logged in over its API), the whole answer. */
    static String get(BackendServer server, String path, String phone, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestProperty("X-Auth-Token", token(server, phone, password));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String token(BackendServer server, String phone, String password) throws Exception {
        HttpURLConnection login = send(server, "/login", null, "openId=" + phone + "&accessToken=" + password + "&type=mobile");
        login.getInputStream().close();
        return login.getHeaderField("X-Auth-Token");
    }

    /** POST a form to the backend stand-in as another user (logged in over its API). */
    static String post(BackendServer server, String path, String phone, String password, String form) throws Exception {
        try (InputStream in = send(server, path, token(server, phone, password), form).getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static HttpURLConnection send(BackendServer server, String path, String token, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        if (token != null) {
            c.setRequestProperty("X-Auth-Token", token);
        }
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return c;
    }

    /**
     * On the recharge screen the gift dialog opened: an Alipay order for the default amount (30
     * coins) confirmed by the provider (TestApp.payByAlipay), and WeChat's success callback, on
     * which the app reads the order as paid.
     */
    public static void recharge(BackendServer server, PayActivity pay) {
        TestApp.payByAlipay(server, pay);
        PayResp ok = new PayResp();
        ok.errCode = 0;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(ok);
    }

    /** A second client in a live room: what it receives, and what it says. */
    static final class Peer extends WebSocketClient {
        final List<String> received = new CopyOnWriteArrayList<>();
        private final String join;

        private Peer(BackendServer server, String userId, String join) {
            super(URI.create(server.wsUrl() + "?user=" + userId));
            this.join = join;
        }

        static Peer join(BackendServer server, String showId, String userId) throws Exception {
            Peer peer = new Peer(server, userId, "show_join,show" + showId + "," + userId + ",{}");
            if (!peer.connectBlocking()) {
                throw new AssertionError("no socket");
            }
            TestApp.waitUntil("the join", () -> peer.heard("response,show" + showId));
            return peer;
        }

        boolean heard(String part) {
            for (String m : received) {
                if (m.contains(part)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            send(join);
        }

        @Override
        public void onMessage(String message) {
            received.add(message);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }
}
