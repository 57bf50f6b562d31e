package cool.score.android.ui.common;

import android.support.v4.app.DialogFragment;

/**
 * Base of the app's dialogs.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * Whether the dialog is on screen.
     */
    public boolean isShown() {
        return getDialog() != null && getDialog().isShowing();
    }
}
