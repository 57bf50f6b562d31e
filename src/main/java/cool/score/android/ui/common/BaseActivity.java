package cool.score.android.ui.common;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;

import java.util.List;

import cool.score.android.R;
import cool.score.android.event.ToolbarHelper;
import cool.score.android.model.Navigator;
import cool.score.android.model.NightModeHelper;
import cool.score.android.util.ActivityStack;
import cool.score.android.util.AppUtils;

/**
 * Base of the app's screens. It keeps the screen in the ActivityStack, gives visible BaseFragments
 * the back key first and puts the base_toolbar above the content as the support action bar once
 * onCreate is done. A screen started by an outside link (score://..., the openapp site) hands it to
 * Navigator.handleIntent, which opens the target and finishes the screen.
 *
 * The toolbar is put up by a chain of steps run from onPostCreate, from setupActionBar down to
 * initToolbar, which inflates it and then calls updateToolbar. The screens name the step they
 * override differently (initViews, onPreInit, onLoadExtras, setupViews and so on are steps of
 * this one chain): a screen that overrides a step without going on to the next has no default
 * toolbar, be it a full-screen page or one with a header or toolbar of its own; one that overrides
 * initToolbar puts up a toolbar of its own making. A screen that set its own toolbar as the support
 * action bar before keeps it.
 */
public class BaseActivity extends AppCompatActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
        Navigator.handleIntent(this, getIntent());
    }

    /**
     * handleIntent marks a link it could not open with param_do_not_start_app=false: the app's main
     * screen opens in its place.
     */
    @Override
    public void finish() {
        Intent intent = getIntent();
        if (intent != null && !intent.getBooleanExtra("param_do_not_start_app", true)) {
            intent.putExtra("param_do_not_start_app", true);
            Navigator.openMain(this, false);
        }
        super.finish();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setupActionBar();
        // the night-mode layer dims every screen while it is on
        NightModeHelper.updateFloatingLayer(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().pop(this);
    }

    /**
     * A visible BaseFragment that handles the back key keeps the screen open.
     */
    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof BaseFragment && fragment.isVisible()
                        && ((BaseFragment) fragment).onBackPressed()) {
                    return;
                }
            }
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Grants and refusals are passed on by request code: all permissions granted, or not.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            onPermissionGranted(requestCode);
        } else {
            onPermissionDenied(requestCode);
        }
    }

    protected void onPermissionGranted(int requestCode) {
    }

    protected void onPermissionDenied(int requestCode) {
    }

    /**
     * The page's name for the analytics; null for none.
     */
    protected String getPageName() {
        return null;
    }

    /**
     * The intent lacks what the screen needs: the screen closes.
     */
    protected void onInvalidIntent() {
        finish();
    }

    // The toolbar steps, see the class comment. Each step only goes on to the next one; the last,
    // initToolbar, puts the toolbar up.

    protected void setupActionBar() {
        hideActionBar();
    }

    protected void hideActionBar() {
        initTitleBar();
    }

    protected void initTitleBar() {
        setupToolbar();
    }

    protected void setupToolbar() {
        onInitToolbar();
    }

    protected void onInitToolbar() {
        onPreInit();
    }

    protected void onPreInit() {
        onLoadExtras();
    }

    protected void onLoadExtras() {
        onPrepare();
    }

    protected void onPrepare() {
        onPrepareLayout();
    }

    protected void onPrepareLayout() {
        initViews();
    }

    protected void initViews() {
        onInitViews();
    }

    protected void onInitViews() {
        setupViews();
    }

    protected void setupViews() {
        initPage();
    }

    protected void initPage() {
        initData();
    }

    protected void initData() {
        onInitData();
    }

    protected void onInitData() {
        onReady();
    }

    protected void onReady() {
        onContentReady();
    }

    protected void onContentReady() {
        onEmptyData();
    }

    protected void onEmptyData() {
        initToolbar();
    }

    /**
     * Puts the base_toolbar first in the content's parent, so it sits above the page, with the up
     * arrow shown. A tap on it posts a ToolbarEvent to the visible page. A screen that already set
     * its own toolbar as the support action bar keeps it.
     */
    protected void initToolbar() {
        if (toolbar != null) {
            updateToolbar();
            return;
        }
        ViewGroup root = (ViewGroup) findViewById(android.R.id.content).getParent();
        Toolbar bar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.base_toolbar, root, false);
        root.addView(bar, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.getActionBarSize(this)));
        setSupportActionBar(bar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        ToolbarHelper.attachGestureHandler(this, bar);
        updateToolbar();
    }

    /**
     * Runs once the toolbar is in place.
     */
    protected void updateToolbar() {
    }

    @Override
    public void setSupportActionBar(@Nullable Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        this.toolbar = toolbar;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public Toolbar getTitleView() {
        return toolbar;
    }

    public void setToolbarVisibility(int visibility) {
        if (toolbar != null) {
            toolbar.setVisibility(visibility);
        }
    }

    public void setActionBarVisibility(int visibility) {
        setToolbarVisibility(visibility);
    }

    public void setTitleBarVisibility(int visibility) {
        setToolbarVisibility(visibility);
    }

    public void setTopBarVisibility(int visibility) {
        setToolbarVisibility(visibility);
    }

    /**
     * Tints the status bar with the toolbar's colour, after a screen has recoloured the toolbar.
     */
    public void refreshToolbar() {
        if (toolbar != null && toolbar.getBackground() instanceof ColorDrawable
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(((ColorDrawable) toolbar.getBackground()).getColor());
        }
    }

    public void refreshActionBar() {
        refreshToolbar();
    }

    /**
     * The day look of the toolbar, for pages that stay light in night mode: light bar, dark title,
     * dark up arrow.
     */
    public void applyDayModeStyle() {
        if (toolbar == null) {
            return;
        }
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.black_deep));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.black_back));
        }
        refreshToolbar();
    }

    public void closeActivity() {
        finish();
    }
}
