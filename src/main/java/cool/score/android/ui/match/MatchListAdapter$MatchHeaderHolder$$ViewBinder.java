/*
 * Connects the match-list section header to its holder: bind finds the required view with id time
 * in source and casts it into the time field, and unbind clears that field.
 */
package cool.score.android.ui.match;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cool.score.android.R;

public class MatchListAdapter$MatchHeaderHolder$$ViewBinder<T extends MatchListAdapter.MatchHeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
  }

  @Override public void unbind(T target) {
    target.time = null;
  }
}
