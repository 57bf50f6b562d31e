/*
 * Answers device, screen, package and manifest questions, works the clipboard and soft keyboard,
 * and finds which fragment is on screen. Methods without a Context parameter reach resources and
 * system services through getContext(), the application instance. The device id goes from the
 * Android id to an id kept with PreferenceUtils. Package facts come from PackageManager lookups of
 * the app's own package. The two getVisibleFragmentHash overloads walk fragment managers
 * depth-first through findVisibleFragment.
 */
package cool.score.android.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cool.score.android.BaseApplication;
import cool.score.android.R;
import cool.score.android.model.ToastHelper;

import java.util.List;
import java.util.UUID;

/**
 * Device, app and screen facts, the clipboard and the soft keyboard, all through the application
 * context.
 */
public class AppUtils {

    /**
     * Preference key of the generated fallback id; renaming it makes installs without an Android
     * id get a new id.
     */
    private static final String KEY_DEVICE_ID = "device_id";

    private static Context getContext() {
        return BaseApplication.getInstance();
    }

    /**
     * Pixels from the current display metrics, so the value follows the current configuration.
     */
    public static int getScreenWidth() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The Android id; where the device has none, an id made once and kept in the preferences.
     */
    public static String getDeviceId() {
        // Order matters: the system id first, then a stored one, and a new UUID only when both are
        // empty, so later calls return the same stored string.
        String deviceId = getAndroidId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = PreferenceUtils.getString(KEY_DEVICE_ID, null);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
                PreferenceUtils.putString(KEY_DEVICE_ID, deviceId);
            }
        }
        return deviceId;
    }

    /**
     * A meta-data value of the application in the manifest, null when it is absent.
     */
    public static String getMetaData(String key) {
        try {
            ApplicationInfo info = getContext().getPackageManager()
                    .getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // get() rather than getString() lets non-string meta-data through; a numeric manifest
            // value such as 100 comes back as "100".
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The store channel of this build, from the UMENG_CHANNEL meta-data.
     */
    public static String getChannelId() {
        return getMetaData("UMENG_CHANNEL");
    }

    /**
     * Flags 0 fetch only basic info; on failure null, which the version getters turn into "" and
     * 0.
     */
    private static PackageInfo getPackageInfo() {
        try {
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getAppVersion() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionName : "";
    }

    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionCode : 0;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks the framework dimen up by name at runtime; an id of 0 means the platform has none,
        // and 0 px is returned.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int getActionBarSize(Context context) {
        TypedValue value = new TypedValue();
        // Resolves the theme attribute and converts its dimension to px with the display metrics,
        // e.g. 56dp at density 3.0 gives 168; 0 when the theme doesn't define it.
        if (context.getTheme().resolveAttribute(R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public static void showSoftInput(EditText editText) {
        // Focus is requested first so the keyboard attaches to this field.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Takes the window token of a view in the window whose keyboard should close.
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * The text on the clipboard, "" when there is none.
     */
    public static String getClipboardText() {
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The item count is checked before getItemAt(0); coerceToText turns non-text items such as
        // URIs into text.
        if (cm != null && cm.hasPrimaryClip() && cm.getPrimaryClip().getItemCount() > 0) {
            CharSequence text = cm.getPrimaryClip().getItemAt(0).coerceToText(getContext());
            if (text != null) {
                return text.toString();
            }
        }
        return "";
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is null; only the plain text is set.
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * Images load only from the memory cache while the no-image setting is on.
     */
    public static boolean isNoImageMode() {
        // Read with default false, so the mode is off until the preference is stored.
        return PreferenceUtils.getBoolean("setting_no_image", false);
    }

    public static boolean isAlipayInstalled(Context context) {
        try {
            // The package counts as installed exactly when the lookup succeeds.
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts className of the app pkg; nothing happens when that app is not installed.
     */
    public static void launchActivity(Activity activity, String pkg, String className) {
        try {
            // An explicit component with MAIN/LAUNCHER; NEW_TASK starts the other app in its own
            // task.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName(pkg, className));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The store app that should open a purchase link is missing.
     */
    public static void onPurchaseLinkFailed(Context context, String storeName) {
        ToastHelper.showToast("请先安装" + storeName);
    }

    /**
     * The hash of the innermost visible fragment of the activity, or of the activity itself when
     * no fragment is visible; toolbar taps are addressed to it.
     */
    public static int getVisibleFragmentHash(Context context) {
        // Only a FragmentActivity has a support fragment manager; other contexts answer with their
        // own hash, and a null context with 0.
        if (context instanceof FragmentActivity) {
            Fragment visible = findVisibleFragment(((FragmentActivity) context).getSupportFragmentManager().getFragments());
            if (visible != null) {
                return visible.hashCode();
            }
        }
        return context != null ? context.hashCode() : 0;
    }

    /**
     * The hash of the innermost visible child of fragment, or of fragment itself.
     */
    public static int getVisibleFragmentHash(Fragment fragment) {
        // The child manager is read only while the fragment is added; otherwise its own hash is
        // returned.
        if (fragment.isAdded()) {
            Fragment visible = findVisibleFragment(fragment.getChildFragmentManager().getFragments());
            if (visible != null) {
                return visible.hashCode();
            }
        }
        return fragment.hashCode();
    }

    /**
     * Depth-first: the first fragment in list order that is both visible and user-visible wins,
     * then its children are searched the same way. Null entries are skipped. Example: A visible
     * with children B hidden and C visible returns C.
     */
    private static Fragment findVisibleFragment(List<Fragment> fragments) {
        if (fragments == null) {
            return null;
        }
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible() && fragment.getUserVisibleHint()) {
                Fragment child = findVisibleFragment(fragment.getChildFragmentManager().getFragments());
                return child != null ? child : fragment;
            }
        }
        return null;
    }
}
