/*
 * Prepares a live broadcast before recording: the user types a title, picks a cover image that is
 * cropped and uploaded, chooses a camera facing, and can share a link to the show. onCreate reads
 * a live id and stream settings from the Intent; if the id is empty it posts a create request
 * whose reply fills the same fields, and it also requests camera, storage, audio and phone-state
 * permissions. After a crop, the cover is previewed and uploadCover fetches an upload token and
 * hands the file to QiniuManager; the uploaded URL then arrives as an ImageInfo2 event on the
 * EventBus. The text watcher and that event handler together enable start and highlight the share
 * icons only when both a title and an uploaded cover exist. Start passes everything to the
 * recording screen through Navigator and closes this one.
 */
package cool.score.android.ui.live;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.BaseApplication;
import cool.score.android.R;
import cool.score.android.event.ImageInfo2;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.io.model.Account;
import cool.score.android.io.model.LiveStart;
import cool.score.android.io.model.QiNiuToken;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.Share;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.model.SocialShareHelper;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.ui.common.ChooseImageDialog;
import cool.score.android.util.error.MessageError;
import cool.score.android.util.network.VolleyManager;
import cool.score.android.util.ImagePicker;
import cool.score.android.util.LogUtils;
import cool.score.android.util.PreferenceUtils;
import cool.score.android.util.upload.QiniuManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;

public class LiveStartActivity extends BaseActivity {

    @Bind(R.id.input_name)
    EditText mInputName;
    @Bind(R.id.start)
    View mStart;
    @Bind(R.id.front)
    View mCameraFront;
    @Bind(R.id.back)
    View mCameraBack;

    /**
     * Shared by the create request, the cover upload and the ImageInfo2 handler, each of which
     * dismisses it when done. onDestroy sets it to null, which is why the network listeners check
     * for null first.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Comes from the Intent extra, or from the create reply when the extra is empty. It is used in
     * the share link and passed to the recording screen.
     */
    private String liveId;
    /**
     * Fixed crop output location. After REQUEST_CROP it serves as the preview source, the upload
     * file and the input for the upload key.
     */
    private Uri coverUri = ImagePicker.getCropImageUri();
    /**
     * Remote URL of the uploaded cover. Only a non-empty ImageInfo2 event sets it; validateInputs
     * requires it, and it becomes the share image.
     */
    private String coverUrl;
    /**
     * Set together with coverUrl and never reset in this class. That lets the text watcher enable
     * start as soon as a title is typed after an upload.
     */
    private boolean coverSelected = false;
    /**
     * Stream settings handed to the recording screen. The same holds for the two preview sizes
     * below: each stays 0 when the Intent lacks it and no create reply has replaced it.
     */
    private int bitrate;
    private int previewWidth;
    private int previewHeight;
    /**
     * The front button sets it to 0 and the back button to 1; the value goes unchanged to the
     * recording screen.
     */
    private int cameraFacing = 0;// 默认前向

