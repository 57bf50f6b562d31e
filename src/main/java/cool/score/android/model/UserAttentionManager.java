/*
 * Sends relation changes about one target user: removing them as a fan, blocking or allowing their
 * replies, and turning show push notifications on or off. setUser must be called first because
 * mUser's id builds each request URL. setUsersAttention must also come first because
 * mUsersRelation is updated on success. Each call sets requesting before it queues an
 * authenticated request, and both the success and the error callback clear it before showing a
 * toast about the outcome. The flags are only exposed through getters, and no method here refuses
 * to start while a flag is set.
 */
package cool.score.android.model;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import cool.score.android.BaseApplication;
import cool.score.android.R;
import cool.score.android.event.KeyHolder;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.User;
import cool.score.android.io.model.UsersRelation;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.util.network.VolleyManager;

import de.greenrobot.event.EventBus;

import java.util.Locale;

public class UserAttentionManager {

    /**
     * Local copy of the relation to the target user; each successful request writes its new value
     * here, so holders of this object see the change without fetching again.
     */
    private UsersRelation mUsersRelation;
    private User mUser;
    /**
     * Set from the start of any request until that request's callback runs; with overlapping
     * calls, the first callback to finish clears it while another request is still pending.
     */
    private boolean requesting;
    /**
     * Set only by updateShowNotify and the setter, so it tracks notify changes alone, while
     * requesting covers every kind of request.
     */
    private boolean notifyRequesting;

    public void setUsersAttention(UsersRelation userAttention) {
        mUsersRelation = userAttention;
    }

    public void setUser(User user) {
        mUser = user;
    }

    public void setNotifyRequesting(boolean notifyRequesting) {
        this.notifyRequesting = notifyRequesting;
    }

    public boolean isNotifyRequesting() {
        return notifyRequesting;
    }

    public boolean isRequesting() {
        return requesting;
    }

    public void removeFan() {
        requesting = true;
        // mUser is read here at call time, but mUsersRelation is used only in the success
        // callback, so both must be set before the response arrives.
        GsonRequest<Result> request = new GsonRequest<>(Request.Method.DELETE,
                String.format(Locale.getDefault(), "https://api.scoreapp.example/user/%s/attention", mUser.getId()),
                new TypeToken<Result>() {}.getType(),
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result response) {
                        // Posts a key event for listeners of "key_fragment_attention", then sets
                        // beFollowed to 0 in the local relation.
                        EventBus.getDefault().post(new KeyHolder("key_fragment_attention"));
                        mUsersRelation.setBeFollowed(0);
                        requesting = false;
                        ToastHelper.showToast(BaseApplication.getInstance().getApplicationContext().getString(R.string.remove_fans_success_tip));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requesting = false;
                ToastHelper.showToast(BaseApplication.getInstance().getApplicationContext().getString(R.string.remove_fans_failed_tip));
            }
        });
        request.setNeedAuth(true);
        VolleyManager.addToRequestQueue(request);
    }

    public void updateReplyStatus(final int replyStatus) {
        requesting = true;

        GsonRequest<Result> request = new GsonRequest<>(Request.Method.POST,
                String.format(Locale.getDefault(), "https://api.scoreapp.example/user/%s/noReply", mUser.getId()),
                new TypeToken<Result>() {}.getType(),
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result response) {
                        // The stored value is exactly the status that was sent. The values 1 and 0
                        // choose the prohibit or allow toast, and any other value is still saved
                        // but shows no toast.
                        mUsersRelation.setIsNoReplied(replyStatus);
                        requesting = false;
                        if (replyStatus == 1)
                            ToastHelper.showToast(String.format(Locale.getDefault(), BaseApplication.getInstance().getApplicationContext().getString(R.string.prohibit_reply_success_tip), mUser.getName()));
                        if (replyStatus == 0) {
                            ToastHelper.showToast(String.format(Locale.getDefault(), BaseApplication.getInstance().getApplicationContext().getString(R.string.allow_reply_success_tip), mUser.getName()));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requesting = false;
                // On failure the relation is left unchanged, and the target's name is formatted
                // into the tip, so status 1 shows the prohibit-failed text with that name.
                if (replyStatus == 1) {
                    ToastHelper.showToast(String.format(Locale.getDefault(), BaseApplication.getInstance().getApplicationContext().getString(R.string.prohibit_reply_failed_tip), mUser.getName()));

                }
                if (replyStatus == 0)
                    ToastHelper.showToast(String.format(Locale.getDefault(), BaseApplication.getInstance().getApplicationContext().getString(R.string.allow_reply_failed_tip), mUser.getName()));
            }
        });
        // Params are added after construction but before queuing, and the status is sent as its
        // decimal string, so 1 becomes "1".
        request.addParam("status", String.valueOf(replyStatus));
        request.setNeedAuth(true);
        VolleyManager.addToRequestQueue(request);
    }

    public void updateShowNotify(final int showNotify, final boolean withToast) {
        requesting = true;
        // Both flags are set so that callers can tell a pending notify change apart from other
        // pending requests.
        notifyRequesting = true;
        GsonRequest<Result> request = new GsonRequest<>(Request.Method.POST,
                String.format(Locale.getDefault(), "https://api.scoreapp.example/anchor/%s/show/notify", mUser.getId()),
                new TypeToken<Result>() {}.getType(),
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result response) {
                        mUsersRelation.setShowNotify(showNotify);
                        requesting = false;
                        notifyRequesting = false;
                        // When withToast is false, every toast in both callbacks is suppressed,
                        // but the relation and the flags are still updated the same way.
                        if (withToast && showNotify == 1)
                            ToastHelper.showToast(BaseApplication.getInstance().getApplicationContext().getString(R.string.open_push_notify_success_tip
                            ));
                        if (withToast && showNotify == 0)
                            ToastHelper.showToast(BaseApplication.getInstance().getApplicationContext().getString(R.string.close_push_notify_success_tip));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requesting = false;
                notifyRequesting = false;
                if (withToast && showNotify == 1)
                    ToastHelper.showToast(BaseApplication.getInstance().getApplicationContext().getString(R.string.open_push_notify_failed_tip));
                if (withToast && showNotify == 0)
                    ToastHelper.showToast(BaseApplication.getInstance().getApplicationContext().getString(R.string.close_push_notify_failed_tip));
            }
        });
        // The notify value is sent under the key "s" as its decimal string.
        request.addParam("s", String.valueOf(showNotify));
        request.setNeedAuth(true);
        VolleyManager.addToRequestQueue(request);
    }
}
