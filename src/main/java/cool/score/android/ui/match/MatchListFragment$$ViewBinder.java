/*
 * Attaches the match list screen's views and sizes to the fragment's fields. bind looks up each
 * required view by id in the source, casts it, and assigns it to the matching field. Clicks on the
 * goal icon and the refresh icon go through a debouncing listener to the fragment's single
 * onClick. Two dimension resources are read as pixel sizes. unbind later clears only the view
 * fields.
 */
package cool.score.android.ui.match;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cool.score.android.R;

public class MatchListFragment$$ViewBinder<T extends cool.score.android.ui.match.MatchListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted description names the field in
    // that error, so a layout without this id fails at bind time.
    view = finder.findRequiredView(source, android.R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, android.R.id.list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.show_goal, "field 'mShowGoal'");
    target.mShowGoal = finder.castView(view, R.id.show_goal, "field 'mShowGoal'");
    view = finder.findRequiredView(source, R.id.icon_goal, "field 'mIconGoal' and method 'onClick'");
    target.mIconGoal = finder.castView(view, R.id.icon_goal, "field 'mIconGoal'");
    // The goal icon is both a field and a click target, so the same found view gets a listener
    // that passes the clicked view to onClick, where its id picks the branch.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.time, "field 'timeLayout'");
    target.timeLayout = finder.castView(view, R.id.time, "field 'timeLayout'");
    view = finder.findRequiredView(source, R.id.loading_img, "field 'loadingImg'");
    target.loadingImg = finder.castView(view, R.id.loading_img, "field 'loadingImg'");
    // The refresh icon has no field and is looked up only to attach its click listener.
    view = finder.findRequiredView(source, R.id.refresh_icon, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    // Dimensions are resolved to whole pixels through the source's context, so they follow the
    // device density.
    Resources resources = finder.getContext(source).getResources();
    target.mTimeHeaderHeight = resources.getDimensionPixelSize(
      R.dimen.match_list_header_time_height);
    target.mMatchItemHeight = resources.getDimensionPixelSize(
      R.dimen.match_list_height);
  }

  /**
   * Only view references are cleared; the two pixel sizes are plain ints and stay set.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mShowGoal = null;
    target.mIconGoal = null;
    target.timeLayout = null;
    target.loadingImg = null;
  }
}
