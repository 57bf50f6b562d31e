package cool.score.android.community;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cool.score.android.TestApp;

/**
 * Finds and taps what a community screen shows.
 */
final class Community {

    private Community() {
    }

    /** The data of the answer to a GET, or null when the server refuses. */
    static JsonElement data(String path) {
        JsonObject body = JsonParser.parseString(TestApp.get(path)).getAsJsonObject();
        return body.get("ret").getAsInt() == 0 ? body.get("data") : null;
    }

    /** The view of the first added fragment of this class, searched through nested fragments. */
    static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        Fragment fragment = find(activity.getSupportFragmentManager(), type);
        if (fragment == null) {
            throw new AssertionError("no " + type.getSimpleName() + " in " + activity);
        }
        return fragment.getView();
    }

    private static Fragment find(FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment == null) {
                continue;
            }
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment;
            }
            Fragment inner = find(fragment.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Taps the text, or the nearest view around it that takes taps, as a finger would. */
    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the text under root, or the nearest view around it that takes taps. */
    static void tap(View root, String text) {
        TestApp.clickable(TestApp.shown(root, text)).performClick();
    }
}
