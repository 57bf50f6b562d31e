/*
 * Binds the activity's views after its layout is set. bind looks up each required view in the
 * source, casts it into the matching target field, and attaches click listeners that forward to
 * target.onClick. unbind clears the same fields, so the target's code must cope with null views
 * afterwards.
 */
package cool.score.android.ui.pc.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cool.score.android.R;

public class SetUserInfoActivity$$ViewBinder<T extends SetUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the bound
    // layout, so every id here must exist there.
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.radioMale, "field 'mRadioMale'");
    target.mRadioMale = finder.castView(view, R.id.radioMale, "field 'mRadioMale'");
    view = finder.findRequiredView(source, R.id.radioFemale, "field 'mRadioFemale'");
    target.mRadioFemale = finder.castView(view, R.id.radioFemale, "field 'mRadioFemale'");
    view = finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
    target.mNext = finder.castView(view, R.id.next, "field 'mNext'");
    // Both listeners route to the same onClick, which switches on the view id. The debouncing
    // wrapper suppresses taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.set_user_avatar, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mAvatar = null;
    target.mName = null;
    target.mRadioMale = null;
    target.mRadioFemale = null;
    target.mNext = null;
  }
}
