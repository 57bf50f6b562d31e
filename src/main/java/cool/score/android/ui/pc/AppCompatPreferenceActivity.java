/*
 * One AppCompatDelegate is created lazily and then serves every forwarded call. Content-view,
 * menu-inflater and invalidateOptionsMenu calls skip the framework versions entirely. Lifecycle
 * and title overrides call super first and then the delegate, except onCreate, which readies the
 * delegate before super runs.
 */
package cool.score.android.ui.pc;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatDelegate;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

/*
 * PreferenceActivity that routes content views, menus and lifecycle calls
 * through an AppCompatDelegate.
 */
public abstract class AppCompatPreferenceActivity extends PreferenceActivity {

  /**
   * Null until getDelegate first runs; from then on the same instance is reused for the activity's
   * life.
   */
  private AppCompatDelegate delegate;

  @Override
  public void addContentView(View view, ViewGroup.LayoutParams params) {
    getDelegate().addContentView(view, params);
  }

  private AppCompatDelegate getDelegate() {
    if (delegate == null) {
      // The null callback argument means the delegate reports to no AppCompatCallback.
      delegate = AppCompatDelegate.create(this, null);
    }
    return delegate;
  }

  @Override
  public MenuInflater getMenuInflater() {
    return getDelegate().getMenuInflater();
  }

  @Override
  public void invalidateOptionsMenu() {
    getDelegate().invalidateOptionsMenu();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    getDelegate().onConfigurationChanged(newConfig);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // installViewFactory must run before super.onCreate inflates any view, so the delegate can
    // supply its own widgets; called later, the framework widgets would stay in place.
    getDelegate().installViewFactory();
    getDelegate().onCreate(savedInstanceState);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    getDelegate().onDestroy();
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    getDelegate().onPostCreate(savedInstanceState);
  }

  @Override
  protected void onPostResume() {
    super.onPostResume();
    getDelegate().onPostResume();
  }

  @Override
  protected void onStop() {
    super.onStop();
    getDelegate().onStop();
  }

  @Override
  protected void onTitleChanged(CharSequence title, int color) {
    super.onTitleChanged(title, color);
    // Keeps the delegate's title in step with every title change of the activity.
    getDelegate().setTitle(title);
  }

  @Override
  public void setContentView(@LayoutRes int layoutResID) {
    getDelegate().setContentView(layoutResID);
  }

  @Override
  public void setContentView(View view) {
    getDelegate().setContentView(view);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    getDelegate().setContentView(view, params);
  }
}
