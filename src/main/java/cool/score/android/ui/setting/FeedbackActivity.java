/*
 * Feedback screen for sending free text to the server. A text watcher marks the post button as
 * selected while the box holds any text, which only changes its look. On a tap, empty text shows a
 * toast, a logged-out user is sent to login choice, and otherwise the content is posted on an
 * authenticated request. The activity is both the success and the error listener: success shows a
 * toast and finishes, while an error is only logged and leaves the screen open with its text.
 */
package cool.score.android.ui.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.io.model.Result;
import cool.score.android.model.AccountModel;
import cool.score.android.model.ToastHelper;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.util.network.VolleyManager;
import cool.score.android.util.LogUtils;

public class FeedbackActivity extends BaseActivity implements Response.ErrorListener,
    Response.Listener<Result<Void>> {
  /**
   * Filled in by the view binder inside ButterKnife.bind, and set to null again by its unbind.
   */
  @Bind(R.id.content) EditText mContent;
  @Bind(R.id.post) TextView post;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_feedback);
    ButterKnife.bind(this);

    mContent.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        // For example, typing one character selects the button, and deleting the last character
        // deselects it.
        if (s.length() > 0) {
          post.setSelected(true);
        } else {
          post.setSelected(false);
        }
      }
    });
  }

  @OnClick(R.id.post) @Instrumented public void onClick(View v) {
    VdsAgent.onClick(this, v);
    if (v.getId() == R.id.post) {
      String content = mContent.getText().toString();
      // TextUtils.isEmpty checks only the length, so text made only of spaces is still sent.
      if (!TextUtils.isEmpty(content)) {
        // The login check comes after the empty check, so a logged-out user with an empty box sees
        // the empty-text toast first.
        if (!AccountModel.isLoggedIn()) {
          // Nothing is sent on this path; the user has to tap post again after logging in.
          Navigator.startLoginChoice(this);
        } else {
          BaseRequest<Result<Void>> feedbackRequest =
              new GsonRequest<>(Request.Method.POST, "https://api.app.example/feedback", this, this);
          feedbackRequest.setNeedAuth(true);
          feedbackRequest.addParam("content", content);
          VolleyManager.addToRequestQueue(feedbackRequest);
        }
      } else {
        ToastHelper.showToastRes(R.string.pc_feedback_empty);
      }
    }
  }

  @Override public void onErrorResponse(VolleyError error) {
    // Only logs the error, with no message to the user.
    LogUtils.debug("feedback", error.toString());
  }

  @Override public void onResponse(Result<Void> response) {
    showSubmitSuccess(response);
  }

  /**
   * The response body is ignored; any delivered response shows the success toast and closes the
   * screen.
   */
  public void showSubmitSuccess(Result<Void> response) {
    // 提交成功
    ToastHelper.showToastRes(R.string.pc_feedback_success);
    finish();
  }
}