    /**
     * Left empty because the layout is set and bound in onCreate.
     */
    @Override
    protected void onPrepareLayout() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_start);
        // Must come after setContentView so the ids resolve, and before any use of mInputName,
        // mStart or the camera views.
        ButterKnife.bind(this);
        // Registered before any upload can start, so the ImageInfo2 event reaches
        // onEventMainThread. onDestroy unregisters it.
        EventBus.getDefault().register(this);

        liveId = getIntent().getStringExtra("param_live_id");
        bitrate = getIntent().getIntExtra("param_live_bitrate", 0);
        previewWidth = getIntent().getIntExtra("param_live_preview_width", 0);
        previewHeight = getIntent().getIntExtra("param_live_preview_height", 0);

        // Highlights the front button to match cameraFacing's starting value of 0.
        mCameraFront.setSelected(true);
        mProgressDialog = new ProgressDialog(this);
        // A touch outside the dialog does not close it; the network and upload handlers dismiss
        // it.
        mProgressDialog.setCanceledOnTouchOutside(false);

        // createLive returns at once and the reply comes later, so the permission requests below
        // start without waiting for it.
        if (TextUtils.isEmpty(liveId)) {// 没有直播 ID 时先创建直播
            createLive();
        }
        mInputName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Example: with a one-character title and no cover yet, coverSelected is false, so
            // start stays disabled and the share icons stay unselected. Clearing the text disables
            // start again even after an upload.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mInputName.setBackgroundResource(R.drawable.bg_live_start_btn_enable);
                    mStart.setEnabled(coverSelected);
                    findViewById(R.id.wx).setSelected(coverSelected);
                    findViewById(R.id.wx_friends).setSelected(coverSelected);
                    findViewById(R.id.weibo).setSelected(coverSelected);
                    findViewById(R.id.qq).setSelected(coverSelected);
                } else {
                    mInputName.setBackgroundResource(R.drawable.bg_live_start_btn);
                    mStart.setEnabled(false);
                    findViewById(R.id.wx).setSelected(false);
                    findViewById(R.id.wx_friends).setSelected(false);
                    findViewById(R.id.weibo).setSelected(false);
                    findViewById(R.id.qq).setSelected(false);
                }
            }
        });

        // 动态申请权限
        boolean shouldShowRequestPermissionRationale = false;
        // Collects every one of the four permissions not yet granted. The rationale flag becomes
        // true if the system would show a rationale for any of them, which happens when the user
        // denied it before without choosing not to be asked again.
        List<String> permissions = new ArrayList<>();
        if (!(PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(BaseApplication.getInstance(), Manifest.permission.CAMERA))) {
            shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
            permissions.add(Manifest.permission.CAMERA);
        }
        if (!(PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(BaseApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                shouldShowRequestPermissionRationale = true;
            }
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!(PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(BaseApplication.getInstance(), Manifest.permission.RECORD_AUDIO))) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                shouldShowRequestPermissionRationale = true;
            }
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }
        if (!(PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(BaseApplication.getInstance(), Manifest.permission.READ_PHONE_STATE))) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                shouldShowRequestPermissionRationale = true;
            }
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        // There are three cases. If a rationale is due, the code asks again and records that the
        // user has denied before. If no rationale is due and no earlier denial is recorded, this
        // is the first request, so it asks. If no rationale is due but an earlier denial is
        // recorded, the user has blocked further prompts, so a dialog sends them to the app
        // settings instead.
        if (!permissions.isEmpty()) {
            if (shouldShowRequestPermissionRationale) {//用户关闭了权限申请
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 100);
                // Nothing in this class clears this preference, so it stays true from then on.
                PreferenceUtils.putBoolean("permission_live_should_guide_user", true);
             } else if (!PreferenceUtils.getBoolean("permission_live_should_guide_user", false)) {
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 100);
            } else {//再次进入，且关闭了权限，用户不再提示
                AlertDialog alert = new AlertDialog.Builder(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                        .setMessage(R.string.permission_tip)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                Intent intent = new Intent(ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", "cool.score.android", null);
                                intent.setData(uri);
                                startActivity(intent);
                                // Closing the screen means onCreate runs the permission checks
                                // again when the user comes back.
                                finish();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                finish();
                            }
                        }).create();
                alert.show();
            }
        }
    }

    /**
     * Posts the create request with parameter p=1 and authentication, tagged with this activity so
     * onDestroy can cancel it. On success it stores the live id and stream settings. A null body
     * or a generic error offers a retry. A MessageError shows a dialog whose only button opens
     * login and closes this screen.
     */
    private void createLive() {
        // Skips the setup if the dialog is already showing, so a retry from the failure dialog
        // does not set it up twice.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.setMessage(getString(R.string.live_create));
            if (!(mProgressDialog instanceof ProgressDialog)) {
                mProgressDialog.show();
            } else {
                VdsAgent.showDialog(mProgressDialog);
            }
        }
        BaseRequest request = new GsonRequest<>(Request.Method.POST,
                "http://api.sportsapp.example/show/create",
                new TypeToken<Result<LiveStart>>() {
                }.getType(),
                new Response.Listener<LiveStart>() {
                    @Override
                    public void onResponse(LiveStart liveStart) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        // A null value means the reply carried no data, and that is handled the
                        // same way as a failed request.
                        if (liveStart != null) {
                            liveId = liveStart.getLiveId();
                            bitrate = liveStart.getAndroidBitrate();
                            previewWidth = liveStart.getAndroidWidth();
                            previewHeight = liveStart.getAndroidHeight();
                        } else {
                            showCreateFailedDialog();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        if (error instanceof MessageError) {
                            AlertDialog alertDialog = new AlertDialog.Builder(LiveStartActivity.this, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                                    .setMessage(R.string.pc_token_invalidate)
                                    .setPositiveButton(R.string.login, new DialogInterface.OnClickListener() {
                                        @Override
                                        @Instrumented
                                        public void onClick(DialogInterface dialog, int which) {
                                            VdsAgent.onClick(this, dialog, which);
                                            Navigator.startLoginChoice(LiveStartActivity.this);
                                            finish();
                                        }
                                    }).create();
                            // The login button is then the only way out of the dialog.
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                        } else {
                            showCreateFailedDialog();
                        }
                    }
                });
        request.addParam("p", "1");
        request.setNeedAuth(true);
        request.setTag(this);
        VolleyManager.addToRequestQueue(request);
    }

    /**
     * Retry dismisses the dialog and calls createLive again, which can bring this dialog back on
     * another failure. Cancel closes the screen.
     */
    private void showCreateFailedDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                .setTitle(R.string.live_create_failed)
                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                        createLive();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        finish();
                    }
                }).create();
        // As with the login dialog, back can't close it: the screen needs a live id to go on.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @OnClick({R.id.change_cover, R.id.cover_zone, R.id.back, R.id.front, R.id.qq, R.id.weibo, R.id.wx, R.id.wx_friends,
            R.id.close, R.id.start})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.front:
                mCameraFront.setSelected(true);
                mCameraBack.setSelected(false);
                cameraFacing = 0;
                break;
            case R.id.back:
                mCameraFront.setSelected(false);
                mCameraBack.setSelected(true);
                cameraFacing = 1;
                break;
            case R.id.close:
                finish();
                break;
            // Closing after opening the recording screen means back does not return here.
            case R.id.start:
                if (validateInputs()) {
                    Navigator.openLivingRecord(this, liveId, bitrate, previewWidth, previewHeight,
                            mInputName.getText().toString(), coverUrl, cameraFacing);
                    finish();
                }
                break;
            case R.id.wx:
            case R.id.wx_friends:
            case R.id.weibo:
            case R.id.qq:
                // Sharing requires the same title and cover checks as starting.
                if (validateInputs()) {
                    Share share = new Share();
                    Account account = AccountModel.getAccount();
                    if (account != null) {
                        // The title is set only for a logged-in account; otherwise the Share
                        // object keeps whatever title it starts with.
                        share.setTitle(getString(R.string.live_share_title, account.getName()));
                    }
                    share.setImage(coverUrl);
                    String title = mInputName.getText().toString();
                    // Wraps the title in curly quotes: a title Derby becomes “Derby”.
                    share.setContent("“" + title + "”");
                    // The share link embeds the account id and the live id.
                    share.setUrl(String.format(Locale.getDefault(), "http://api.sportsapp.example/anchor/%s/live?showId=%s", AccountModel.getAccountId(), liveId));
                    if (v.getId() == R.id.wx) {
                        share.setPlatform("wx");
                    } else if (v.getId() == R.id.wx_friends) {
                        share.setPlatform("pyq");
                        // Moments gets the title and content on two lines. Weibo gets the content
                        // first, joined by a full-width comma: “Derby”，followed by the title.
                        share.setTitle(share.getTitle() + "\n" + share.getContent());
                    } else if (v.getId() == R.id.weibo) {
                        share.setPlatform("wb");
                        share.setTitle(share.getContent() + "，" + share.getTitle());
                    } else if (v.getId() == R.id.qq) {
                        share.setPlatform("qq");
                    }
                    SocialShareHelper.share(this, share);
                }
                break;

            case R.id.change_cover:
            case R.id.cover_zone:
                chooseCover();
                break;
            default:

                break;
        }
    }

    /**
     * Reports only the first failing check: a missing title before a missing cover. It returns
     * true only when both are present.
     */
    private boolean validateInputs() {
        if (TextUtils.isEmpty(mInputName.getText().toString())) {
            ToastHelper.showToastRes(R.string.live_start_name_empty);
        } else if (TextUtils.isEmpty(coverUrl)) {
            ToastHelper.showToastRes(R.string.live_start_cover_empty);
        } else return true;

        return false;
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops ImageInfo2 events from reaching the screen after it starts to
        // close.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        // Anything that runs after this point and reads coverUri would hit a null.
        coverUri = null;
        // A cancelled request calls neither listener, so no late reply reaches this gone screen.
        VolleyManager.getRequestQueue().cancelAll(this);
    }

    /**
     * Removes any earlier chooseCover fragment in the same transaction, so repeated taps never
     * show two dialogs. The back stack entry lets back close the dialog.
     */
    private void chooseCover() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("chooseCover");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        ChooseImageDialog newFragment = new ChooseImageDialog();
        if (!(newFragment instanceof DialogFragment)) {
            newFragment.show(ft, "chooseCover");
        } else {
            VdsAgent.showDialogFragment(newFragment, ft, "chooseCover");
        }
    }

    /**
     * Code 100 matches both requests in onCreate. Any single denied permission closes the screen.
     * An empty grantResults, which occurs when the request is interrupted, leaves the screen open.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_DENIED) {
                        finish();
                    }
                }
                break;

        }
    }

    /**
     * Results other than RESULT_OK are ignored, so cancelling the pick, camera or crop keeps the
     * current cover. A pick or camera result leads to a crop, and a crop result leads to the
     * preview and upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ImagePicker.REQUEST_PICK:
                    // Requests a square 1080 by 1080 crop of the picked image.
                    ImagePicker.cropImage(this, data.getData(), 1080, 1080);
                    break;
                case ImagePicker.REQUEST_CAMERA:
                    // Passes null in place of a source URI, unlike the pick case.
                    ImagePicker.cropImage(this, null, 1080, 1080);
                    break;
                case ImagePicker.REQUEST_CROP:
                    LogUtils.debug("LiveStartActivity", coverUri.getPath());

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!mProgressDialog.isShowing()) {
                                mProgressDialog.setMessage(getString(R.string.pc_update_image_uploading));
                                if (!(mProgressDialog instanceof ProgressDialog)) {
                                    mProgressDialog.show();
                                } else {
                                    VdsAgent.showDialog(mProgressDialog);
                                }
                            }
                            // Each crop is read back from the same coverUri, so that URI is
                            // evicted from Fresco's memory cache before the preview is set; this
                            // keeps an image cached for that URI by an earlier crop from being
                            // shown.
                            Fresco.getImagePipeline().evictFromMemoryCache(coverUri);
                            SimpleDraweeView coverPreview = (SimpleDraweeView) findViewById(R.id.cover_preview);
                            coverPreview.setImageURI(Uri.parse("file://" + coverUri.getPath()));
                            // Shows the change-cover control and hides the empty cover
                            // placeholder.
                            findViewById(R.id.change_cover).setVisibility(View.VISIBLE);
                            findViewById(R.id.cover).setVisibility(View.GONE);
                            // The progress dialog stays up until an upload failure here or the
                            // ImageInfo2 event dismisses it.
                            uploadCover();
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Fetches an upload token with authentication. With a token it uploads the cropped file under
     * a key derived from its path and leaves the progress dialog showing. A null token or a
     * request error closes the dialog and shows the failure toast.
     */
    private void uploadCover() {
        GsonRequest<QiNiuToken> request = new GsonRequest<>(Request.Method.GET,
                "http://api.sportsapp.example/vendors/qiniu/uploadtoken",
                new TypeToken<Result<QiNiuToken>>() {
                }.getType(),
                new Response.Listener<QiNiuToken>() {
                    @Override
                    public void onResponse(QiNiuToken token) {
                        if (token != null) {
                            QiniuManager.upload(new File(coverUri.getPath()),
                                    QiniuManager.generateKey(coverUri.getPath()),
                                    token);
                        } else {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                            ToastHelper.showToastRes(R.string.pc_update_image_uploading_failed);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        ToastHelper.showToastRes(R.string.pc_update_image_uploading_failed);
                    }
                });
        request.setNeedAuth(true);
        request.setTag(this);
        VolleyManager.addToRequestQueue(request);
    }

    /**
     * EventBus calls this on the main thread, so it can touch views directly. An empty imageUrl
     * counts as a failed upload and leaves any earlier coverUrl in place.
     */
    public void onEventMainThread(ImageInfo2 imageInfo) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        if (!TextUtils.isEmpty(imageInfo.imageUrl)) {
            coverUrl = imageInfo.imageUrl;
            coverSelected = true;

            // Start is enabled only when a title already exists; otherwise the text watcher
            // enables it once one is typed.
            if (mInputName.getText().length() > 0) {
                mStart.setEnabled(true);
                findViewById(R.id.wx).setSelected(true);
                findViewById(R.id.wx_friends).setSelected(true);
                findViewById(R.id.weibo).setSelected(true);
                findViewById(R.id.qq).setSelected(true);
            }
            ToastHelper.showToastRes(R.string.pc_update_image_uploading_success);
        } else {
            ToastHelper.showToastRes(R.string.pc_update_image_uploading_failed);
        }
    }
}
