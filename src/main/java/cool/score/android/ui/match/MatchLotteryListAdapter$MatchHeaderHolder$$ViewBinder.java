/*
 * Generated binder that finds the required time TextView in a lottery header row and stores it on
 * the holder; unbind clears that field.
 */
package cool.score.android.ui.match;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cool.score.android.R;

public class MatchLotteryListAdapter$MatchHeaderHolder$$ViewBinder<T extends MatchLotteryListAdapter.MatchHeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
  }

  @Override public void unbind(T target) {
    // Clearing the field drops the holder's reference to the view.
    target.time = null;
  }
}
