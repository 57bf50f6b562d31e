/*
 * Connects MainNewsTabFragment's tab strip, pager and navigation image fields to the views with
 * matching IDs in the inflated layout, and clears those fields again on unbind.
 */
package cool.score.android.ui.news;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cool.score.android.R;

public class MainNewsTabFragment$$ViewBinder<T extends MainNewsTabFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing ID instead of leaving the field null; the quoted field
    // name labels that failure.
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.main_news_navigation, "field 'navigationImage'");
    target.navigationImage = finder.castView(view, R.id.main_news_navigation, "field 'navigationImage'");
  }

  @Override
  public void unbind(T target) {
    // Nulling these fields is what lets selectTab and getCurrentTabIndex detect an unbound view
    // through their viewpager null checks.
    target.tablayout = null;
    target.viewpager = null;
    target.navigationImage = null;
  }
}
