/*
 * Wires the header row's views into a FootLotteryAdapter.HeaderViewHolder. bind looks up seven
 * views by resource id in the source and stores each one, cast to its field type, on the holder,
 * and unbind clears the same seven fields.
 */
package cool.score.android.foot.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cool.score.android.R;
import cool.score.android.ui.view.IconPageIndicator;
import cool.score.android.ui.view.NewsListHeaderViewPager;
import cool.score.android.ui.widget.MoreLayout;

public class FootLotteryAdapter$HeaderViewHolder$$ViewBinder<T extends FootLotteryAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws, quoting the field description, if the id is absent
    // from the inflated header layout, so that layout must contain all seven ids; castView
    // likewise fails if a view is not of the field's type.
    view = finder.findRequiredView(source, R.id.cyclic_layout, "field 'cyclicLayout'");
    target.cyclicLayout = (RelativeLayout) finder.castView(view, R.id.cyclic_layout, "field 'cyclicLayout'");
    view = finder.findRequiredView(source, R.id.cyclicViewpager, "field 'viewPager'");
    target.viewPager = (NewsListHeaderViewPager) finder.castView(view, R.id.cyclicViewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'iconHeaderPageIndicator'");
    target.iconHeaderPageIndicator = (IconPageIndicator) finder.castView(view, R.id.indicator, "field 'iconHeaderPageIndicator'");
    view = finder.findRequiredView(source, R.id.adapter_foot_lottery_header_expert_rv, "field 'mExpertRecyclerView'");
    target.mExpertRecyclerView = (RecyclerView) finder.castView(view, R.id.adapter_foot_lottery_header_expert_rv, "field 'mExpertRecyclerView'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    // The divider field is a plain View, so it is stored without a cast.
    target.divider = view;
    view = finder.findRequiredView(source, R.id.expert_more_layout, "field 'mExpertMoreLayout'");
    target.mExpertMoreLayout = (MoreLayout) finder.castView(view, R.id.expert_more_layout, "field 'mExpertMoreLayout'");
    view = finder.findRequiredView(source, R.id.recommend_more_layout, "field 'mRecommendMoreLayout'");
    target.mRecommendMoreLayout = (MoreLayout) finder.castView(view, R.id.recommend_more_layout, "field 'mRecommendMoreLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field releases the holder's view references; this list must match the fields
    // assigned in bind so none is left holding a view.
    target.cyclicLayout = null;
    target.viewPager = null;
    target.iconHeaderPageIndicator = null;
    target.mExpertRecyclerView = null;
    target.divider = null;
    target.mExpertMoreLayout = null;
    target.mRecommendMoreLayout = null;
  }
}
