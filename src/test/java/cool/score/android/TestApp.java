package cool.score.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import cool.score.android.model.AccountModel;
import cool.score.android.ui.live.pay.PayActivity;
import cool.score.android.ui.pc.account.LoginChoiceActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test host: starts the backend stand-in once (its address goes to the system property
 * "score.backend", which the app's URL rewriter reads), lets the main looper and the app's network
 * threads run, follows started activities, and reads what a screen shows.
 */
public final class TestApp {

    private static BackendServer server;

    private TestApp() {
    }

    /** The backend stand-in, started on first use, with a fresh store for each call. */
    public static synchronized BackendServer backend() {
        if (server == null) {
            server = BackendServer.start(Integer.getInteger("score.port", 0));
            System.setProperty("score.backend", server.url());
        } else {
            server.reset();
        }
        // ButterKnife's click debounce is a static flag that a posted runnable turns back on: a
        // test that ended right after such a click would leave it off for the next one
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    /**
     * Logs in through the app's own phone login screen (seed users: phone 1380000000N, password
     * secret0N) and waits until the app holds the new account (a newly issued token).
     */
    public static void login(String phone, String password) {
        final String before = AccountModel.isLoggedIn() ? AccountModel.getAccount().getToken() : null;
        LoginChoiceActivity screen = Robolectric.buildActivity(LoginChoiceActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.password_input)).setText(password);
        screen.findViewById(R.id.login).performClick();
        waitUntil("login of " + phone, () -> AccountModel.isLoggedIn()
                && !AccountModel.getAccount().getToken().equals(before));
    }

    /** Runs the main looper (and real time, for network answers) until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idle(50);
        }
    }

    /** Lets ms of app time pass on the main looper, with real time for the network threads. */
    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity `from` started, created and resumed the way the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The visible texts of a screen, one per line, in view-tree order. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * Lets TabHost run its own code. Robolectric's default TabHost shadow finds the TabWidget only
     * through the activity, so a FragmentTabHost set up in onCreateView (before it is attached)
     * has none. robolectric.properties sets both for every test (and for the start command).
     */
    @org.robolectric.annotation.Implements(android.widget.TabHost.class)
    public static class RealTabHost extends org.robolectric.shadows.ShadowViewGroup {
    }

    /** TabHost.TabSpec running its own code (see RealTabHost). */
    @org.robolectric.annotation.Implements(android.widget.TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** A plain activity to start a screen from, as any screen calls Navigator (see follow). */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The visible texts under a view (none under null), each trimmed, one per line, in view-tree order. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            out.append(((TextView) view).getText().toString().trim()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The first visible TextView under root whose text, trimmed, is exactly text, or null. */
    public static TextView find(View root, String text) {
        return find(root, text, true);
    }

    /** The first visible TextView under root whose text holds part, or null. */
    public static TextView findContaining(View root, String part) {
        return find(root, part, false);
    }

    /** The TextView find gives; fails, saying what root shows, when there is none. */
    public static TextView shown(View root, String text) {
        TextView view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in:\n" + texts(root));
        }
        return view;
    }

    /** The same on a whole screen. */
    public static TextView shown(Activity screen, String text) {
        return shown(screen.getWindow().getDecorView(), text);
    }

    private static TextView find(View root, String text, boolean whole) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView) {
            String shown = ((TextView) root).getText().toString();
            if (whole ? text.equals(shown.trim()) : shown.contains(text)) {
                return (TextView) root;
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text, whole);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of this type under root (root included, shown or not), or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the TextView with this id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types text into the EditText with this id under root. */
    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Taps the view and lets ms of app time pass; true when a click listener ran. */
    public static boolean tap(View view, long ms) {
        boolean clicked = view.performClick();
        idle(ms);
        return clicked;
    }

    /** The view itself or the nearest view around it that takes taps (has a click listener). */
    public static View clickable(View view) {
        while (!view.hasOnClickListeners()) {
            if (!(view.getParent() instanceof View)) {
                throw new AssertionError("nothing around " + view + " takes taps");
            }
            view = (View) view.getParent();
        }
        return view;
    }

    /** The list row (the RecyclerView's child) that holds this view. */
    public static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the item of the drawer's grid (R.id.tab_list) that shows this string. */
    public static void drawerItem(Activity main, int text) {
        GridView grid = (GridView) main.findViewById(R.id.tab_list);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (text(item, R.id.text).equals(main.getString(text))) {
                grid.performItemClick(item, i, i);
                return;
            }
        }
        throw new AssertionError("no drawer item " + main.getString(text));
    }

    /** The backend stand-in's whole answer to a GET of path, asked as the logged-in user (if any). */
    public static String get(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("score.backend") + path).openConnection();
            if (AccountModel.isLoggedIn()) {
                c.setRequestProperty("X-Auth-Token", AccountModel.getAccount().getToken());
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return s.hasNext() ? s.next() : "";
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The "data" of the stand-in's answer to a GET of path (see get). */
    public static JsonElement data(String path) {
        return JsonParser.parseString(get(path)).getAsJsonObject().get("data");
    }

    /** Puts the Alipay app on the device (the app looks for it before paying with Alipay). */
    public static void installAlipay() {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
    }

    /** The id of the order the recharge screen made, or null before it made one. */
    public static String orderId(PayActivity pay) {
        try {
            Field orderId = PayActivity.class.getDeclaredField("orderId");
            orderId.setAccessible(true);
            return (String) orderId.get(pay);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Pays on the recharge screen with Alipay (its stand-in says "cancelled"), then confirms the order as the provider would; its id. */
    public static String payByAlipay(BackendServer server, PayActivity pay) {
        installAlipay();
        ((CheckBox) pay.findViewById(R.id.zfb_status)).setChecked(true);
        pay.findViewById(R.id.pay_action).performClick();
        waitUntil("the coin order", () -> orderId(pay) != null);
        String id = orderId(pay);
        if (!server.confirmPayment(id)) {
            throw new AssertionError("order " + id + " not confirmed");
        }
        return id;
    }
}
