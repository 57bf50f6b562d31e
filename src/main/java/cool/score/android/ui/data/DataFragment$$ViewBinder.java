/*
 * ButterKnife view binder for DataFragment. Bind looks up each required view by id, casts the
 * first two into the fragment's tab layout and view pager fields, and wires a click listener on
 * the third. Unbind clears the two fields.
 */
package cool.score.android.ui.data;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class DataFragment$$ViewBinder<T extends DataFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689645, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, 2131689645, "field 'mTabLayout'");
    view = finder.findRequiredView(source, 2131689646, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, 2131689646, "field 'mViewPager'");
    // The third lookup gets a DataClickListener instead of a field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, 2131690117, "method 'onClick'");
    view.setOnClickListener(
      new DataClickListener(
        this,
        target
      )
    );
  }

  @Override public void unbind(T target) {
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
