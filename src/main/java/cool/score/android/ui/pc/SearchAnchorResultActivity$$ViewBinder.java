/*
 * Connects SearchAnchorResultActivity's three view fields to layout views by id, and clears them
 * again. bind must run before the fields are used; unbind sets each field to null so the activity
 * stops holding the views.
 */
package cool.score.android.ui.pc;

import android.view.View;

import butterknife.ButterKnife;

import cool.score.android.R;

public class SearchAnchorResultActivity$$ViewBinder<T extends SearchAnchorResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with the given description when the id is absent, so a layout
    // missing any of the three ids stops binding.
    view = finder.findRequiredView(source, R.id.search_content, "field 'searchContent'");
    target.searchContent = finder.castView(view, R.id.search_content, "field 'searchContent'");
    view = finder.findRequiredView(source, R.id.text_clear, "field 'textClear'");
    target.textClear = finder.castView(view, R.id.text_clear, "field 'textClear'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
  }

  @Override
  public void unbind(T target) {
    target.searchContent = null;
    target.textClear = null;
    target.cancel = null;
  }
}
