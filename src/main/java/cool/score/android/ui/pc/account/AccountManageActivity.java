/*
 * Shows and edits the signed-in account: onCreate fills the views from AccountModel and registers
 * for EventBus events. For the avatar, a picked or camera image is cropped, UploadStarter then
 * runs on the UI thread, requestUploadToken asks for a token whose reply reaches onResponse, and
 * uploadImage sends the file at imageUri. An ImageInfo2 event turns the uploaded URL into a
 * profile update, and an AccountItem event redraws the views. Name, intro and city are edited in
 * other activities started with request code 1001 and a param_type extra, and the result rereads
 * that one field. progressDialog is dismissed on each failure and on every AccountItem event.
 */
package cool.score.android.ui.pc.account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;
import cool.score.android.event.AccountItem;
import cool.score.android.event.ImageInfo2;
import cool.score.android.io.model.Account;
import cool.score.android.io.model.QiNiuToken;
import cool.score.android.model.AccountModel;
import cool.score.android.model.SocialShareHelper;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.ui.common.ChooseImageDialog;
import cool.score.android.util.ImagePicker;
import cool.score.android.util.LogUtils;
import cool.score.android.util.upload.QiniuManager;

import de.greenrobot.event.EventBus;

import java.io.File;

public class AccountManageActivity extends BaseActivity implements Response.ErrorListener, Response.Listener {

    @Bind(R.id.account_avatar)
    SimpleDraweeView mAvatar;

    @Bind(R.id.account_name)
    TextView mName;

    @Bind(R.id.account_intro)
    TextView mIntro;

    @Bind(R.id.account_sex)
    TextView mSex;

    @Bind(R.id.account_city)
    TextView mCity;

    /**
     * Created in onCreate and set to null in onDestroy, so every dismiss checks it for null first.
     */
    ProgressDialog progressDialog;

    /**
     * One location for the whole activity instance: the crop step logs it and uploadImage reads
     * the file at its path.
     */
    private final Uri imageUri = ImagePicker.createImageUri();

    /**
     * A null account changes nothing; empty strings and gender -1 leave the current text, so a
     * partial account overwrites only the fields it has.
     */
    private void showAccount(Account account) {
        if (account != null) {
            if (!TextUtils.isEmpty(account.getAvatar())) {
                mAvatar.setImageURI(Uri.parse(account.getAvatar()));
            }
            if (!TextUtils.isEmpty(account.getName())) {
                mName.setText(account.getName());
            }
            if (!TextUtils.isEmpty(account.getIntro())) {
                mIntro.setText(account.getIntro());
            }
            if (!TextUtils.isEmpty(account.getCity())) {
                mCity.setText(account.getCity());
            }
            if (account.getGender() != -1) {
                mSex.setText(AccountModel.getGenderText(account.getGender()));
            }
        }
    }

    /**
     * Preselects the row matching the label: 男 gives index 0, 女 gives 1, and any other text gives
     * -1 so no row is checked.
     */
    private void showGenderDialog(String sex) {
        final String[] items = new String[]{"男", "女"};
        int checkedItem = -1;
        if ("男".equals(sex)) {
            checkedItem = 0;
        } else if ("女".equals(sex)) {
            checkedItem = 1;
        }
        AlertDialog dialog = new AlertDialog.Builder(this).setSingleChoiceItems(items, checkedItem, new GenderChoiceListener(this)).create();
        dialog.show();
    }

