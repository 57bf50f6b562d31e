/*
 * Routes a tap on a followed-group bar cell. It reads the position from the holder at tap time and
 * the group list from the adapter's fragment, so a listener bound once follows the cell as items
 * shift.
 */
package cool.score.android.ui.group;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.io.model.GroupCategory;
import cool.score.android.model.Navigator;

/**
 * A cell of the followed-group bar: a group opens its page; the trailing cell, after the last
 * group, opens the list of all groups to follow more.
 */
class GroupZoneClickListener implements View.OnClickListener {

    private final HotNewPostTabFragment.MyGroupAdapter.MyGroupViewHolder holder;
    private final HotNewPostTabFragment.MyGroupAdapter adapter;

    GroupZoneClickListener(HotNewPostTabFragment.MyGroupAdapter.MyGroupViewHolder holder,
            HotNewPostTabFragment.MyGroupAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int position = holder.getAdapterPosition();
        // getAdapterPosition is negative (NO_POSITION) while the holder is being removed or a
        // layout is pending, so such taps are dropped.
        if (position < 0) {
            return;
        }
        Context context = v.getContext();
        // The trailing cell sits one past the last group. With 3 groups, position 3 opens the full
        // list and positions 0 to 2 open a group.
        if (position == adapter.fragment.categories.size()) {
            Navigator.startSingleFragment(context, context.getString(R.string.group_all_circle),
                    GroupListFragment.class.getName(), "group_list", null);
        } else {
            GroupCategory group = adapter.fragment.categories.get(position);
            // A null entry in categories makes the tap do nothing.
            if (group != null) {
                Navigator.openTopicTab(context, group);
            }
        }
    }
}
