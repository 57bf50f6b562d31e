/*
 * Binds the editText and hint views of an IntroductionActivity to its mText and mHint fields by
 * id, and nulls both fields on unbind.
 */
package cool.score.android.ui.pc.account;

import android.view.View;

import butterknife.ButterKnife;

import cool.score.android.R;

public class IntroductionActivity$$ViewBinder<T extends IntroductionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups require the view to exist in the bound layout.
    view = finder.findRequiredView(source, R.id.editText, "field 'mText'");
    target.mText = finder.castView(view, R.id.editText, "field 'mText'");
    view = finder.findRequiredView(source, R.id.hint, "field 'mHint'");
    target.mHint = finder.castView(view, R.id.hint, "field 'mHint'");
  }

  @Override public void unbind(T target) {
    target.mText = null;
    target.mHint = null;
  }
}
