package cool.score.android.news;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import cool.score.android.model.AccountModel;

/**
 * Small helpers of the news tests: the texts one view shows, the fragments of a pager, and a read
 * of the backend stand-in (as the signed-in user) to see what its store keeps.
 */
final class NewsTestSupport {

    private NewsTestSupport() {
    }

    /** The visible texts under a view, one per line. */
    static String texts(View view) {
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

    /** The first child fragment of `parent` of the given class. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T child(Fragment parent, Class<T> cls) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (f != null && f.getClass() == cls) {
                return (T) f;
            }
        }
        return null;
    }

    /** GET on the backend stand-in with the signed-in user's token; the envelope's data. */
    static JsonElement api(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("score.backend") + path).openConnection();
            if (AccountModel.isLoggedIn()) {
                c.setRequestProperty("X-Auth-Token", AccountModel.getAccount().getToken());
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
                return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject().get("data");
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
