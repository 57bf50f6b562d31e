/*
 * Binds LoginChoiceActivity's phone input, password input and login button to its fields, and
 * routes clicks on the login, sina, wx, qq, register and forgive_psw views to its onClick(View).
 */
package cool.score.android.ui.pc.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cool.score.android.R;

public class LoginChoiceActivity$$ViewBinder<T extends LoginChoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhoneView'");
    target.mPhoneView = finder.castView(view, R.id.phone, "field 'mPhoneView'");
    view = finder.findRequiredView(source, R.id.password_input, "field 'mPasswordInput'");
    target.mPasswordInput = finder.castView(view, R.id.password_input, "field 'mPasswordInput'");
    // The login view is both the mLoginView field and a click source.
    view = finder.findRequiredView(source, R.id.login, "field 'mLoginView' and method 'onClick'");
    target.mLoginView = finder.castView(view, R.id.login, "field 'mLoginView'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining five views only get click listeners and have no fields.
    view = finder.findRequiredView(source, R.id.sina, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.wx, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.qq, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.register, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.forgive_psw, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Unbind nulls only the three fields; the click listeners stay set on their views.
   */
  @Override public void unbind(T target) {
    target.mPhoneView = null;
    target.mPasswordInput = null;
    target.mLoginView = null;
  }
}
