/*
 * Connects RegisterActivity to its layout: bind finds the phone field, the find-password text and
 * the register button by id and assigns them to the activity's fields. It also routes clicks on
 * the find-password text and the register button to the activity's single onClick, which switches
 * on the view id. unbind nulls the same three fields, which is why the activity's request
 * callbacks test mRegisterView for null.
 */
package cool.score.android.ui.pc.account;

import android.view.View;

import butterknife.ButterKnife;

import cool.score.android.R;

public class RegisterActivity$$ViewBinder<T extends cool.score.android.ui.pc.account.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_number, "field 'mPhoneView'");
    target.mPhoneView = finder.castView(view, R.id.phone_number, "field 'mPhoneView'");
    // The description strings only label the field or method in the error raised when a required
    // view is absent from the layout.
    view = finder.findRequiredView(source, R.id.find_psw, "field 'mFindPsw' and method 'onClick'");
    target.mFindPsw = finder.castView(view, R.id.find_psw, "field 'mFindPsw'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.register, "field 'mRegisterView' and method 'onClick'");
    target.mRegisterView = finder.castView(view, R.id.register, "field 'mRegisterView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mPhoneView = null;
    target.mFindPsw = null;
    target.mRegisterView = null;
  }
}
