/*
 * ButterKnife view binder for HotNewPostTabFragment. Bind looks up five required views by id. It
 * casts four of them into the tab host, floating action button, group strip and container fields,
 * and stores the all-groups area as a plain View. Unbind sets all five fields back to null.
 */
package cool.score.android.ui.group;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class HotNewPostTabFragment$$ViewBinder<T extends HotNewPostTabFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690101, "field 'mTabHost'");
    target.mTabHost = finder.castView(view, 2131690101, "field 'mTabHost'");
    view = finder.findRequiredView(source, 2131689783, "field 'mFloatingActionButton'");
    target.mFloatingActionButton = finder.castView(view, 2131689783, "field 'mFloatingActionButton'");
    view = finder.findRequiredView(source, 2131690100, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131690100, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, 2131689669, "field 'mContainer'");
    target.mContainer = finder.castView(view, 2131689669, "field 'mContainer'");
    // No cast is needed here, because the field is declared as View.
    view = finder.findRequiredView(source, 2131690099, "field 'mAllGroup'");
    target.mAllGroup = view;
  }

  @Override public void unbind(T target) {
    target.mTabHost = null;
    target.mFloatingActionButton = null;
    target.mRecyclerView = null;
    target.mContainer = null;
    target.mAllGroup = null;
  }
}
