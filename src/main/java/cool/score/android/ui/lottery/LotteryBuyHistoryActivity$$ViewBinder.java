/*
 * Puts the purchase history screen's tab strip and pager into the activity's fields when
 * ButterKnife binds it, and sets both fields back to null on unbind so the activity stops holding
 * the views.
 */
package cool.score.android.ui.lottery;

import android.view.View;

import butterknife.ButterKnife;

import cool.score.android.R;

public class LotteryBuyHistoryActivity$$ViewBinder<T extends cool.score.android.ui.lottery.LotteryBuyHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the layout has no such id, so a
    // renamed id shows up when binding happens.
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
  }

  @Override
  public void unbind(T target) {
    target.mTabLayout = null;
    target.mViewpager = null;
  }
}
