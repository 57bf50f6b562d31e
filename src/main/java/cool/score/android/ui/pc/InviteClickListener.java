package cool.score.android.ui.pc;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;

/**
 * The invite dialog's submit button: an empty code only shows the hint; otherwise the code is sent
 * and the button waits for the answer.
 */
class InviteClickListener implements View.OnClickListener {

    private final FirstLoginReminderActivity activity;
    private final EditText inviteInput;

    InviteClickListener(FirstLoginReminderActivity activity, EditText inviteInput) {
        this.activity = activity;
        this.inviteInput = inviteInput;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        String inviteCode = inviteInput.getText().toString().trim();
        if (TextUtils.isEmpty(inviteCode)) {
            activity.hintView.setText(R.string.invite_code_empty);
            return;
        }
        activity.hintView.setText("");
        activity.submitView.setEnabled(false);
        activity.sendInvite(inviteCode);
    }
}
