/*
 * Base activity that stacks a subclass's content view, a full-screen animated progress view and an
 * empty view in one RelativeLayout. loadData creates a fresh LoadStateHelper for each attempt. It
 * then either shows the empty view with a retry text when the network is down, or starts the
 * helper. The Volley callbacks hide both overlays and forward the outcome to the helper, so
 * loadData must have run before any response arrives. Tapping the empty view's icon loads again,
 * and the list-contract methods return fixed defaults here.
 */
package cool.score.android.ui.common;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.util.NetworkUtils;

/**
 * T is the parsed response type shared by the Volley listener, the loader callbacks and the list
 * contract.
 */
public abstract class RequestActivity<T> extends BaseActivity implements LoaderManager.LoaderCallbacks<T>, Response.ErrorListener, Response.Listener<T>, PageListContract<T> {

    private View progressView;
    private View emptyView;
    private TextView emptyText;
    private ImageView emptyIcon;
    /**
     * Null until the first loadData call and replaced on each one; onResponse and onErrorResponse
     * dereference it.
     */
    private LoadStateHelper<T> loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        // The root is inflated with no parent and only gets its layout params from setContentView
        // at the end.
        RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.fragment_base, null);
        View view = createContentView(inflater, root);
        // Null content is allowed, and -1 is MATCH_PARENT for both sizes.
        if (view != null) {
            root.addView(view, new RelativeLayout.LayoutParams(-1, -1));
        }
        progressView = (RelativeLayout) inflater.inflate(R.layout.base_progress, null);
        RelativeLayout.LayoutParams progressLp = new RelativeLayout.LayoutParams(-1, -1);
        SimpleDraweeView webProgressBar = (SimpleDraweeView) progressView.findViewById(R.id.web_progressbar);
        // Fresco loads an animated drawable from an app resource and plays it by itself; the null
        // check covers a progress layout without that view.
        AbstractDraweeController mAutoPlayAnimationszDraweeController =   Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse("res:///2131231528"))
                .setAutoPlayAnimations(true).build();
        if (webProgressBar != null)
            webProgressBar.setController(mAutoPlayAnimationszDraweeController);
        // Added after the content, so it draws above it; the empty view added next draws above
        // both.
        root.addView(progressView, progressLp);

        emptyView = inflater.inflate(R.layout.base_empty, null);
        emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
        emptyIcon = (ImageView) emptyView.findViewById(R.id.empty_icon);
        // The icon acts as the retry button: a tap starts a new load and shows the spinner.
        emptyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                loadData();
                showLoading(true);
            }
        });
        RelativeLayout.LayoutParams emptyLp = new RelativeLayout.LayoutParams(-1, -1);
        root.addView(emptyView, emptyLp);
        // Both overlays start hidden. A subclass that wants the spinner at once calls
        // showLoading(true) after super.onCreate, as RedirectActivity does.
        showLoading(false);
        setEmptyViewVisible(false);
        setContentView(root);
    }

    abstract public View createContentView(LayoutInflater inflater, ViewGroup group);

    /**
     * Each call builds a new helper and drops the previous one's state. When offline, no request
     * starts: the err_retry text and the empty view appear and the spinner hides, so the icon tap
     * can retry.
     */
    protected void loadData() {
        loader = new LoadStateHelper<>(this, this);
        if (!NetworkUtils.isNetworkAvailable()) {
            setEmptyText(R.string.err_retry);
            showLoading(false);
            setEmptyViewVisible(true);
        } else {
            setEmptyViewVisible(false);
            loader.start();
        }
    }

    @Override
    public void onResponse(T response) {
        showLoading(false);
        setEmptyViewVisible(false);
        loader.onResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Errors also hide the empty view; any failure display is left to the helper.
        setEmptyViewVisible(false);
        showLoading(false);
        loader.onErrorResponse(volleyError);
    }

    @Override
    public Loader<T> onCreateLoader(int id, Bundle args) {
        return null;
    }


    /**
     * Fixed contract defaults follow: paging on, contract empty view off, no adapter, layout
     * manager, loader callbacks or page request, and no auto-load.
     */
    @Override
    public boolean isPagingEnabled() {
        return true;
    }

    @Override
    public boolean isEmptyViewEnabled() {
        return false;
    }


    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        return null;
    }


    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return null;
    }

    @Override
    public LoaderManager.LoaderCallbacks<T> createLoaderCallbacks() {
        return null;
    }

    @Override
    public BaseRequest requestPage(boolean refresh) {
        return null;
    }

    @Override
    public boolean isAutoLoad() {
        return false;
    }

    @Override
    public void onLoadFinished(Loader<T> loader, T data) {
        showLoading(false);
    }

    @Override
    public void onLoaderReset(Loader<T> loader) {

    }

    public void showLoading(boolean show) {
        // Null before onCreate builds the overlays, which makes the call a no-op then;
        // setEmptyViewVisible guards the same way.
        if (progressView != null) {
            if (show) {
                progressView.setVisibility(View.VISIBLE);
            } else {
                progressView.setVisibility(View.GONE);
            }
        }

    }

    public void setEmptyViewVisible(boolean show) {
        if (emptyView != null) {
            emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Offers the reload: the empty view, whose icon tap loads again.
     */
    public void setLoadingEnabled(boolean enabled) {
        setEmptyViewVisible(enabled);
    }


    /**
     * 0 hides the text line, and any other value is a string resource id. Unlike the visibility
     * setters, this has no null check and needs onCreate to have run.
     */
    public void setEmptyText(int text) {
        if (text == 0) {
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setText(text);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 0 hides the icon, which also removes the tap that reloads; any other value is a drawable
     * resource id.
     */
    public void setEmptyIcon(int resId) {
        if (resId == 0) {
            emptyIcon.setVisibility(View.GONE);
        } else {
            emptyIcon.setImageResource(resId);
            emptyIcon.setVisibility(View.VISIBLE);
        }
    }
}
