/*
 * Collects a nickname, gender and optional avatar, then submits them with the phone, captcha and
 * password carried in the intent extras. The avatar takes this path: the choose-image dialog, the
 * picker and crop results in onActivityResult, an upload-token request, an upload, and an
 * ImageInfo2 event that sets avatarUrl and the preview. signUp posts every field; on success it
 * updates the stored account and profile and opens the login choice screen. onCreate registers on
 * the EventBus and onDestroy unregisters and unbinds, so the callbacks null-check the views and
 * the dialog.
 */
package cool.score.android.ui.pc.account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;

import cool.score.android.R;
import cool.score.android.event.ImageInfo2;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.io.model.Account;
import cool.score.android.io.model.QiNiuToken;
import cool.score.android.io.model.Result;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.ui.common.ChooseImageDialog;
import cool.score.android.util.AppUtils;
import cool.score.android.util.ImagePicker;
import cool.score.android.util.error.DataError;
import cool.score.android.util.network.VolleyManager;
import cool.score.android.util.hyphenate.domain.UserProfileManager;
import cool.score.android.util.upload.QiniuManager;
import cool.score.android.event.AccountItem;

import de.greenrobot.event.EventBus;

import java.io.File;

public class SetUserInfoActivity extends BaseActivity {

    @Bind(R.id.avatar) SimpleDraweeView mAvatar;
    @Bind(R.id.name) EditText mName;
    @Bind(R.id.radioMale) RadioButton mRadioMale;
    @Bind(R.id.radioFemale) RadioButton mRadioFemale;
    @Bind(R.id.next) Button mNext;

    /**
     * Shown from crop completion until the upload ends or fails. It is nulled in onDestroy, which
     * is why callbacks check it before dismissing.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Created once per instance. uploadAvatar reads its path both as the file to send and as the
     * input for the storage key.
     */
    private final Uri imageUri = ImagePicker.createImageUri();
    /**
     * Stays empty until an ImageInfo2 event carries a URL, so signing up without choosing a
     * picture sends an empty avatar parameter.
     */
    private String avatarUrl = "";

