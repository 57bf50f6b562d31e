/*
 * Binds MainTabFragment's views and clicks from a source: the tab layout, pager and lottery image
 * go into the target's fields, and the foot_lotter, search and show_navigation views send their
 * clicks to target.onClick. findRequiredView fails when an id is missing, and the quoted text
 * names the field or method in that failure. bind must run before any of these fields are read,
 * and unbind clears them again.
 */
package cool.score.android.ui.news;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cool.score.android.R;
import cool.score.android.ui.widget.CustomTabLayout.CustomTabLayout;

public class MainTabFragment$$ViewBinder<T extends cool.score.android.ui.news.MainTabFragment> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target,
      Object source) {
    target.mTabLayout = (CustomTabLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.main_tablayout, "field 'mTabLayout'"), R.id.main_tablayout, "field 'mTabLayout'");
    target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source,
        R.id.viewpager, "field 'mViewPager'"), R.id.viewpager, "field 'mViewPager'");
    View view;
    // One lookup serves both the mFootLottery field and its click listener, so the view is found
    // once and reused below.
    view = (View) finder.findRequiredView(source, R.id.foot_lotter, "field 'mFootLottery' and method 'onClick'");
    target.mFootLottery = (android.widget.ImageView) finder.castView(view, R.id.foot_lotter, "field 'mFootLottery'");
    // The debouncing listener calls doClick, which hands the clicked view to target.onClick, where
    // the view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.show_navigation, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the three fields are cleared here; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mFootLottery = null;
  }
}
