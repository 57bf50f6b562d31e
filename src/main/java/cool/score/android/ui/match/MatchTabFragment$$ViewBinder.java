/*
 * Looks up the three views that MatchTabFragment declares, by their layout ids, and assigns them
 * into its fields. A missing id fails through the finder. Unbinding clears those fields again.
 */
package cool.score.android.ui.match;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import cool.score.android.R;
import cool.score.android.ui.widget.CustomTabLayout.CustomTabLayout;

public class MatchTabFragment$$ViewBinder<T extends MatchTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
  }

  /**
   * Nulls the fields so the fragment keeps no references to views of a destroyed layout.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.toolbar = null;
    target.mTabLayout = null;
  }
}
