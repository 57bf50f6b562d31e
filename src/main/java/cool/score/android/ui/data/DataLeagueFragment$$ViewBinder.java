/*
 * Binds DataLeagueFragment's tab host for ButterKnife. bind looks up the required view with id
 * special_tabhost and fails with the quoted field description if it is absent. It then casts the
 * view and stores it in mTabHost, and unbind clears that reference.
 */
package cool.score.android.ui.data;

import android.support.v4.app.FragmentTabHost;
import android.view.View;

import butterknife.ButterKnife;

import cool.score.android.R;

public class DataLeagueFragment$$ViewBinder<T extends cool.score.android.ui.data.DataLeagueFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.special_tabhost, "field 'mTabHost'");
    target.mTabHost = finder.<FragmentTabHost>castView(view, R.id.special_tabhost, "field 'mTabHost'");
  }

  @Override
  public void unbind(final T target) {
    target.mTabHost = null;
  }
}
