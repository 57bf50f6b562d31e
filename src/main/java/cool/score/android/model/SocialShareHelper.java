/*
 * Shares content and signs users in through the Umeng social SDK. init sets process-wide platform
 * credentials, installs the Weibo SDK and sets Config.isNeedAuth, which later share and login
 * calls run under. shareWithListener first makes sure storage permission is held, re-entering
 * itself once it is granted. It then fills in a default image and picks both the content shape and
 * the SHARE_MEDIA target from the Share's platform code, sending one ShareAction at the end. Plain
 * text for "qq" and "wx" goes through a paste dialog instead, and "copy" only writes to the
 * clipboard. login turns the profile map the SDK returns into an Account stored through
 * AccountModel, logout deletes the SDK's stored authorization, and isSinaInstalled asks the SDK
 * about the installed client.
 */
package cool.score.android.model;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import cool.score.android.BaseApplication;
import cool.score.android.R;
import cool.score.android.io.model.Account;
import cool.score.android.io.model.Share;
import cool.score.android.util.AppUtils;
import cool.score.android.util.StorageUtils;

import io.reactivex.functions.Consumer;

import java.util.Map;

public class SocialShareHelper {
    private static final String TAG = SocialShareHelper.class.getSimpleName();

    /**
     * Registers app keys and callback addresses with PlatformConfig and installs the Weibo SDK
     * with a matching AuthInfo; these are static SDK settings, so they stay in effect for the rest
     * of the process.
     */
    public static void init(Context context) {
        PlatformConfig.setWeixin("", "");
        PlatformConfig.setSinaWeibo("", "", "http://sns.whalecloud.com");//新浪微博
        PlatformConfig.setQQZone("", "");
        WbSdk.install(context, new AuthInfo(context, "", "http://sns.whalecloud.com", ""));
        Config.isNeedAuth = true;
    }

    /**
     * Passing a null listener makes shareWithListener attach its default listener, which only
     * shows success, failure or cancel toasts.
     */
    public static void share(Activity activity, Share share) {
        shareWithListener(activity, share, null);
    }

    /**
     * A null share returns silently. The Share object is mutated in place (default image resource,
     * truncated title for some targets), so callers see those changes afterwards. Nothing is sent
     * until the single action.share() at the end, and only if a target was chosen.
     */
    public static void shareWithListener(Activity activity, Share share, UMShareListener listener) {
        if (share == null) return;
        // Without the permission the method requests it asynchronously and returns at once; on
        // grant it calls itself again with the same arguments, so the code below only ever runs
        // while the permission is held.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            new RxPermissions(activity)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    onPermissionResult(aBoolean);
                }

