/*
 * Connects SetPasswordActivity to its layout by finding the captcha and password inputs, the
 * resend-captcha text and the next button by id and assigning them to the activity's fields. The
 * resend text and the next button share one click path into the activity's onClick, which switches
 * on the clicked view's id. unbind clears all four fields, after which the activity's handler and
 * request callbacks skip their view updates through null checks.
 */
package cool.score.android.ui.pc.account;

import android.view.View;

import butterknife.ButterKnife;

import cool.score.android.R;

public class SetPasswordActivity$$ViewBinder<T extends cool.score.android.ui.pc.account.SetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.captcha, "field 'mCaptcha'");
    target.mCaptcha = finder.castView(view, R.id.captcha, "field 'mCaptcha'");
    view = finder.findRequiredView(source, R.id.btn_captcha, "field 'mBtnCaptcha' and method 'onClick'");
    target.mBtnCaptcha = finder.castView(view, R.id.btn_captcha, "field 'mBtnCaptcha'");
    // Debouncing filters rapid repeated taps before they reach onClick, so one quick double tap
    // does not send two requests.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.password, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.password, "field 'mPassword'");
    view = finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
    target.mNext = finder.castView(view, R.id.next, "field 'mNext'");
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
    target.mCaptcha = null;
    target.mBtnCaptcha = null;
    target.mPassword = null;
    target.mNext = null;
  }
}
