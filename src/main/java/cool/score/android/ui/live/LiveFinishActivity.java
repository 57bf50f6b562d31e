/*
 * Shows the summary screen after a live show ends. Counts, anchor details, level and flags from
 * the intent extras are bound into the data-binding layout. A request on start fetches whether the
 * current user follows the anchor, and followAction toggles that state. deleteAction confirms and
 * then posts a delete for the show. anchorId, nickname and liveId are kept in fields for these
 * later actions.
 */
package cool.score.android.ui.live;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.databinding.ActivityLiveFinishBinding;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.Navigator;
import cool.score.android.model.AccountModel;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.util.network.VolleyManager;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveFinishActivity extends BaseActivity {

    private ActivityLiveFinishBinding binding;
    private String nickname;
    private String anchorId;
    private String liveId;
    private int mLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_live_finish);

        // A missing int extra becomes 0 and a missing boolean becomes false, so by default no
        // badge or follow button is shown. A missing string extra is null.
        int watchedCount = getIntent().getIntExtra("param_watched_count", 0);
        int likeCount = getIntent().getIntExtra("param_like_count", 0);
        boolean shouldDelete = getIntent().getBooleanExtra("param_should_delete", false);
        boolean fromAnchor = getIntent().getBooleanExtra("param_from_anchor", false);

        nickname = getIntent().getStringExtra("param_anchor_nickname");
        String avatar = getIntent().getStringExtra("param_anchor_avatar");
        anchorId = getIntent().getStringExtra("param_anchor_id");
        liveId = getIntent().getStringExtra("param_live_id");
        mLevel = getIntent().getIntExtra("param_level", 0);

        binding.setWatchedCount(watchedCount);
        binding.setLikeCount(likeCount);
        binding.setShowBadge(shouldDelete);
        binding.setAvatar(avatar);
        binding.setNickname(nickname);
        binding.setShowFollowButton(fromAnchor);
        binding.setLevel(mLevel);

        // 加载是否关注
        BaseRequest<JSONObject> request = new BaseRequest<JSONObject>(Request.Method.GET, String.format(Locale.getDefault(),
                "https://api.sportsapp.example/user/%s/isAttention", anchorId),
                new Response.Listener<JSONObject>() {
                    // Only a status of 1 counts as followed, and any other status clears the
                    // followed state. The error listener does nothing, so a failed request leaves
                    // the binding as it was.
                    @Override
                    public void onResponse(JSONObject response) {
                        boolean followed;

                        int status = Result.getInt(response, "status");
                        followed = status == 1;

                        binding.setFollowed(followed);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            // Decodes the raw body as UTF-8 JSON and caches it using the response headers. If
            // decoding or parsing fails, it returns a plain VolleyError so the error listener runs
            // instead.
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                try {
                    String jsonString = new String(response.data, "UTF-8");
                    return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException | JSONException e) {
                    e.printStackTrace();
                }

                return Response.error(new VolleyError());
            }
        };

        request.setNeedAuth(true);
        VolleyManager.addToRequestQueue(request);
    }

    /**
     * Left empty because the binding set up in onCreate supplies the views.
     */
    @Override
    protected void initViews() {

    }

    /**
     * Deletion happens only through the Yes button. No just closes the dialog.
     */
    public void deleteAction(View view) {
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                .setMessage(R.string.live_live_finish_delete_title)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        VdsAgent.onClick(this, dialogInterface, i);
                        deleteLive();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .create();

        dialog.show();
    }

    private void deleteLive() {
        // Without a show id, the delete does nothing and gives no feedback.
        if (TextUtils.isEmpty(liveId)) return;

        // On success it shows a toast and closes the screen. On failure it shows a toast and
        // stays, so the user can confirm again.
        GsonRequest request = new GsonRequest<Result>(Request.Method.POST, "https://api.sportsapp.example/show/delete", new Response.Listener<Result>() {
            @Override
            public void onResponse(Result response) {
                ToastHelper.showToastRes(R.string.live_live_finish_delete_success);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastHelper.showToastRes(R.string.live_live_finish_delete_failed);
            }
        });

        request.setNeedAuth(true);
        request.addParam("showId", String.valueOf(liveId));

        VolleyManager.addToRequestQueue(request);
    }

    public void backAction(View view) {
        finish();
    }

    public void followAction(View view) {
        // 1 关注 0 取消关注
        final int s = binding.isFollowed() ? 0 : 1;

        // A signed-out user is sent to login choice and no request is made.
        if (!AccountModel.isLoggedIn()) {
            Navigator.startLoginChoice(this);
            return;
        }

        BaseRequest request = new GsonRequest<Result<Void>>(Request.Method.POST, String.format(Locale.getDefault(), "https://api.sportsapp.example/anchor/%s/attention", anchorId),
                new Response.Listener<Result<Void>>() {
                    @Override
                    public void onResponse(Result<Void> response) {
                        // 关注成功
                        binding.setFollowed(!binding.isFollowed());

                        // Only a new follow (s == 1) goes on to Navigator.openAnchorAttentionPush
                        // with the anchor's nickname and id.
                        if (s == 1) {
                            Navigator.openAnchorAttentionPush(LiveFinishActivity.this, nickname, anchorId);
                        }
                    }
                }, new Response.ErrorListener() {
            // Errors are ignored, so the followed state stays unchanged and the toggle can be
            // tried again.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        request.addParam("s", String.valueOf(s));
        request.setNeedAuth(true);

        VolleyManager.addToRequestQueue(request);
    }
}
