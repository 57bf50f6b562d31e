/*
 * Binds a type list row for ButterKnife. bind finds the required TextView with id type, failing
 * with the quoted description if it is absent, and unbind clears the holder's reference.
 */
package cool.score.android.ui.data;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cool.score.android.R;

public class ListTypeFragment$TypeHolder$$ViewBinder<T extends cool.score.android.ui.data.ListTypeFragment.TypeHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.<TextView>castView(view, R.id.type, "field 'type'");
  }

  @Override
  public void unbind(final T target) {
    target.type = null;
  }
}
