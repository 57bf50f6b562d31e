/*
 * Shows a match lineup page in a WebView and, when the page asks, shares a long screenshot framed
 * by a native header and footer. The header shows the teams and, for some match states, the score;
 * the footer shows the logged-in user's avatar and name. Both are inflated in onViewCreated. The
 * header is added at index 0 of the window's decor view and removed in onDestroyView. A TagHolder
 * event of type "lineup" schedules the capture 500 ms later through mHandler. The saved image goes
 * to the share dialog, and closing that dialog calls back into the page.
 */
package cool.score.android.ui.match;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cool.score.android.R;
import cool.score.android.event.TagHolder;
import cool.score.android.io.model.Account;
import cool.score.android.io.model.Match;
import cool.score.android.io.model.Share;
import cool.score.android.io.model.WSMatch;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.ShareDialogFragment;
import cool.score.android.ui.common.WebFragment;
import cool.score.android.util.ScreenshotUtil;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class LineupFragment extends WebFragment implements ShareDialogFragment.DismissListener, ShareDialogFragment.ShareResultListener {

    private String url;

    private View headerView;
    private View bottomView;

    private TextView noScoreView;
    private RelativeLayout scoreLayout;

    private TextView team1Score;
    private TextView team2Score;
    private SimpleDraweeView team1Logo;
    private TextView team1Name;
    private SimpleDraweeView team2Logo;
    private TextView team2Name;

    /**
     * Any message triggers a capture; its content is ignored. The result stacks three parts into
     * one bitmap: the header on top, then the full web page, then the footer. The header and
     * footer are captured at the width of the WebView bitmap.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bitmap webViewBitmap = ScreenshotUtil.captureWebView(getWebView());
            Bitmap bottomBitmap = ScreenshotUtil.captureView(webViewBitmap.getWidth(), bottomView);

            Bitmap topAndBody = ScreenshotUtil.mergeBitmaps(ScreenshotUtil.captureView(webViewBitmap.getWidth(), headerView), webViewBitmap);
            Bitmap mergedAll = ScreenshotUtil.mergeBitmaps(topAndBody, bottomBitmap);

            // The image is always saved under the same file name. Sharing is skipped when saving
            // returns null.
            File savedFile = ScreenshotUtil.saveBitmap(mergedAll, "lineup_temp.jpg");

            if (savedFile != null) {
                shareScreenshot(savedFile);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // On Lollipop and later, WebView draws only the visible area unless this is enabled before
        // any WebView is created. The capture needs the whole document, so this call comes before
        // super.onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView, so events are only received while the view
        // exists.
        EventBus.getDefault().register(this);

        // Expects "param_url" and "param_match" in the arguments. A null match is shown as no
        // score by setMatch.
        url = getArguments().getString("param_url");
        Match match = (Match) getArguments().getSerializable("param_match");

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        headerView = inflater.inflate(R.layout.fragment_lineup_header, null);
        if (getActivity() != null) {
            ((ViewGroup) getActivity().getWindow().getDecorView()).addView(headerView, 0);
        }

        bottomView = inflater.inflate(R.layout.fragment_lineup_bottom, null);
        SimpleDraweeView avatar = (SimpleDraweeView) bottomView.findViewById(R.id.avatar);
        TextView name = (TextView) bottomView.findViewById(R.id.name);

        // A logged-in user with an empty avatar has the avatar hidden, and the name is shown after
        // the "我是" prefix. When logged out, the name is made INVISIBLE, keeping its space, while
        // the avatar is GONE.
        if (AccountModel.isLoggedIn()) {
            Account account = AccountModel.getAccount();

            if (TextUtils.isEmpty(account.getAvatar())) {
                avatar.setVisibility(View.GONE);
            } else {
                avatar.setImageURI(account.getAvatar());
            }
            name.setText("我是" + account.getName());
        } else {
            name.setVisibility(View.INVISIBLE);
            avatar.setVisibility(View.GONE);
        }

        noScoreView = (TextView) headerView.findViewById(R.id.no_score);
        scoreLayout = (RelativeLayout) headerView.findViewById(R.id.score);

        team1Score = (TextView) headerView.findViewById(R.id.team1_score);
        team2Score = (TextView) headerView.findViewById(R.id.team2_score);

        team1Logo = (SimpleDraweeView) headerView.findViewById(R.id.team1_logo);
        team1Name = (TextView) headerView.findViewById(R.id.team1_name);
        team2Logo = (SimpleDraweeView) headerView.findViewById(R.id.team2_logo);
        team2Name = (TextView) headerView.findViewById(R.id.team2_name);

        // This must come after every header view is looked up, because setMatch skips all work
        // while noScoreView is null.
        setMatch(match);
    }

    public void onEvent(TagHolder tagHolder) {
        String tag = tagHolder.getTag();
        try {
            // The tag must be a JSON object with a "type" field. Malformed tags print a stack
            // trace and are ignored, and other types do nothing.
            JSONObject object = new JSONObject(tag);
            String type = object.getString("type");
            if ("lineup".equals(type)) {
                mHandler.sendEmptyMessageDelayed(0, 500);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void shareScreenshot(File screenshot) {
        Share share = new Share();
        share.setFile(screenshot);
        Navigator.showShareDialogWithListeners(getActivity(), share, this, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Drops any pending capture so it cannot run after the view is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (headerView != null && headerView.getParent() != null) {
            ((ViewGroup) headerView.getParent()).removeView(headerView);
        }
    }

    @Override
    public void onDismiss() {
        // Tells the page the share dialog has closed, whatever the outcome of the share.
        invokeJsMethod("sharePageScreenShotCallback");
    }

    @Override
    public void onShare(Share share) {
        // For "wb" only, the title is replaced by a string resource and the url is cleared before
        // sharing.
        if ("wb".equals(share.getPlatform())) { //微博的额外设置
            share.setTitle(getString(R.string.match_lineup_share_wb));
            share.setUrl("");
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        ToastHelper.showToastRes(R.string.share_success);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        ToastHelper.showToastRes(R.string.share_failed);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastHelper.showToastRes(R.string.share_canceled);
    }


    /**
     * Unlike setMatch, this always shows the score and does not check for empty logos. It needs
     * the header views to exist and both teams to be non-null.
     */
    public void updateWsMatch(WSMatch match) {
        team1Logo.setImageURI(Uri.parse(match.teamA.getLogo()));
        team1Name.setText(match.teamA.getName());
        team2Logo.setImageURI(Uri.parse(match.teamB.getLogo()));
        team2Name.setText(match.teamB.getName());

        noScoreView.setVisibility(View.GONE);
        scoreLayout.setVisibility(View.VISIBLE);

        team1Score.setText("" + match.teamA.getScore());
        team2Score.setText("" + match.teamB.getScore());
    }

    /**
     * If called before the views exist, it does nothing and the match passed is not kept.
     * onViewCreated later calls it with the match from the arguments.
     */
    public void setMatch(Match match) {
        if (noScoreView != null) { //视图未初始化时跳过
            if (match == null || match.getTeamA() == null || match.getTeamB() == null) {
                noScoreView.setVisibility(View.VISIBLE);
                scoreLayout.setVisibility(View.GONE);
            } else {

                if (!TextUtils.isEmpty(match.getTeamA().getLogo())) {
                    team1Logo.setImageURI(Uri.parse(match.getTeamA().getLogo()));
                }

                if (!TextUtils.isEmpty(match.getTeamB().getLogo())) {
                    team2Logo.setImageURI(Uri.parse(match.getTeamB().getLogo()));
                }

                team1Name.setText("" + match.getTeamA().getName());
                team2Name.setText("" + match.getTeamB().getName());

                // The score is shown only for status 4, 0 or 3. For example, status 1 shows the
                // no-score view even when both teams are present.
                if (match.getStatus() == 4 || match.getStatus() == 0 ||
                        match.getStatus() == 3) {
                    noScoreView.setVisibility(View.GONE);
                    scoreLayout.setVisibility(View.VISIBLE);

                    team1Score.setText("" + match.getTeamAScore());
                    team2Score.setText("" + match.getTeamBScore());
                } else {
                    noScoreView.setVisibility(View.VISIBLE);
                    scoreLayout.setVisibility(View.GONE);
                }
            }

        }
    }
}
