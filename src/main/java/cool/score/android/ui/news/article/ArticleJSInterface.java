/*
 * Bridges an article WebView and the native screen in both directions. The constructor registers
 * this object under the JavaScript name score, so page scripts can call the @JavascriptInterface
 * methods with string data, mostly JSON. Native code calls back into the page through
 * invokeJsMethod, which builds a javascript: URL and loads it. After construction the activity and
 * WebView are reached only through soft references, so getActivity, getContext and loadUrl return
 * null or do nothing once a reference is cleared.
 */
package cool.score.android.ui.news.article;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import cool.score.android.b.b_2;
import cool.score.android.c.ah;
import cool.score.android.c.ak;
import cool.score.android.d.d_2;
import cool.score.android.io.model.Article;
import cool.score.android.io.model.Comment;
import cool.score.android.io.model.Share;
import cool.score.android.io.model.SpecialColumnist;

import de.greenrobot.event.EventBus;

import java.lang.ref.SoftReference;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleJSInterface {

    /**
     * Soft references can be cleared by the garbage collector under memory pressure, so get() may
     * return null at any later call.
     */
    private SoftReference<WebView> webViewRef;
    private SoftReference<FragmentActivity> activityRef;

    /**
     * Set by onArticleInit from page data; null until the page reports an article.
     */
    private Article article;

    public ArticleJSInterface(FragmentActivity activity, WebView webView) {
        webViewRef = new SoftReference<>(webView);
        activityRef = new SoftReference<>(activity);

        webView.addJavascriptInterface(this, "score");
    }

    private void invokeJsMethod(String method, String param) {
        // For method delComment and param 42 this builds javascript:delComment("42"); the argument
        // always arrives in the page as a quoted string.
        final String url = "javascript:" + method + "(" + toJsString(param) + ")";
        Log.i("ArticleJS", "invokeJsMethod:" + method + ";" + param);
        loadUrl(url);
    }

    private static String toJsString(String value) {
        return JSONObject.quote(String.valueOf(value)).replace("%", "\\u0025");
    }

    private void loadUrl(String url) {
        // Does nothing once the WebView is gone; an exception from loadUrl is printed and
        // swallowed.
        if (webViewRef != null && webViewRef.get() != null) {
            try {
                webViewRef.get().loadUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Expects JSON with cid, content and nickname. Any fragment tagged commentAction is removed in
     * the same transaction that shows the new one, so at most one such dialog is shown; malformed
     * JSON prints the stack trace and shows nothing.
     */
    @JavascriptInterface
    public void comment(String data) {
        d_2.a("ArticleJS", data);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("commentAction");
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);
        try {
            JSONObject object = new JSONObject(data);
            String id = object.optString("cid");
            String content = object.optString("content");
            String username = object.optString("nickname");
            CommentActionFragment acf = new CommentActionFragment();
            acf.a(Long.valueOf(id), content, username);
            acf.show(transaction, "commentAction");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void deleteComment(long commentId) {
        invokeJsMethod("delComment", String.valueOf(commentId));
    }

    public FragmentActivity getActivity() {
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        } else {
            return null;
        }
    }

    public Article getArticle() {
        return this.article;
    }

    public Context getContext() {
        if (webViewRef != null && webViewRef.get() != null) {
            return webViewRef.get().getContext();
        } else {
            return null;
        }
    }

    /**
     * Keeps the parsed article for getArticle and posts it on the default EventBus; Gson returns
     * null for null or empty input, and then nothing is posted.
     */
    @JavascriptInterface
    public void onArticleInit(String data) {
        article = new Gson().fromJson(data, Article.class);
        if (article != null) {
            EventBus.getDefault().post(new b_2(article));
        }
    }

    /**
     * Only the types columnist and topic open anything, each with its own header key; the
     * analytics event is logged for any parsed type.
     */
    @JavascriptInterface
    public void openSpecial(String data) {
        SpecialColumnist sc = new Gson().fromJson(data, SpecialColumnist.class);
        if (sc != null) {
            String type = sc.getType();
            if ("columnist".equals(type)) {
                ak.a(getActivity(), sc, "type_header_columnist");
            } else if ("topic".equals(type)) {
                ak.a(getActivity(), sc, "type_header_topic");
            }
            MobclickAgent.onEvent(getContext(), "detailpage_column");
        }
    }

    /**
     * The whole comment goes to the page's newComment as one quoted JSON string, so page code
     * receives text to parse, not an object.
     */
    public void postComment(Comment comment) {
        String jsonParam = new Gson().toJson(comment);
        invokeJsMethod("newComment", jsonParam);
    }

    /**
     * Platform all is handled on the calling thread, any other platform is handed to the UI
     * thread; nothing happens once the activity is gone.
     */
    @JavascriptInterface
    public void share(String data) {
        d_2.a("ArticleJS", data);
        Share share = new Gson().fromJson(data, Share.class);
        Activity activity = getActivity();
        if (activity != null) {
            if ("all".equals(share.getPlatform())) {
                ak.a(getActivity(), share);
            } else {
                activity.runOnUiThread(new g(this, share));
            }
        }
    }

    @JavascriptInterface
    public void showToast(String message) {
        ah.a(message);
    }

    /**
     * Because toJsString turns null into the quoted text null, the page gets toComment("null").
     */
    public void toComment() {
        invokeJsMethod("toComment", null);
    }

}
