/*
 * Shows a league's integral web page and turns it into a shareable picture when the page asks for
 * one. The request arrives as a TagHolder carrying JSON. If its type is creditsRank and its league
 * matches this fragment's key, a handler message 500 ms later captures the WebView, scales the
 * bitmap against bottomView, saves it and opens the share dialog. Closing the dialog calls back
 * into the page's JavaScript, and the share callbacks either adjust the share for the "wb"
 * platform or show a toast. The bus registration made in onViewCreated is undone in onDestroyView,
 * along with any pending capture.
 */
package cool.score.android.ui.data;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cool.score.android.R;
import cool.score.android.event.TagHolder;
import cool.score.android.io.model.Account;
import cool.score.android.io.model.Share;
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

public class IntegralFragment extends WebFragment implements ShareDialogFragment.DismissListener,
        ShareDialogFragment.ShareResultListener {

    private String url;

    private String mKey;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // From API 21 the WebView normally draws only its visible part. This call must run before
        // any WebView is created, and it lets the capture draw the whole document.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            WebView.enableSlowWholeDocumentDraw();
        super.onCreate(savedInstanceState);
        setAutoLoad(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        url = getArguments() != null ? getArguments().getString("param_url") : null;
        mKey = getArguments() != null ? getArguments().getString("key") : null;

        // Inflated without a parent and never attached in this class. It is only passed to
        // computeScale along with the captured width.
        bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_lineup_bottom, null);
        TextView title = (TextView) bottomView.findViewById(R.id.bottom_text);
        title.setText(R.string.data_integral_bottom);
        SimpleDraweeView avatar = (SimpleDraweeView) bottomView.findViewById(R.id.avatar);
        TextView name = (TextView) bottomView.findViewById(R.id.name);
        // A logged-in user whose avatar address is empty gets the avatar hidden. For a logged-out
        // user the name is made invisible, keeping its space, and the avatar is removed from the
        // layout.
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
    }

    /**
     * Bound to the looper of the thread that constructs the fragment. The message content is
     * ignored, and each message triggers one capture.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bitmap bitmap = ScreenshotUtil.captureWebView(getWebView());
            bitmap = ScreenshotUtil.scaleBitmap(bitmap, ScreenshotUtil.computeScale(bitmap.getWidth(),bottomView));
            File file = ScreenshotUtil.saveBitmap(bitmap,"integral_temp.jpg");
            // A null file means nothing was saved, so no share dialog is shown.
            if (file != null){
                shareImage(file);
            }
        }
    };
    @Override
    protected String getKey() {
        return mKey;
    }

    private View bottomView;
    /**
     * Every league page can hold its own IntegralFragment on the same bus, so the league check
     * lets only the matching page capture. A null mKey never matches.
     */
    public void onEvent(TagHolder event){
        try {
            JSONObject json = new JSONObject(event.getTag());
            String type = json.getString("type");
            if ("creditsRank".equals(type)){
                String key = json.getString("league");
                if (key.equals(mKey)) {
                    mHandler.sendEmptyMessageDelayed(0,500);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON, or a missing "type" or "league" field, ends here without a capture.
            e.printStackTrace();
        }

    }
    private void shareImage(File file) {
        Share share = new Share();
        share.setFile(file);

        Navigator.showShareDialogWithListeners(getActivity(), share, this, this);
    }

    @Override
    public void onDismiss() {
        // Tells the page the screenshot share has finished, whether or not anything was shared.
        invokeJsMethod("sharePageScreenShotCallback");
    }

    @Override
    public void onShare(Share share) {
        // Only the "wb" platform gets a title, link and from value here; other platforms keep the
        // share as it was built.
        if ("wb".equals(share.getPlatform())) {
            share.setTitle(getString(R.string.match_lineup_share_wb_title));
            share.setUrl(getString(R.string.match_lineup_share_wb_url));
            share.setFrom(1);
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


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Drops any capture still waiting out its delay, so it cannot run after the view is gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
