package cool.score.android.model;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import cool.score.android.BaseApplication;
import cool.score.android.R;
import cool.score.android.event.AnchorEvent;
import cool.score.android.event.AnchorFlag;
import cool.score.android.io.model.Gift;
import cool.score.android.io.model.LiveMessage;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.util.LogUtils;
import cool.score.android.util.error.ResponseError;
import cool.score.android.util.network.VolleyManager;

import de.greenrobot.event.EventBus;

import java.util.Locale;

/**
 * Anchors and live shows: following an anchor (POST /anchor/{id}/attention, s=1 follow, s=0
 * unfollow), reporting one, ending one's own show, the gift line of the room chat and the labels of
 * the live lists (show status 1 is live, anything else a replay).
 */
public class LiveAttentionHelper {

    /**
     * The answer comes as AnchorFlag(anchorId, success): the card and the rooms flip their follow
     * state and say so.
     */
    public static void followAnchor(Context context, final String anchorId, int status) {
        sendFollow(context, anchorId, status, new Response.Listener<Result>() {
            @Override
            public void onResponse(Result response) {
                EventBus.getDefault().post(new AnchorFlag(anchorId, true));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus.getDefault().post(new AnchorFlag(anchorId, false));
            }
        });
    }

    /**
     * The same, answered as AnchorEvent(anchorId, success), which flips the state without a toast.
     */
    public static void followAnchorQuietly(Context context, final String anchorId, int status) {
        sendFollow(context, anchorId, status, new Response.Listener<Result>() {
            @Override
            public void onResponse(Result response) {
                EventBus.getDefault().post(new AnchorEvent(anchorId, true));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus.getDefault().post(new AnchorEvent(anchorId, false));
            }
        });
    }

    /**
     * Answered as AnchorEvent(anchorId, success, state, tag), so a list can tell which of its rows
     * and which request it was.
     */
    public static void setAnchorFollowState(Context context, final String anchorId, final int state, final String tag) {
        sendFollow(context, anchorId, state, new Response.Listener<Result>() {
            @Override
            public void onResponse(Result response) {
                EventBus.getDefault().post(new AnchorEvent(anchorId, true, state, tag));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus.getDefault().post(new AnchorEvent(anchorId, false, state, tag));
            }
        });
    }

    /**
     * Like followAnchor, and the caller's listener hears of the success too.
     */
    public static void followAnchorWithCallback(Context context, final String anchorId, int status, final Response.Listener listener) {
        sendFollow(context, anchorId, status, new Response.Listener<Result>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Result response) {
                EventBus.getDefault().post(new AnchorFlag(anchorId, true));
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus.getDefault().post(new AnchorFlag(anchorId, false));
            }
        });
    }

    private static void sendFollow(Context context, String anchorId, int status,
                                   Response.Listener<Result> listener, Response.ErrorListener errorListener) {
        GsonRequest<Result> request = new GsonRequest<Result>(Request.Method.POST,
                String.format(Locale.getDefault(), "https://api.sportsapp.example/anchor/%s/attention", anchorId),
                listener, errorListener);
        request.addParam("s", String.valueOf(status));
        request.setNeedAuth(true);
        VolleyManager.addToRequestQueue(request);
    }

    /**
     * POST /anchor/{id}/accuse with the reason picked; ret 6 means it was reported already.
     */
    public static void accuseAnchor(String anchorId, String reason) {
        GsonRequest<Result> request = new GsonRequest<Result>(Request.Method.POST,
                String.format(Locale.getDefault(), "https://api.sportsapp.example/anchor/%s/accuse", anchorId),
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result response) {
                        ToastHelper.showToastRes(R.string.accuse_success);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof ResponseError) {
                    ToastHelper.showToastRes(R.string.accuse_duplicated);
                } else {
                    ToastHelper.showToastRes(R.string.accuse_failed);
                }
            }
        }) {
            @Override
            protected VolleyError errorForCode(int code) {
                return code == 6 ? new ResponseError() : null;
            }
        };
        request.addParam("reason", reason);
        request.setNeedAuth(true);
        VolleyManager.addToRequestQueue(request);
    }

    /**
     * The anchor's own show has ended (recording stopped or lost): POST /show/finish with showId.
     */
    public static void finishShow(String showId) {
        GsonRequest<Result> request = GsonRequest.post("https://api.live-service.example/show/finish",
                "LiveAttentionHelper", "show " + showId + " not finished on the server");
        request.addParam("showId", String.valueOf(showId));
        request.setNeedAuth(true);
        VolleyManager.addToRequestQueue(request);
    }

    /**
     * The chat line of a gift: the sender, and "送了N个<gift>" in the gift colour (type 3).
     */
    public static LiveMessage buildGiftMessage(Gift gift) {
        LiveMessage message = new LiveMessage();
        message.setType(3);
        message.setUserId(gift.getUserId());
        message.setNickname(gift.getNickname());
        message.setAvatar(gift.getAvatar());
        message.setLevel(gift.getLevel());
        message.setMessage("送了" + Math.max(1, gift.getCount()) + "个" + gift.getGiftName());
        return message;
    }

    public static String getLiveTypeName(int showStatus) {
        return BaseApplication.getInstance().getString(showStatus == 1 ? R.string.live_living : R.string.live_playback);
    }

    /**
     * The sticky header over a run of shows with one status.
     */
    public static String getLiveStatusText(int showStatus) {
        return BaseApplication.getInstance().getString(showStatus == 1 ? R.string.live_living : R.string.live_playback);
    }

    public static int getLiveIconRes(int showStatus) {
        return showStatus == 1 ? R.drawable.ic_live_status_red : R.drawable.ic_media_play;
    }
}
