/*
 * Shows the outcome of a PC code submission. It reads the boolean "param_result" extra, binds it
 * to the layout's success variable and picks a matching action bar title.
 */
package cool.score.android.ui.qrcode;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import cool.score.android.R;
import cool.score.android.databinding.CaptureResultBinding;
import cool.score.android.ui.common.BaseActivity;

public class CaptureResultActivity extends BaseActivity {

  /**
   * Kept as a field so that onStart, which runs after onCreate, can choose the title.
   */
  private boolean resultSuccess = false;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    CaptureResultBinding captureResultBinding =
        DataBindingUtil.setContentView(this, R.layout.activity_capture_result);

    // A missing extra gives false, so the failure state is shown.
    resultSuccess = getIntent().getBooleanExtra("param_result", false);
    captureResultBinding.setSuccess(resultSuccess);
  }

  @Override protected void onStart() {
    super.onStart();
    ActionBar actionBar = getSupportActionBar();
    // The action bar can be null, for example under a theme without one, so the title is set only
    // when it exists.
    if (actionBar != null) {
      actionBar.setTitle(resultSuccess ? R.string.pc_qrcode_title_success
          : R.string.pc_qrcode_title_failed);
    }
  }
}
