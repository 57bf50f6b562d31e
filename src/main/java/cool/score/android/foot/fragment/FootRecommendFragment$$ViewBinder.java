/*
 * Binds special_tabhost to FootRecommendFragment's mTabHost, failing when the view is missing, and
 * clears that field on unbind so the fragment no longer holds the view.
 */
package cool.score.android.foot.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cool.score.android.R;
import android.support.v4.app.FragmentTabHost;

public class FootRecommendFragment$$ViewBinder<T extends FootRecommendFragment>
    implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.special_tabhost, "field 'mTabHost'");
    target.mTabHost = (FragmentTabHost) finder.castView(view, R.id.special_tabhost, "field 'mTabHost'");
  }

  @Override public void unbind(T target) {
    target.mTabHost = null;
  }

}
