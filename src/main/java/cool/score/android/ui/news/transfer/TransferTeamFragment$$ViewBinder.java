/*
 * Binds the tablayout and viewpager fields of a TransferTeamFragment from its view tree, and sets
 * both to null on unbind.
 */
package cool.score.android.ui.news.transfer;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cool.score.android.R;
import cool.score.android.ui.widget.CustomTabLayout.CustomTabLayout;

public class TransferTeamFragment$$ViewBinder<T extends cool.score.android.ui.news.transfer.TransferTeamFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field if the id is missing, so both
    // views must exist in the layout.
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = (CustomTabLayout) finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  @Override public void unbind(T target) {
    target.tablayout = null;
    target.viewpager = null;
  }
}
