/*
 * Connects a TeamMatchListFragment to its layout. bind finds the recycler_view, show_goal and
 * icon_goal views in source and stores them in the fragment's fields. Clicks on show_goal go to
 * the fragment's onClick through a DebouncingOnClickListener, which drops repeat clicks arriving
 * in quick succession. findRequiredView fails with an error naming the field when an id is absent.
 * unbind clears all three fields so the fragment holds no views afterwards.
 */
package cool.score.android.ui.hometeam;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cool.score.android.R;

public class TeamMatchListFragment$$ViewBinder<T extends TeamMatchListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
        View view;
        view = (View) finder.findRequiredView(source, R.id.show_goal, "field 'mShowGoal' and method 'onClick'");
        target.mShowGoal = (LinearLayout) finder.castView(view, R.id.show_goal, "field 'mShowGoal'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mIconGoal = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.icon_goal, "field 'mIconGoal'"), R.id.icon_goal, "field 'mIconGoal'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.mShowGoal = null;
        target.mIconGoal = null;
    }
}
