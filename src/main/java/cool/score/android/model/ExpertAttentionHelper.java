/*
 * Follows or unfollows an expert for the logged-in user and reports the outcome by toast and by an
 * ExpertActionEvent on the EventBus. Logged-out users are sent to the login choice screen, and no
 * request is made.
 */
package cool.score.android.model;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import cool.score.android.BaseApplication;
import cool.score.android.R;
import cool.score.android.event.ExpertActionEvent;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.WSResponse;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.util.network.VolleyManager;

import de.greenrobot.event.EventBus;

import java.util.Locale;

public class ExpertAttentionHelper {

    public static void attentionAction(Context context, final long id, final String status) {
        if (!AccountModel.isLoggedIn()) {
            Navigator.startLoginChoice(context);
            return;
        }
        // POSTs to the expert's attention URL with expertId and status. The Result type token lets
        // GsonRequest parse the reply and deliver its WSResponse.
        GsonRequest<WSResponse> gsonRequest = new GsonRequest<WSResponse>(Request.Method.POST,
                String.format(Locale.CHINESE, "http://api.app.example/lottery/experts/%d/attention", id),
                new TypeToken<Result<WSResponse>>() {
                }.getType(),
                new Response.Listener<WSResponse>() {
                    @Override
                    public void onResponse(WSResponse response) {
                        // ret decides the outcome: null or -1 is a failure, 0 means the follow was
                        // cancelled, and 1 means it was added. Both of the last two post an event
                        // carrying "0" or "1" taken from ret, not from the status sent. Any other
                        // ret shows nothing.
                        if (response == null) {
                            ToastHelper.showToast(BaseApplication.getInstance().getApplicationContext().getString(R.string.request_failed));
                        } else if (response.getRet() == -1) {
                            ToastHelper.showToast(BaseApplication.getInstance().getApplicationContext().getString(R.string.request_failed));
                        } else if (response.getRet() == 0) {
                            ToastHelper.showToast(BaseApplication.getInstance().getApplicationContext().getString(R.string.attention_cancel_success));
                            EventBus.getDefault().post(new ExpertActionEvent(id, "0"));
                        } else if (response.getRet() == 1) {
                            ToastHelper.showToast(BaseApplication.getInstance().getApplicationContext().getString(R.string.attention_success));
                            EventBus.getDefault().post(new ExpertActionEvent(id, "1"));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or parse errors show the same failure toast and post no event.
                        ToastHelper.showToast(BaseApplication.getInstance().getApplicationContext().getString(R.string.request_failed));
                    }
                });
        // Marks the call as needing the user's credentials.
        gsonRequest.setAuthRequired(true);
        gsonRequest.addParam("expertId", String.valueOf(id));
        gsonRequest.addParam("status", status);
        VolleyManager.addToRequestQueue(gsonRequest);
    }

}
