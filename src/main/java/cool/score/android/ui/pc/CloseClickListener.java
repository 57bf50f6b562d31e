package cool.score.android.ui.pc;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * The invite dialog's cancel button: closes the dialog, and with it the screen.
 */
class CloseClickListener implements View.OnClickListener {

    private final FirstLoginReminderActivity activity;

    CloseClickListener(FirstLoginReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
    }
}
