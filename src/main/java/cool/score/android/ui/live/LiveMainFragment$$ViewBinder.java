/*
 * Binds the tab layout and view pager of a LiveMainFragment from a root view by resource id,
 * failing with the field name if either is absent, and sets both fields back to null on unbind.
 */
package cool.score.android.ui.live;

import android.view.View;

import butterknife.ButterKnife;

import cool.score.android.R;

public class LiveMainFragment$$ViewBinder<T extends LiveMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  @Override
  public void unbind(T target) {
    target.tablayout = null;
    target.viewpager = null;
  }
}
