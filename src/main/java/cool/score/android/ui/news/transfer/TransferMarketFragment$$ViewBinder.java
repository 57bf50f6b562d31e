/*
 * Connects TransferMarketFragment's tab strip, pager and navigation image fields to the views with
 * matching IDs in its inflated layout, and clears them on unbind.
 */
package cool.score.android.ui.news.transfer;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cool.score.android.R;

public class TransferMarketFragment$$ViewBinder<T extends TransferMarketFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    // The navigation image is still required although the fragment hides it, so the inflated
    // layout must contain that ID.
    view = finder.findRequiredView(source, R.id.main_news_navigation, "field 'mShowNavigation'");
    target.mShowNavigation = finder.castView(view, R.id.main_news_navigation, "field 'mShowNavigation'");
  }

  @Override
  public void unbind(T target) {
    target.tablayout = null;
    target.viewpager = null;
    target.mShowNavigation = null;
  }
}
