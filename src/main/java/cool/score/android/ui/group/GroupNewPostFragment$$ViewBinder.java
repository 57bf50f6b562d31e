/*
 * Connects GroupNewPostFragment to its layout by looking up the tab host by id and storing it,
 * then clearing it on unbind.
 */
package cool.score.android.ui.group;

import android.view.View;

import butterknife.ButterKnife;

import cool.score.android.R;

public class GroupNewPostFragment$$ViewBinder<T extends GroupNewPostFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, naming the field in the message.
    view = finder.findRequiredView(source, R.id.special_tabhost, "field 'mTabHost'");
    target.mTabHost = finder.castView(view, R.id.special_tabhost, "field 'mTabHost'");
  }

  @Override public void unbind(T target) {
    target.mTabHost = null;
  }
}
