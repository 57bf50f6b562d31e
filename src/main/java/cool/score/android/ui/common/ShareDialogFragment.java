/*
 * A dialog anchored to the bottom of the screen for choosing where to share. onCreate reads a
 * Share from the "param_share" argument, onCreateView binds the buttons, and onStart styles the
 * window. A click on any button other than cancel stamps a platform code on the Share, calls the
 * result listener's onShare, hands the Share and listener to SocialShareHelper, and dismisses the
 * dialog. Every dismissal, including cancel, is reported to the DismissListener if one is set.
 */
package cool.score.android.ui.common;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.UMShareListener;

import cool.score.android.R;
import cool.score.android.io.model.Share;
import cool.score.android.model.SocialShareHelper;

public class ShareDialogFragment extends BaseDialogFragment{
    private Share share;
    private ShareResultListener shareListener;
    private DismissListener dismissListener;
    public void setShareListener(ShareResultListener listener){
        shareListener = listener;
    }
    public void setDismissListener(DismissListener listener){
        dismissListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, share stays null and every button except cancel does nothing.
        if(arguments!=null){
           share = (Share)arguments.getSerializable("param_share");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog window gets its content.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_share, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Returns early when there is no dialog or no window, since there is nothing to style.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window  window = getDialog().getWindow();
        // Full width, wrapped height and bottom gravity make the dialog a sheet along the bottom
        // edge.
        window.getAttributes().windowAnimations = R.style.DialogBottom;
        window.setBackgroundDrawableResource(android.R.color.white);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @OnClick({R.id.cancel,R.id.copy, R.id.weibo, R.id.qzone, R.id.qq, R.id.wx, R.id.wx_circle})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Cancel is handled before the null check on share, so it closes the dialog even when
        // there is nothing to share.
        if(view.getId()== R.id.cancel){
            dismiss();
            return;
        }
        if(share==null){
            return;
        }
        // "all" remains only for an id the switch does not list; for example, the wx_circle button
        // sets "pyq".
        String platform = "all";
        switch (view.getId()){
            case R.id.copy:
                platform = "copy";
                break;
            case R.id.weibo:
                platform = "wb";
                break;
            case R.id.qq:
                platform = "qq";
                break;
            case R.id.qzone:
                platform = "qz";
                break;
            case R.id.wx:
                platform = "wx";
                break;
            case R.id.wx_circle:
                platform = "pyq";
                break;
            default:
                break;
        }
        share.setPlatform(platform);
        // onShare is called before sharing starts, with the platform already set on the Share.
        if(shareListener != null){
            shareListener.onShare(share);
        }
        // The same listener, which may be null, also receives the share SDK's callbacks, because
        // ShareResultListener extends UMShareListener.
        SocialShareHelper.shareWithListener(getActivity(),share,shareListener);
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog){
        super.onDismiss(dialog);
        // Runs on every dismissal, so the listener also hears about cancel and about sharing.
        if(dismissListener != null){
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * One object receives both the pre-share notice and the share SDK result callbacks.
     */
    public interface  ShareResultListener extends UMShareListener {
        void onShare(Share share);
    }
    public interface  DismissListener{
        void onDismiss();
    }

}
