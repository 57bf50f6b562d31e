/*
 * Completes signup or password reset for a phone number passed in the extras: the user requests an
 * SMS captcha, types it with a new password and submits. A Handler drives a once-per-second
 * countdown on the resend-captcha text through message 1, sharing countdownSeconds with the
 * captcha success callback that restarts it. The activity itself is the text watcher for both
 * inputs and enables the submit button only when both are filled and the password has at least 6
 * characters. Submitting in mode 1 posts signup, stores the auth token from the response headers
 * and opens user info; otherwise it posts reset and opens the login choice screen.
 */
package cool.score.android.ui.pc.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.io.model.Account;
import cool.score.android.io.model.Result;
import cool.score.android.model.AccountModel;
import cool.score.android.model.ToastHelper;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.util.AppUtils;
import cool.score.android.util.error.DataError;
import cool.score.android.util.network.VolleyManager;
import cool.score.android.util.AppUtils2;

import java.util.Locale;
import java.util.Map;

public class SetPasswordActivity extends BaseActivity implements TextWatcher {

    @Bind(R.id.captcha)
    EditText mCaptcha;
    @Bind(R.id.btn_captcha)
    TextView mBtnCaptcha;
    @Bind(R.id.password)
    EditText mPassword;
    @Bind(R.id.next)
    Button mNext;

    /**
     * Required: onCreate finishes the activity when this is empty or absent.
     */
    private String phone;
    private int mode = 1;// 1:注册 2：重置密码

    /**
     * Seconds left before the captcha can be requested again; it is touched only on the main
     * thread, by the handler and by the captcha success callback that Volley delivers there.
     */
    private int countdownSeconds = 60;
    /**
     * Each message 1 paints the current count, then either stops at 0 or decrements and schedules
     * itself 1000 ms later. Starting from 60 the text shows 60, 59, down to 1 and 0, so the resend
     * label returns on the 61st tick, about 60 seconds after the first.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // After unbind the text view is null; breaking here also ends the chain,
                    // because nothing reschedules the message.
                    if (mBtnCaptcha == null)
                        break;
                    mBtnCaptcha.setText(getString(R.string.pc_register_captcha_countdown, countdownSeconds));
                    // At 0 the countdown text is replaced at once by the resend label, and the
                    // counter is reset so the next run starts from 60 again.
                    if (countdownSeconds == 0) {
                        mBtnCaptcha.setEnabled(true);
                        mBtnCaptcha.setText(R.string.pc_login_get_captcha_again);
                        countdownSeconds = 60;
                    } else {
                        countdownSeconds--;
                        sendMessageDelayed(obtainMessage(1), 1000);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        ButterKnife.bind(this);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            phone = bundle.getString("phone");
            mode = bundle.getInt("mode");
        }
        // finish() only schedules the close; execution continues, so the listeners, countdown and
        // title below are still set up.
        if (TextUtils.isEmpty(phone)) {
            finish();
        }
        mCaptcha.addTextChangedListener(SetPasswordActivity.this);
        mPassword.addTextChangedListener(SetPasswordActivity.this);
        // Starts the countdown as soon as the screen opens, before any captcha request is made
        // from this screen.
        mHandler.sendEmptyMessage(1);
        if (mode == 1) {
            setTitle(R.string.title_activity_set_password);
            mNext.setText(R.string.pc_register_success);
        } else {
            setTitle(R.string.title_activity_update_password);
            mNext.setText(R.string.pc_update_password);
        }
    }

    @OnClick({R.id.btn_captcha, R.id.next})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_captcha:
                // The phone from the extras is checked again here; an invalid one shows an error
                // toast and sends nothing.
                if (AppUtils2.isValidPhone(phone)) {
                    requestCaptcha();
                } else {
                    ToastHelper.showSuperToastRes(SetPasswordActivity.this, R.string.pc_login_phone_error);
                }
                break;

            case R.id.next:
                if (mode == 1) {
                    registerAccount();
                } else {
                    resetPassword();
                }
                break;
        }
    }

    /**
     * Sends a GET with the phone, the Android id and a fixed smsType as query parameters. The
     * resend text is disabled right after queueing and stays so until the countdown reaches 0 or
     * the request fails.
     */
    private void requestCaptcha() {
        GsonRequest<Result> request = new GsonRequest<>(Request.Method.GET,
                String.format(Locale.US, "https://api.sports.example/mobile/verifycode?mobileNumber=%s&deviceId=%s&smsType=%d",
                        phone,
                        AppUtils.getAndroidId(),
                        1),
                new Response.Listener<Result>() {

                    @Override
                    public void onResponse(Result result) {
                        if (result != null) {
                            ToastHelper.showToast(result.getMsg());
                        }
                        // Each successful captcha request restarts the countdown from 60.
                        mHandler.removeMessages(1);
                        // Together with the removeMessages call above, this leaves a single tick
                        // chain, so the count does not fall two per second after a resend.
                        countdownSeconds = 60;
                        mHandler.sendEmptyMessage(1);
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof DataError) {
                    DataError dataError = (DataError) error;
                    ToastHelper.showSuperToast(SetPasswordActivity.this, dataError.getData());
                } else {
                    ToastHelper.showSuperToastRes(SetPasswordActivity.this, R.string.err_net);
                }
                // Failure re-enables the resend text at once; a countdown that is still running
                // keeps rewriting its text until it reaches 0.
                if (mBtnCaptcha != null)
                    mBtnCaptcha.setEnabled(true);
            }
        });

