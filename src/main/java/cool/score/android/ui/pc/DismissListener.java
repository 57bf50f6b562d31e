package cool.score.android.ui.pc;

import android.content.DialogInterface;

/**
 * The invite dialog is the whole screen: however it closes, the screen closes with it.
 */
class DismissListener implements DialogInterface.OnDismissListener {

    private final FirstLoginReminderActivity activity;

    DismissListener(FirstLoginReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
