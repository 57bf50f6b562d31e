/*
 * Runs a job off the main thread while a non-cancelable progress dialog covers its activity.
 * onPreExecute builds the dialog from the message set earlier, so setMessage has to be called
 * before execute. onPostExecute and onCancelled both close it through dismissProgress.
 */
package cool.score.android.ui.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * Background work that shows a progress dialog with its message over the activity until the work
 * is done. The activity is held weakly: getActivity() is null once it is gone.
 */
public abstract class ActivityProgressTask<Result> extends AsyncTask<Void, Void, Result> {

    private final WeakReference<Activity> activityRef;
    private String message;
    private ProgressDialog progressDialog;

    public ActivityProgressTask(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Activity activity = getActivity();
        // A finishing or collected activity gets no dialog, and progressDialog stays null, so
        // dismissProgress has nothing to close.
        if (activity != null && !activity.isFinishing()) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        dismissProgress();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        dismissProgress();
    }

    private void dismissProgress() {
        Activity activity = getActivity();
        // Dismissing over a finishing activity is skipped. The field is cleared in every case, so
        // a second call does nothing.
        if (progressDialog != null && progressDialog.isShowing() && activity != null && !activity.isFinishing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
