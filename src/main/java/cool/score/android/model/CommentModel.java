package cool.score.android.model;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import cool.score.android.R;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.util.error.DataError;
import cool.score.android.util.network.VolleyManager;

import java.util.Locale;

/**
 * Posting a comment on an article or a community post.
 */
public class CommentModel {

    /**
     * POST /posts/{postId}/comments for an article, /sns/posts/{postId}/comments for a community
     * post, with the text, the image URLs and, for a reply, the comment replied to. The server's
     * refusal text is shown; the comment lists themselves are pages that reload.
     */
    public static void sendComment(String postId, String content, String images, boolean isArticle,
                                   String replyCommentId, String replyCommentContent, String replyCommentNickname) {
        String url = String.format(Locale.getDefault(), isArticle
                ? "https://api.sportsnews.example/posts/%s/comments"
                : "https://api.sportsnews.example/sns/posts/%s/comments", postId);
        GsonRequest<Result> request = new GsonRequest<Result>(Request.Method.POST, url,
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result response) {
                        ToastHelper.showToastRes(R.string.save_success);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof DataError) {
                    ToastHelper.showToast(((DataError) error).getData());
                } else {
                    ToastHelper.showToastRes(R.string.err_net);
                }
            }
        });
        request.addParam("content", content != null ? content : "");
        if (!TextUtils.isEmpty(images)) {
            request.addParam("images", images);
        }
        if (!TextUtils.isEmpty(replyCommentId)) {
            request.addParam("replyCommentId", replyCommentId);
        }
        if (!TextUtils.isEmpty(replyCommentContent)) {
            request.addParam("replyCommentContent", replyCommentContent);
        }
        if (!TextUtils.isEmpty(replyCommentNickname)) {
            request.addParam("replyCommentNickname", replyCommentNickname);
        }
        request.setNeedAuth(true);
        VolleyManager.addToRequestQueue(request);
    }
}
