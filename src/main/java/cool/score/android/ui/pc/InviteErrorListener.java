package cool.score.android.ui.pc;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cool.score.android.R;

/**
 * The invite code could not be sent: the network hint shows under the input and the user may try
 * again.
 */
class InviteErrorListener implements Response.ErrorListener {

    private final FirstLoginReminderActivity activity;

    InviteErrorListener(FirstLoginReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.submitView.setEnabled(true);
        activity.hintView.setText(R.string.err_net);
    }
}
