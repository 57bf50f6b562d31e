/*
 * Builds, on first show, a dialog with cancel, pay now and login buttons from the callback's
 * activity. Pay now dismisses and calls callback.payCourse(0); login opens the login choice screen
 * only while the user is logged out and leaves the dialog open. Touches outside do not close it,
 * and its width is fixed when it is built.
 */
package cool.score.android.ui.lottery;

import android.app.Dialog;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;

public class LotteryCourseAuditionsEndDialog {
  private AuditionsEndCallback callback;
  private Dialog mDialog;
  private Button loginButton;

  public LotteryCourseAuditionsEndDialog(AuditionsEndCallback callback) {
    this.callback = callback;
  }

  private void createDialog() {
    mDialog = new Dialog(callback.getActivity());
    View view = View.inflate(callback.getActivity(), R.layout.dialog_lottery_course_auditions_end, null);
    Button cancel = (Button) view.findViewById(R.id.auditions_end_cancel);
    Button payNow = (Button) view.findViewById(R.id.auditions_end_pay_now);
    loginButton = (Button) view.findViewById(R.id.auditions_end_login);
    // Visibility is decided once at build time; because the dialog is reused, hideLoginButton
    // hides the button later.
    loginButton.setVisibility(AccountModel.isLoggedIn() ? View.GONE : View.VISIBLE);

    cancel.setOnClickListener(new View.OnClickListener() {
      @Override @Instrumented public void onClick(View v) {
        VdsAgent.onClick(this, v);
        mDialog.dismiss();
      }
    });
    payNow.setOnClickListener(new View.OnClickListener() {
      @Override @Instrumented public void onClick(View v) {
        VdsAgent.onClick(this, v);
        mDialog.dismiss();
        callback.payCourse(0);
      }
    });
    loginButton.setOnClickListener(new View.OnClickListener() {
      @Override @Instrumented public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (!AccountModel.isLoggedIn()) {
          Navigator.startLoginChoice(callback.getActivity());
        }
      }
    });
    mDialog.setContentView(view);
    mDialog.setCanceledOnTouchOutside(false);

    WindowManager.LayoutParams windowParams = mDialog.getWindow().getAttributes();
    // Either branch gives the display's shorter side as width, e.g. 1080 on a 1920x1080 screen in
    // both orientations; orientation is read only when the dialog is built.
    if (Configuration.ORIENTATION_LANDSCAPE == callback.getActivity().getResources().getConfiguration().orientation) {
      windowParams.width = callback.getActivity().getWindowManager().getDefaultDisplay().getHeight();
    } else {
      windowParams.width = callback.getActivity().getWindowManager().getDefaultDisplay().getWidth();
    }

    mDialog.getWindow().setAttributes(windowParams);
  }

  /**
   * The first call builds the dialog; later calls reshow the same instance.
   */
  public void show() {
    if (mDialog == null) {
      createDialog();
    }
    if (mDialog instanceof Dialog) {
      VdsAgent.showDialog(mDialog);
    } else {
      mDialog.show();
    }
  }

  public void dismiss() {
    if (mDialog != null) {
      mDialog.dismiss();
    }
  }

  /**
   * Does nothing until show has built the dialog.
   */
  public void hideLoginButton() {
    if (loginButton != null) {
      loginButton.setVisibility(View.GONE);
    }
  }
}
