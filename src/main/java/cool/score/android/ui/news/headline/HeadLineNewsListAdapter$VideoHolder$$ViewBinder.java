/*
 * Binds the four view fields of a video holder from the source by id and nulls them on unbind.
 * Each id must be present in the layout, and three of the views are cast to the types the holder
 * expects before they are stored.
 */
package cool.score.android.ui.news.headline;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.ButterKnife;

import cool.score.android.R;
import cool.score.android.ui.view.IconPageIndicator;

public class HeadLineNewsListAdapter$VideoHolder$$ViewBinder<T extends HeadLineNewsListAdapter.VideoHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.label = (TextView) finder.castView(finder.findRequiredView(source, R.id.label, "field 'label'"), R.id.label,
        "field 'label'");
    // The indicator is found by video_indicator rather than by an id named after the field.
    target.iconPageIndicator = (IconPageIndicator) finder.castView(
        finder.findRequiredView(source, R.id.video_indicator, "field 'iconPageIndicator'"), R.id.video_indicator,
        "field 'iconPageIndicator'");
    // The pager is cast to the support-library ViewPager, so the view at video_viewpager must be
    // that class or a subclass of it.
    target.viewPager = (ViewPager) finder.castView(finder.findRequiredView(source, R.id.video_viewpager, "field 'viewPager'"),
        R.id.video_viewpager, "field 'viewPager'");
    target.videoTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.video_title, "field 'videoTitle'"),
        R.id.video_title, "field 'videoTitle'");
  }

  @Override
  public void unbind(T target) {
    target.label = null;
    target.iconPageIndicator = null;
    target.viewPager = null;
    target.videoTitle = null;
  }
}
