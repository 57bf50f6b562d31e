package cool.score.android.ui.pc;

import android.text.TextUtils;

import com.android.volley.Response;

import cool.score.android.R;
import cool.score.android.model.ToastHelper;

import org.json.JSONObject;

/**
 * The answer to an invite code, the whole envelope: ret 0 shows the points gained and closes the
 * dialog; a refusal shows the server's text (its data, else its msg) under the input and lets the
 * user try again.
 */
class InviteSuccessListener implements Response.Listener<JSONObject> {

    private final FirstLoginReminderActivity activity;

    InviteSuccessListener(FirstLoginReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.submitView.setEnabled(true);
        if (response.optInt("ret", -1) == 0) {
            JSONObject data = response.optJSONObject("data");
            String point = data != null ? data.optString("point") : "";
            if (!TextUtils.isEmpty(point)) {
                ToastHelper.showToast(activity.getString(R.string.point_new_user_gain, point));
            }
            if (activity.dialog != null) {
                activity.dialog.dismiss();
            }
        } else {
            Object data = response.opt("data");
            String message = data instanceof String && !TextUtils.isEmpty((String) data)
                    ? (String) data : response.optString("msg");
            activity.hintView.setText(message);
        }
    }
}
