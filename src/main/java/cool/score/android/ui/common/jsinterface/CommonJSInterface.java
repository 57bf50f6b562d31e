/*
 * Bridges a WebView's JavaScript to the Android app. The constructor registers the object under
 * the name score, so page script can call the @JavascriptInterface methods. Those methods parse a
 * JSON or plain-string argument and then open screens, show dialogs, post EventBus events or send
 * Volley requests. Replies go back as a javascript: URL that names a page callback function, with
 * string arguments escaped and single-quoted, loaded on the web view's thread through loadUrl.
 * Token and account replies are delivered only while the web view shows a page on a host in
 * APP_PAGE_HOSTS, checked at reply time. Page state such as share data, share type, nested-scroll
 * zone and the share gate lives in fields the host reads through getters.
 */
package cool.score.android.ui.common.jsinterface;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cool.score.android.R;
import cool.score.android.event.ExpertActionEvent;
import cool.score.android.event.CommentSummary;
import cool.score.android.event.LoginRequestEvent;
import cool.score.android.event.StringListHolder;
import cool.score.android.event.TagHolder;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.io.model.Account;
import cool.score.android.io.model.Image;
import cool.score.android.io.model.LotteryPosts;
import cool.score.android.io.model.NewLive;
import cool.score.android.io.model.News;
import cool.score.android.io.model.ReceiptAddress;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.Share;
import cool.score.android.io.model.TopicData;
import cool.score.android.io.model.VideoPositionData;
import cool.score.android.io.model.WSResponse;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.model.NightModeHelper;
import cool.score.android.model.SocialShareHelper;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.ShareDialogFragment;
import cool.score.android.ui.common.SlideBackActivity;
import cool.score.android.ui.common.WebActivity;
import cool.score.android.ui.group.EditorActivity;
import cool.score.android.ui.match.quiz.BuySuccessDialogFragment;
import cool.score.android.ui.match.quiz.GuessActivity;
import cool.score.android.ui.match.quiz.SeasonActivity;
import cool.score.android.ui.news.transfer.TransferTabFragment;
import cool.score.android.ui.pc.InviteFriendActivity;
import cool.score.android.util.AppUtils;
import cool.score.android.util.LogUtils;
import cool.score.android.util.LotteryPostUtils;
import cool.score.android.util.NetworkUtils;
import cool.score.android.util.display.ActivityUtil;
import cool.score.android.util.network.VolleyManager;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonJSInterface {

    /**
     * The hosts of the app's own pages. Only a page on one of them gets the user's token or
     * account.
     */
    private static final List<String> APP_PAGE_HOSTS = Arrays.asList("api.sportsapp.example",
            "api.app.example", "api.sportsfeed.example", "api.sports.example",
            "api.matchcenter.example", "api.sportsnews.example", "api.appsite.example",
            "api.football.example", "api.matchfeed.example", "api.videoapp.example",
            "api.sportsdata.example", "api.matchapp.example", "api.matchday.example",
            "api.forum.example", "api.sample-host.example");

    /**
     * Soft references let the garbage collector clear the web view and activity under memory
     * pressure; once cleared, getActivity and getContext return null and loadUrl does nothing.
     */
    protected SoftReference<WebView> webViewRef;
    protected SoftReference<FragmentActivity> activityRef;
    /**
     * Text set by the host through setContent and wrapped by getPreLoadContent as the value of a
     * data key; a null value is concatenated as the text null, giving {"data":null}.
     */
    private String content;
    private WebPageCallback webPageCallback;
    /**
     * Written by the page through nestedScrollEvent and read by the host through
     * isInNestedScrollZone; starts false.
     */
    private boolean nestedScrollZone = false;
    /**
     * Set by onPageInit when the page asks for a share button; stays null until then and keeps its
     * last value afterwards.
     */
    private Share share;
    private String shareType;
    /**
     * Gate for share: cleared when a share starts, and set again by setIsResume or by a share's
     * onError or onCancel; while it is false, further share calls are ignored.
     */
    private boolean resumed = true;
    /**
     * Registers this object with the web view under the name score, which page script reaches as
     * window.score; the web view is used directly here, so it must not be null.
     */
    public CommonJSInterface(FragmentActivity activity, WebView webView) {
        super();
        webViewRef = new SoftReference<WebView>(webView);
        activityRef = new SoftReference<FragmentActivity>(activity);
        webView.addJavascriptInterface(this, "score");
    }

    /**
     * Returns the activity itself as the context, or null once the soft reference has been
     * cleared.
     */
    public Context getContext() {
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        }
        return null;
    }

    public FragmentActivity getActivity() {
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        }
        return null;
    }

    public Share getShare() {
        return share;
    }

    public String getShareType() {
        return shareType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setWebPageCallback(WebPageCallback webPageCallback) {
        this.webPageCallback = webPageCallback;
    }

    /**
     * Builds a call with no arguments; for example, showAlertCallback becomes
     * javascript:showAlertCallback().
     */
    public void invokeJsMethod(String methodName) {
        Log.i("CommonJSInterface", "invokeJsMethod:" + methodName +  ";");
        loadUrl("javascript:" + methodName + "()");
    }

    public void invokeJsMethod(String methodName, String param) {
        Log.i("CommonJSInterface", "invokeJsMethod:" + methodName +  ";");
        // The argument is escaped by escapeJsParam and wrapped in single quotes, so a'b reaches
        // the page as javascript:f('a\'b'). A null param concatenates as the text null inside the
        // quotes, so the page receives the string null.
        loadUrl("javascript:" + methodName + "('" + escapeJsParam(param) + "')");
    }


    public void invokeJsMethod(String methodName, int param) {
        Log.i("CommonJSInterface", "invokeJsMethod:" + methodName +  ";" + param);
        // The int goes in unquoted, so the page gets a number: invokeJsMethod("followCallback", 1)
        // loads javascript:followCallback(1).
        loadUrl("javascript:" + methodName + "(" + param + ")");
    }

    public void invokeJsMethod(String methodName, String[] param) {
        if (param != null) {
            Log.i("CommonJSInterface", "invokeJsMethod:" + methodName +  ";" + param);
            // Each element becomes an escaped, quoted argument followed by a comma. For {"1",
            // "abc"} this builds '1','abc', giving javascript:getToken('1','abc'). A null array
            // makes no call at all.
            StringBuilder sb = new StringBuilder();
            for (String s: param) {
                sb.append("'").append(escapeJsParam(s)).append("',");
            }
            // Removes the comma left after the last argument.
            sb.deleteCharAt(sb.length() - 1);
            loadUrl("javascript:" + methodName + "(" + sb.toString() + ")");
        }
    }

    /**
     * As invokeJsMethod, but only while the web view shows a page of one of the app's hosts; the
     * page's address is read on the web view's thread.
     */
    private void invokeJsMethodOnAppPage(final String methodName, final String... param) {
        // The URL check runs inside the posted task because WebView methods such as getUrl belong
        // on the web view's thread, while bridge methods are called on a different thread.
        final WebView webView = webViewRef != null ? webViewRef.get() : null;
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (isAppPage(webView.getUrl())) {
                        // param is a varargs array, so this resolves to the String[] overload; a
                        // single string therefore still arrives as one quoted argument.
                        invokeJsMethod(methodName, param);
                    }
                }
            });
        }
    }

    public static boolean isAppPage(String url) {
        // Matches the exact host only, so a subdomain of a listed host returns false; a URL
        // without a host yields null, which the list does not contain.
        return url != null && APP_PAGE_HOSTS.contains(Uri.parse(url).getHost());
    }

    public void loadUrl(final String url) {
        // Null or empty URLs are dropped before anything is posted.
        if (TextUtils.isEmpty(url)) return;
        if (webViewRef != null && webViewRef.get() != null) {
            try {
                LogUtils.debug("CommonJSInterface", url);
                // The load is posted because bridge methods run off the web view's thread. The
                // reference is read again inside the task because it may be cleared before the
                // task runs.
                webViewRef.get().post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (this) {
                            if (webViewRef != null && !TextUtils.isEmpty(url)) {
                                WebView webView = webViewRef.get();
                                if (webView != null) {
                                    webView.loadUrl(url);
                                }
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void keepScreenOn(String json) {
        LogUtils.debug("commonjs", "keepScreenOn : " + json);
        if(getActivity() != null){
           try {
               JSONObject jsonObject = new JSONObject(json);
               // A missing or non-numeric keepScreenOn key reads as 0 through optInt, which clears
               // the flag; only 1 sets it.
               final int keepScreenOn = jsonObject.optInt("keepScreenOn");
               LogUtils.debug("commonjs", "keepScreenOn flag : " + keepScreenOn);

               final Activity activity = getActivity();
               if (activity != null) {
                   // Window flags are changed on the UI thread. JSON that fails to parse only
                   // prints a stack trace, and any other exception is ignored.
                   activity.runOnUiThread(new Runnable() {
                       @Override
                       public void run() {
                           if(keepScreenOn == 1){//1：开启常亮
                               activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                           }else{
                               activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                           }
                       }
                   });
               }

           } catch (JSONException e) {
               e.printStackTrace();
           } catch (Exception e){
           }

        }
    }

    public boolean isInNestedScrollZone() {
        return nestedScrollZone;
    }

    // 对某些特殊字符转义
    private String  escapeJS(String content) {
        // Backslash is replaced first; if it came later, the backslashes added for quotes and
        // control characters would be doubled again. Example: He said "hi" followed by a newline
        // becomes He said \"hi\"\n, with a literal backslash before the n. Single quotes are left
        // alone here.
        String[][] replacements = {
                {"\\","\\\\"},
                {"\"", "\\\""},
                {"\n", "\\n"},
                {"\r", "\\r"},
                {"\b", "\\b"},
                {"\f", "\\f"},
                {"\t", "\\t"}
        };
        for (int i = 0; i < replacements.length; i ++) {
            content = content.replace(replacements[i][0], replacements[i][1]);
        }
        return content;
    }

    // 转义放入单引号 js 字符串中的参数
    private String escapeJsParam(String param) {
        if (param == null) {
            return null;
        }
        // Adds single-quote escaping on top of escapeJS so the value can sit inside a
        // single-quoted JS literal; for example, O'Neil becomes O\'Neil.
        return escapeJS(param).replace("'", "\\'");
    }

    @JavascriptInterface
    public void goBack(String param) {
        // The argument is ignored; the host activity is finished if it is still reachable.
        if (getActivity() != null)
            getActivity().finish();
    }

    @JavascriptInterface
    public void showToast(String json) {
        // Only the text key is used. Blank JSON or a missing or empty text shows nothing, and the
        // toast itself is shown on the UI thread.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject AnchorNumberJson = new JSONObject(json);
                final String text = AnchorNumberJson.optString("text");
                if (!TextUtils.isEmpty(text)) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastHelper.showToast(text);
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void nestedScrollEvent(String isNestedScrollZone) {
        LogUtils.debug("CommonJSInterface", "" + isNestedScrollZone);
        // Only the exact string true turns the zone on; any other value, including null or TRUE,
        // turns it off.
        if ("true".equals(isNestedScrollZone)) {
            nestedScrollZone = true;
        } else {
            nestedScrollZone = false;
        }
    }

    @JavascriptInterface
    public void showImage(String listJson) {
        Gson gson = new Gson();
        // Gson returns null for null or empty input, so nothing opens then; otherwise the image
        // list and start index from the JSON go to the image viewer.
        Image  image =  gson.fromJson(listJson, Image.class);
        if (image != null) {
            Navigator.openImages(getContext(), image.getImgList(), image.getIndex());
        }
    }

    /**
     * Called by the host to allow the next share call; after a successful share, resumed stays
     * false until this runs.
     */
    public   void setIsResume(){
        resumed = true;
    }
    @JavascriptInterface
    public void share(String shareJson) {
        LogUtils.debug("CommonJSInterface", "shareJson:" + shareJson);

        // A call arriving while a share is in progress is dropped; otherwise the flag is cleared
        // before the share starts.
        if (!resumed) {
            return;
        }
          else
            resumed = false;

        Gson gson = new Gson();
        final Share shareData = gson.fromJson(shareJson, Share.class);
        // An empty or missing content is replaced by a single space before sharing.
        if (TextUtils.isEmpty(shareData.getContent())) {
            shareData.setContent(" ");
        }
        Activity activity = getActivity();
        if (null != activity) {
            // Platform all opens the share dialog; any other platform goes straight to
            // SocialShareHelper on the UI thread. Both paths report to the page's shareCallback
            // with 1 on success, 0 on error and -1 on cancel.
            if("all".equals(shareData.getPlatform())){
                Navigator.showShareDialogWithListener(getActivity(), shareData, new ShareDialogFragment.ShareResultListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }
                    @Override
                    public void onShare(Share data) {
                    }
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        invokeJsMethod("shareCallback", "1");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        invokeJsMethod("shareCallback", "0");
                        // Error and cancel re-enable sharing at once; success leaves it disabled
                        // until setIsResume.
                        resumed = true;
                        ToastHelper.showToast("失败：" + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        invokeJsMethod("shareCallback", "-1");
                        resumed = true;
                    }
                });
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SocialShareHelper.shareWithListener(getActivity(), shareData, new ShareDialogFragment.ShareResultListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }
                        @Override
                        public void onShare(Share data) {
                        }
                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            invokeJsMethod("shareCallback", "1");
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            invokeJsMethod("shareCallback", "0");
                            ToastHelper.showToast("失败：" + throwable.getMessage());
                            resumed = true;
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            invokeJsMethod("shareCallback", "-1");
                            resumed = true;
                        }
                    });
                }
            });
        }
    }


    @JavascriptInterface
    public void getToken(String type) {
        // Type 0 replies with prefix 1 and the current token, or an empty token when no account
        // exists. Type 1 opens login and sends nothing while logged out; otherwise it replies with
        // prefix 2. Any other type does nothing, and replies reach the page's getToken function
        // only on an app host.
        if ("0".equals(type)) {
            //获取已登录用户token
            Account a = AccountModel.getAccount();
            invokeJsMethodOnAppPage("getToken", new String[] {"1", ((a != null) ? a.getToken() : "")});
        } else if ("1".equals(type)) {
            // 强制用户登录，获取token
            if (!AccountModel.isLoggedIn()) {
                // Posts a LoginRequestEvent for EventBus subscribers before opening the login
                // screen; getUserToken opens login without posting this event.
                EventBus.getDefault().post(new LoginRequestEvent());
                Navigator.startLoginChoice(getActivity());
            } else {
                Account a = AccountModel.getAccount();
                invokeJsMethodOnAppPage("getToken", new String[] {"2", ((a != null) ? a.getToken() : "")});
            }
        }
    }

    @JavascriptInterface
    public void getDeviceId(String json) {
        // Replies to whatever page is loaded, without the app-host check, passing the device id as
        // one quoted string.
        invokeJsMethod("getDeviceIdCallback", AppUtils.getDeviceId());
    }

    /*
    * Android获取m端用户信息， 【js=>android】
        * 通过 getUserInfoCallback 返回 Json，
        * 如果是未登陆用户，则返回空字符串
        */
    @JavascriptInterface
    public void getUserInfo(String json) {
        // The whole Account object is serialized by a default Gson and sent as one escaped string
        // argument, delivered only to app hosts.
        Gson gson = new Gson();
        String result;
        if (AccountModel.isLoggedIn()) {
            result = gson.toJson(AccountModel.getAccount());
        } else {
            result = "";
        }
        invokeJsMethodOnAppPage("getUserInfoCallback", result);
    }

    @JavascriptInterface
    public void getUserToken(String type) {
        try {
            // Uses the same type codes as getToken, but the reply is a JSON object such as
            // {"token":"abc"} sent to getUserTokenCallback, with no prefix; a missing account
            // gives an empty token.
            if ("0".equals(type)) {
                //获取已登录用户token
                Account account = AccountModel.getAccount();
                JSONObject json = new JSONObject();
                json.put("token",  ((account != null) ? account.getToken() : ""));
                invokeJsMethodOnAppPage("getUserTokenCallback", json.toString());
            } else if ("1".equals(type)) {
                // 强制用户登录，获取token
                if (!AccountModel.isLoggedIn()) {
                    Navigator.startLoginChoice(getActivity());
                } else {
                    Account account = AccountModel.getAccount();
                    JSONObject json = new JSONObject();
                    json.put("token", ((account != null) ? account.getToken() : ""));
                    invokeJsMethodOnAppPage("getUserTokenCallback", json.toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /*Alert： 【js】=>【android】
        *
        * showAlert(
        * {
        *    "message": "内容",             //提示信息
        *    "positive": "确认",               //确认按钮
        *    "negative": "取消",               //取消按钮
        * } */
    @JavascriptInterface
    public void showAlert(final String json) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Parsing and dialog building both run on the UI thread. Missing keys
                        // become empty strings through optString, so buttons can have empty
                        // labels. Positive sends showAlertCallback('1') and negative sends '0';
                        // closing the dialog any other way sends nothing.
                        JSONObject object = new JSONObject(json);
                        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                                .setMessage(object.optString("message"))
                                .setPositiveButton(object.optString("positive"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        invokeJsMethod("showAlertCallback", "1");
                                    }
                                }).setNegativeButton(object.optString("negative"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        invokeJsMethod("showAlertCallback", "0");
                                    }
                                }).create();
                        dialog.show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /*buyGuessResult: 【js】=>【android】
        * 应用内接口， 购买竞猜结果， 成功时显示弹窗， 否则显示提示消息
        * status： 0、成功
        * result： 成功时传给弹窗的内容
        * msg： 失败时显示的字符串
        * { "status": "", "result": "", "msg": ""}*/

    @JavascriptInterface
    public void buyGuessResult(String param) {

        try {
            JSONObject json = new JSONObject(param);
            // optInt gives 0 when status is missing or not numeric, so such input takes the
            // success branch. Example: {"status":1,"msg":"x"} shows the toast x, while
            // {"result":"r"} opens the success dialog with r under param_share.
            int status = json.optInt("status");
            String message = json.optString("result");
            if (status == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("param_share", message);
                Navigator.showDialogFragment(getActivity(), new BuySuccessDialogFragment(), bundle, "");
            } else {
                ToastHelper.showToast(json.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openGuessRecord() {
        // Logged-out users are sent to the login choice instead of the record page.
        if (!AccountModel.isLoggedIn())
            Navigator.startLoginChoice(getActivity());
        else
            Navigator.openQuizRecord(getActivity(), "https://api.qiuduoduo.cn/guess_record.html?versionCode=3", getContext().getString(R.string.pc_guess));
    }

    @JavascriptInterface
    public void openGuessActivity() {
        // Starts GuessActivity with no extras; the argument-less signature means the page passes
        // nothing.
        getActivity().startActivity(new Intent(getActivity(), GuessActivity.class));
    }

    @JavascriptInterface
    public void openGuessRank() {
        Navigator.openWeeklyChartRanking(getContext(), "https://api.qiuduoduo.cn/guess_weekrank_new.html", getContext().getString(R.string.title_activity_guess_ranklist), false);
    }

    /*openGuessMatch: (matchId) 【js】=>【android】
        * 应用内接口， 打开竞猜界面， 参数是比赛ID*/
    @JavascriptInterface
    public void openGuessMatch(String param) {
        try {
            // The raw argument is passed as the match id, not parsed as JSON; any exception from
            // opening is only printed.
            Navigator.openMatchGuess(getActivity(), param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*openMatch: (matchId) 【js】=>【android】
        * 应用内接口， 打开比赛界面， 参数是比赛ID*/
    @JavascriptInterface
    public void openMatch(String param) {
        try {
            // As in openGuessMatch, the plain argument is the match id; the false flag is passed
            // through unchanged.
            Navigator.openMatch(getActivity(), param, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openInviteUser() {
        if (!AccountModel.isLoggedIn())
            Navigator.startLoginChoice(getActivity());
        else {
            getActivity().startActivity(new Intent(getActivity(), InviteFriendActivity.class));
            // The analytics event keyed yqhy is logged only after the invite screen has been
            // started, so logged-out calls record nothing.
            MobclickAgent.onEvent(getActivity(), "yqhy");
        }
    }

    /*openUser: (id) 【js】=>【android】
            * 应用内接口， 跳转用户个人详细信息界面， 参数是用户ID*/
    @JavascriptInterface
    public void openUser(String param) {
        try {
            JSONObject json = new JSONObject(param);
            // Unlike openMatch, this expects JSON and reads the user id from the id key; a missing
            // key gives an empty id.
            String id = json.optString("id");
            Navigator.openAnchorFromFans(getContext(), id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // notNeedNightMode    true: 不需要跟着夜间模式变化， false： 跟着变化
    @JavascriptInterface
    public void openUrl(String url) {
        try {
            JSONObject json = new JSONObject(url);
            String location = json.optString("url");
            String title = json.optString("title");
            // Only the value true in notNeedNightMode turns night-mode following off; optString
            // turns a boolean true into that same text. A missing key or any other value keeps
            // following on.
            boolean needChangeNightMode = !TextUtils.equals(json.optString("notNeedNightMode"), "true");

            // A non-empty title chooses startWebActivity with that title; otherwise
            // openWebActivity is called without one.
            if (!TextUtils.isEmpty(title))
                Navigator.startWebActivity(getActivity(), location, title,false, needChangeNightMode);
            else
                Navigator.openWebActivity(getActivity(), location, needChangeNightMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openLottery(String url) {
        try {
            JSONObject json = new JSONObject(url);
            String location = json.optString("url");
            String title = json.optString("title");

            Bundle bundle = new Bundle();
            // Every page opened here carries param_will_back_action set to true in its bundle; the
            // title decides which Navigator method is used, as in openUrl.
            bundle.putBoolean("param_will_back_action", true);
            if (!TextUtils.isEmpty(title))
                Navigator.startWebActivityWithBundle(getActivity(), location, title,false, bundle);
            else
                Navigator.openWebActivityWithBundle(getActivity(), location, bundle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void onPrePageInit(String isWifi) {
        // The argument is ignored. The reply is built from device state, each flag as the string 1
        // or 0, for example {"isWifi":"1","noImageMode":"0","nightMode":"0"}.
        JSONObject json = new JSONObject();
        try {
            json.put("isWifi", NetworkUtils.isWifiConnected() ? "1" : "0");
            json.put("noImageMode", AppUtils.isNoImageMode() ? "1" : "0");
            json.put("nightMode",  NightModeHelper.isNightMode() ? "1" : "0");
            invokeJsMethod("onPrePageInitCallback", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void onPageInit(String json) {
        try {
            JSONObject shareJson = new JSONObject(json);
            String btnType = shareJson.optString("rightBtnType");
            // shareType is stored from the type key on every call, even when no share button is
            // requested.
            shareType = shareJson.optString("type");
            switch (btnType) {
                case "share":
                    // Only rightBtnType share stores new share data; any other value leaves the
                    // earlier share unchanged. The options menu is then invalidated on the UI
                    // thread so the host activity rebuilds it.
                    share = new Gson().fromJson(shareJson.optString("shareData"), Share.class);
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.invalidateOptionsMenu();
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The host callback runs whether or not the JSON parsed, and on the bridge thread, not the
        // UI thread.
        if (webPageCallback != null) {
            webPageCallback.onPageReady();
        }
    }

    @JavascriptInterface
    public void getContentDataCallback(final String json) {
        final TopicData topicData = new Gson().fromJson(json, TopicData.class);
        if (null != topicData) {
            Activity activity = getActivity();
            // The parsed topic is handed on only when the host is an EditorActivity, and the
            // hand-off runs on the UI thread; null or empty input gives a null topic and does
            // nothing.
            if (activity instanceof EditorActivity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((EditorActivity) getActivity()).onTopicDataReady(topicData);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void groupEditor(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // Missing string keys become empty strings, and a missing picNum becomes 0 through
            // optInt.
            Navigator.openEditorTopicForResult(getActivity(), object.optString("postID"), object.optString("groupID"), object.optString("groupName"),object.optString("title"), object.optString("htmlContent"), object.optInt("picNum"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void sharePageScreenShot(String json) {
        LogUtils.warn("TAG", "s" + json);
        // The raw JSON is posted unparsed inside a TagHolder for EventBus subscribers to handle.
        EventBus.getDefault().post(new TagHolder(json));
    }

    @JavascriptInterface
    public void openVideo(String json) {
        try {
            JSONObject object = new JSONObject(json);
            String videoUrl = object.optString("url");
            // An empty or missing url key opens nothing.
            if (!TextUtils.isEmpty(videoUrl)) {
                Navigator.openWebVideo(getActivity(), videoUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void getClipboardData(String json) {
        // Sends the clipboard text to whatever page is loaded, without the app-host check.
        invokeJsMethod("getClipboardDataCallback", AppUtils.getClipboardText());
    }

    @JavascriptInterface
    public void openNewsModel(String json) {
        News news = new Gson().fromJson(json, News.class);
        // Null or empty input gives null from Gson and opens nothing.
        if (news != null)
            Navigator.openNews(getContext(), news);
    }

    @JavascriptInterface
    public void getNewsFeedModel(String json) {
        if (getActivity() instanceof WebActivity) {
            // Only a WebActivity host is read. Its param_news extra is sent back as JSON, and a
            // News value has its urls field set to an empty string before serializing; a missing
            // extra sends nothing.
            Serializable serializableExtra = getActivity().getIntent().getSerializableExtra("param_news");
            if (serializableExtra != null) {
                if (serializableExtra instanceof News) {
                    ((News) serializableExtra).setUrls("");
                }
                invokeJsMethod("getNewsFeedModelCallback", new Gson().toJson(serializableExtra));
            }
        }
    }

    @JavascriptInterface
    public void updateCommentCount(String json) {
        if (getActivity() instanceof WebActivity) {
            // The summary is posted on EventBus only while the host is a WebActivity; on other
            // hosts the call is ignored.
            CommentSummary commentSummary = new Gson().fromJson(json, CommentSummary.class);
            if (commentSummary != null) {
                EventBus.getDefault().post(commentSummary);
            }
        }
    }

    @JavascriptInterface
    public void updateUserAddress(String json) {
        ReceiptAddress address = new Gson().fromJson(json, ReceiptAddress.class);
        // Null or empty input gives null from Gson and saves nothing; otherwise the four parsed
        // fields are saved through AccountModel.
        if (address != null) {
            AccountModel.saveAddress(address.getName(), address.getMobile(), address.getAddress(), address.getRemark());
        }
    }

    @JavascriptInterface
    public void openTransfer(String json) {
        // The argument is ignored; the call always opens the transfer tabs fragment in a
        // single-fragment screen with a fixed title.
        Navigator.startSingleFragment(getActivity(), "转会", TransferTabFragment.class.getName(), null, null);
    }

    @JavascriptInterface
    public void openWorldLive(String json) {
        // The progress dialog is shown before parsing and dismissed on every exit: success,
        // network error or JSON failure. The id key goes into the request path, and a missing key
        // gives an empty id.
        final ProgressDialog progressDialog = ToastHelper.showProgressDialog(getActivity(), "请稍后...");
        try {
            final JSONObject object = new JSONObject(json);
            final String id = object.optString("id");
            VolleyManager.addToRequestQueue(new GsonRequest<NewLive>(Request.Method.GET,
                    String.format(Locale.getDefault(), "http://api.qiuduoduo.cn/live/%s", id),
                    new TypeToken<Result<NewLive>>() {}.getType(), new Response.Listener<NewLive>() {
                @Override
                public void onResponse(final NewLive response) {
                    onLiveLoaded(response);
                }

                public void onLiveLoaded(NewLive response) {
                    ToastHelper.dismissDialog(progressDialog);
                    // A non-null show on the response opens the live view for that id; otherwise
                    // the anchor's page opens.
                    if (response.getShow() != null) {
                        Navigator.openLivingByAnchor(getActivity(), id);
                    } else {
                        Navigator.openAnchor(getActivity(), id);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastHelper.dismissDialog(progressDialog);
                    ToastHelper.showToastRes(R.string.err_net);
                }
            }));
        } catch (JSONException e) {
            ToastHelper.dismissDialog(progressDialog);
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openGuessSeason(String json) {
        String url;
        // When the argument starts with a double quote, one leading and one trailing character are
        // stripped, so "abc" in quotes becomes abc; otherwise the text is used as the URL
        // unchanged.
        if (json.startsWith("\"")) {
            url = json.substring(1, json.length() - 1);
        } else {
            url = json;
        }
        // The season screen opens with an empty title, title updating after load turned off and
        // night mode turned off, all passed as extras.
        Intent intent = new Intent(getContext(), SeasonActivity.class);
        intent.putExtra("param_url", url);
        intent.putExtra("param_title", "");
        intent.putExtra("param_update_title_after_loading", false);
        intent.putExtra("param_use_night_model", false);
        getContext().startActivity(intent);
    }

    @JavascriptInterface
    public void pushGuessSeason(String json) {
        try {
            // Reads the season array and copies each element as text through optString, so numbers
            // become their string form. The list is then posted as a StringListHolder event.
            JSONArray array = new JSONObject(json).optJSONArray("season");
            List<String> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
            EventBus.getDefault().post(new StringListHolder(list));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openInvite() {
        if (AccountModel.isLoggedIn()) {
            // The logged-in account id is placed in the query of the invite page URL; logged-out
            // users get the login choice instead.
            Navigator.openWeb(getContext(), String.format(Locale.getDefault(), "https://api.qiuduoduo.cn/credits_invite_code.html?userId=%s", AccountModel.getAccountId()));
        } else {
            Navigator.startLoginChoice(getContext());
        }
    }

    @JavascriptInterface
    public void getPreLoadContent(String json) {
        try {
            // Wraps content as {"data":content}, URL-encodes it with UTF-8 and turns each + that
            // URLEncoder makes for a space into %20. On KitKat and later the result is encoded a
            // second time, so a space ends up as %2520. Example: content "a b" gives a%20b after
            // one pass and a%2520b after two.
            invokeJsMethod("getPreLoadContentCallback", Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? URLEncoder.encode(URLEncoder.encode("{\"data\":" + getContent() + "}", "UTF-8").replace("+", "%20"), "UTF-8").replace("+", "%20") : (URLEncoder.encode("{\"data\":" + getContent() + "}", "UTF-8").replace("+", "%20")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void getSavedComment(String json) {
        if (getActivity() instanceof EditorActivity) {
            // Only an EditorActivity host answers, passing its draft as the single string
            // argument.
            invokeJsMethod("getSavedCommentCallback", ((EditorActivity) getActivity()).getDraft());
        }
    }

    @JavascriptInterface
    public void setVideoPosition(String json) {
        if (getActivity() instanceof SlideBackActivity) {
            // Only a SlideBackActivity host receives the parsed position; null or empty input
            // hands it a null value.
            VideoPositionData videoPositionData = new Gson().fromJson(json, VideoPositionData.class);
            ((SlideBackActivity) getActivity()).setVideoPositionData(videoPositionData);
        }
    }

    @JavascriptInterface
    public void goToDetail(String json) {
        if (!TextUtils.isEmpty(json)) {
            LotteryPosts lotteryPosts = new Gson().fromJson(json, LotteryPosts.class);
            // After a successful post action, the page is refreshed only if the activity, read
            // again at callback time, is still alive and is a WebActivity.
            Navigator.openLotteryPostsWithCallback(getActivity(), lotteryPosts, new LotteryPostUtils.Callback() {
                @Override
                public void onSuccess() {
                    if (ActivityUtil.isActivityAlive(getActivity()) && getActivity() instanceof WebActivity) {
                        ((WebActivity) getActivity()).refresh();
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void openUrlnext(String json) {
        if (!AccountModel.isLoggedIn()) {
            Navigator.startLoginChoice(getActivity());
        }
        else{
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject object = new JSONObject(json);
                    // Unlike openUrl, getString is used here, so a missing url or title throws
                    // JSONException and nothing opens.
                    String url = object.getString("url");
                    String title = object.getString("title");
                    // The expert screen opens only when an expertId key is present and the title
                    // equals the literal here; getLong then needs a numeric value, or the
                    // JSONException path is taken.
                    if(object.has("expertId") && "专家详情".equals(title)){
                        long expertId = object.getLong("expertId");
                        Navigator.startExpertDetailActivity(getActivity(),expertId,url,false);
                    }else{
                        Navigator.openWebWithTitle(getActivity(),url,title,false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @JavascriptInterface
    public void reLogin(String param) {
        // Ignores its argument and always opens the login choice, whether or not a user is logged
        // in.
        Navigator.startLoginChoice(getActivity());
    }

    @JavascriptInterface
    public void follow(String json) {
        if (!AccountModel.isLoggedIn()) {
            Navigator.startLoginChoice(getActivity());
        } else {
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject object = new JSONObject(json);
                    String status = object.getString("option");
                    // option is passed on unchanged as the status. id must hold a whole number, as
                    // text or a number; otherwise NumberFormatException shows an error toast.
                    // Example: {"option":"1","id":"42"} sends a request for expert 42.
                    long expertId = Long.valueOf(object.getString("id"));
                    attentionAction(expertId, status);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    ToastHelper.showToast("传输数据出错");
                }
            }
        }
    }

    private void attentionAction(final long expertId, final String status) {
        // POSTs to the expert's attention path with the expert id and status as parameters.
        GsonRequest<WSResponse> request = new GsonRequest<>(Request.Method.POST,
                String.format(Locale.CHINESE, "http://api.qiuduoduo.cn/lottery/experts/%d/attention", expertId),
                new TypeToken<Result<WSResponse>>() {}.getType(), new Response.Listener<WSResponse>() {
            @Override
            public void onResponse(WSResponse response) {
                // The page's followCallback gets 0 for a null response, for ret -1 or for a
                // network error, and 1 for ret 0 or 1. Any other ret sends no callback.
                if (response == null) {
                    invokeJsMethod("followCallback", 0);
                    return;
                }
                if (response.getRet() == -1) {
                    invokeJsMethod("followCallback", 0);
                    return;
                }
                if (response.getRet() == 0) {
                    invokeJsMethod("followCallback", 1);
                    // An ExpertActionEvent carrying the ret value as a string is posted only for
                    // ret 0 or 1, so other screens are told the new state.
                    EventBus.getDefault().post(new ExpertActionEvent(expertId, "0"));
                    return;
                }
                if (response.getRet() == 1) {
                    invokeJsMethod("followCallback", 1);
                    EventBus.getDefault().post(new ExpertActionEvent(expertId, "1"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                invokeJsMethod("followCallback", 0);
                ToastHelper.showToastRes(R.string.err_net);
            }
        });
        // Marks the request to carry the user's token, which is why follow first sends logged-out
        // users to login.
        request.setNeedToken(true);
        request.addParam("expertId", String.valueOf(expertId));
        request.addParam("status", status);
        VolleyManager.addToRequestQueue(request);
    }

    /**
     * Gson serializer for String values that runs each one through escapeJS before wrapping it as
     * a JSON primitive; single quotes are not escaped here.
     */
    class EscapeJsSerializer implements JsonSerializer<String> {
        @Override
        public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
            return escapeString(src, typeOfSrc, context);
        }

        public JsonElement escapeString(String src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(escapeJS(src));
        }
    }

    /**
     * Called from onPageInit after the share button data is handled, once per call and on the
     * bridge thread.
     */
    public interface WebPageCallback {
        public void onPageReady();
    }
}
