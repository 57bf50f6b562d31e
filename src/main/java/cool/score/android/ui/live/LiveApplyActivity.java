/*
 * Lets the user apply for live broadcasting by submitting a phone number to the profile endpoint
 * and then opening LiveShareActivity. If the stored account signed in by mobile and has a
 * non-empty id, onCreate fills in and locks the phone field, hides the captcha area, and
 * nextAction submits directly. Otherwise captchaAction requests an SMS code and runs a countdown
 * on the button through mHandler. nextAction then checks the input, shows the progress dialog and
 * calls submitCaptcha, which on success chains into submitApply. The progress dialog is shared by
 * these requests, and their final callbacks dismiss it.
 */
package cool.score.android.ui.live;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.io.model.Account;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.util.AppUtils;
import cool.score.android.util.AppUtils2;
import cool.score.android.util.network.VolleyManager;

import java.util.Locale;

public class LiveApplyActivity extends BaseActivity {

    private EditText mPhoneView;
    private EditText captchaView;
    private TextView captchaButton;
    private ProgressDialog progressDialog;

    /**
     * Seconds left on the captcha button's countdown. It is reset to 60 when it reaches 0, so the
     * next code request starts a full countdown again.
     */
    private int countdownSeconds = 60;

    /**
     * The handler is created with the activity on the main thread, so its ticks can touch views.
     * Message 1 is one countdown tick: it shows the current value, then decrements and reposts
     * itself 1000 ms later. At 0 it enables the button again, restores its label and resets the
     * counter. Starting from 60, the label shows 60 down to 1, then 0 is replaced at once by the
     * normal label. That is 61 ticks, about one minute.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    captchaButton.setText(getString(R.string.pc_login_captcha_countdown, countdownSeconds));

                    if (countdownSeconds == 0) {
                        captchaButton.setEnabled(true);
                        captchaButton.setText(R.string.pc_login_get_captcha);

                        countdownSeconds = 60;
                    } else {
                        countdownSeconds --;
                        sendMessageDelayed(obtainMessage(1), 1000);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Set to false in onCreate when the account is already bound to a mobile number. It chooses
     * which path nextAction takes.
     */
    private boolean captchaRequired = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_apoly);

        // 手机号
        mPhoneView = (EditText) findViewById(R.id.mobile);
        captchaView = (EditText) findViewById(R.id.captcha);
        captchaButton = (TextView) findViewById(R.id.get_captcha);

        final View nextButton = findViewById(R.id.next);

        // 协议选择
        ((CheckBox) findViewById(R.id.protocol)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // The next button is enabled only while the protocol box is checked. The event is
            // first reported to VdsAgent.
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                VdsAgent.onCheckedChanged(this, compoundButton, checked);
                nextButton.setEnabled(checked);
            }
        });

        // One dialog is reused for captcha checking and for the apply request. onDestroy dismisses
        // it and sets it to null, which is why every callback checks for null before dismissing.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.live_apply_verify));

        Account account = AccountModel.getAccount();
        // This requires a mobile-type login with a non-empty omniauth id. That id is used as the
        // phone number, so no SMS code is needed.
        if (account != null && "mobile".equals(account.getOmniauthType()) && !TextUtils.isEmpty(account.getOmniauthId())) {
            // 当前用户已经绑定手机，可以直接提交执行认证
            findViewById(R.id.captcha_zone).setVisibility(View.GONE);
            findViewById(R.id.mobile_status).setVisibility(View.VISIBLE);

            mPhoneView.setText(account.getOmniauthId());
            mPhoneView.setEnabled(false);

            captchaRequired = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops any pending countdown tick so the handler does not update captchaButton after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);

        if (progressDialog != null) {
            // Dismissing here keeps a still-showing dialog from leaking its window. Clearing the
            // field makes late network callbacks skip the dismiss.
            progressDialog.dismiss();

            progressDialog = null;
        }
    }

    public void protocolAction(View view) {
        Navigator.openWeb(this, "https://api.sportsapp.example/live_rules_apply.html");
    }

    /**
     * With a bound mobile, the locked phone field goes straight to submitApply without validation.
     * Otherwise both fields are checked first, and the SMS code is verified before applying.
     */
    public void nextAction(View view) {
        String mobile = mPhoneView.getText().toString();

        if (!captchaRequired) {
            submitApply(mobile);
        } else {
            // 进入申请权限流程
            String captcha = captchaView.getText().toString();
            // Empty input is checked before format, so a missing phone number or code gives the
            // combined empty message rather than the format error.
            if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(captcha)) {
                ToastHelper.showToastRes(R.string.pc_login_phone_or_psw_empty);
            } else if (!AppUtils2.isValidPhone(mobile)) {
                ToastHelper.showToastRes(R.string.pc_login_phone_error);
            } else {
                // 提交验证
                if (progressDialog != null && !progressDialog.isShowing()) {
                    ProgressDialog dialog = progressDialog;
                    if (dialog instanceof ProgressDialog) {
                        VdsAgent.showDialog((ProgressDialog) dialog);
                    } else {
                        dialog.show();
                    }
                }

                submitCaptcha(mobile, captcha);
            }
        }
    }

    /**
     * The phone number is validated first, then a GET for an SMS code is queued with the number,
     * the Android ID and smsType 2. The button is disabled right after queueing to stop repeat
     * requests while this one is in flight. Success starts the countdown by sending message 1,
     * which later enables the button again. Failure enables it straight away so the user can
     * retry.
     */
    public void captchaAction(View view) {
        final String mobile = mPhoneView.getText().toString();
        if (!AppUtils2.isValidPhone(mobile)) {
            ToastHelper.showToastRes(R.string.pc_login_phone_error);
            return;
        }

        GsonRequest request = new GsonRequest<Result>(Request.Method.GET, String.format(Locale.US, "https://api.sportsapp.example/mobile/verifycode?mobileNumber=%s&deviceId=%s&smsType=%d",
                                mobile, AppUtils.getAndroidId(), 2),
                        new Response.Listener<Result>() {
                            @Override
                            public void onResponse(Result response) {
                                ToastHelper.showToastRes(R.string.pc_login_captcha_success);

                                mHandler.sendEmptyMessage(1);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                ToastHelper.showToastRes(R.string.pc_login_captcha_failed);

                                captchaButton.setEnabled(true);
                            }
                        }
                );
        VolleyManager.addToRequestQueue(request);

        // disable button
        captchaButton.setEnabled(false);

        // get focus
        captchaView.requestFocus();
    }

    /**
     * Posts the number and code as form parameters. On success it passes the same number to
     * submitApply and leaves the dialog showing for that request. On failure it dismisses the
     * dialog and shows the captcha error.
     */
    private void submitCaptcha(final String mobile, String captcha) {
        GsonRequest request = new GsonRequest<Result>(Request.Method.POST, "https://api.sportsapp.example/mobile/verifycode",
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result response) {
                        submitApply(mobile);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ToastHelper.showToastRes(R.string.live_apply_captcha_error);
                    }
                }
        );

        request.addParam("mobileNumber", mobile);
        request.addParam("verifyCode", captcha);

        VolleyManager.addToRequestQueue(request);
    }

    /**
     * Authenticated POST of mobileNumber to the profile endpoint. The TypeToken makes the body
     * parse as Result<Account>. On success it opens LiveShareActivity and finishes, so Back does
     * not return here. Failure only dismisses the dialog and shows no message.
     */
    private void submitApply(String mobile) {
        // 提交修改
        GsonRequest request = new GsonRequest<Account>(Request.Method.POST, "https://api.sportsapp.example/profile",
                new TypeToken<Result<Account>>(){}.getType(),
                new Response.Listener<Account>() {
                    @Override
                    public void onResponse(Account response) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        startActivity(new Intent(LiveApplyActivity.this, LiveShareActivity.class));

                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }
        );

        request.addParam("mobileNumber", mobile);
        request.setNeedAuth(true);

        VolleyManager.addToRequestQueue(request);
    }
}
