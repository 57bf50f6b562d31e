package cool.score.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import cool.score.android.model.AccountModel;
import cool.score.android.ui.pc.account.LoginChoiceActivity;

import org.robolectric.Robolectric;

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
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append(text.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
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
}
