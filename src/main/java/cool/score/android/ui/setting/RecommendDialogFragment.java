/*
 * Dialog that recommends the app through one of two share targets. onCreateView removes the title
 * feature before inflating the layout. onStart then styles the window to slide from the bottom
 * with a white background at full width. A click builds the share content once, sets the platform
 * code for the tapped view, hands it to SocialShareHelper and dismisses the dialog.
 */
package cool.score.android.ui.setting;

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

import cool.score.android.R;
import cool.score.android.io.model.Share;
import cool.score.android.model.SocialShareHelper;
import cool.score.android.ui.common.BaseDialogFragment;

public class RecommendDialogFragment extends BaseDialogFragment {
	
	/**
	 * Built on the first click and reused after that; later clicks change only its platform.
	 */
	private Share shareContent;
	
  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Window features have to be requested before the dialog's content is set, so this runs before
    // inflating.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    View v = inflater.inflate(R.layout.fragment_recommend, container, false);
    ButterKnife.bind(this, v);
    return v;
  }

  @Override public void onStart() {
    super.onStart();
    // Guards against a null dialog or window, since getDialog returns null when the fragment is
    // not shown as a dialog.
    if (getDialog() != null && getDialog().getWindow() != null) {
      Window window = getDialog().getWindow();
      // Writes straight into the window's attributes object, and the animation style comes from
      // R.style.DialogBottom.
      window.getAttributes().windowAnimations = R.style.DialogBottom;
      window.setBackgroundDrawableResource(android.R.color.white);
      window.setGravity(Gravity.BOTTOM);
      // Stretches the dialog across the full screen width, while its height follows the content.
      window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
          WindowManager.LayoutParams.WRAP_CONTENT);
    }
  }

  @OnClick({ R.id.wx, R.id.qq }) @Instrumented public void onClick(View v) {
    VdsAgent.onClick(this, v);
  	// Builds the content only once; the title, text, link and image stay fixed after that.
  	if (shareContent == null) {
  		shareContent = new Share();
  		shareContent.setTitle("分享给你一个足球大咖们都在用的APP");
  		shareContent.setContent("示例足球：免费观看赛事直播，与张三、李四等足球大咖聊天互动");
  		shareContent.setUrl("http://official.app.example/");
  		shareContent.setImageResId(R.drawable.ic_recommend);
  	}
  	String platform;
  	switch(v.getId()) {
  	case R.id.wx:
  		platform = "wx";
  		break;
  	case R.id.qq:
  		platform = "qq";
  		break;
  	// Any id other than the two bound ones falls back to "wx".
  	default:
  		platform = "wx";
  		break;
  	}
  	shareContent.setPlatform(platform);
  	SocialShareHelper.share(getActivity(), shareContent);
    // Dismisses right after handing the content off, so the dialog closes whatever the share does.
    dismiss();
  }

  @Override public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
  }
}
