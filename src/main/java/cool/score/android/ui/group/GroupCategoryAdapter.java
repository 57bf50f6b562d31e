/*
 * Shows the group categories of one type, picked by key from a map of category lists, as cells
 * laid out three to a row. A tap on a cell depends on the hosting activity. Inside
 * GroupChooseActivity it checks the account against the category's group type, then returns the
 * category as the activity result and finishes. Elsewhere it opens either the team group or the
 * topic tab for the category. setCategories stores the map and selectCategory later switches which
 * list from it is shown.
 */
package cool.score.android.ui.group;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cool.score.android.R;
import cool.score.android.databinding.GroupCategoryItemBinding;
import cool.score.android.io.model.Account;
import cool.score.android.io.model.GroupCategory;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.model.ToastHelper;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class GroupCategoryAdapter extends RecyclerView.Adapter {
    private Activity mActivity;
    protected LayoutInflater mInflater;
    private List<GroupCategory> categories;
    /**
     * All category lists keyed by type. setCategories fills it and selectCategory reads it, so
     * selectCategory needs setCategories to have run first.
     */
    private Map<String, List<GroupCategory>> categoryMap;

    public GroupCategoryAdapter(Activity activity) {
        this.mActivity = activity;
        this.mInflater = LayoutInflater.from(mActivity);
    }

    /**
     * A type with no entry in the map gives a null list, which getItemCount reports as zero rows.
     */
    public void setCategories(Map<String, List<GroupCategory>> map, String catagoryType) {
        this.categoryMap = map;
        this.categories = categoryMap.get(catagoryType);
        notifyDataSetChanged();
    }

    public void selectCategory(String type) {
        this.categories = categoryMap.get(type);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GroupCategoryItemBinding binding = GroupCategoryItemBinding.inflate(mInflater, parent, false);
        return new CategoryViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        // A position past the list end gets an empty cell, with no divider and a null category, so
        // a recycled holder keeps nothing from its earlier row.
        if (categories != null && position < categories.size()) {
            // The divider is hidden for cells in the last row, assuming three columns. The binding
            // is flushed at once so the cell shows the new category before it is drawn.
            viewHolder.categoryBinding.bottomLine.setVisibility(isInLastRow(position, categories.size(), 3) ? View.GONE : View.VISIBLE);
            viewHolder.categoryBinding.setVariable(19, categories.get(position));
            viewHolder.categoryBinding.executePendingBindings();
        } else {
            viewHolder.categoryBinding.bottomLine.setVisibility(View.GONE);
            viewHolder.categoryBinding.setVariable(19, null);
            viewHolder.categoryBinding.executePendingBindings();
        }
    }

    /**
     * Example with span 3: for 7 items the remainder is 1, so the last row starts at 6 and only
     * position 6 returns true. For 6 items the remainder is 0, so the row starts at 3 and
     * positions 3 to 5 return true.
     */
    private boolean isInLastRow(int position, int datasize, int spanCount) {
        int lastRowSize = datasize % spanCount;
        int lastRowBegin;
        if (lastRowSize == 0) {
            lastRowBegin = datasize - spanCount;
        } else {
            lastRowBegin = datasize - lastRowSize;
        }
        if (position >= lastRowBegin) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        GroupCategoryItemBinding categoryBinding;

        public CategoryViewHolder(GroupCategoryItemBinding b) {
            super(b.getRoot());
            categoryBinding = b;
            b.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When picking a category, a tap returns it to the caller instead of
                    // navigating. A stale or out-of-range position is ignored.
                    if (mActivity instanceof GroupChooseActivity) {
                        int pos = getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION || pos >= categories.size()) {
                            return;
                        }
                        GroupCategory c = categories.get(pos);
                        if (c != null) {
                            Account account = AccountModel.getAccount();
                            // Group type 2 needs a logged-in account whose gender is 2, and type 3
                            // needs role 1. Otherwise a toast is shown and nothing is returned.
                            if (c.getGroupType() == 2) {
                                if (account == null || account.getGender() != 2) {
                                    ToastHelper.showToastRes(R.string.group_topic_create_limit_girl);
                                    return;
                                }
                            } else if (c.getGroupType() == 3) {
                                if (account == null || account.getRole() != 1) {
                                    ToastHelper.showToastRes(R.string.group_topic_create_limit_bo);
                                    return;
                                }
                            }
                            // The category goes back under the key "param_group" and must
                            // implement Serializable for this cast to succeed.
                            Intent data = new Intent();
                            data.putExtra("param_group", (Serializable) categories.get(getAdapterPosition()));
                            mActivity.setResult(Activity.RESULT_OK, data);
                            mActivity.finish();
                        }
                    } else {
                        if (categories == null || getAdapterPosition() == RecyclerView.NO_POSITION || getAdapterPosition() >= categories.size()) {
                            return;
                        }
                        // A team id above zero opens that team's group. Any other value opens the
                        // category's topic tab.
                        if (Long.parseLong(categories.get(getAdapterPosition()).getTeamId()) > 0) {
                            Navigator.openTeamGroup(mActivity, categories.get(getAdapterPosition()).getTeamId(), true);
                        } else {
                            Navigator.openTopicTab(mActivity, categories.get(getAdapterPosition()));
                        }
                    }
                }
            });
        }
    }
}
