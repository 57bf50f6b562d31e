/*
 * Connects a topic post page in a WebView to native group, moderation and comment screens. The
 * page reports its post through onArticleInit, opens comment and moderator dialogs, and asks to
 * open groups, report posts or record likes. Native code pushes new or deleted comments, scroll
 * targets, and essence or sticky toggles back into the page. postId is fixed at construction, and
 * article, set by the page, is read by openGroup and likeDone.
 */
package cool.score.android.ui.common.jsinterface;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import cool.score.android.event.ArticleHolder;
import cool.score.android.event.ListItems;
import cool.score.android.io.model.Article;
import cool.score.android.io.model.GroupCategory;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.TopicComment;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.AccountModel;
import cool.score.android.model.GroupCategoryLoader;
import cool.score.android.model.Navigator;
import cool.score.android.model.SocialActions;
import cool.score.android.ui.news.article.ArticleActionFragment;
import cool.score.android.ui.news.article.CommentActionFragment;
import cool.score.android.util.LogUtils;
import cool.score.android.util.network.VolleyManager;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicJSInterface extends CommonJSInterface {
    /**
     * Null until the page calls onArticleInit.
     */
    private Article article;
    private String postId;

    public TopicJSInterface(FragmentActivity activity, WebView webView, String postId) {
        super(activity, webView);
        this.postId = postId;
    }

    public Article getArticle() {
        return article;
    }

    @JavascriptInterface
    public void onArticleInit(String data) {
        article = new Gson().fromJson(data, Article.class);
        LogUtils.debug("TopicJSInterface", data);
        if (article != null) {
            EventBus.getDefault().post(new ArticleHolder(article));
        }
    }

    public void postComment(TopicComment comment) {
        try {
            // Uses the same encoding as article comments: JS-escaped strings, UTF-8 URL encoding,
            // and '+' rewritten to %20 so spaces survive percent-decoding.
            invokeJsMethod("newComment", URLEncoder.encode(new GsonBuilder()
                    .disableHtmlEscaping()
                    .registerTypeAdapter(String.class, new EscapeJsSerializer())
                    .create().toJson(comment), "UTF-8").replace("+", "%20"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void deleteComment(String cid) {
        invokeJsMethod("delComment", cid);
    }

    public void toComment(String cid) {
        invokeJsMethod("toComment", cid);
    }

    public void setIsEssence(boolean isEssence) {
        // Sends 1 for on and 2 for off, the same codes managerAction reads from "isCream" and
        // "isStick".
        invokeJsMethod("creamToggle", isEssence ? 1 : 2);
    }

    public void setIsTop(boolean isTop) {
        invokeJsMethod("stickToggle", isTop ? 1 : 2);
    }

    @JavascriptInterface
    public void comment(String params) {
        LogUtils.debug("TopicJSInterface", params);

        // Replaces any open "commentAction" dialog and adds a back stack entry before the new one
        // is shown.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prevFragment = getActivity().getSupportFragmentManager().findFragmentByTag("commentAction");
        if (prevFragment != null) {
            transaction.remove(prevFragment);
        }
        transaction.addToBackStack(null);

        try {
            JSONObject jsonParam = new JSONObject(params);

            String cid = jsonParam.optString("cid");
            String content = jsonParam.optString("content");
            String nickname = jsonParam.optString("nickname");
            String images = jsonParam.optString("images");
            // Only roleNo 1 counts as chief; a missing roleNo defaults to 0, which is false.
            boolean isChief = jsonParam.optInt("roleNo", 0) == 1;
            String user = jsonParam.optString("user");
            JSONObject userJson = new JSONObject(user);
            String uid = userJson.optString("id");

            CommentActionFragment commentActionFragment = new CommentActionFragment();
            // Uses the constructor's postId with content type 2 for topic comments; a missing or
            // invalid "user" object throws before this and is caught below.
            commentActionFragment.setCommentInfoWithChief(postId, cid, content, images, uid,
                    nickname, isChief, 2);
            if (!commentActionFragment.isShown()) {
                if (commentActionFragment instanceof DialogFragment) {
                    ((DialogFragment) commentActionFragment).show(transaction, "commentAction");
                } else {
                    commentActionFragment.show(transaction, "commentAction");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void managerAction(String params) {
        LogUtils.debug("TopicJSInterface", "" + params);

        // Same replace-then-show pattern as comment, under the "articleAction" tag.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prevFragment = getActivity().getSupportFragmentManager().findFragmentByTag("articleAction");
        if (prevFragment != null) {
            transaction.remove(prevFragment);
        }
        transaction.addToBackStack(null);

        try {
            JSONObject jsonParam = new JSONObject(params);

            // This local postId shadows the field, so the dialog acts on the id sent by the page.
            String postId = jsonParam.optString("id");
            String groupId = jsonParam.optString("groupID");
            // Missing flags default to "2", and only the exact string "1" counts as true.
            String creamString = jsonParam.optString("isCream", "2");
            boolean isCream = "1".equals(creamString);
            String stickString = jsonParam.optString("isStick", "2");
            boolean isTop = "1".equals(stickString);

            ArticleActionFragment articleActionFragment = new ArticleActionFragment();
            articleActionFragment.setPostInfo(postId, groupId, isTop, isCream);
            if (articleActionFragment instanceof DialogFragment) {
                ((DialogFragment) articleActionFragment).show(transaction, "articleAction");
            } else {
                articleActionFragment.show(transaction, "articleAction");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openGroup(String params) {
        try {
            JSONObject jsonParam = new JSONObject(params);
            String groupId = jsonParam.optString("id");

            // Resolves the target in order. A cached group with a positive team id opens the team
            // group. Otherwise, if the article's group type is 4 or 5, the editor account opens,
            // from the cache or fetched from the server. Everything else falls through to the
            // topic tab. For example, teamId "0" is not positive, so the group type decides.
            Map<String, GroupCategory> groupCategoryMap = GroupCategoryLoader.getCachedGroupsById();
            if (null != groupCategoryMap) {
                GroupCategory groupCategory = groupCategoryMap.get(groupId);
                if (groupCategory != null) {
                    if (!TextUtils.isEmpty(groupCategory.getTeamId()) && Long.parseLong(groupCategory.getTeamId()) > 0) {
                        Navigator.openTeamGroup(getContext(), groupCategory.getTeamId(), true);
                        return;
                    } else if (article != null && (article.getGroupType() == 4 || article.getGroupType() == 5)) {
                        Navigator.openEditorAccount(getContext(), groupCategory);
                        return;
                    }
                } else {
                    if (article != null && (article.getGroupType() == 4 || article.getGroupType() == 5)) {
                        String GET_GROUP_FORMAT_URL = "http://api.sportsapp.example/sns/groups/%s";
                        // The request is asynchronous, and the listener opens the editor account
                        // later; errors are ignored.
                        VolleyManager.addToRequestQueue(new GsonRequest<>(Request.Method.GET,
                                String.format(Locale.getDefault(), GET_GROUP_FORMAT_URL, groupId),
                                new TypeToken<Result<GroupCategory>>() {
                                }.getType(), new Response.Listener<GroupCategory>() {
                            @Override
                            public void onResponse(GroupCategory response) {
                                if (response != null) {
                                    Navigator.openEditorAccount(getContext(), response);
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        }));
                        // Returns at once so the topic tab does not open while the request is in
                        // flight.
                        return;
                    }
                }
            }

            // Reached when the cache is null, or when neither the team rule nor the group-type
            // rule matched.
            Navigator.openTopicTabByGroupId(getContext(), groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void accuse() {
        // Logged-in users report the constructor's postId; others are sent to the login choice
        // screen.
        if (AccountModel.isLoggedIn()) {
            SocialActions.reportComment(postId, "4");
        } else {
            Navigator.startLoginChoice(getActivity());
        }
    }

    @JavascriptInterface
    public void likeDone() {
        if (article != null) {
            // Records the like with type 2, then posts a LikeItem with the article id and its list
            // position.
            SocialActions.markLiked(article.getId(), 2);
            EventBus.getDefault().post(new ListItems.LikeItem(-1, article.getId(), article.getPositionInList()));
        }
    }
}
