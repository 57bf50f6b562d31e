/*
 * Login screen offering phone-and-password sign-in, SocialShareHelper sign-in with the SINA,
 * WEIXIN and QQ platforms, and entries to registration and password recovery. Two text watchers
 * keep the login button enabled only while both inputs hold text, and login() checks the phone
 * format before calling AccountModel.signIn. Results from the social platforms' activities are
 * forwarded to UMShareAPI. When an AccountChangeEvent arrives on the EventBus, the screen either
 * closes at once or first shows a new-user points dialog.
 */
package cool.score.android.ui.pc.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cool.score.android.R;
import cool.score.android.event.AccountChangeEvent;
import cool.score.android.io.model.Account;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.model.SocialShareHelper;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.util.AppUtils2;

import de.greenrobot.event.EventBus;

public class LoginChoiceActivity extends BaseActivity {

    @Bind(R.id.phone)
    EditText mPhoneView;
    @Bind(R.id.password_input)
    EditText mPasswordInput;
    @Bind(R.id.login)
    Button mLoginView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_choice);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // Both watchers apply the same rule from their own side: each checks its own text and the
        // other input. The button is therefore enabled only when both are non-empty, e.g. a phone
        // number with an empty password leaves it disabled.
        mPhoneView.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())
                    && !TextUtils.isEmpty(mPasswordInput.getText().toString())) {
                    mLoginView.setEnabled(true);
                } else {
                    mLoginView.setEnabled(false);
                }
            }
        });
        mPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())
                    && !TextUtils.isEmpty(mPhoneView.getText().toString())) {
                    mLoginView.setEnabled(true);
                } else {
                    mLoginView.setEnabled(false);
                }
            }
        });
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so no further account events reach this activity.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * Dispatches on the clicked view's id; the three social ids start a third-party sign-in whose
     * activity result is passed on in onActivityResult.
     */
    @OnClick({ R.id.sina, R.id.wx, R.id.qq, R.id.register, R.id.forgive_psw, R.id.login }) @Instrumented public void onClick(
        View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.sina:
                SocialShareHelper.login(this, SHARE_MEDIA.SINA);
                break;
            case R.id.wx:
                SocialShareHelper.login(this, SHARE_MEDIA.WEIXIN);
                break;
            case R.id.qq:
                SocialShareHelper.login(this, SHARE_MEDIA.QQ);
                break;
            case R.id.register:
                // 1: register
                Navigator.openRegister(this, 1);
                break;
            case R.id.forgive_psw:
                // 2: retrieve password
                Navigator.openRegister(this, 2);
                break;
            case R.id.login:
                login();
                break;
        }
    }

    private void login() {
        String phone = mPhoneView.getText().toString();
        String pws = mPasswordInput.getText().toString();
        // Checks again for empty input, then checks the phone format, each failure showing its own
        // toast.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pws)) {
            ToastHelper.showSuperToastRes(this, R.string.pc_login_phone_or_psw_empty);
        } else {
            if (!AppUtils2.isValidPhone(phone)) {
                ToastHelper.showSuperToastRes(this, R.string.pc_login_phone_error);
            } else {
                // Mobile sign-in reuses the Account shape: the phone goes in openId, the password
                // in accessToken and expiresIn is empty, sent with the "mobile" type.
                Account account = new Account();
                account.setOpenId(phone);
                account.setAccessToken(pws);
                account.setExpiresIn("");
                AccountModel.signIn(this, account, "mobile");
            }
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** 第三方平台登录需要 */
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * After login, shows the new-user points dialog if points were granted; otherwise closes.
     */
    public void onEvent(AccountChangeEvent event) {
        // A null account or an empty points value leaves nothing to show, so the screen just
        // closes.
        if (event.account == null || TextUtils.isEmpty(event.account.getMessagePoint())) {
            finish();
        } else {
            final AlertDialog dialog = new AlertDialog.Builder(this,
                R.style.Theme_AppCompat_DayNight_Dialog_Alert).setView(R.layout.dialog_point_new_user)
                .create();
            // ColorDrawable(0) is fully transparent, so only the dialog layout's own background
            // shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // show() comes before the findViewById calls because the dialog's content views are
            // only created when it is first shown.
            dialog.show();
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(getString(R.string.point_new_user, event.account.getMessagePoint()));
            // Colors the points value on the assumption that the formatted message places it at
            // offset 8, e.g. points "100" colors characters 8 to 10.
            builder.setSpan(new ForegroundColorSpan(0xFFFF5C5C), 8,
                8 + event.account.getMessagePoint().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) dialog.findViewById(R.id.message)).setText(builder);
            // The raffle button opens the credits activity page through Navigator, then dismisses
            // the dialog and closes the screen.
            dialog.findViewById(R.id.raffle).setOnClickListener(new View.OnClickListener() {
                @Override @Instrumented public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Navigator.openWeb(LoginChoiceActivity.this,
                        "https://api.sample-host.example/credits_activity_list.html");
                    dialog.dismiss();
                    finish();
                }
            });
            // Close dismisses the dialog without navigating, then closes the screen.
            dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override @Instrumented public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    dialog.dismiss();
                    finish();
                }
            });
            // Any other dismissal, such as back or a tap outside, also finishes, so every way of
            // closing the dialog closes the screen.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override public void onDismiss(DialogInterface dialogInterface) {
                    finish();
                }
            });
        }
    }
}
