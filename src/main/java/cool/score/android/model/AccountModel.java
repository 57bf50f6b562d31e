package cool.score.android.model;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;

import cool.score.android.R;
import cool.score.android.event.AccountChangeEvent;
import cool.score.android.event.AccountItem;
import cool.score.android.event.HomeTeamClearEvent;
import cool.score.android.event.HomeTeamUpdateEvent;
import cool.score.android.event.LoginStateEvent;
import cool.score.android.event.LogoutEvent;
import cool.score.android.event.SubscribesChangedEvent;
import cool.score.android.event.UserInfoChangeEvent;
import cool.score.android.io.model.Account;
import cool.score.android.io.model.Column;
import cool.score.android.io.model.ReceiptAddress;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.Subscribes;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.io.request.ProfileRequest;
import cool.score.android.util.LogUtils;
import cool.score.android.util.ObjectStorage;
import cool.score.android.util.PreferenceUtils;
import cool.score.android.util.error.DataError;
import cool.score.android.util.error.FailureError;
import cool.score.android.util.error.ResponseError;
import cool.score.android.util.network.VolleyManager;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The signed-in account. It is kept as JSON in ObjectStorage under "account" (with a copy in
 * memory), and the coin balance in the default preferences. An account counts as logged in once it
 * has both an id and a token; an account saved with only a token (sign-up) or only third-party
 * credentials (social sign-in) does not.
 */
public class AccountModel {

    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_SHOW_COINS = "account_show_coins";

    private static Account sAccount;

    public static synchronized Account getAccount() {
        if (sAccount == null) {
            sAccount = ObjectStorage.getObject(KEY_ACCOUNT, Account.class);
        }
        return sAccount;
    }

    public static synchronized void saveAccount(Account account) {
        sAccount = account;
        if (account != null) {
            ObjectStorage.put(KEY_ACCOUNT, account);
        } else {
            PreferenceUtils.removeFrom("object_storage", KEY_ACCOUNT);
        }
    }

    public static boolean isLoggedIn() {
        Account account = getAccount();
        return account != null && !TextUtils.isEmpty(account.getId()) && !TextUtils.isEmpty(account.getToken());
    }

    /**
     * "" while nobody is logged in.
     */
    public static String getAccountId() {
        Account account = getAccount();
        return account != null && account.getId() != null ? account.getId() : "";
    }

    public static String getUserName() {
        Account account = getAccount();
        return account != null && account.getName() != null ? account.getName() : "";
    }

    public static long getUserValue() {
        Account account = getAccount();
        return account != null ? account.getUserValue() : 0L;
    }

    /**
     * Gender 1 is male and 2 female, as the sign-up form sends it; anything else has no text.
     */
    public static String getGenderText(int gender) {
        if (gender == 1) {
            return "男";
        } else if (gender == 2) {
            return "女";
        }
        return "";
    }

    /**
     * The coin balance as the server last reported it (purchase, gift or paid order); 0 until then.
     */
    public static double getShowCoins() {
        return Double.longBitsToDouble(PreferenceUtils.getSharedPreferences()
                .getLong(KEY_SHOW_COINS, Double.doubleToLongBits(0d)));
    }

    public static void setShowCoins(double showCoins) {
        PreferenceUtils.getSharedPreferences().edit()
                .putLong(KEY_SHOW_COINS, Double.doubleToLongBits(showCoins)).apply();
    }

    /**
     * Stores a profile the server sent. The token is not part of the profile, so the stored one is
     * kept when the new account carries none.
     */
    public static void updateAccount(Account account) {
        if (account == null) {
            return;
        }
        Account old = getAccount();
        if (old != null && TextUtils.isEmpty(account.getToken())) {
            account.setToken(old.getToken());
        }
        saveAccount(account);
    }

    /**
     * The answer to a profile change of one field (ProfileRequest): the profile is stored and
     * AccountItem tells the screens.
     */
    public static void updateField(String key, Account account) {
        LogUtils.debug("AccountModel", "profile field updated: " + key);
        updateAccount(account);
        EventBus.getDefault().post(new AccountItem(getAccount()));
    }

