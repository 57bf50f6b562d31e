/*
 * Keeps the user's short-video channel subscriptions in a string set in the "favorite" preferences
 * and syncs that set with the server. Subscribe and unsubscribe change a set read from
 * preferences, then send an authenticated POST or DELETE. On success they save the change, and in
 * both outcomes they post a ChannelAction whose second argument is 1 for subscribe or 2 for
 * unsubscribe and whose third is 1 for success or 0 for failure. fetchSubscriptions replaces the
 * stored set with the server's list, and isSubscribed answers from the stored set. Ids are always
 * stored and compared trimmed.
 */
package cool.score.android.model;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import cool.score.android.event.ChannelAction;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.VideoChannelSubscription;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.io.request.JsonObjectRequest;
import cool.score.android.util.LogUtils;
import cool.score.android.util.PreferenceUtils;
import cool.score.android.util.StringUtils;
import cool.score.android.util.network.VolleyManager;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

public class ShortVideoChannelHelper {

    // The local set is changed up front and rolled back if the request fails
    public static void subscribeChannel(final String feedId) {
        // feedId must be non-null because it is trimmed. The URL uses the untrimmed value while
        // the set holds the trimmed one, so " 42 " is requested as " 42 " but stored as "42".
        final Set<String> channelIds = getChannelIds();
        channelIds.add(feedId.trim());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, String.format(Locale
                .getDefault(), "https://api.scoreapp.example/api/v1/shoot/feeds/%s/subscription", feedId),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Preferences are read again and copied into a new HashSet, so the saved
                        // set starts from the ids stored when the response arrives, not from the
                        // set captured at call time.
                        Set<String> currentIds = new HashSet<>(getChannelIds());
                        currentIds.add(feedId.trim());
                        saveChannelIds(currentIds);
                        EventBus.getDefault().post(new ChannelAction(feedId, 1, 1));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the set captured at call time is reverted, and nothing is written to
                // preferences on failure.
                channelIds.remove(feedId.trim());
                EventBus.getDefault().post(new ChannelAction(feedId, 1, 0));
            }
        });
        request.setNeedAuth(true);
        VolleyManager.addToRequestQueue(request);
    }

    public static void unsubscribeChannel(final String feedId) {
        final Set<String> channelIds = getChannelIds();
        channelIds.remove(feedId.trim());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.DELETE, String.format(Locale
                .getDefault(), "https://api.scoreapp.example/api/v1/shoot/feeds/%s/subscription", feedId),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Mirrors subscribe: a fresh copy without the id is saved, so removing an
                        // id that is not stored saves an unchanged set.
                        Set<String> currentIds = new HashSet<>(getChannelIds());
                        currentIds.remove(feedId.trim());
                        saveChannelIds(currentIds);
                        EventBus.getDefault().post(new ChannelAction(feedId, 2, 1));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                channelIds.add(feedId.trim());
                EventBus.getDefault().post(new ChannelAction(feedId, 2, 0));
            }
        });
        request.setNeedAuth(true);
        VolleyManager.addToRequestQueue(request);
    }

    public static void fetchSubscriptions() {
        GsonRequest<List<VideoChannelSubscription>> request = new GsonRequest<>(Request.Method.GET,
                "https://api.scoreapp.example/api/v1/shoot/subscriptions",
                new TypeToken<Result<List<VideoChannelSubscription>>>() {}.getType(),
                new Response.Listener<List<VideoChannelSubscription>>() {
                    @Override
                    public void onResponse(List<VideoChannelSubscription> response) {
                        // The set is built from scratch, so any local id the server does not
                        // return is dropped, and an empty response clears every stored
                        // subscription.
                        Set<String> channelIds = new HashSet<>();
                        for (VideoChannelSubscription model : response) {
                            channelIds.add(model.getFeed_id().trim());
                        }
                        saveChannelIds(channelIds);
                        LogUtils.debug("shortvideo--", "new channelIds:" + StringUtils
                                .join(getChannelIds()));
                    }
                }, new Response.ErrorListener() {
            // Failures are ignored, which leaves the previously saved set in place.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        request.setNeedAuth(true);
        VolleyManager.addToRequestQueue(request);
    }

    public static void saveChannelIds(Set<String> channelIds) {
        PreferenceUtils.putStringSetTo("favorite",
                "favorite_shortvideo_channels", channelIds);
    }

    /**
     * Falls back to an empty HashSet when nothing is stored, so callers can add to it or check its
     * contents without a null check.
     */
    public static Set<String> getChannelIds() {
        return PreferenceUtils.getStringSetFrom("favorite",
                "favorite_shortvideo_channels", new HashSet<String>());
    }

    public static boolean isSubscribed(String feedId) {
        // A null id returns false without reading preferences; otherwise the trimmed id is looked
        // up, so " 7" matches a stored "7".
        return !(feedId == null) && getChannelIds().contains(feedId.trim());
    }
}
