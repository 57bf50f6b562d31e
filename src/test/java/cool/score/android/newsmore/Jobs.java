package cool.score.android.newsmore;

import android.app.Activity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import cool.score.android.TestApp;
import cool.score.android.model.AccountModel;

import org.robolectric.Robolectric;

/** Shared steps of this package's job tests: a screen to start Navigator from, and the stand-in's HTTP side. */
final class Jobs {

    private Jobs() {
    }

    /** A plain activity for Navigator to start the job's screen from (see TestApp.follow). */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Waits until the screen shows every text, and says what it shows when it does not. */
    static void shows(final Activity screen, final String... expected) {
        try {
            TestApp.waitUntil("texts", () -> {
                String all = TestApp.texts(screen);
                for (String e : expected) {
                    if (!all.contains(e)) {
                        return false;
                    }
                }
                return true;
            });
        } catch (AssertionError e) {
            throw new AssertionError("screen shows:\n" + TestApp.texts(screen), e);
        }
    }

    /** GET on the backend stand-in as the logged-in user: the raw answer. */
    static String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("score.backend") + path).openConnection();
        if (AccountModel.isLoggedIn()) {
            c.setRequestProperty("X-Auth-Token", AccountModel.getAccount().getToken());
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }
}
