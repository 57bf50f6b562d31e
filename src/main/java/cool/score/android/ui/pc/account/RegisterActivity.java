/*
 * Shows the first step of either signup or password reset, chosen by a "mode" extra, and sends the
 * entered phone number to the server before opening the set-password screen. onCreate binds the
 * views, registers with EventBus and sets the title, button text and link visibility from mode. A
 * text watcher keeps the main button enabled only while the phone number passes isValidPhone.
 * onClick validates again and sends either the reset or the signup POST; both requests disable the
 * button until their response or error arrives. An AccountChangeEvent closes the screen, and
 * onDestroy unregisters and unbinds what onCreate set up.
 */
package cool.score.android.ui.pc.account;

import android.os.Bundle;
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
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.event.AccountChangeEvent;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.io.model.Result;
import cool.score.android.model.ToastHelper;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.util.AppUtils;
import cool.score.android.util.error.DataError;
import cool.score.android.util.network.VolleyManager;
import cool.score.android.util.AppUtils2;

import de.greenrobot.event.EventBus;

public class RegisterActivity extends BaseActivity {
    @Bind(R.id.phone_number)
    EditText mPhoneView;
    @Bind(R.id.find_psw)
    TextView mFindPsw;
    @Bind(R.id.register)
    Button mRegisterView;
    /**
     * A bundle that lacks the "mode" key makes getInt return 0, so only a missing bundle keeps
     * this default of 1.
     */
    private int mode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // Registration lets onEvent receive AccountChangeEvent; it is paired with the unregister
        // in onDestroy so the bus drops its reference to this activity.
        EventBus.getDefault().register(this);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            mode = bundle.getInt("mode");
        }
        // Mode 1 shows the signup title and hides the find-password link; every other value shows
        // the update-password title, the next-step label and the link.
        if (mode == 1) {
            setTitle(R.string.title_activity_register);
            mRegisterView.setText(R.string.common_register);
            mFindPsw.setVisibility(View.GONE);
        } else {
            setTitle(R.string.title_activity_update_password);
            mRegisterView.setText(R.string.live_apply_next);
            mFindPsw.setVisibility(View.VISIBLE);
        }
        mPhoneView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both empty text and a number rejected by isValidPhone disable the button;
                // onClick repeats both checks and shows a separate toast for each.
                if (TextUtils.isEmpty(s.toString()) || !AppUtils2.isValidPhone(s.toString())) {
                    mRegisterView.setEnabled(false);
                } else {
                    mRegisterView.setEnabled(true);
                }
            }
        });

    }

    @OnClick({R.id.find_psw, R.id.register})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.register:
                String phone = mPhoneView.getText().toString();
                // The checks run in this order so an empty field shows the empty-phone message
                // rather than the invalid-phone one.
                if (TextUtils.isEmpty(phone)) {
                    ToastHelper.showSuperToastRes(this, R.string.pc_login_phone_empty);
                } else if (!AppUtils2.isValidPhone(phone)) {
                    ToastHelper.showSuperToastRes(this, R.string.pc_login_phone_error);
                } else {
                    // Only mode 2 asks for a reset; mode 1 and any other value post the signup
                    // request.
                    if (2 == mode) {
                        requestPasswordReset(phone);
                    } else {
                        setUserId(phone);
                    }
                }
                break;
            case R.id.find_psw:
                // Opens an article by a fixed id; no validation or request happens for this link.
                Navigator.openArticle(this, "163002", null);
                break;
        }
    }

    /**
     * Posts the phone number and device id to the reset endpoint. The button stays disabled while
     * the request is in flight so it cannot be sent twice, and either callback re-enables it. On
     * success the set-password screen opens with the same phone and mode, and the captcha and new
     * password are entered there.
     */
    private void requestPasswordReset(final String phone) {
        mRegisterView.setEnabled(false);
        GsonRequest<Result> request = new GsonRequest<>(Request.Method.POST,
                "https://api.sports.example/reset",
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result result) {
                        Navigator.openSetPassword(RegisterActivity.this, phone, mode);
                        // The null check covers callbacks that arrive after onDestroy, since
                        // ButterKnife.unbind sets the bound views to null.
                        if (mRegisterView != null)
                            mRegisterView.setEnabled(true);
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A DataError carries a server-supplied message that is shown as is; any other
                // Volley error is reported as a generic network failure.
                if (error instanceof DataError) {
                    DataError dataError = (DataError) error;
                    ToastHelper.showSuperToast(RegisterActivity.this, dataError.getData());
                } else {
                    ToastHelper.showSuperToastRes(RegisterActivity.this, R.string.err_net);
                }
                if (mRegisterView != null)
                    mRegisterView.setEnabled(true);
            }
        });
        request.addParam("userId", phone);
        request.addParam("deviceId", AppUtils.getDeviceId());
        VolleyManager.addToRequestQueue(request);
    }

    /**
     * Follows the same flow as requestPasswordReset but against the signup endpoint, and ignores
     * the response body by typing it as Object; success moves on to the set-password screen in the
     * current mode.
     */
    private void setUserId(final String phone) {
        mRegisterView.setEnabled(false);
        GsonRequest<Object> request = new GsonRequest<>(Request.Method.POST,
                "https://api.sports.example/signup",
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object result) {
                        Navigator.openSetPassword(RegisterActivity.this, phone, mode);
                        if (mRegisterView != null)
                            mRegisterView.setEnabled(true);
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof DataError) {
                    DataError dataError = (DataError) error;
                    ToastHelper.showSuperToast(RegisterActivity.this, dataError.getData());
                } else {
                    ToastHelper.showSuperToastRes(RegisterActivity.this, R.string.err_net);
                }
                if (mRegisterView != null)
                    mRegisterView.setEnabled(true);
            }
        });
        request.addParam("userId", phone);
        request.addParam("deviceId", AppUtils.getDeviceId());
        VolleyManager.addToRequestQueue(request);
    }

    /**
     * EventBus delivers this through the onEvent naming convention, so any posted
     * AccountChangeEvent closes this screen.
     */
    public void onEvent(AccountChangeEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }
}
