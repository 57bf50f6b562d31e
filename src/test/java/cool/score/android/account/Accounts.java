package cool.score.android.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import cool.score.android.TestApp;
import cool.score.android.model.AccountModel;
import cool.score.android.ui.common.BaseListAdapter;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

/** Types into, taps and reads the account screens, and asks the server what it keeps. */
final class Accounts {

    private Accounts() {
    }

    /** Types text into the field with this id. */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Taps the view with this id and lets the answer come (a tap is ignored until the last one is done). */
    static void tap(View root, int id, long ms) {
        root.findViewById(id).performClick();
        TestApp.idle(ms);
    }

    /** The first visible TextView whose text holds this text, or null. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (the RecyclerView's child) that holds this view. */
    static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The items of the first list inside this view (what its adapter holds). */
    static List<?> items(View root) {
        if (root instanceof RecyclerView) {
            return ((BaseListAdapter<?>) ((RecyclerView) root).getAdapter()).getItems();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                List<?> found = items(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the server answers on this path to the logged-in user. */
    static String get(BackendServer server, String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
            if (AccountModel.isLoggedIn()) {
                c.setRequestProperty("X-Auth-Token", AccountModel.getAccount().getToken());
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return s.hasNext() ? s.next() : "";
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
