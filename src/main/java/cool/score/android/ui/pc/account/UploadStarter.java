package cool.score.android.ui.pc.account;

/**
 * After the crop (request 303): the upload dialog shows, once, and the upload starts by asking for
 * an upload token.
 */
final class UploadStarter implements Runnable {

    private final AccountManageActivity activity;

    UploadStarter(AccountManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.progressDialog != null && !activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }
        activity.requestUploadToken();
    }
}
