/*
 * Binds a grid of account categories whose follow labels come from a set of category ids seeded
 * from UnfavoriteAccounts, where an id in the set means the account shows as not followed. Taps on
 * a label change only this in-memory set and the row's view. getFollowedIds hands out the same
 * live set so the owning screen can compare and upload it, and reloadFollowedIds resets it from
 * storage. Tapping an avatar opens EditorAccountActivity for that category.
 */
package cool.score.android.ui.twentyFourHours;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.databinding.AdapterEditorAccountListBinding;
import cool.score.android.io.model.GroupCategory;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.model.UnfavoriteAccounts;
import cool.score.android.ui.common.LoadMoreAdapter;

import java.util.HashSet;
import java.util.Set;

public class CategoryListAdapter extends LoadMoreAdapter<GroupCategory> {
    /**
     * Ids are added, removed and looked up trimmed, so an id with surrounding spaces still matches
     * its stored form.
     */
    private Set<String> followedIds = new HashSet<>();

    public CategoryListAdapter() {
        followedIds.addAll(UnfavoriteAccounts.getUnfavoriteAccounts());
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(AdapterEditorAccountListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void bindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        final GroupCategory category = getItem(position);
        viewHolder.binding.setCategory(category);
        viewHolder.binding.executePendingBindings();
        // The label state comes from followedIds, which also holds local taps.
        boolean visible = !AccountModel.isLoggedIn() || !followedIds.contains(category.getId().trim());
        viewHolder.binding.followText.setSelected(visible);
        viewHolder.binding.followText.setText(visible ? "已关注" : "关注");
        viewHolder.binding.followText.setTextColor(viewHolder.itemView.getContext().getResources().getColor(visible ? R.color.c_999999 : R.color.c_3b424c));
        viewHolder.binding.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(v.getContext(), EditorAccountActivity.class);
                intent.putExtra("param_group_category", category);
                v.getContext().startActivity(intent);
            }
        });

        viewHolder.binding.followText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(AccountModel.isLoggedIn()) {
                    // The current label text, not the set, decides which way the tap goes, so view
                    // and set must stay in step; text matching neither label changes nothing.
                    if (viewHolder.binding.followText.getText().toString().equals("已关注")) {
                        viewHolder.binding.followText.setText("关注");
                        viewHolder.binding.followText.setSelected(false);
                        viewHolder.binding.followText.setTextColor(v.getContext().getResources().getColor(R.color.c_3b424c));
                        // Adding the id marks the account as not followed; nothing is saved here,
                        // since the owner uploads the set later.
                        followedIds.add(category.getId().trim());
                    } else if (viewHolder.binding.followText.getText().toString().equals("关注")) {
                        viewHolder.binding.followText.setText("已关注");
                        viewHolder.binding.followText.setSelected(true);
                        viewHolder.binding.followText.setTextColor(v.getContext().getResources().getColor(R.color.c_999999));
                        followedIds.remove(category.getId().trim());
                    }
                } else {
                    // Logged-out taps leave label and set untouched and only open the login
                    // choice.
                    Navigator.startLoginChoice(v.getContext());
                }
            }
        });
    }

    @Override
    public boolean hasFooter() {
        return false;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private AdapterEditorAccountListBinding binding;

        public CategoryViewHolder(AdapterEditorAccountListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Returns the field itself, not a copy, so callers see later taps and reloads.
     */
    public Set<String> getFollowedIds() {
        return followedIds;
    }

    public void reloadFollowedIds() {
        // Clearing first drops local taps that were never uploaded, so rows redraw from stored
        // state once the caller notifies the adapter.
        followedIds.clear();
        followedIds.addAll(UnfavoriteAccounts.getUnfavoriteAccounts());
    }

}