    /**
     * Read from the extras keys "phone", "captcha" and "psw"; they stay null when the intent has
     * no extras.
     */
    private String phone;
    private String captcha;
    private String password;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_user_info);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            phone = bundle.getString("phone");
            captcha = bundle.getString("captcha");
            password = bundle.getString("psw");
        }

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.pc_update_image_uploading));
        mProgressDialog.setCanceledOnTouchOutside(false);

        // Each radio button swaps its right-hand drawable between the checked and unchecked icons,
        // so the icon tracks the checked state.
        mRadioMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mRadioMale.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_checked, 0);
                } else {
                    mRadioMale.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_unchecked, 0);
                }
            }
        });

        mRadioFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mRadioFemale.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_checked, 0);
                } else {
                    mRadioFemale.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_unchecked, 0);
                }
            }
        });

        mName.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Any non-empty text, even a single space, enables Next, and clearing the field
            // disables it. This keeps the button from reaching signUp with an empty nickname.
            @Override public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    mNext.setEnabled(true);
                } else {
                    mNext.setEnabled(false);
                }
            }
        });
    }

    @OnClick({ R.id.next, R.id.set_user_avatar })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                signUp();
                break;
            case R.id.set_user_avatar:
                showChooseImageDialog();
                break;
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_skip, menu);
        return true;
    }

    /**
     * The skip item only finishes the activity without sending any data, and the call still falls
     * through to the base handler.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item1:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showChooseImageDialog() {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A dialog still attached under the "chooseImage" tag is removed in the same transaction
        // before the new one is shown, so repeated taps do not stack dialogs. Adding the
        // transaction to the back stack lets Back undo it.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("chooseImage");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        ChooseImageDialog png = new ChooseImageDialog();
        png.show(ft, "chooseImage");
    }

    private void signUp() {

        // Next stays disabled while the request is in flight and is re-enabled by either callback,
        // which blocks double submission.
        mNext.setEnabled(false);
        // Snapshot of the form taken before the request is queued. The success handler uses these
        // values, not whatever the fields hold when the response arrives.
        final String nickname = mName.getText().toString();
        final boolean male = mRadioMale.isChecked();

        GsonRequest<Account> request = new GsonRequest<>(Request.Method.POST, "https://api.sportsapp.example/signup",
                (new TypeToken<cool.score.android.io.model.Result<Account>>() {
                }).getType(), new Response.Listener<Account>() {
            @Override public void onResponse(Account response) {
                onSignUpSuccess(response);
            }

            // Re-enables Next if the views are still bound and saves the name and avatarUrl to the
            // current user profile in the background. It then updates the stored account, posts an
            // AccountItem, shows a toast and opens the login choice screen.
            public void onSignUpSuccess(Account result) {
                if (mNext != null) {
                    mNext.setEnabled(true);
                }
                // The name was read when the request was built. The background task only sees this
                // captured string.
                final String userName = nickname;
                // The profile writes run on the thread pool executor. avatarUrl is read on that
                // thread when the task runs, not when the task is created.
                new AsyncTask<Void, Void, Void>() {
                    @Override protected Void doInBackground(Void... nothing) {
                        UserProfileManager.getInstance().getCurrentUserProfile().setNickname(userName);
                        UserProfileManager.getInstance().getCurrentUserProfile().setAvatar(avatarUrl);
                        return null;
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                Account account = AccountModel.getAccount();
                // If no account is stored, only the profile and navigation steps happen. Gender is
                // saved as 1 for male and 2 otherwise; for example, neither button checked gives
                // 2.
                if (account != null) {
                    account.setName(userName);
                    account.setGender(male ? 1 : 2);
                    account.setAvatar(avatarUrl);
                    AccountModel.updateAccount(account);
                    EventBus.getDefault().post(new AccountItem(account));
                }
                ToastHelper.showToast("注册成功");
                Navigator.startLoginChoice(SetUserInfoActivity.this);
            }
        }, new Response.ErrorListener() {
            // A DataError carries a server message that is shown directly, and any other failure
            // shows the generic network error string. Next is re-enabled in both cases.
            @Override public void onErrorResponse(VolleyError error) {
                if (error instanceof DataError) {
                    DataError e = ((DataError) error);
                    ToastHelper.showSuperToast(SetUserInfoActivity.this, e.getData());
                } else {
                    ToastHelper.showSuperToastRes(SetUserInfoActivity.this, R.string.err_net);
                }
                if (mNext != null) {
                    mNext.setEnabled(true);
                }
            }
        });
        // The phone number goes out as userId and the captcha as accessToken. Nickname and gender
        // are read from the views again here; this matches the snapshot because nothing can change
        // them between the two reads on this thread. Gender is "1" when male is checked, otherwise
        // "2".
        request.addParam("userId", phone);
        request.addParam("deviceId", AppUtils.getDeviceId());
        request.addParam("accessToken", captcha);
        request.addParam("passwd", password);
        request.addParam("avatar", avatarUrl);
        request.addParam("nickname", mName.getText().toString());
        request.addParam("gender", mRadioMale.isChecked() ? "1" : "2");
        VolleyManager.addToRequestQueue(request);
    }

    /**
     * Only RESULT_OK results continue. A gallery pick or a camera shot each goes on to cropping at
     * 500 by 500, and a finished crop starts the upload. The camera case passes no source URI.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ImagePicker.REQUEST_PICK:
                    ImagePicker.cropImage(this, data.getData(), 500, 500);
                    break;
                case ImagePicker.REQUEST_CAMERA:
                    ImagePicker.cropImage(this, null, 500, 500);
                    break;
                case ImagePicker.REQUEST_CROP:
                    // The progress dialog is shown only if it is not already visible, and then the
                    // token request begins. The dialog is dismissed by the ImageInfo2 event or by
                    // a failure path in uploadAvatar.
                    runOnUiThread(new Runnable() {
                        @Override public void run() {
                            if (!mProgressDialog.isShowing()) {
                                mProgressDialog.show();
                            }
                            uploadAvatar();
                        }
                    });
                    break;
            }
        }
    }

    /**
     * A null imageUrl keeps the previous avatarUrl, so the preview is redrawn with the old value.
     * That value is the empty string if nothing has been uploaded yet.
     */
    public void onEventMainThread(ImageInfo2 event) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        if (null != event.imageUrl) {
            avatarUrl = event.imageUrl;
        }
        mAvatar.setImageURI(avatarUrl);
    }

    /**
     * Fetches an upload token first, then hands the file at imageUri's path to QiniuManager.upload
     * with a key generated from that same path. When a token arrives it does not dismiss the
     * progress dialog; onEventMainThread does that.
     */
    private void uploadAvatar() {
        GsonRequest<QiNiuToken> request = new GsonRequest<>(Request.Method.GET,
                "https://api.sportsapp.example/vendors/qiniu/uploadtoken",
                (new TypeToken<Result<QiNiuToken>>() {
                }).getType(), new Response.Listener<QiNiuToken>() {
            @Override public void onResponse(QiNiuToken response) {
                onTokenReceived(response);
            }

            public void onTokenReceived(QiNiuToken token) {
                // A null token is handled like a request error: the dialog is dismissed and the
                // upload-failed message is shown.
                if (token != null) {
                    QiniuManager.upload(new File(imageUri.getPath()), QiniuManager.generateKey(imageUri.getPath()),
                            token);
                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    ToastHelper.showSuperToastRes(SetUserInfoActivity.this, R.string.pc_update_image_uploading_failed);
                }
            }
        }, new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                ToastHelper.showSuperToastRes(SetUserInfoActivity.this, R.string.pc_update_image_uploading_failed);
            }
        });
        request.setShowLoading(true);
        VolleyManager.addToRequestQueue(request);
    }

    /**
     * Request code 101 opens the camera and 102 opens the gallery, each only when the first
     * permission result is granted. A denial or an empty result array does nothing.
     */
    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ImagePicker.openCamera(this);
                }
                break;
            case 102:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ImagePicker.openGallery(this);
                }
                break;
        }
    }

    /**
     * Unbinding sets the bound views to null, and unregistering stops ImageInfo2 delivery. The
     * dialog is dismissed and dropped so it does not outlive the activity.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
