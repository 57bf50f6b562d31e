/*
 * Watches the global layout passes of the given layout and, on each pass, compares the height of
 * the window's visible frame with the root view's height. The callback is called only when the
 * shown or hidden state flips. Watching starts with setSoftKeyboardCallback and stops with
 * unRegisterSoftKeyboardCallback. The InputMethodManager passed to the constructor is not kept.
 */
package cool.score.android.ui.widget;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Tells when the soft keyboard opens or closes over a layout: the keyboard is taken to be shown
 * while the visible part of the window is more than a quarter shorter than the layout's root.
 */
public class SoftKeyboard {

    private final ViewGroup layout;
    private SoftKeyboardChanged callback;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * The last state reported. It starts false, so a keyboard that is already open when watching
     * begins is reported as a show on the first layout pass.
     */
    private boolean shown;

    public SoftKeyboard(ViewGroup layout, InputMethodManager inputMethodManager) {
        this.layout = layout;
    }

    public void setSoftKeyboardCallback(SoftKeyboardChanged callback) {
        this.callback = callback;
        // Only one listener is ever added, so setting a new callback just swaps the target without
        // registering twice.
        if (layoutListener == null) {
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    checkKeyboard();
                }
            };
            layout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    public void unRegisterSoftKeyboardCallback() {
        if (layoutListener != null) {
            layout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            layoutListener = null;
        }
        callback = null;
    }

    private void checkKeyboard() {
        Rect visible = new Rect();
        layout.getWindowVisibleDisplayFrame(visible);
        int rootHeight = layout.getRootView().getHeight();
        // Example: root 1920 px and visible 1000 px give a gap of 920, which exceeds 480, so the
        // keyboard counts as shown. A root height of 0, before layout, always counts as hidden.
        boolean nowShown = rootHeight > 0 && rootHeight - visible.height() > rootHeight / 4;
        if (nowShown != shown) {
            shown = nowShown;
            if (callback != null) {
                if (shown) {
                    callback.onSoftKeyboardShow();
                } else {
                    callback.onSoftKeyboardHide();
                }
            }
        }
    }

    public interface SoftKeyboardChanged {
        void onSoftKeyboardHide();

        void onSoftKeyboardShow();
    }
}
