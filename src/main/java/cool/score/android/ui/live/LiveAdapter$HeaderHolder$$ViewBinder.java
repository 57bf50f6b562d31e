/*
 * Connects the banner header row's three views to the holder's fields. ButterKnife.bind(this,
 * view) in HeaderHolder's constructor runs bind with the row's root view as source. That happens
 * before the constructor attaches the pager adapter, the indicator and the search click.
 */
package cool.score.android.ui.live;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cool.score.android.R;
import cool.score.android.ui.view.IconPageIndicator;

public class LiveAdapter$HeaderHolder$$ViewBinder<T extends LiveAdapter.HeaderHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.header_viewpager, "field 'viewPager'");
        target.viewPager = (ViewPager) finder.castView(view, R.id.header_viewpager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.indicator, "field 'iconPageIndicator'");
        target.iconPageIndicator = (IconPageIndicator) finder.castView(view, R.id.indicator, "field 'iconPageIndicator'");
        view = finder.findRequiredView(source, R.id.search_zone, "field 'mSearchZone'");
        target.mSearchZone = (FrameLayout) finder.castView(view, R.id.search_zone, "field 'mSearchZone'");
    }

    /**
     * After unbind the three fields are null, so the holder must not touch its views until bind
     * runs again.
     */
    @Override public void unbind(T target) {
        target.viewPager = null;
        target.iconPageIndicator = null;
        target.mSearchZone = null;
    }
}
