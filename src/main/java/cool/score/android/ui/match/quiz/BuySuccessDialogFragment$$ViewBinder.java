/*
 * Connects a BuySuccessDialogFragment to its inflated layout. bind looks up the content text view
 * and stores it in the fragment's field. It then gives each of six buttons (wx_circle, wx, qq,
 * qzone, weibo, cancel) its own debouncing click listener. Every listener forwards to the
 * fragment's single onClick, which tells the buttons apart by view id. unbind only clears the
 * stored field.
 */
package cool.score.android.ui.match.quiz;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cool.score.android.R;

public class BuySuccessDialogFragment$$ViewBinder<T extends cool.score.android.ui.match.quiz.BuySuccessDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, using the given description, if the id is missing from the source
    // layout, so every id bound here must exist in fragment_quiz_buy_success.
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap does not start two shares.
    view = finder.findRequiredView(source, R.id.wx_circle, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.wx, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.qq, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.qzone, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.weibo, "method 'onClick'");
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
    // Only the field reference is released; the click listeners set in bind stay attached to their
    // views.
    target.content = null;
  }
}
