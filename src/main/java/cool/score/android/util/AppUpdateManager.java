/*
 * Checks an Update from a Volley request against the installed version code and, when it is newer,
 * shows a dialog whose confirm button enqueues the APK with the system DownloadManager. The
 * manager is itself the request's success and error listener: onResponse casts the payload to
 * Update and calls checkUpdate, while errors are only logged. Enqueue failures fall back to a
 * toast and the system app-details screen of the downloads provider. The activity passed in
 * supplies the download service, the fragment manager for the dialog and the context for that
 * settings screen.
 */
package cool.score.android.util;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.BaseApplication;
import cool.score.android.R;
import cool.score.android.io.model.Update;
import cool.score.android.ui.common.BaseDialogFragment;

public class AppUpdateManager implements Response.ErrorListener, Response.Listener {
    private static final String TAG = AppUpdateManager.class.getSimpleName();
    private DownloadManager downloadManager;
    private FragmentActivity activity;
    private String fileName;
    /**
     * fileName, downloadId and downloading are written by startDownload; openDownloadSettings sets
     * downloading back to false.
     */
    private long downloadId;
    private boolean downloading;
    private boolean showNewestToast;

    /**
     * showNewestToast: whether a check that finds no newer build says so.
     */
    public AppUpdateManager(FragmentActivity activity, boolean showNewestToast) {
        this.activity = activity;
        this.downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        this.showNewestToast = showNewestToast;
    }

    @Override
    public void onResponse(Object response) {
        // Casts without a check, so the request must deliver an Update or this throws
        // ClassCastException.
        checkUpdate((Update) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtils.debug(TAG, error.toString());
    }

    /**
     * Does nothing for a null update or activity. Example: server code 120 against installed 118
     * shows the dialog; 118 against 118 shows the newest-version toast only if showNewestToast was
     * set.
     */
    public void checkUpdate(final Update update) {

        if (update != null && activity != null) {
            int currentVersionCode = AppUtils.getAppVersionCode();
            if (update.getVersionCode() > currentVersionCode) {
                showUpdateDialog(update);
            } else if (showNewestToast) {
                Toast toast = Toast.makeText(BaseApplication.getInstance(), R.string.update_newest,
                        Toast.LENGTH_SHORT);
                if (toast instanceof Toast) {
                    VdsAgent.showToast(toast);
                } else {
                    toast.show();
                }
            }
        }
    }

    /**
     * Version "2.3.1" gives ScoreSports_V2.3.1.apk, saved to the public Downloads folder with a
     * visible notification, and the enqueue id is returned. Any exception, such as an unparsable
     * URL or an unavailable download service, goes to openDownloadSettings and the method returns
     * 0, as it does when activity is null.
     */
    private long startDownload(String url, String version) {
        if (activity != null) {
            try {
                fileName = "ScoreSports_V" + version + ".apk";
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                downloadId = downloadManager.enqueue(request);
                downloading = true;
                return downloadId;
            } catch (Exception e) {
                e.printStackTrace();
                openDownloadSettings(activity);
            }
        }
        return 0;
    }

    /**
     * Tells the user the downloader cannot be used, then opens the system details screen for the
     * downloads provider package; a device without that screen only prints the
     * ActivityNotFoundException.
     */
    private void openDownloadSettings(Context context) {
        downloading = false;
        Toast toast = Toast.makeText(context, R.string.update_downloader_unable, Toast.LENGTH_SHORT);
        if (toast instanceof Toast) {
            VdsAgent.showToast(toast);
        } else {
            toast.show();
        }
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", "com.android.providers.downloads", null));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes any fragment tagged "update" in the same transaction so a repeated check leaves a
     * single dialog, then adds the transaction to the back stack before showing.
     */
    private void showUpdateDialog(final Update update) {
        if (update != null) {
            final FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("update");
            if (prev != null) {
                transaction.remove(prev);
            }
            transaction.addToBackStack(null);
            final UpdateDialog dialog = new UpdateDialog();
            Bundle bundle = new Bundle();
            // These keys must match the ones UpdateDialog.onViewCreated reads, or its text views
            // get null.
            bundle.putString("param_title", update.getTitle());
            bundle.putString("param_desc", update.getContent());
            dialog.setArguments(bundle);
            dialog.setCancelable(true);
            // The listener is a plain field, not stored in the arguments, so a dialog the
            // framework recreates has none and its buttons only dismiss.
            dialog.setListener(new UpdateDialog.UpdateDialogListener() {
                @Override
                public void onConfirm() {
                    // Confirming starts the download; the dialog dismisses itself afterwards in
                    // its click handler.
                    startDownload(update.getUrl(), update.getVersion());
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
            if (dialog instanceof DialogFragment) {
                VdsAgent.showDialogFragment(dialog, transaction, "update");
            } else {
                dialog.show(transaction, "update");
            }
        }
    }


    /**
     * Title-less dialog showing an update's title and description, with cancel and confirm buttons
     * that report to an optional listener and then dismiss.
     */
    public static class UpdateDialog extends BaseDialogFragment {
        UpdateDialogListener listener;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Window features must be requested before the dialog receives its content view, so
            // this runs in onCreateView.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            return inflater.inflate(R.layout.dialog_update, container, false);
        }

        @Override
        public void onStart() {
            super.onStart();
            // Done in onStart because super.onStart has shown the dialog, so its window exists to
            // take the background drawable.
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.base_dialog_bg);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

            // Without arguments neither text nor button handlers are set, so pressing the buttons
            // does nothing.
            if (getArguments() != null) {
                String title = getArguments().getString("param_title");
                String desc = getArguments().getString("param_desc");

                ((TextView) view.findViewById(R.id.title)).setText(title);
                ((TextView) view.findViewById(R.id.desc)).setText(desc);

                // For both buttons the listener callback runs first, then dismiss; a null listener
                // still dismisses.
                view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (listener != null) {
                            listener.onCancel();
                        }
                        dismiss();
                    }
                });
                view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (listener != null) {
                            listener.onConfirm();
                        }
                        dismiss();
                    }
                });
            }
        }

        /**
         * Back-press or outside-touch cancellation arrives here and does not reach
         * UpdateDialogListener.onCancel.
         */
        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
        }

        public void setListener(UpdateDialogListener listener) {
            this.listener = listener;
        }

        public interface UpdateDialogListener {
            void onConfirm();

            void onCancel();
        }
    }


}