    /**
     * Any earlier chooseImage dialog is removed in the same transaction, so at most one chooser is
     * shown.
     */
    private void showImageChooser() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("chooseImage");
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);
        ChooseImageDialog chooseImageDialog = new ChooseImageDialog();
        chooseImageDialog.show(transaction, "chooseImage");
    }

    /**
     * This activity fills both listener roles: onResponse gets the parsed QiNiuToken and
     * onErrorResponse gets the failure.
     */
    final void requestUploadToken() {
        String url = "http://server.scoreapp.example/vendors/qiniu/uploadtoken";

        // method 0 is a GET request
        cool.score.android.io.request.GsonRequest request = new cool.score.android.io.request.GsonRequest<QiNiuToken>(Request.Method.GET, url, new QiNiuTokenTypeToken(this).getType(), this, this);
        request.setShowLoading(true);
        cool.score.android.util.network.VolleyManager.addToRequestQueue(request);
    }

    /**
     * A null token ends the flow with the failure toast and no upload; otherwise the file at
     * imageUri's path is sent with the token.
     */
    public void uploadImage(QiNiuToken token) {
        if (token != null) {
            QiniuManager.upload(new File(imageUri.getPath()), null, token);
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            ToastHelper.showToastRes(R.string.pc_update_image_uploading_failed);
        }
    }

    @Override
    public void finish() {
        // Every exit through finish, the logout path included, reports RESULT_OK.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ImagePicker.REQUEST_PICK: {
                    // Both sources are cropped to 500 by 500; the camera case passes a null
                    // source.
                    ImagePicker.cropImage(this, data.getData(), 500, 500);
                }
                break;
                case ImagePicker.REQUEST_CAMERA: {
                    ImagePicker.cropImage(this, null, 500, 500);
                }
                break;
                case ImagePicker.REQUEST_CROP: {
                    LogUtils.debug("AccountManageActivity", imageUri.getPath());
                    // The upload path starts only after a successful crop.
                    runOnUiThread(new UploadStarter(this));
                }
                break;
                // The request code the three edit screens are started with; param_type 0, 1 or 2
                // rereads name, intro or city from the stored account, and any other value changes
                // nothing.
                case 1001: {
                    Account account = AccountModel.getAccount();
                    if (account != null) {
                        int paramType = data.getIntExtra("param_type", -1);
                        switch (paramType) {
                            case 0: {
                                mName.setText(account.getName());
                            }
                            break;
                            case 1: {
                                mIntro.setText(account.getIntro());
                            }
                            break;
                            case 2: {
                                mCity.setText(account.getCity());
                            }
                            break;
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * The three edit screens share request code 1001 and differ only by param_type, which
     * onActivityResult reads back from the returned data.
     */
    @OnClick({R.id.pick_photo, R.id.account_name_container, R.id.account_intro_container, R.id.account_sex_container, R.id.account_city_container, R.id.settings_logout_button})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pick_photo: {
                showImageChooser();
            }
            break;
            case R.id.account_name_container: {
                Intent i = new Intent(this, EditNameActivity.class);
                i.putExtra("param_type", 0);
                startActivityForResult(i, 1001);
            }
            break;

            case R.id.account_intro_container: {
                Intent i = new Intent(this, IntroductionActivity.class);
                i.putExtra("param_type", 1);
                startActivityForResult(i, 1001);
            }
            break;
            case R.id.account_sex_container: {
                // The dialog is seeded from the label's current text, not from the stored account.
                String sex = mSex.getText().toString();
                showGenderDialog(sex);
            }
            break;
            case R.id.account_city_container: {
                Intent i = new Intent(this, IntroductionActivity.class);
                i.putExtra("param_type", 2);
                startActivityForResult(i, 1001);
            }
            break;
            case R.id.settings_logout_button: {
                // The platform and token logouts run only when an account exists, but the local
                // account is cleared in every case before the screen closes.
                Account account = AccountModel.getAccount();
                if (account != null) {
                    SocialShareHelper.logout(this, account.getPlatform());
                    AccountModel.logout(account.getToken());
                }
                AccountModel.clearAccount();
                Toast.makeText(this, R.string.pc_logout_success, Toast.LENGTH_SHORT).show();
                finish();
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968603);
        ButterKnife.bind(this);

        Account account = AccountModel.getAccount();
        showAccount(account);

        // Registration lets the onEventMainThread handlers receive events; onDestroy unregisters
        // before calling super.
        EventBus.getDefault().register(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.pc_update_image_uploading));
        // Touches outside the dialog do not dismiss it.
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means no event handler runs once destruction has begun.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Any failure of the token request ends the flow with the failure toast.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastHelper.showToastRes(R.string.pc_update_image_uploading_failed);
    }

    /**
     * The uploaded picture becomes the avatar through the profile; a failed upload ends here.
     */
    public void onEventMainThread(ImageInfo2 event) {
        if (event.imageUrl != null) {
            // The dialog stays open on this path; only the AccountItem handler or a failure path
            // dismisses it.
            AccountModel.updateProfile("avatar", event.imageUrl);
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            ToastHelper.showToastRes(R.string.pc_update_image_uploading_failed);
        }
    }

    public void onEventMainThread(AccountItem event) {
        // Runs on every event, even a null one, so the dialog always closes here.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (event != null) {
            // A non-null account takes precedence. A true enabled shows the message only when account is null.
            if (event.account != null) {
                showAccount(event.account);
            } else if (event.enabled) {
                ToastHelper.showToastRes(R.string.pc_update_image_uploading_failed);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101:
                // Only the first grant result counts, and an empty array does nothing; code 101
                // opens the camera.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ImagePicker.openCamera(this);
                }
                break;
            case 102:
                // ChooseImageDialog asks with 102 for the gallery.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ImagePicker.openGallery(this);
                }
                break;
        }
    }

    @Override
    public void onResponse(Object response) {
        // The cast matches the QiNiuToken type asked for in requestUploadToken; a null reply lands
        // in uploadImage's failure branch.
        uploadImage((QiNiuToken) response);
    }

}
