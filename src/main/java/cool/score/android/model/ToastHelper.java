/*
 * Shows short messages in two forms: plain system toasts on the application context, and styled
 * SuperActivityToast banners at the top of an activity. It also opens a progress dialog and
 * dismisses dialogs with a guard. The default-duration variants skip empty text or a zero resource
 * id.
 */
package cool.score.android.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import cool.score.android.BaseApplication;

public class ToastHelper {

    /**
     * The default super toast stays for 3500 ms.
     */
    public static void showSuperToast(Activity activity, String text) {
        if (!TextUtils.isEmpty(text)) {
            showSuperToastWithDuration(activity, text, 3500);
        }
    }

    public static void showSuperToastRes(Activity activity, int resId) {
        if (resId != 0) {
            showSuperToastResWithDuration(activity, resId, 3500);
        }
    }

    public static void showSuperToastResWithDuration(Activity activity, int resId, int duration) {
        // Both super toast variants use the same background and text colours, given as packed ARGB
        // ints, and top gravity.
        com.github.johnpersano.supertoasts.library.SuperActivityToast.create(activity, BaseApplication.getInstance().getString(resId), duration).setColor(-70785).setTextColor(-12893620).setGravity(Gravity.TOP).show();
    }

    public static void showSuperToastWithDuration(Activity activity, String text, int duration) {
        com.github.johnpersano.supertoasts.library.SuperActivityToast.create(activity, text, duration).setColor(-70785).setTextColor(-12893620).setGravity(Gravity.TOP).show();
    }

    public static void showToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            // Uses the application context, so no activity is needed. Toast.makeText returns a
            // Toast, so it is passed to VdsAgent.showToast.
            Toast toast = Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast((Toast) toast);
            }
        }
    }

    public static void showToastRes(int resId) {
        if (resId != 0) {
            showToastResWithDuration(resId, Toast.LENGTH_SHORT);
        }
    }

    public static void showToastResWithDuration(int resId, int duration) {
        // Unlike showToastRes, this method does not filter out a zero resId.
        Toast toast = Toast.makeText(BaseApplication.getInstance(), BaseApplication.getInstance().getString(resId), duration);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast((Toast) toast);
        }
    }

    public static void showToastWithDuration(String text, int duration) {
        Toast toast = Toast.makeText(BaseApplication.getInstance(), text, duration);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast((Toast) toast);
        }
    }

    public static ProgressDialog showProgressDialog(Context context, String message) {
        // Creates a dialog with an empty title that is indeterminate and cancelable, so a back
        // press dismisses it; the caller holds the returned dialog.
        return ProgressDialog.show(context, "", message, true, true);
    }

    public static void dismissDialog(AlertDialog dialog) {
        // A null or already hidden dialog is left alone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
