/*
 * Connects a ShareSuccessDialogFragment to its layout. bind stores the content text view in the
 * fragment's field. It also sends the confirm and cancel buttons, each through a debouncing
 * listener, to the fragment's single onClick.
 */
package cool.score.android.ui.match.quiz;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cool.score.android.R;

public class ShareSuccessDialogFragment$$ViewBinder<T extends cool.score.android.ui.match.quiz.ShareSuccessDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup fails with this description if R.id.content is missing from the layout.
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.confirm, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.cancel, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Clears only the field; the listeners set in bind stay on their views.
    target.content = null;
  }
}
