package cool.score.android.video;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;

import cool.score.android.TestApp;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;

/** What the short-video tests share: a screen to start from, finding and clicking texts, reading the stand-in. */
final class VideoScreens {

    private VideoScreens() {
    }

    /** A host screen to start a job from, the way any screen calls Navigator. */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The short-video home list as Navigator opens it, once it shows the video "until". */
    static Activity homeList(String videoId, final String until) {
        Activity host = host();
        Navigator.openShortVideoList(host, videoId);
        final Activity list = TestApp.follow(host);
        TestApp.waitUntil("the home videos", () -> TestApp.texts(list).contains(until));
        return list;
    }

    /** The first visible view under root that shows exactly this text. */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view showing text, or the nearest parent that takes clicks (a list item). */
    static View clickable(Activity screen, String text) {
        View view = withText(screen.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on\n" + TestApp.texts(screen));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    static void click(Activity screen, String text) {
        clickable(screen, text).performClick();
    }

    /** The list row (child of the RecyclerView) that shows text. */
    static View row(Activity screen, String text) {
        View view = withText(screen.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on\n" + TestApp.texts(screen));
        }
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The data of an answer of the stand-in, asked as the logged-in user (if any). */
    static JsonElement api(String method, String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("score.backend") + path).openConnection();
            c.setRequestMethod(method);
            if (AccountModel.isLoggedIn()) {
                c.setRequestProperty("X-Auth-Token", AccountModel.getAccount().getToken());
            }
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject().get("data");
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
