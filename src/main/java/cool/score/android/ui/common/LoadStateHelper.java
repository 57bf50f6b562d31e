/*
 * Drives the loading, empty and error states of a screen around a LoadDataSource. start() may
 * restart a support loader, then either fetches at once or settles the empty view. fetch() queues
 * the data source's default Volley request and shows a progress animation. onResponse and
 * onErrorResponse, called by whoever receives that request's result, hide the progress view and
 * pick the empty text and icon. Views are looked up once at construction; the empty and progress
 * views are null-checked, but the text and icon views must exist before setEmptyText or
 * setEmptyIcon runs.
 */
package cool.score.android.ui.common;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.AsyncTaskLoader;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.BaseApplication;
import cool.score.android.R;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.util.network.VolleyManager;
import cool.score.android.util.NetworkUtils;

public class LoadStateHelper<T> {
    protected FragmentActivity activity;
    protected LoadDataSource dataSource;

    /**
     * A value of 0 means use the default text or icon in onResponse and onErrorResponse; any
     * non-zero id replaces it.
     */
    protected int emptyTextRes = 0;
    protected int emptyIconRes = 0;

    private View emptyView;
    private TextView emptyText;
    private ImageView emptyIcon;
    private SimpleDraweeView progressBar;

    /**
     * Call setLoaderId before start(), since restartLoader uses whatever id is current when
     * start() runs.
     */
    private int loaderId = 101;

    /** Loader that starts loading once when first started and cancels when stopped. */
    public static abstract class AsyncContentLoader<D> extends AsyncTaskLoader<D> {
        /**
         * Marking content changed here makes the first onStartLoading call forceLoad;
         * takeContentChanged clears the flag, so a later start does not reload unless content is
         * marked changed again.
         */
        public AsyncContentLoader(Context context) {
            super(context);
            onContentChanged();
        }

        @Override
        protected void onStartLoading() {
            if (takeContentChanged()) {
                forceLoad();
            }
        }

        @Override
        protected void onStopLoading() {
            // Stopping cancels any load in progress instead of letting it finish in the
            // background.
            cancelLoad();
        }
    }

    public LoadStateHelper(FragmentActivity activity, View contentView, LoadDataSource dataSource) {
        bind(activity, dataSource);
        emptyView = contentView.findViewById(android.R.id.empty);
        emptyText = (TextView) contentView.findViewById(R.id.empty_text);
        emptyIcon = (ImageView) contentView.findViewById(R.id.empty_icon);
        progressBar = (SimpleDraweeView) contentView.findViewById(R.id.sd_progressbar);

        // The progress view plays an animated image from a resource URI; autoplay makes it animate
        // whenever it is visible.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse("res:///2131231528"))
                .setAutoPlayAnimations(true).build();
        progressBar.setController(controller);

        // Only this constructor wires the empty view as a retry button; a tap fetches with reset
        // and shows the progress view.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                retry();
            }
        });
    }

    /**
     * This constructor searches the activity's own layout, sets no progress controller and adds no
     * retry listener to the empty view.
     */
    public LoadStateHelper(FragmentActivity activity, LoadDataSource dataSource) {
        bind(activity, dataSource);
        emptyView = activity.findViewById(android.R.id.empty);
        emptyText = (TextView) activity.findViewById(R.id.empty_text);
        emptyIcon = (ImageView) activity.findViewById(R.id.empty_icon);
        progressBar = (SimpleDraweeView) activity.findViewById(R.id.sd_progressbar);
    }

    protected void bind(FragmentActivity activity, LoadDataSource dataSource) {
        this.activity = activity;
        this.dataSource = dataSource;
    }

    public void start() {
        if (canLoad()) {
            activity.getSupportLoaderManager()
                    .restartLoader(loaderId, null, dataSource.createLoaderCallbacks());
        }
        // Example: auto-load off, paging off, offline; no loader is restarted, progress is hidden,
        // and the empty view shows err_retry with the network-error icon.
        if (dataSource.isPagingEnabled() && !dataSource.isEmptyViewEnabled()) {
            load(true);
        } else {
            showLoading(false);
            if (!canLoad()) {
                setEmptyViewVisible(true);
            }
            if (!NetworkUtils.isNetworkAvailable()) {
                setEmptyText(R.string.err_retry);
                setEmptyIcon(R.drawable.icon_net_err);
            }
        }
    }

    public void retry() {
        fetch(true, true);
    }

    public void setLoaderId(int loaderId) {
        this.loaderId = loaderId;
    }

    public void load(boolean reset) {
        fetch(reset, true);
    }

    /**
     * When offline, only a short toast appears; no request is sent and the views are left
     * unchanged. A null default request also does nothing.
     */
    public void fetch(boolean reset, boolean loadingTips) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Toast toast = Toast.makeText(BaseApplication
                    .getInstance(), R.string.err_net, Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast((Toast) toast);
            }
        } else {
            BaseRequest request = dataSource.getDefaultRequest();
            if (request != null) {
                showLoading(loadingTips);
                VolleyManager.addToRequestQueue(request);
            }
        }
    }

    public boolean canLoad() {
        // dataSource must be non-null, since it is dereferenced whenever activity is set.
        return activity != null && dataSource.isAutoLoad();
    }

    /**
     * Only a null result counts as empty; any non-null result, even an empty list, hides the empty
     * view.
     */
    public void onResponse(T results) {
        showLoading(false);
        if (results == null) {
            setEmptyText(emptyTextRes == 0 ? R.string.empty_data : emptyTextRes);
            setEmptyIcon(emptyIconRes == 0 ? R.drawable.icon_no_data : emptyIconRes);
            setEmptyViewVisible(true);
        } else {
            setEmptyViewVisible(false);
        }
    }

    public void onErrorResponse(VolleyError error) {
        showLoading(false);
        // The error type is ignored; connectivity is checked at this moment, so offline gives
        // err_net and any other failure looks like an empty result.
        if (!NetworkUtils.isNetworkAvailable()) {
            setEmptyText(R.string.err_net);
            setEmptyIcon(R.drawable.icon_net_err);
            setEmptyViewVisible(true);
        } else {
            setEmptyText(emptyTextRes == 0 ? R.string.empty_data : emptyTextRes);
            setEmptyIcon(emptyIconRes == 0 ? R.drawable.icon_no_data : emptyIconRes);
            setEmptyViewVisible(true);
        }
    }

    public void showLoading(boolean show) {
        if (progressBar != null) {
            if (show) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    public void setEmptyViewVisible(boolean visible) {
        if (emptyView != null) {
            emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setEmptyText(int resId) {
        // An id of 0 hides the text view instead of clearing its text.
        if (resId == 0) {
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setText(resId);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    public void setEmptyIcon(int resId) {
        if (resId == 0) {
            emptyIcon.setVisibility(View.GONE);
        } else {
            emptyIcon.setImageResource(resId);
            emptyIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A request of this screen is under way, or done. Only a paged list keeps that state.
     */
    public void setLoading(boolean loading) {
    }

    /**
     * This takes effect on the next onResponse or onErrorResponse; text already on screen does not
     * change.
     */
    public void setEmptyTextRes(int resId) {
        emptyTextRes = resId;
    }

    public void setEmptyIconRes(int resId) {
        emptyIconRes = resId;
    }
}
