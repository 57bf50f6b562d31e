/*
 * Binds five SearchGuideFragment view fields by id and sends clicks on the clear-history view to
 * the fragment's onClick. The three plain View fields are assigned directly; the two list
 * containers are cast to their field types. unbind clears all five fields but leaves the click
 * listener attached.
 */
package cool.score.android.ui.pc;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cool.score.android.R;

public class SearchGuideFragment$$ViewBinder<T extends SearchGuideFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hot_search_text, "field 'hotSearchText'");
    target.hotSearchText = view;
    view = finder.findRequiredView(source, R.id.hot_search_list, "field 'hotSearchList'");
    target.hotSearchList = finder.castView(view, R.id.hot_search_list, "field 'hotSearchList'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
    view = finder.findRequiredView(source, R.id.history_search_text, "field 'historySearchText'");
    target.historySearchText = view;
    view = finder.findRequiredView(source, R.id.history_search_list, "field 'historySearchList'");
    target.historySearchList = finder.castView(view, R.id.history_search_list, "field 'historySearchList'");
    // This view is not stored; it is looked up only to attach the listener, and its description
    // names the method so a missing id shows which binding failed.
    view = finder.findRequiredView(source, R.id.clear_search_history, "method 'onClick'");
    // The debouncing listener drops rapid repeat clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.hotSearchText = null;
    target.hotSearchList = null;
    target.divider = null;
    target.historySearchText = null;
    target.historySearchList = null;
  }
}
