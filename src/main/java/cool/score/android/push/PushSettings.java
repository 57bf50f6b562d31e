package cool.score.android.push;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import cool.score.android.R;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.ToastHelper;
import cool.score.android.util.AppUtils;
import cool.score.android.util.network.VolleyManager;

import java.util.Locale;

/**
 * Chooses the push channel name from the build channel and sends one no-push switch for a channel
 * and id to the server.
 */
public class PushSettings {
    /**
     * Evaluated once when the class loads. It is "testnews" for the GWTest and GWPRE channel ids
     * and "news" for any other.
     */
    public static final String newsChannel = (TextUtils.equals(AppUtils.getChannelId(), "GWTest") || TextUtils.equals(AppUtils.getChannelId(), "GWPRE")) ? "testnews" : "news";

    /**
     * The three path segments are formatted into the URL, with the boolean written as "true" or
     * "false". For example, channel "news", id "7" and true give .../nopushes/news/7/true. Success
     * shows a toast, while errors are ignored.
     */
    public static void updateNoPushSetting(String channel, String invalidId, boolean value) {
        GsonRequest PUTRequest = new GsonRequest<>(Request.Method.POST, String.format(Locale.getDefault(), "https://api.sportsapp.example/user/nopushes/%s/%s/%s", channel, invalidId, value), new Response.Listener<Result>() {
            @Override
            public void onResponse(Result response) {
                ToastHelper.showToastRes(R.string.setting_modify_success);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        PUTRequest.setNeedAuth(true);
        VolleyManager.addToRequestQueue(PUTRequest);
    }
}
