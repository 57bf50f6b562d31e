/*
 * Connects the five views of one sign-in day item to the fields of SignInAdapter.MyViewHolder for
 * ButterKnife. bind looks up each view by id with findRequiredView and casts it to the field's
 * type. unbind sets the fields back to null.
 */
package cool.score.android.ui.pc;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cool.score.android.R;

public class SignInAdapter$MyViewHolder$$ViewBinder<T extends SignInAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required. The quoted field name is used in the error message when a view is
    // missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.sign_item_layout, "field 'itemLayout'");
    target.itemLayout = (RelativeLayout) finder.castView(view, R.id.sign_item_layout, "field 'itemLayout'");
    view = finder.findRequiredView(source, R.id.sign_day_text, "field 'dayText'");
    target.dayText = (TextView) finder.castView(view, R.id.sign_day_text, "field 'dayText'");
    view = finder.findRequiredView(source, R.id.sign_day_logo, "field 'dayLogo'");
    target.dayLogo = (ImageView) finder.castView(view, R.id.sign_day_logo, "field 'dayLogo'");
    view = finder.findRequiredView(source, R.id.sign_day_value, "field 'dayValue'");
    target.dayValue = (TextView) finder.castView(view, R.id.sign_day_value, "field 'dayValue'");
    view = finder.findRequiredView(source, R.id.sign_day_ok, "field 'dayOk'");
    target.dayOk = (ImageView) finder.castView(view, R.id.sign_day_ok, "field 'dayOk'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the views once the holder is unbound.
    target.itemLayout = null;
    target.dayText = null;
    target.dayLogo = null;
    target.dayValue = null;
    target.dayOk = null;
  }
}
