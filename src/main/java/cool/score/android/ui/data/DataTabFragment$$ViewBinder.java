/*
 * Wires DataTabFragment's views for ButterKnife. bind looks up the view pager and tab layout by
 * id, failing with the quoted description when either is missing. It also attaches a debouncing
 * click listener to show_navigation that forwards the clicked view to showNavigation. unbind
 * clears only the two field references and leaves the click listener on the view.
 */
package cool.score.android.ui.data;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cool.score.android.R;
import cool.score.android.ui.widget.CustomTabLayout.CustomTabLayout;
import cool.score.android.ui.widget.ViewPagerFixed;

public class DataTabFragment$$ViewBinder<T extends cool.score.android.ui.data.DataTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.<ViewPagerFixed>castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.data_tablayout, "field 'tabLayout'");
    target.tabLayout = finder.<CustomTabLayout>castView(view, R.id.data_tablayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.show_navigation, "method 'showNavigation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showNavigation(p0);
      }
    });
  }

  @Override
  public void unbind(final T target) {
    target.mViewPager = null;
    target.tabLayout = null;
  }
}
