/*
 * Fills the followed-groups grid shown in the header of the followed-posts list. Position 0 is the
 * all-circles cell, positions 1 to n show categories[0..n-1], and n+1 is the add cell, where n is
 * the size of the list the post adapter passes in. The number of cells is set from outside through
 * the constructor or setItemCount, so a collapsed grid shows only its first row. Clicking a group
 * opens its team or topic page. Clicking the add cell switches the enclosing GroupTabFragment to
 * its group list page.
 */
package cool.score.android.ui.group;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.io.model.GroupCategory;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;

import java.util.List;

/**
 * grid of followed groups: the "all circles" entry first, then the groups, then an "add" entry
 */
public class MyAttentionGroupAdapter extends RecyclerView.Adapter {

    private Activity mActivity;
    private LayoutInflater inflater;
    private List<GroupCategory> categories;
    private Fragment fragment;
    /**
     * Cell count reported to the grid; it can be less than n+2, which cuts off the tail.
     */
    private int mItemCount;

    public MyAttentionGroupAdapter(Activity activity, List<GroupCategory> categories, Fragment fragment, int itemCount) {
        this.mActivity = activity;
        this.categories = categories;
        this.fragment = fragment;
        this.mItemCount = itemCount;
        inflater = activity.getLayoutInflater();
    }

    /**
     * Used by the header's expand arrow; notifyDataSetChanged rebinds every cell for the new
     * count.
     */
    public void setItemCount(int itemCount) {
        this.mItemCount = itemCount;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyGroupViewHolder(inflater.inflate(R.layout.adapter_mygroup_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyGroupViewHolder myGroupViewHolder = (MyGroupViewHolder) holder;
        // Reset first, because a recycled holder may have been hidden by the last branch below.
        myGroupViewHolder.zone.setVisibility(View.VISIBLE);
        // Checked before position 0, so with no categories position 1 is the add cell. With n = 3:
        // all-circles at 0, groups at 1 to 3, add at 4.
        if (position - 1 == categories.size()) {
            myGroupViewHolder.iconParent.setBackgroundResource(R.drawable.bg_attention_group);
            myGroupViewHolder.line.setVisibility(View.GONE);
            myGroupViewHolder.icon.setImageURI(Uri.parse("res:///" + R.drawable.img_add_lable));
            myGroupViewHolder.name.setText("添加");
        } else if (position == 0) {
            myGroupViewHolder.iconParent.setBackgroundColor(0xffffff);
            // Only the all-circles cell shows the separator line; the other branches hide it.
            myGroupViewHolder.line.setVisibility(View.VISIBLE);
            myGroupViewHolder.icon.setImageURI(Uri.parse("res:///" + R.drawable.img_circle_round_head));
            myGroupViewHolder.name.setText(R.string.group_all_circle);
        } else if (categories.size() >= position - 1 && categories.get(position - 1) != null) {
            myGroupViewHolder.iconParent.setBackgroundResource(R.drawable.bg_attention_group);
            myGroupViewHolder.line.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(categories.get(position - 1).getIcon())) {
                myGroupViewHolder.icon.setImageURI(Uri.parse(categories.get(position - 1).getIcon()));
            } else {
                myGroupViewHolder.icon.setImageURI(Uri.parse("res:///" + R.drawable.img_circle_head));
            }
            // The name is set to empty text rather than skipped, so a recycled cell never keeps an
            // old name.
            if (!TextUtils.isEmpty(categories.get(position - 1).getName()))
                myGroupViewHolder.name.setText(categories.get(position - 1).getName());
            else
                myGroupViewHolder.name.setText("");
        } else {
            // Cells with no category to show are hidden.
            myGroupViewHolder.zone.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mItemCount;
    }

    class MyGroupViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.icon_parent)
        LinearLayout iconParent;
        @Bind(R.id.icon)
        SimpleDraweeView icon;
        @Bind(R.id.line)
        TextView line;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.mygroup_item_zone)
        View zone;

        public MyGroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            zone.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Position 0 (all circles) and NO_POSITION (-1, a holder no longer in the
                    // adapter) do nothing here.
                    if (getAdapterPosition() <= 0) return;
                    if (getAdapterPosition() - 1 == categories.size()) {
                        //add group
                        if (AccountModel.isLoggedIn()) {
                            // Relies on this grid's fragment being nested exactly two levels
                            // inside GroupTabFragment; otherwise the cast fails.
                            GroupTabFragment groupTabFragment = (GroupTabFragment) fragment.getParentFragment().getParentFragment();
                            groupTabFragment.showGroupTab();
                        } else {
                            Navigator.startLoginChoice(mActivity);
                        }
                    } else {
                        GroupCategory group = categories.get(getAdapterPosition() - 1);
                        if (group != null) {
                            // teamId must be a numeric string, since parseLong throws on anything
                            // else. A positive id opens the team group, and zero or a negative id
                            // opens the topic tab.
                            if (Long.parseLong(group.getTeamId()) > 0) {
                                Navigator.openTeamGroup(mActivity, group.getTeamId(), true);
                            } else {
                                Navigator.openTopicTab(mActivity, group);
                            }
                        }
                    }
                }
            });
        }


    }


}
