package cool.score.android.ui.pc;

import android.view.View;

import butterknife.ButterKnife;

public class AccountManageActivity$$ViewBinder<T extends AccountManageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent, and castView throws if the view is not the
   * declared type. Either way, binding fails before onCreate continues.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, 2131492988, "field 'mAvatar'");
    target.mAvatar = (com.facebook.drawee.view.SimpleDraweeView) finder.castView(view, 2131492988, "field 'mAvatar'");
    view = (View) finder.findRequiredView(source, 2131492990, "field 'mName'");
    target.mName = (android.widget.TextView) finder.castView(view, 2131492990, "field 'mName'");
    view = (View) finder.findRequiredView(source, 2131492983, "field 'mIntro'");
    target.mIntro = (android.widget.TextView) finder.castView(view, 2131492983, "field 'mIntro'");
    view = (View) finder.findRequiredView(source, 2131492994, "field 'mSex'");
    target.mSex = (android.widget.TextView) finder.castView(view, 2131492994, "field 'mSex'");
    view = (View) finder.findRequiredView(source, 2131492996, "field 'mCity'");
    target.mCity = (android.widget.TextView) finder.castView(view, 2131492996, "field 'mCity'");
    view = (View) finder.findRequiredView(source, 2131492987, "method 'onClick'");
    view.setOnClickListener(new e(this, target));
    view = (View) finder.findRequiredView(source, 2131492989, "method 'onClick'");
    view.setOnClickListener(new f(this, target));
    view = (View) finder.findRequiredView(source, 2131492991, "method 'onClick'");
    view.setOnClickListener(new g(this, target));
    view = (View) finder.findRequiredView(source, 2131492993, "method 'onClick'");
    view.setOnClickListener(new h(this, target));
    view = (View) finder.findRequiredView(source, 2131492995, "method 'onClick'");
    view.setOnClickListener(new i(this, target));
    view = (View) finder.findRequiredView(source, 2131492997, "method 'onClick'");
    view.setOnClickListener(new j(this, target));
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
