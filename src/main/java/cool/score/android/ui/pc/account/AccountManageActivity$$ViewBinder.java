/*
 * Looks up five profile views of an AccountManageActivity, stores them in its fields, and attaches
 * click listeners to six clickable views. The activity must call bind before reading those fields.
 * unbind later nulls the same five fields.
 */
package cool.score.android.ui.pc.account;

import android.view.View;

import butterknife.ButterKnife;

import cool.score.android.R;

public class AccountManageActivity$$ViewBinder<T extends AccountManageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent, and castView throws if the view is not the
   * declared type. Either way, binding fails before onCreate continues.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each value is used before the next lookup
    // overwrites it.
    View view;
    // The third argument labels the field or method named in the error raised when the id is
    // missing.
    view = (View) finder.findRequiredView(source, R.id.account_avatar, "field 'mAvatar'");
    // castView checks the found view against the field's type before the cast stores it on the
    // target.
    target.mAvatar = (com.facebook.drawee.view.SimpleDraweeView) finder.castView(view, R.id.account_avatar, "field 'mAvatar'");
    view = (View) finder.findRequiredView(source, R.id.account_name, "field 'mName'");
    target.mName = (android.widget.TextView) finder.castView(view, R.id.account_name, "field 'mName'");
    view = (View) finder.findRequiredView(source, R.id.account_intro, "field 'mIntro'");
    target.mIntro = (android.widget.TextView) finder.castView(view, R.id.account_intro, "field 'mIntro'");
    view = (View) finder.findRequiredView(source, R.id.account_sex, "field 'mSex'");
    target.mSex = (android.widget.TextView) finder.castView(view, R.id.account_sex, "field 'mSex'");
    view = (View) finder.findRequiredView(source, R.id.account_city, "field 'mCity'");
    target.mCity = (android.widget.TextView) finder.castView(view, R.id.account_city, "field 'mCity'");
    // These six views are looked up only to attach listeners, so they need not be stored.
    view = (View) finder.findRequiredView(source, R.id.pick_photo, "method 'onClick'");
    // Each clickable view gets its own listener instance, built from this binder and the target.
    view.setOnClickListener(new AccountManageClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.account_name_container, "method 'onClick'");
    view.setOnClickListener(new AccountManageClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.account_intro_container, "method 'onClick'");
    view.setOnClickListener(new AccountManageClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.account_sex_container, "method 'onClick'");
    view.setOnClickListener(new AccountManageClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.account_city_container, "method 'onClick'");
    view.setOnClickListener(new AccountManageClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.settings_logout_button, "method 'onClick'");
    view.setOnClickListener(new AccountManageClickListener(this, target));
  }

  /**
   * Clears the field references only. The click listeners set in bind stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.mAvatar = null;
    target.mName = null;
    target.mIntro = null;
    target.mSex = null;
    target.mCity = null;
  }
}
