/*
 * Shows the user's invite code, fetches the invites made with it to show the coins earned and the
 * friends' names, and shares the code to a platform chosen by button. onCreate binds the views,
 * builds the code and starts loadInvites. The response fills the award text and the name list; an
 * error hides the award block. onClick maps the pressed button to a platform tag, title and
 * content, then hands a Share to SocialShareHelper.
 */
package cool.score.android.ui.pc;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.io.model.Invite;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.Share;
import cool.score.android.io.request.ListRequest;
import cool.score.android.model.AccountModel;
import cool.score.android.model.SocialShareHelper;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.util.network.VolleyManager;

import java.util.List;
import java.util.Locale;

public class InviteFriendActivity extends BaseActivity {

    @Bind(R.id.invite_code)
    TextView mInviteCode;
    @Bind(R.id.award_title)
    TextView awardTitle;
    @Bind(R.id.invite_friend_name)
    TextView inviteFriendName;
    @Bind(R.id.award)
    RelativeLayout award;
    @Bind(R.id.congratulation)
    TextView congratulation;

    /**
     * Built once in onCreate and embedded by onClick in every share text.
     */
    private String inviteCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);
        // Must follow setContentView so that the bound views exist before mInviteCode is set.
        ButterKnife.bind(this);
        // E.g. account id 42 gives the code sk42.
        inviteCode = "sk" + AccountModel.getAccountId();
        mInviteCode.setText(inviteCode);
        loadInvites();
    }

    private void loadInvites() {
        final ListRequest<Invite> request = new ListRequest<>(Request.Method.GET,
                "http://api.example/guess/invites", null, true, new TypeToken<Result<List<Invite>>>() {
        }.getType(), new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                showInvites((List<Invite>) response);
            }

            public void showInvites(List<Invite> invites) {
                int inviteSize = invites.size();
                // At most 10 invites count: each is worth 2000 coins, and only the first 10 names
                // are listed. E.g. 13 invites gives availableSize 10, 20000 coins, and text saying
                // 13 friends used the code.
                int availableSize = inviteSize > 10 ? 10 : inviteSize;
                // With no invites, the congratulation line is hidden but keeps its space, and the
                // title shows the no_invite string at 18 sp.
                if (inviteSize == 0) {
                    congratulation.setVisibility(View.INVISIBLE);
                    awardTitle.setText(R.string.no_invite);
                    awardTitle.setTextSize(18);
                } else {
                    congratulation.setVisibility(View.VISIBLE);
                    // Reaching the cap of 10 switches to the wording for having earned all the
                    // coins; both texts mark the numbers in red through Html.fromHtml.
                    if (availableSize == 10) {
                        awardTitle.setText(Html.fromHtml("你已获得全部<font color=red>" + (availableSize * 2000) + "</font>竞猜金币。<br/>"
                                + "已有<font color=red>" + inviteSize + "</font>名好友使用了你的邀请码。"));
                    } else {
                        awardTitle.setText(Html.fromHtml("你已获得<font color=red>" + (availableSize * 2000) + "</font>竞猜金币。<br/>"
                                + "已有<font color=red>" + inviteSize + "</font>名好友使用了你的邀请码。"));
                    }
                    // One name per line, trailing newline included, for the first availableSize
                    // invites.
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < availableSize; i++) {
                        buffer.append(invites.get(i).getToName());
                        buffer.append("\n");
                    }
                    inviteFriendName.setText(buffer.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On any error the whole award section is hidden with GONE, so it also gives up
                // its space in the layout.
                award.setVisibility(View.GONE);
            }
        });
        request.setNeedAuth(true);
        VolleyManager.addToRequestQueue(request);
    }

    @OnClick({R.id.wx_circle, R.id.wx, R.id.qq, R.id.qzone, R.id.weibo})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        String platform, content, title;
        // Only wx_circle and weibo use the formatted invite content as the title; the others use
        // share_invite_title. The content always embeds inviteCode through share_invite_content.
        switch (view.getId()) {
            case R.id.wx_circle:
                platform = "pyq";
                title = String.format(Locale.getDefault(), getString(R.string.share_invite_content), inviteCode);
                content = String.format(Locale.getDefault(), getString(R.string.share_invite_content), inviteCode);
                break;
            case R.id.wx:
                platform = "wx";
                title = getString(R.string.share_invite_title);
                content = String.format(Locale.getDefault(), getString(R.string.share_invite_content), inviteCode);
                break;
            case R.id.qq:
                platform = "qq";
                title = getString(R.string.share_invite_title);
                content = String.format(Locale.getDefault(), getString(R.string.share_invite_content), inviteCode);
                break;
            case R.id.qzone:
                platform = "qz";
                title = getString(R.string.share_invite_title);
                content = String.format(Locale.getDefault(), getString(R.string.share_invite_content), inviteCode);
                break;
            case R.id.weibo:
                platform = "wb";
                title = String.format(Locale.getDefault(), getString(R.string.share_invite_content), inviteCode);
                content = String.format(Locale.getDefault(), getString(R.string.share_invite_content), inviteCode);
                break;
            // Not reached by the five bound ids; falls back to the platform tag all.
            default:
                platform = "all";
                title = getString(R.string.share_invite_title);
                content = String.format(Locale.getDefault(), getString(R.string.share_invite_content), inviteCode);
                break;
        }
        final Share share = new Share();
        share.setPlatform(platform);
        share.setContent(content);
        share.setTitle(title);
        // Every platform gets the same fixed link and the ic_guess_activity image.
        share.setUrl("http://api.example/posts/detail/36493?plg_nld=1&plg_uin=1&plg_auth=1&plg_nld=1&plg_usr=1&plg_vkey=1&plg_dev=1");
        share.setImageResId(R.drawable.ic_guess_activity);
        SocialShareHelper.share(InviteFriendActivity.this, share);
    }
}
