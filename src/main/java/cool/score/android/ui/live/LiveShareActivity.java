/*
 * Lets a logged-in user share a fixed title, link and their avatar to a social platform and, after
 * the share succeeds, submits an anchor application for their account. shareAction takes the
 * tapped view, sets the platform code from its id and passes the Share to SocialShareHelper with a
 * listener. Only a successful share result calls submitAnchorApply, which posts an authenticated
 * request with addAnchor and addShareCount parameters. Success opens LiveStartActivity and closes
 * this screen; failure offers retry or cancel.
 */
package cool.score.android.ui.live;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cool.score.android.R;
import cool.score.android.io.model.Account;
import cool.score.android.io.model.AnchorLive;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.Share;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.AccountModel;
import cool.score.android.model.SocialShareHelper;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.util.network.VolleyManager;

import java.util.Locale;

public class LiveShareActivity extends BaseActivity {


    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_share);
    }

    /**
     * Does nothing without a logged-in account; a view id that matches no branch leaves the
     * platform unset.
     */
    public void shareAction(View view) {
        Account account = AccountModel.getAccount();
        if (account != null) {
            Share share = new Share();
            share.setTitle("一起来球友圈，直播我们的绿茵梦想。");
            share.setContent("http://official.football-app.example");
            share.setUrl("http://official.football-app.example/?utm_source=sqzb");
            share.setImage(account.getAvatar());

            if (view.getId() == R.id.wx) {
                share.setPlatform("wx");
            } else if (view.getId() == R.id.wx_friends) {
                // The pyq platform gets the content string appended to the title on a new line.
                share.setPlatform("pyq");
                share.setTitle(share.getTitle() + "\n" + share.getContent());
            } else if (view.getId() == R.id.weibo) {
                share.setPlatform("wb");
                share.setTitle(share.getTitle());
            } else if (view.getId() == R.id.qq) {
                share.setPlatform("qq");
            }
            SocialShareHelper.shareWithListener(LiveShareActivity.this, share, new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    // Only a successful share submits the application; errors and cancels just
                    // show a toast.
                    submitAnchorApply();
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    ToastHelper.showToastRes(R.string.share_failed);
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    ToastHelper.showToastRes(R.string.share_canceled);
                }
            });
        }
    }

    //提交主播申请
    private void submitAnchorApply() {
        // The URL is built from the current account id.
        GsonRequest<AnchorLive> request = new GsonRequest<>(Request.Method.POST, String.format(Locale.getDefault(), "http://api.football-app.example/anchor/profile/%s", AccountModel.getAccountId())
                , new TypeToken<Result<AnchorLive>>() {
        }.getType(), new Response.Listener<AnchorLive>() {
            @Override
            public void onResponse(AnchorLive response) {
                ToastHelper.showToastRes(R.string.share_success);
                // LiveStartActivity opens here without the live id or preview extras, and this
                // screen finishes so back does not return to it.
                startActivity(new Intent(LiveShareActivity.this, LiveStartActivity.class));
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Retry resubmits the same request; cancel closes the activity.
                new AlertDialog.Builder(LiveShareActivity.this, R.style.Theme_AppCompat_DayNight_Dialog_Alert).setMessage(R.string.live_apply_share_failed)
                        .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                submitAnchorApply();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .create().show();
            }
        });
        // Sends addAnchor=true and addShareCount=1 with an authenticated request.
        request.setNeedAuth(true);
        request.addParam("addAnchor", "true");
        request.addParam("addShareCount", "1");
        VolleyManager.addToRequestQueue(request);
    }

}