                // On grant, the storage hook runs first, then the recursive call passes the
                // permission check this time and builds the share. On denial a long tip toast is
                // shown and the share is dropped.
                public void onPermissionResult(Boolean aBoolean) throws Exception {
                    if (aBoolean) {
                        StorageUtils.onStoragePermissionGranted(activity);
                        shareWithListener(activity, share, listener);
                    } else {
                        Toast toast = Toast.makeText(activity, R.string.permission_tip, Toast.LENGTH_LONG);
                        if (!(toast instanceof Toast)) {
                            toast.show();
                        } else {
                            VdsAgent.showToast(toast);
                        }
                    }
                }
            });
            return;
        }

        // Ensures at least one image source exists. After this, whenever image is empty and
        // imageResId is 0, file must be non-null, so the final else branches below that use
        // getFile() never receive a null file. Example: a Share with only a url and title gets
        // ic_launcher, and the web card uses it as its thumb.
        if (TextUtils.isEmpty(share.getImage()) && share.getImageResId() == 0 && share.getFile() == null) {
            share.setImageResId(R.drawable.ic_launcher);
        }
        // A caller-supplied listener replaces the default toasts completely.
        UMShareListener shareListener = listener;
        if (shareListener == null) {
            shareListener = new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {}

                @Override
                public void onResult(SHARE_MEDIA platform) {
                    ToastHelper.showToastRes(R.string.share_success);
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    ToastHelper.showToastRes(R.string.share_failed);
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    ToastHelper.showToastRes(R.string.share_canceled);
                }
            };
        }

        // The callback is attached before any content; the target platform is set only at the end,
        // once the branches below have chosen it.
        ShareAction action = new ShareAction(activity).setCallback(shareListener);
        // Stays null on the paste-dialog, copy and unmatched paths, which is what keeps the final
        // send from running for them.
        SHARE_MEDIA share_media = null;

        String platform = share.getPlatform();
        if (2 == share.getFrom() && !"".equals(platform)) {
            share.setTitle("" + share.getTitle());
        }
        // Any exception while building content is printed and swallowed. share_media may already
        // be set by then, so the action can still be sent with whatever content was attached
        // before the throw.
        try {
            // Text-only shape: content present, while title, url and image are all empty, and the
            // platform is not "copy". imageResId is not checked here, so the default icon set
            // above is not attached. Example: content "hi" with platform "wb" becomes a
            // SHARE_MEDIA.SINA text share.
            if (!TextUtils.isEmpty(share.getContent()) && TextUtils.isEmpty(share.getTitle()) && TextUtils.isEmpty
                    (share.getUrl()) && TextUtils.isEmpty(share.getImage()) && !"copy".equals(platform)) {
                //文本
                action.withText(share.getContent());
                // Only "pyq", "wb" and "qz" map to an SDK target. Every other code leaves
                // share_media null, so "qq" and "wx" text is never sent through the SDK.
                switch (platform) {
                    case "pyq":
                        share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                        break;
                    case "wb":
                        share_media = SHARE_MEDIA.SINA;
                        break;
                    case "qz":
                        share_media = SHARE_MEDIA.QZONE;
                        break;
                    default:
                        share_media = null;
                }
                // QQ and WeChat text is copied to the clipboard, then the app is opened for pasting
                if ("qq".equals(platform) || "wx".equals(platform)) {
                    // The dialog only previews the text; copying and launching happen on confirm,
                    // and the return below skips the final send entirely.
                    final AlertDialog pasteDialog = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                            .setView(R.layout.dialog_point_paste).create();
                    // show() comes before findViewById because an AlertDialog builds its content
                    // view when shown; looking the views up earlier would find nothing.
                    pasteDialog.show();
                    TextView tv = pasteDialog.findViewById(R.id.content);
                    tv.setText(share.getContent());
                    pasteDialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            // Reports the click to the GrowingIO agent before the real handling.
                            VdsAgent.onClick(this, v);
                            // The text is copied before the other app is opened, so it is already
                            // on the clipboard when the user pastes there.
                            AppUtils.copyToClipboard(activity, share.getContent());
                            String pkg;
                            // Opens the target app directly by package and launcher activity name;
                            // the dialog is dismissed afterwards whichever app was chosen.
                            if ("wx".equals(platform)) {
                                pkg = "com.tencent.mm";
                                AppUtils.launchActivity(activity, pkg, pkg + ".ui.LauncherUI");
                            } else {
                                pkg = "com.tencent.mobileqq";
                                AppUtils.launchActivity(activity, pkg, pkg + ".activity.SplashActivity");
                            }
                            pasteDialog.dismiss();
                        }
                    });
                    return;
                }
            } else if ("".equals(platform)) {
                // Targets SHARE_MEDIA.WEIXIN_CIRCLE. A non-empty url produces a web card.
                // Otherwise a bare image is attached, taken in order from the image URL, then the
                // resource id, then the file.
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                if (!TextUtils.isEmpty(share.getUrl())) {
                    UMWeb web = new UMWeb(share.getUrl());
                    // When from is 1, titles longer than 20 characters are cut. Example: a
                    // 25-character title becomes its first 20 characters plus "...", 23 in all. A
                    // null title throws here, and the catch above absorbs it.
                    if (share.getFrom() == 1) {
                        web.setTitle((share.getTitle().length() > 20 ? (share.getTitle().substring(0, 20) + "...") : share.getTitle()));
                    } else {

                        web.setTitle(share.getTitle());
                    }
                    // The description is never empty; blank content becomes a single space.
                    web.setDescription(TextUtils.isEmpty(share.getContent()) ? " " : share.getContent());
                    // The thumb uses the same order as the bare image: image URL, then resource
                    // id, then file.
                    if (!TextUtils.isEmpty(share.getImage())) {
                        web.setThumb(new UMImage(activity, share.getImage()));
                    } else if (share.getImageResId() != 0) {
                        web.setThumb(new UMImage(activity, share.getImageResId()));
                    } else {
                        web.setThumb(new UMImage(activity, share.getFile()));
                    }
                    action.withMedia(web);
                } else if (!TextUtils.isEmpty(share.getImage())) {
                    action.withMedia(new UMImage(activity, share.getImage()));
                } else if (share.getImageResId() != 0) {
                    action.withMedia(new UMImage(activity, share.getImageResId()));
                } else {
                    action.withMedia(new UMImage(activity, share.getFile()));
                }
            } else if ("".equals(platform)) {
                // Builds the same web-card-or-image content as the branch above, for the
                // SHARE_MEDIA.WEIXIN target.
                share_media = SHARE_MEDIA.WEIXIN;
                if (!TextUtils.isEmpty(share.getUrl())) {
                    UMWeb web = new UMWeb(share.getUrl());
                    if (share.getFrom() == 1) {
                        web.setTitle((share.getTitle().length() > 20 ? (share.getTitle().substring(0, 20) + "...") : share.getTitle()));
                    } else {
                        web.setTitle(share.getTitle());
                    }
                    web.setDescription(TextUtils.isEmpty(share.getContent()) ? " " : share.getContent());
                    if (!TextUtils.isEmpty(share.getImage())) {
                        web.setThumb(new UMImage(activity, share.getImage()));
                    } else if (share.getImageResId() != 0) {
                        web.setThumb(new UMImage(activity, share.getImageResId()));
                    } else {
                        web.setThumb(new UMImage(activity, share.getFile()));
                    }
                    action.withMedia(web);
                } else if (!TextUtils.isEmpty(share.getImage())) {
                    action.withMedia(new UMImage(activity, share.getImage()));
                } else if (share.getImageResId() != 0) {
                    action.withMedia(new UMImage(activity, share.getImageResId()));
                } else {
                    action.withMedia(new UMImage(activity, share.getFile()));
                }
            } else if ("qq".equals(platform)) {
                // Targets SHARE_MEDIA.QQ with the same web-card-or-image content. The one
                // difference is the thumb fallback, which checks the file for null and uses
                // ic_launcher in that case.
                share_media = SHARE_MEDIA.QQ;
                if (!TextUtils.isEmpty(share.getUrl())) {
                    UMWeb web = new UMWeb(share.getUrl());
                    if (share.getFrom() == 1) {
                        web.setTitle((share.getTitle().length() > 20 ? (share.getTitle().substring(0, 20) + "...") : share.getTitle()));
                    } else {
                        web.setTitle(share.getTitle());
                    }
                    web.setDescription(TextUtils.isEmpty(share.getContent()) ? " " : share.getContent());
                    if (!TextUtils.isEmpty(share.getImage())) {
                        web.setThumb(new UMImage(activity, share.getImage()));
                    } else if (share.getImageResId() != 0) {
                        web.setThumb(new UMImage(activity, share.getImageResId()));
                    } else {
                        if (share.getFile() != null) {
                            web.setThumb(new UMImage(activity, share.getFile()));
                        } else {
                            web.setThumb(new UMImage(activity, R.drawable.ic_launcher));
                        }
                    }
                    action.withMedia(web);
                } else if (!TextUtils.isEmpty(share.getImage())) {
                    action.withMedia(new UMImage(activity, share.getImage()));
                } else if (share.getImageResId() != 0) {
                    action.withMedia(new UMImage(activity, share.getImageResId()));
                } else {
                    action.withMedia(new UMImage(activity, share.getFile()));
                }
            } else if ("".equals(platform)) {
                // Builds the same web-card-or-image content for the SHARE_MEDIA.QZONE target.
                share_media = SHARE_MEDIA.QZONE;
                if (!TextUtils.isEmpty(share.getUrl())) {
                    UMWeb web = new UMWeb(share.getUrl());
                    if (share.getFrom() == 1) {
                        web.setTitle((share.getTitle().length() > 20 ? (share.getTitle().substring(0, 20) + "...") : share.getTitle()));
                    } else {
                        web.setTitle(share.getTitle());
                    }
                    web.setDescription(TextUtils.isEmpty(share.getContent()) ? " " : share.getContent());
                    if (!TextUtils.isEmpty(share.getImage())) {
                        web.setThumb(new UMImage(activity, share.getImage()));
                    } else if (share.getImageResId() != 0) {
                        web.setThumb(new UMImage(activity, share.getImageResId()));
                    } else {
                        web.setThumb(new UMImage(activity, share.getFile()));
                    }
                    action.withMedia(web);
                } else if (!TextUtils.isEmpty(share.getImage())) {
                    action.withMedia(new UMImage(activity, share.getImage()));
                } else if (share.getImageResId() != 0) {
                    action.withMedia(new UMImage(activity, share.getImageResId()));
                } else {
                    action.withMedia(new UMImage(activity, share.getFile()));
                }
            } else if ("".equals(platform)) {
                // The SHARE_MEDIA.SINA target gets a text body plus an image rather than a web
                // card. With isAddFrom set, the text is title, url and a promotional suffix chosen
                // by from. Only from values 0 and 1 produce text; any other value attaches none.
                share_media = SHARE_MEDIA.SINA;
                if (share.isAddFrom()) {
                    if (share.getFrom() == 0) {
                        action.withText("" + share.getTitle()
                                + "" + share.getUrl()
                                + "（分享自@示例应用 一起打造高质量的球迷社区，下载 http://download.example/app ）");
                    } else if (share.getFrom() == 1) {
                        // The cut is written back into the Share. Example: a 40-character title is
                        // stored as its first 30 characters plus "...", 33 in all.
                        if (share.getTitle().length() > 30) {
                            share.setTitle(share.getTitle().substring(0, 30) + "...");
                        }
                        action.withText("" + share.getTitle()
                                + "" + share.getUrl()
                                + "（分享自@示例应用 第一时间获得世界杯最新资讯，下载 http://download.example/app ）");
                    }
                } else {
                    if (share.getFrom() == 2) {
                        action.withText("" + share.getTitle() + share.getUrl());
                    } else {
                        action.withText(share.getTitle() + share.getUrl());
                    }
                }
                // A Weibo-specific image takes priority over the general image URL, the resource
                // id and the file.
                if (!TextUtils.isEmpty(share.getWbImage())) {
                    action.withMedia(new UMImage(activity, share.getWbImage()));
                } else if (!TextUtils.isEmpty(share.getImage())) {
                    action.withMedia(new UMImage(activity, share.getImage()));
                } else if (share.getImageResId() != 0) {
                    action.withMedia(new UMImage(activity, share.getImageResId()));
                } else {
                    action.withMedia(new UMImage(activity, share.getFile()));
                }
            } else if ("copy".equals(platform)) {
                // The application context is used, so the clipboard write does not depend on the
                // activity. An empty url copies the default_copy_url string instead. share_media
                // stays null, so nothing is sent.
                ClipboardManager cm = (ClipboardManager)BaseApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                String url = share.getUrl();
                cm.setPrimaryClip(ClipData.newPlainText("Share", TextUtils.isEmpty(url) ? BaseApplication.getInstance().getApplicationContext().getString(R.string.default_copy_url) : url));
                ToastHelper.showToastRes(R.string.share_copy_success);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a chosen target triggers the send; the SDK then reports through the listener set at
        // construction.
        if (share_media != null) {
            action.setPlatform(share_media);
            action.share();
        }
    }

    /**
     * Starts the SDK's authorization and profile fetch for the given platform. The outcome arrives
     * asynchronously on the listener below, so this method returns before any account is saved.
     */
    public static void login(Activity activity, SHARE_MEDIA media) {
        UMShareAPI.get(activity).getPlatformInfo(activity, media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // A null map saves nothing. Field names differ by platform: QQ and SINA return the
                // id under "uid", while WEIXIN returns it under "openid". For any other media the
                // Account is saved with no fields set.
                if(map != null) {
                    String platform = null;
                    Account account = new Account();
                    if (share_media == SHARE_MEDIA.QQ) {
                        account.setOpenId(map.get("uid"));
                        account.setAccessToken(map.get("accessToken"));
                        account.setExpiresIn(map.get("expiration"));
                        account.setPlatform("qq");
                        platform = "";
                    } else if (share_media == SHARE_MEDIA.WEIXIN) {
                        account.setOpenId(map.get("openid"));
                        account.setAccessToken(map.get("accessToken"));
                        account.setExpiresIn(map.get("expiration"));
                        account.setPlatform("");
                        platform = "";
                    } else if (share_media == SHARE_MEDIA.SINA) {
                        account.setOpenId(map.get("uid"));
                        account.setAccessToken(map.get("accessToken"));
                        account.setExpiresIn(map.get("expiration"));
                        account.setPlatform("");
                        platform = "";
                    }

                    // The account is saved for every non-null map, whether or not the sign-in
                    // below runs.
                    AccountModel.saveAccount(account);

                    if (!TextUtils.isEmpty(platform)) {
                        AccountModel.signIn(activity, account, platform);
                    }
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // A failed authorization only shows a short toast; no account is saved or changed.
                Toast toast = Toast.makeText(BaseApplication.getInstance(), "", Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        });
    }

    /**
     * Maps a platform code to a SHARE_MEDIA value and deletes the SDK's stored authorization for
     * it. Every callback is empty, so the outcome is never observed, and a code with no match does
     * nothing.
     */
    public static void logout(Activity activity, String platform) {
        SHARE_MEDIA media = null;
        if ("".equals(platform)) {
            media = SHARE_MEDIA.SINA;
        } else if ("qq".equals(platform)) {
            media = SHARE_MEDIA.QQ;
        } else if ("".equals(platform)) {
            media = SHARE_MEDIA.QZONE;
        } else if ("".equals(platform)) {
            media = SHARE_MEDIA.WEIXIN;
        } else if ("".equals(platform)) {
            media = SHARE_MEDIA.WEIXIN_CIRCLE;
        }
        if (media != null) {
            UMShareAPI.get(activity).deleteOauth(activity, media, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {

                }
            });
        }
    }

    /**
     * Delegates to UMShareAPI; the answer reflects the device at the moment of the call.
     */
    public static boolean isSinaInstalled(Activity activity) {
        return UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.SINA);
    }
}