        VolleyManager.addToRequestQueue(request);
        mBtnCaptcha.setEnabled(false);
    }

    /**
     * Captcha and password are captured as finals so the success callback can pass them to the
     * user-info screen.
     */
    private void registerAccount() {
        mNext.setEnabled(false);
        final String captcha = mCaptcha.getText().toString();
        final String password = mPassword.getText().toString();
        GsonRequest<Account> request = new GsonRequest<Account>(Request.Method.POST,
                "https://api.sports.example/signup",
                new TypeToken<Result<Account>>() {
                }.getType(),
                new Response.Listener<Account>() {
                    @Override
                    public void onResponse(Account account) {
                        if (mNext != null)
                            mNext.setEnabled(true);
                        Account oldAccount = AccountModel.getAccount();
                        // Navigation and finish happen only when a response account arrives and a
                        // stored account with a non-empty token exists; login2 pairs the new
                        // account with that stored token, which onResponseHeaders writes from the
                        // X-Auth-Token header.
                        if (account != null && oldAccount != null && !TextUtils.isEmpty(oldAccount.getToken())) {
                            AccountModel.login2(account, oldAccount.getToken());
                            Navigator.openSetUserInfo(SetPasswordActivity.this, phone, captcha, password);
                            finish();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof DataError) {
                    DataError dataError = (DataError) error;
                    ToastHelper.showSuperToast(SetPasswordActivity.this, dataError.getData());
                } else {
                    ToastHelper.showSuperToastRes(SetPasswordActivity.this, R.string.err_net);
                }
                if (mNext != null)
                    mNext.setEnabled(true);
            }
        }) {
            // Stores the auth token returned in the response headers
            @Override
            protected void onResponseHeaders(Map<String, String> headers) {
                // An account is created when none is stored yet so the token can be saved; if the
                // header is missing, get returns null and a null token is stored.
                if (headers != null) {
                    String authToken = headers.get("X-Auth-Token");
                    Account account = AccountModel.getAccount();
                    if (account == null) {
                        account = new Account();
                    }
                    account.setToken(authToken);
                    AccountModel.saveAccount(account);
                }
            }
        };

        request.addParam("userId", phone);
        request.addParam("deviceId", AppUtils.getDeviceId());
        // The captcha is sent under the accessToken key and the password under passwd, both read
        // from the fields again at send time.
        request.addParam("accessToken", mCaptcha.getText().toString());
        request.addParam("passwd", mPassword.getText().toString());
        VolleyManager.addToRequestQueue(request);
    }

    /**
     * Posts the same four parameters as signup to the reset endpoint; success shows a fixed
     * confirmation toast, re-enables the button and opens the login choice screen.
     */
    private void resetPassword() {
        mNext.setEnabled(false);
        GsonRequest<Result> request = new GsonRequest<>(Request.Method.POST,
                "https://api.sports.example/reset",
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result result) {
                        ToastHelper.showToast("密码修改成功");
                        if (mNext != null)
                            mNext.setEnabled(true);
                        Navigator.startLoginChoice(SetPasswordActivity.this);
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof DataError) {
                    DataError dataError = (DataError) error;
                    ToastHelper.showSuperToast(SetPasswordActivity.this, dataError.getData());
                } else {
                    ToastHelper.showSuperToastRes(SetPasswordActivity.this, R.string.err_net);
                }
                if (mNext != null)
                    mNext.setEnabled(true);
            }
        });
        request.addParam("userId", phone);
        request.addParam("deviceId", AppUtils.getDeviceId());
        request.addParam("accessToken", mCaptcha.getText().toString());
        request.addParam("passwd", mPassword.getText().toString());
        VolleyManager.addToRequestQueue(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending ticks stops the countdown chain from running against a destroyed
        // activity; unbind then nulls the views that the remaining callbacks check.
        mHandler.removeMessages(1);
        ButterKnife.unbind(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after edits in either field and checks both, so the button reflects the pair; for
        // example a filled captcha with a 5-character password keeps it disabled, while a
        // 6-character password enables it.
        if (TextUtils.isEmpty(mCaptcha.getText().toString()) ||
                TextUtils.isEmpty(mPassword.getText().toString()) ||
                mPassword.getText().toString().length() < 6) {
            mNext.setEnabled(false);
        } else {
            mNext.setEnabled(true);
        }
    }
}
