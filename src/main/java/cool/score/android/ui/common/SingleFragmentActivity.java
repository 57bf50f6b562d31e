/*
 * A generic host that shows one fragment chosen by intent extras: the class name, tag, title, and
 * flags for a transparent status bar and a hidden action bar. All intent extras become the
 * fragment's arguments. After recreation the activity reuses the fragment restored in the
 * container instead of adding another. The title is applied in onResume. The back key is handled
 * in order: a fullscreen video is shrunk first, then a ShortVideoTransitionFragment or PcFragment
 * host gets the key, and only then does default handling run.
 */
package cool.score.android.ui.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.ui.pc.account.PcFragment;
import cool.score.android.ui.shortvideo.ShortVideoTransitionFragment;
import cool.score.android.ui.widget.media.CustomMediaController;
import cool.score.android.ui.widget.media.VideoPlayerView;
import cool.score.android.util.StatusBarUtils;

public class SingleFragmentActivity extends BaseActivity {
    private Fragment fragment;
    private boolean hideActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_activity);
        // Sets the status bar colour to 0 when the transparent-status-bar flag is true.
        if (getIntent().getBooleanExtra("param_fragment_transparent_status_bar", false)) {
            StatusBarUtils.setStatusBarColor(this, 0, null);
        }
        String fragmentClassName = getIntent().getStringExtra("param_fragment_name");
        hideActionBar = getIntent().getBooleanExtra("param_fragment_hide_action_bar", false);
        String fragmentTag = getIntent().getStringExtra("param_fragment_tag");
        // Every extra, including the param_ keys read here, is passed on as the fragment's
        // arguments.
        Bundle fragmentArguments = getIntent().getExtras();
        // With an empty or missing class name no fragment is added and the fragment field stays
        // null.
        if (!TextUtils.isEmpty(fragmentClassName)) {
            FragmentManager manager = getSupportFragmentManager();
            // After recreation the fragment manager has already restored the fragment, so it is
            // looked up here to avoid adding a duplicate.
            if (savedInstanceState != null) {
                fragment = manager.findFragmentById(R.id.fragment_container);
            }
            if (fragment == null) {
                FragmentTransaction transaction = manager.beginTransaction();
                fragment = Fragment.instantiate(this, fragmentClassName, fragmentArguments);
                transaction.add(R.id.fragment_container, fragment, fragmentTag);
                transaction.commit();
            }
        }
    }

    @Override
    protected void setupActionBar() {
        // When the hide flag is set, the base action bar setup is skipped entirely.
        if (!hideActionBar) {
            super.setupActionBar();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String title = getIntent().getStringExtra("param_fragment_title");
        // The title is reapplied on each resume; without a title extra the toolbar keeps its
        // current title.
        if (title != null) {
            Toolbar toolbar = getToolbar();
            if (toolbar != null) {
                toolbar.setTitle(title);
                toolbar.setTitleTextColor(getResources().getColor(R.color.colorActionbarText));
            }
        }
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        boolean selected;
        // Home acts like the back key and is always reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            selected = true;
            VdsAgent.handleClickResult(new Boolean(selected));
            return selected;
        } else {
            selected = super.onOptionsItemSelected(item);
            VdsAgent.handleClickResult(new Boolean(selected));
            return selected;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            FrameLayout fullVideoContainer = (FrameLayout) findViewById(R.id.fullscreen_video_container);
            // Only the first child of the fullscreen container is examined.
            if (fullVideoContainer != null && fullVideoContainer.getChildCount() > 0) {
                View view = fullVideoContainer.getChildAt(0);
                if (view instanceof VideoPlayerView) {
                    CustomMediaController controller = ((VideoPlayerView) view).getMediaController();
                    if (controller != null && controller.isFullscreen()) {
                        // Shrinking and hiding the container consumes the back key, so the
                        // activity stays open.
                        controller.shrink();
                        fullVideoContainer.setVisibility(View.GONE);
                        return true;
                    }
                }
            }
        }
        // The cast relies on the class-name extra matching. The short-video fragment sees every
        // key, and the key is consumed only when it returns true.
        if (TextUtils.equals(getIntent().getStringExtra("param_fragment_name"),
                ShortVideoTransitionFragment.class.getName()) &&
                ((ShortVideoTransitionFragment) fragment).onKeyDown(keyCode, event)) {
            return true;
        } else if (TextUtils.equals(getIntent().getStringExtra("param_fragment_name"),
                PcFragment.class.getName()) && fragment instanceof PcFragment
                && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            ((PcFragment) fragment).goBack();
            return true;
        }
        // All other keys, or keys the fragments declined, get default handling.
        return super.onKeyDown(keyCode, event);
    }
}