    /**
     * POST /profile with key=value (nickname, intro, avatar ...). The answer is stored through
     * updateField; ret 6 and 9 are refusals the server explains in msg.
     */
    public static void updateProfile(String key, String value) {
        ProfileRequest request = new ProfileRequest(new Response.Listener<Account>() {
            @Override
            public void onResponse(Account response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof DataError) {
                    ToastHelper.showToast(((DataError) error).getData());
                } else if (error instanceof ResponseError || error instanceof FailureError) {
                    ToastHelper.showToastRes(R.string.request_failed);
                } else {
                    ToastHelper.showToastRes(R.string.err_net);
                }
            }
        }, key);
        request.addParam(key, value);
        VolleyManager.addToRequestQueue(request);
    }

    /**
     * Keeps the receipt address on the stored account (its first address, whose id is kept).
     */
    public static void saveAddress(String name, String mobile, String address, String remark) {
        Account account = getAccount();
        if (account == null) {
            return;
        }
        List<ReceiptAddress> addresses = account.getAddresses();
        if (addresses == null) {
            addresses = new ArrayList<>();
        }
        ReceiptAddress receiptAddress;
        if (addresses.isEmpty() || addresses.get(0) == null) {
            receiptAddress = new ReceiptAddress();
            if (addresses.isEmpty()) {
                addresses.add(receiptAddress);
            } else {
                addresses.set(0, receiptAddress);
            }
        } else {
            receiptAddress = addresses.get(0);
        }
        receiptAddress.setName(name);
        receiptAddress.setMobile(mobile);
        receiptAddress.setAddress(address);
        receiptAddress.setRemark(remark);
        account.setAddresses(addresses);
        saveAccount(account);
    }

    /**
     * POST /login with the credentials the account carries: openId (phone or platform uid),
     * accessToken (password or platform token), expiresIn and the platform type. The server answers
     * with the profile and gives the token in the X-Auth-Token header.
     */
    public static void signIn(final Activity activity, Account credentials, String platform) {
        final String[] token = new String[1];
        GsonRequest<Account> request = new GsonRequest<Account>(Request.Method.POST,
                "https://api.sportsapp.example/login",
                new TypeToken<Result<Account>>() {
                }.getType(),
                new Response.Listener<Account>() {
                    @Override
                    public void onResponse(Account account) {
                        if (account == null) {
                            ToastHelper.showToastRes(R.string.request_failed);
                            return;
                        }
                        login2(account, TextUtils.isEmpty(account.getToken()) ? token[0] : account.getToken());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error instanceof DataError) {
                            ToastHelper.showSuperToast(activity, ((DataError) error).getData());
                        } else {
                            ToastHelper.showSuperToastRes(activity, R.string.err_net);
                        }
                    }
                }) {
            @Override
            protected void onResponseHeaders(Map<String, String> headers) {
                if (headers != null) {
                    token[0] = headers.get("X-Auth-Token");
                }
            }
        };
        request.addParam("openId", credentials.getOpenId());
        request.addParam("accessToken", credentials.getAccessToken());
        request.addParam("expiresIn", credentials.getExpiresIn());
        request.addParam("type", platform);
        VolleyManager.addToRequestQueue(request);
    }

    /**
     * Makes the account the logged-in one with the token the server issued, and tells the app.
     */
    public static void login2(Account account, String token) {
        account.setToken(token);
        saveAccount(account);
        setShowCoins(0d);
        EventBus.getDefault().post(new AccountChangeEvent(account));
        EventBus.getDefault().post(new LoginStateEvent());
        loginIm(account);
        updateAnalyticsUser(account);
        fetchUserSettings();
    }

    /**
     * Tells the server the token is no longer used (POST /logout with the token).
     */
    public static void logout(String token) {
        GsonRequest<Result> request = GsonRequest.post("https://api.sportsapp.example/logout",
                "AccountModel", "logout request failed");
        request.addHeader("X-Auth-Token", token);
        VolleyManager.addToRequestQueue(request);
    }

    /**
     * Drops the stored account and what belongs to it locally (coins, subscriptions, chat login)
     * and tells the app.
     */
    public static void clearAccount() {
        saveAccount(null);
        setShowCoins(0d);
        SubscribesDbHelper.clearSubscribes();
        EventBus.getDefault().post(new HomeTeamClearEvent());
        if (EMClient.getInstance().isConnected()) {
            EMClient.getInstance().logout(true);
        }
        MobclickAgent.onProfileSignOff();
        EventBus.getDefault().post(new AccountChangeEvent(null));
        EventBus.getDefault().post(new LogoutEvent());
        EventBus.getDefault().post(new LoginStateEvent());
    }

    /**
     * Chat (customer service) signs in as "score_" + account id with the account token.
     */
    public static void loginIm(Account account) {
        if (account == null || TextUtils.isEmpty(account.getId())) {
            return;
        }
        EMClient.getInstance().login("score_" + account.getId(), account.getToken(), new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtils.debug("AccountModel", "chat login done");
            }

            @Override
            public void onError(int code, String message) {
                LogUtils.warn("AccountModel", "chat login failed: " + code + " " + message);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    public static void updateAnalyticsUser(Account account) {
        if (account != null && !TextUtils.isEmpty(account.getId())) {
            MobclickAgent.onProfileSignIn(account.getId());
        }
    }

    /**
     * Restores what the user stored with POST /user/settings: the news columns, the subscriptions
     * and the hidden accounts (GET /user/settings?key=...). Each answer is the data posted for that
     * key, either as the object {"key": value} or as the value itself.
     */
    public static void fetchUserSettings() {
        if (!isLoggedIn()) {
            return;
        }
        fetchSetting("columns", new SettingHandler() {
            @Override
            public void onSetting(JsonElement value) {
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                List<Column> columns = gson.fromJson(value, new TypeToken<List<Column>>() {
                }.getType());
                if (columns != null && !columns.isEmpty()) {
                    ColumnHelper.saveColumns(columns);
                }
            }
        });
        fetchSetting("subscribe", new SettingHandler() {
            @Override
            public void onSetting(JsonElement value) {
                List<Subscribes> subscribes = new Gson().fromJson(value, new TypeToken<List<Subscribes>>() {
                }.getType());
                if (subscribes != null) {
                    SubscribesDbHelper.replaceAll(subscribes);
                    for (Subscribes s : subscribes) {
                        if ("Team".equals(s.getType())) {
                            SubscribesDbHelper.subscribeTeamTopic(s.getSid());
                            break;
                        }
                    }
                    EventBus.getDefault().post(new HomeTeamUpdateEvent());
                    EventBus.getDefault().post(new SubscribesChangedEvent());
                    EventBus.getDefault().post(new UserInfoChangeEvent());
                }
            }
        });
        fetchSetting("unfollowSnsGroup", new SettingHandler() {
            @Override
            public void onSetting(JsonElement value) {
                List<String> accounts = new Gson().fromJson(value, new TypeToken<List<String>>() {
                }.getType());
                UnfavoriteAccounts.saveUnfavoriteAccounts(accounts);
            }
        });
    }

    private interface SettingHandler {
        void onSetting(JsonElement value);
    }

    private static void fetchSetting(final String key, final SettingHandler handler) {
        Type type = new TypeToken<Result<JsonElement>>() {
        }.getType();
        GsonRequest<JsonElement> request = new GsonRequest<JsonElement>(Request.Method.GET,
                "https://api.sportsapp.example/user/settings?key=" + key, type,
                new Response.Listener<JsonElement>() {
                    @Override
                    public void onResponse(JsonElement data) {
                        if (data == null || data.isJsonNull()) {
                            return;
                        }
                        if (data.isJsonObject() && data.getAsJsonObject().has(key)) {
                            data = data.getAsJsonObject().get(key);
                        }
                        if (data.isJsonArray()) {
                            handler.onSetting(data);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.warn("AccountModel", "user settings " + key + " not fetched");
            }
        });
        request.setNeedAuth(true);
        VolleyManager.addToRequestQueue(request);
    }
}
