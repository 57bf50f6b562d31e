/*
 * Shows a title-less screen that at once opens a modal invite-code dialog. The cancel and submit
 * buttons and the dialog's dismissal are handed to listener classes that receive this activity.
 * sendInvite POSTs the URL-encoded code with authentication through the shared Volley queue,
 * reporting to success and error listeners that also receive the activity. hintView and submitView
 * are fields rather than locals, so they stay reachable after showInviteDialog returns.
 */
package cool.score.android.ui.pc;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.growingio.android.sdk.agent.VdsAgent;

import cool.score.android.R;
import cool.score.android.io.request.JsonObjectRequest;
import cool.score.android.util.network.VolleyManager;

public class FirstLoginReminderActivity extends Activity {

    Dialog dialog;
    TextView hintView;
    TextView submitView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_first_login_reminder);
        showInviteDialog();
    }

    private void showInviteDialog() {
        dialog = new Dialog(this, R.style.FirstPageInviteDialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);

        View view = View.inflate(this, R.layout.first_invite_layout, null);
        TextView cancelView = (TextView) view.findViewById(R.id.cancel);
        submitView = (TextView) view.findViewById(R.id.btn_neg);
        hintView = (TextView)view.findViewById(R.id.invite_hint);
        final EditText inviteInput = (EditText) view.findViewById(R.id.invite_input);
        cancelView.setOnClickListener(new CloseClickListener(this));
        submitView.setOnClickListener(new InviteClickListener(this, inviteInput));

        dialog.setContentView(view);
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        Dialog shownDialog = dialog;
        if (!(shownDialog instanceof Dialog)) {
            shownDialog.show();
        } else {
            VdsAgent.showDialog((Dialog) shownDialog);
        }
        // The listener is attached after the dialog is shown, and it still fires for any later
        // dismissal.
        dialog.setOnDismissListener(new DismissListener(this));
    }

    final void sendInvite(String inviteCode) {

        // Uri.encode escapes the typed code, so characters such as a slash or a space cannot
        // change the path.
        final String url = "https://api.example/guess/invite/" + Uri.encode(inviteCode);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, new InviteSuccessListener(this), new InviteErrorListener(this));
        request.setNeedAuth(true);
        VolleyManager.addToRequestQueue(request);
    }
}
