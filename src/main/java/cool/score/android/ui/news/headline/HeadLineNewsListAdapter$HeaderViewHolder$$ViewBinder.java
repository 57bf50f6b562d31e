/*
 * Connects the six view fields of a list header holder to views found by id under the source, and
 * drops them again in unbind. bind has to come before any use of these fields. Each id is
 * required, so an absent view ends bind with an error naming the field.
 */
package cool.score.android.ui.news.headline;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cool.score.android.R;
import cool.score.android.ui.view.IconPageIndicator;
import cool.score.android.ui.view.NewsListHeaderViewPager;

public class HeadLineNewsListAdapter$HeaderViewHolder$$ViewBinder<T extends HeadLineNewsListAdapter.HeaderViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The pager comes from cyclicViewpager and the indicator from indicator, so neither id matches
    // its field name.
    target.viewPager =
        (NewsListHeaderViewPager) finder.castView(finder.findRequiredView(source, R.id.cyclicViewpager, "field 'viewPager'"),
            R.id.cyclicViewpager, "field 'viewPager'");
    target.iconHeaderPageIndicator =
        (IconPageIndicator) finder.castView(finder.findRequiredView(source, R.id.indicator, "field 'iconHeaderPageIndicator'"),
            R.id.indicator, "field 'iconHeaderPageIndicator'");
    target.pagerTitle =
        (TextView) finder.castView(finder.findRequiredView(source, R.id.pager_title, "field 'pagerTitle'"),
            R.id.pager_title, "field 'pagerTitle'");
    // extraContainer is only cast to ViewGroup, so any container type in the layout satisfies it.
    target.extraContainer =
        (ViewGroup) finder.castView(finder.findRequiredView(source, R.id.extra_container, "field 'extraContainer'"),
            R.id.extra_container, "field 'extraContainer'");
    target.adTag = (TextView) finder.castView(finder.findRequiredView(source, R.id.ad_tag, "field 'adTag'"), R.id.ad_tag,
        "field 'adTag'");
    // divider is taken as a plain view without a cast.
    target.divider = finder.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.iconHeaderPageIndicator = null;
    target.pagerTitle = null;
    target.extraContainer = null;
    target.adTag = null;
    target.divider = null;
  }
}
