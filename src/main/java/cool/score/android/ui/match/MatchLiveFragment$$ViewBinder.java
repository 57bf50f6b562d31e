/*
 * Connects five views in the live-match layout (neutrality, home, guest, close, expand_choice_btn)
 * to the fragment's single onClick(View) through DebouncingOnClickListener, which drops rapid
 * repeat taps. bind must run after the views exist, and findRequiredView throws if any of the five
 * ids is missing. No view fields are stored on the target, so unbind has nothing to clear.
 */
package cool.score.android.ui.match;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cool.score.android.R;

public class MatchLiveFragment$$ViewBinder<T extends MatchLiveFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup; every listener captures only target, so reassigning
    // view does not change earlier listeners.
    View view;
    view = finder.findRequiredView(source, R.id.neutrality, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.home, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.guest, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.expand_choice_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Empty because bind stores no references on the target.
   */
  @Override public void unbind(T target) {
  }
}
