/*
 * Shows a list of Competition items, each row bound through LeagueListItemBinding with its text
 * view marked selected from the item's own flag. setData installs the list, marks its first item
 * selected and refreshes every row. A click does not change any selection here; it posts an
 * IntCount holding the tapped row's adapter position on the default EventBus.
 */
package cool.score.android.ui.hometeam;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.databinding.LeagueListItemBinding;
import cool.score.android.event.IntCount;
import cool.score.android.io.model.Competition;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CompetitionAdapter extends RecyclerView.Adapter {
    private Context mContext;
    protected LayoutInflater mInflater;
    private List<Competition> competitions;

    public CompetitionAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The caller's list is kept by reference, so later changes to it show up on the next bind.
     * Only the first item's flag is set to true; the other items keep whatever flag they already
     * had.
     */
    public void setData(List<Competition> competitions) {
        this.competitions = competitions;
        if (competitions != null && !competitions.isEmpty()) {
            competitions.get(0).setSelected(true);
        }
        notifyDataSetChanged();
    }

    public List<Competition> getCompetitions() {
        return competitions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LeagueListItemBinding binding = LeagueListItemBinding.inflate(mInflater, parent, false);
        return new CompetitionViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CompetitionViewHolder viewHolder = (CompetitionViewHolder) holder;
        viewHolder.binding.setCompetition(competitions.get(position));
        viewHolder.binding.executePendingBindings();
        // Selection is set on the view directly on every bind, so a recycled row takes the flag of
        // its new item instead of keeping the old one.
        viewHolder.binding.textView.setSelected(competitions.get(position).isSelected());
    }

    @Override
    public int getItemCount() {
        // A null list, which is the state before setData, counts as zero rows.
        return competitions == null ? 0 : competitions.size();
    }


    class CompetitionViewHolder extends RecyclerView.ViewHolder {
        LeagueListItemBinding binding;
        public CompetitionViewHolder(LeagueListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    EventBus.getDefault().post(new IntCount(getAdapterPosition()));
                }
            });
        }
    }
}
