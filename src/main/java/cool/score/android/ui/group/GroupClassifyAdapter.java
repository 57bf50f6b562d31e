/*
 * Lists group classifications and marks the first one selected when a list is set. A tap does not
 * change the selection here: it posts the tapped adapter position as an IntValue on the default
 * EventBus. Each bind copies the entry's select flag into the text view's selected state, so new
 * flags show after a refresh.
 */
package cool.score.android.ui.group;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cool.score.android.databinding.GroupCategoryClassifyBinding;
import cool.score.android.event.IntValue;
import cool.score.android.io.model.GroupCategoryClassify;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GroupClassifyAdapter extends RecyclerView.Adapter {
    private List<GroupCategoryClassify> classifies;
    protected LayoutInflater mInflater;

    public GroupClassifyAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * The list must hold at least one entry, because its first entry is marked selected before the
     * refresh.
     */
    public void setClassifies(List<GroupCategoryClassify> list) {
        this.classifies = list;
        classifies.get(0).setSelect(true);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made to its entries show on the next
     * bind.
     */
    public List<GroupCategoryClassify> getClassifies() {
        return classifies;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GroupCategoryClassifyBinding binding = GroupCategoryClassifyBinding.inflate(mInflater, parent, false);
        return new ClassifyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClassifyViewHolder viewHolder = (ClassifyViewHolder) holder;
        viewHolder.classifyBinding.setVariable(20, classifies.get(position));
        viewHolder.classifyBinding.executePendingBindings();
        // The selected look comes from the model's flag, so a recycled row never keeps the
        // previous entry's selection.
        viewHolder.classifyBinding.textView.setSelected(classifies.get(position).isSelect());
    }

    @Override
    public int getItemCount() {
        return classifies == null ? 0 : classifies.size();
    }

    class ClassifyViewHolder extends RecyclerView.ViewHolder {
        GroupCategoryClassifyBinding classifyBinding;

        public ClassifyViewHolder(GroupCategoryClassifyBinding b) {
            super(b.getRoot());
            classifyBinding = b;
            b.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new IntValue(getAdapterPosition()));
                }
            });
        }
    }

}
