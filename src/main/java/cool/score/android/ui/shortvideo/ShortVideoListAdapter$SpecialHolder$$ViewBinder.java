/*
 * Binds the SpecialHolder's linearLayout field to the required view with id special_layout,
 * casting it to the field's type; unbind clears that field.
 */
package cool.score.android.ui.shortvideo;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cool.score.android.R;

public class ShortVideoListAdapter$SpecialHolder$$ViewBinder<T extends cool.score.android.ui.shortvideo.ShortVideoListAdapter.SpecialHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.special_layout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.special_layout, "field 'linearLayout'");
  }

  @Override
  public void unbind(T target) {
    target.linearLayout = null;
  }
}
