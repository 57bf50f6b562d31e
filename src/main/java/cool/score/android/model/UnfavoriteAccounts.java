/*
 * Keeps the set of hidden accounts in the "favorite" preferences under one key, and uploads that
 * set to the server. updateUnfavorite adds or removes one trimmed account and uploads the result.
 * The local set is written only when the upload succeeds. isAccountVisible shows every account to
 * logged-out users. saveUnfavoriteAccounts overwrites the local set with a list the caller
 * supplies.
 */
package cool.score.android.model;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import cool.score.android.io.request.GsonRequest;
import cool.score.android.util.PreferenceUtils;
import cool.score.android.util.network.VolleyManager;

public class UnfavoriteAccounts {
    /**
     * account must be non-null, because it is trimmed. favorite=true removes the account from the
     * set, and false adds it.
     */
    public static void updateUnfavorite(String account, boolean favorite) {
        Set<String> accounts = getUnfavoriteAccounts();
        if (favorite) {
            accounts.remove(account.trim());
        } else {
            accounts.add(account.trim());
        }
        uploadUnfavorites(accounts);
    }

    public static void uploadUnfavorites(final Set<String> accounts) {
        GsonRequest PUTRequest = new GsonRequest<>(Request.Method.POST, "https://api.sportsapp.example/user/settings", new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // The set is saved only on a successful response, so a failed upload leaves the
                // stored set as it was.
                PreferenceUtils.putStringSetTo("favorite", "unfavorite_twentyfour_hours_accounts", accounts);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        PUTRequest.setNeedAuth(true);
        PUTRequest.addParam("key", "unfollowSnsGroup");
        // The data parameter is a JSON object, for example {"unfollowSnsGroup":["a","b"]}.
        Map<String, Set<String>> accountsMap = new HashMap<>();
        accountsMap.put("unfollowSnsGroup", accounts);
        PUTRequest.addParam("data", new Gson().toJson(accountsMap));
        VolleyManager.addToRequestQueue(PUTRequest);
    }

    public static boolean isAccountVisible(String account) {
        // True when logged out; otherwise true only if the trimmed name is not in the stored set.
        return !AccountModel.isLoggedIn() || !getUnfavoriteAccounts().contains(account.trim());
    }

    public static Set<String> getUnfavoriteAccounts() {
        return PreferenceUtils.getStringSetFrom("favorite", "unfavorite_twentyfour_hours_accounts", new HashSet<>());
    }

    public static void saveUnfavoriteAccounts(List<String> results) {
        // A null or empty list leaves the stored set unchanged, so this method cannot clear it.
        // Null and empty names are skipped, and the rest are trimmed before saving.
        if (results != null && !results.isEmpty()) {
            Set<String> accounts = new HashSet<>();
            for (String account : results) {
                if (account != null && !TextUtils.isEmpty(account)) {
                    accounts.add(account.trim());
                }
            }
            PreferenceUtils.putStringSetTo("favorite", "unfavorite_twentyfour_hours_accounts", accounts);
        }
    }
}
