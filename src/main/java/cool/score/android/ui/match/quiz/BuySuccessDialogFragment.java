/*
 * Runs a centred dialog that cannot be dismissed by back or outside touch; it shows a partly
 * coloured message and offers five share targets plus cancel. onCreate builds a single Share
 * object from the "param_share" argument. onCreateView inflates and binds the views. onStart
 * styles the window. onClick picks a platform code, adjusts the title for two of the targets,
 * hands the Share to SocialShareHelper and closes the dialog. Other screens learn the outcome
 * through EventBus: cancel posts BuyDialogCancelEvent, and a share result posts ShareResultEvent.
 */
package cool.score.android.ui.match.quiz;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cool.score.android.BaseApplication;
import cool.score.android.R;
import cool.score.android.event.BuyDialogCancelEvent;
import cool.score.android.event.ShareResultEvent;
import cool.score.android.io.model.Share;
import cool.score.android.model.SocialShareHelper;
import cool.score.android.ui.common.BaseDialogFragment;

import de.greenrobot.event.EventBus;

import java.util.Locale;

public class BuySuccessDialogFragment extends BaseDialogFragment {

    /**
     * Read from the arguments; null or empty selects the resource title, otherwise the name is
     * wrapped in 【】 after a fixed prefix.
     */
    private String guessName;
    /**
     * Built once in onCreate, then mutated by onClick before it is shared, so title changes made
     * in onClick stay on this object.
     */
    private Share share;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle is used without a null check, so the fragment must be created with
        // one; a missing "param_share" key only yields null, which the isEmpty test below handles.
        Bundle bundle = getArguments();
        guessName =  bundle.getString("param_share");

        share = new Share();

        if (TextUtils.isEmpty(guessName)) {
            share.setTitle(getString(R.string.share_guess_activity_title));
        }else{
            // For a guess name "A" the title is the literal prefix followed by 【A】, with no space
            // before the bracket, unlike the titles built in onClick.
            share.setTitle("我猜【"+guessName+"】");
        }
        share.setContent(getString(R.string.share_guess_activity_wxcircle_content));

        // The id placed into the link is a constant, so every share points to the same page
        // whatever the guess.
        share.setUrl(String.format(Locale.getDefault(), "http://api.sportsapp.example/art_detail_share.html?id=%s", "36493"));
        share.setImageResId(R.drawable.ic_guess_activity);



    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature has to be called before the dialog's content is added, which is why it
        // comes first here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_quiz_buy_success, container, false);
        ButterKnife.bind(this, view);
        SpannableString ss = new SpannableString(getString(R.string.match_quiz_share_content));
        // Colours characters 12 to 18 (the end index 19 is exclusive) of the message string; the
        // range is fixed, so a shorter string makes setSpan throw and any rewording needs new
        // indices.
        ss.setSpan(new ForegroundColorSpan(BaseApplication.getInstance().getResources().getColor(R.color.tc_buy_success_red)),
                12, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(ss);
        // Only the buttons can close the dialog, so cancel is the one way out without sharing.
        setCancelable(false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            // Styling is applied in onStart, once the dialog's window exists; WRAP_CONTENT sizes
            // the window to the layout instead of the window's default width.
            window.getAttributes().windowAnimations = R.style.DialogBottom;
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(R.drawable.bg_share_success_boarder);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.wx_circle, R.id.wx, R.id.qq, R.id.qzone, R.id.weibo, R.id.cancel})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Cancel closes the dialog and posts BuyDialogCancelEvent without sharing anything.
        if (view.getId() == R.id.cancel) {
            dismiss();
            EventBus.getDefault().post(new BuyDialogCancelEvent());
        } else {
            // "all" is kept only for an id not handled below; the bound ids all map to a code,
            // e.g. qzone becomes "qz".
            String platform = "all";
            switch (view.getId()) {
                case R.id.wx:
                    platform = "wx";
                    break;
                // WeChat circle and weibo put the content text into the title, after a newline;
                // the guess form here has a space before 【.
                case R.id.wx_circle:
                    platform = "pyq";
                    if (TextUtils.isEmpty(guessName)) {
                        share.setTitle(getString(R.string.share_guess_activity_title)+"\n"+getString(R.string.share_guess_activity_wxcircle_content));
                    }else{
                        share.setTitle("我猜 【"+guessName+"】\n"+getString(R.string.share_guess_activity_wxcircle_content));
                    }
                    break;
                case R.id.qq:
                    platform = "qq";
                    break;
                case R.id.qzone:
                    platform = "qz";
                    break;
                case R.id.weibo:
                    platform = "wb";
                    if (TextUtils.isEmpty(guessName)) {
                        share.setTitle(getString(R.string.share_guess_activity_title)+"\n"+getString(R.string.share_guess_activity_wxcircle_content));
                    }else{
                        share.setTitle("我猜 【"+guessName+"】\n"+getString(R.string.share_guess_activity_wxcircle_content));
                    }
                    break;
            }

            share.setPlatform(platform);
            // The dialog is dismissed right after this call, without waiting for the callbacks; of
            // those, only onResult acts, posting ShareResultEvent, while start, error and cancel
            // are ignored.
            SocialShareHelper.shareWithListener(getActivity(), share, new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    EventBus.getDefault().post(new ShareResultEvent());
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {

                }
            });
            dismiss();
        }
    }

    /**
     * Set by the view binder during ButterKnife.bind in onCreateView and cleared by its unbind.
     */
    @Bind(R.id.content)
    TextView content;
}
