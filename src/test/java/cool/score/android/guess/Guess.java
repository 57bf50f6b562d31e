package cool.score.android.guess;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import org.robolectric.shadows.ShadowDialog;

import cool.score.android.TestApp;

/** What the guess tests share: the page's bridge, the dialogs the screens show, their texts. */
final class Guess {

    private Guess() {
    }

    /** The "score" object the page in this web view calls. */
    @SuppressWarnings("unchecked")
    static <T> T bridge(WebView webView) {
        return (T) shadowOf(webView).getJavascriptInterface("score");
    }

    /** The next dialog shown after `before` that holds the view `id`. */
    static Dialog dialog(String what, int id, Dialog before) {
        TestApp.waitUntil(what, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d != before && d.isShowing() && d.findViewById(id) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The visible texts of a dialog (see TestApp.texts). */
    static String texts(Dialog dialog) {
        return TestApp.texts(dialog.getWindow().getDecorView());
    }

    /** The text of the dialog's TextView with this id. */
    static String text(Dialog dialog, int id) {
        return TestApp.text(dialog.getWindow().getDecorView(), id);
    }
}
