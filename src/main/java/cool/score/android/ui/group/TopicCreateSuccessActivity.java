/*
 * Offers share buttons for a post's content text and share URL, then leads to the group named by
 * groupId. onCreate reads content, shareUrl and groupId from the intent extras. A tap on a share
 * button builds a Share for that platform and hands it to SocialShareHelper with a result
 * listener. A successful share, or closeAction, opens the group and closes this screen; an error
 * or cancel only shows a toast and keeps the screen open.
 */
package cool.score.android.ui.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cool.score.android.R;
import cool.score.android.io.model.GroupCategory;
import cool.score.android.io.model.Share;
import cool.score.android.model.GroupCategoryLoader;
import cool.score.android.model.Navigator;
import cool.score.android.model.SocialShareHelper;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.BaseActivity;

import java.util.Locale;

public class TopicCreateSuccessActivity extends BaseActivity {
    private String content;
    private String shareUrl;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_create_success);
        ButterKnife.bind(this);
        // getExtras() must not be null, so the screen has to be started with extras; a missing key
        // leaves the field null.
        content = getIntent().getExtras().getString("content");
        shareUrl = getIntent().getExtras().getString("shareUrl");
        groupId = getIntent().getExtras().getString("groupId");
    }

    @OnClick({R.id.wx_circle, R.id.wx, R.id.weibo, R.id.qq, R.id.qzone})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // slot stays empty if the id matches no case; the short codes name the platform for
        // setPlatform.
        String slot = "";
        String title = getString(R.string.share_my_news);
        switch (view.getId()) {
            case R.id.wx_circle:
                slot = "pyq"; //朋友圈
                break;
            case R.id.wx:
                slot = "wx"; //微信好友
                break;
            case R.id.weibo:
                slot = "wb"; //新浪微博
                break;
            case R.id.qq:
                slot = "qq"; //QQ好友
                break;
            case R.id.qzone:
                slot = "qz"; //QQ空间
                break;
        }

        Share share = new Share();
        share.setPlatform(slot);
        // Null or empty content shares empty text; otherwise the content fills the
        // group_headline_desc format.
        if (TextUtils.isEmpty(content)) {
            share.setContent("");
        } else {
            share.setContent(String.format(Locale.getDefault(), getString(R.string.group_headline_desc), content));
        }
        share.setTitle(title);
        share.setUrl(shareUrl);
        share.setImageResId(R.drawable.ic_launcher);

        SocialShareHelper.shareWithListener(this, share, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Only a successful share leaves this screen.
                ToastHelper.showToastRes(R.string.share_success);
                openGroupAndFinish();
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

    /**
     * Overridden with an empty body, so this screen adds no toolbar setup.
     */
    @Override
    protected void setupToolbar() {

    }

    public void closeAction(View view) {
        // Leaves without sharing, going to the group just as after a successful share.
        openGroupAndFinish();
    }

    private void openGroupAndFinish() {
        // An unknown groupId skips navigation but still finishes. A teamId that parses above 0,
        // such as "5", opens that team's group, and "0" opens the category's topic tab; teamId
        // must be numeric text, since Long.parseLong throws otherwise.
        GroupCategory category = GroupCategoryLoader.getGroupCategoryById(groupId);
        if (category != null) {
            if (Long.parseLong(category.getTeamId()) > 0L) {
                Navigator.openTeamGroup(this, category.getTeamId(), true);
            } else {
                Navigator.openTopicTab(this, category);
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
