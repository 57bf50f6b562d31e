/*
 * RecyclerView adapter that lists MatchLottery items under sticky date headers. getHeaderId groups
 * rows by a year-month key of each match time, and the sticky-header library gives rows that share
 * an id one header, which shows the relative date of the row that owns it. Each row is data-bound
 * to its item and shows an expert label when the item is an expert guess. A tap opens the match's
 * expert page when the item has a nonzero game id, and the lottery screen otherwise.
 */
package cool.score.android.ui.match;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import cool.score.android.R;
import cool.score.android.databinding.MatchLotteryItemBinding;
import cool.score.android.io.model.MatchLottery;
import cool.score.android.model.Navigator;
import cool.score.android.model.TimeAndTextFormatter;
import cool.score.android.ui.common.BaseListAdapter;
import cool.score.android.util.DateUtils;

public class MatchLotteryListAdapter extends BaseListAdapter<MatchLottery>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Built from the constructor's context and used for rows; headers inflate from their parent's
     * context instead.
     */
    private LayoutInflater mInflater;

    public MatchLotteryListAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MatchLotteryItemBinding binding =
                MatchLotteryItemBinding.inflate(mInflater, parent, false);
        return new MatchLotteryHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MatchLotteryHolder) {
            // A null item is skipped, so a recycled row keeps whatever it showed before.
            if (getItems().get(position) == null) {
                return;
            }
            MatchLotteryHolder realHolder = (MatchLotteryHolder) holder;
            realHolder.binding.setLottery(getItems().get(position));
            // Applies the binding right away so the row is complete before it is measured and
            // drawn.
            realHolder.binding.executePendingBindings();
            // Both visibility states are set because recycled holders keep the previous row's
            // label state.
            if (getItems().get(position).isLotteryExpertGuess()){
                realHolder.binding.expertLabel.setVisibility(View.VISIBLE);
            }else {
                realHolder.binding.expertLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null item gets -1; any other item gets TimeAndTextFormatter.getYearMonthKey of its match
     * time, called with false.
     */
    @Override
    public long getHeaderId(int pos) {
        return getItem(pos) == null ? -1
                : TimeAndTextFormatter.getYearMonthKey(getItem(pos).getMatchTime(), false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup headerViewGroup) {
        View itemView = LayoutInflater.from(headerViewGroup.getContext())
                .inflate(R.layout.adapter_match_lottery_time, headerViewGroup, false);
        return new MatchHeaderHolder(itemView);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder headerHolder, int position) {
        // The cast is safe because onCreateHeaderViewHolder only creates MatchHeaderHolder.
        MatchHeaderHolder viewHolder = (MatchHeaderHolder) headerHolder;
        if (getItem(position) != null) {
            viewHolder.time.setText(TimeAndTextFormatter.formatRelativeDate(DateUtils.dateFormat,
                    getItem(position).getMatchTime()));
        }
    }

    /**
     * Static, with time filled in by the generated header binder.
     */
    static class MatchHeaderHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.time)
        TextView time;

        public MatchHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Not static, so the click handler can call the adapter's getItem; it listens on the whole
     * row.
     */
    class MatchLotteryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        MatchLotteryItemBinding binding;

        public MatchLotteryHolder(MatchLotteryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.getRoot().setOnClickListener(this);
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The position is read when the tap happens, so the item matches the row's current
            // place in the list.
            if (getItem(getAdapterPosition()) != null) {
                MatchLottery item = getItem(getAdapterPosition());
                // A nonzero game id opens the experts page for that id as a string; zero opens the
                // lottery screen with the whole item.
                if (item.getGameId() != 0){
                    Navigator.openMatchExperts(v.getContext(), String.valueOf(item.getGameId()));
                }else {
                    Navigator.openMatchLottery(v.getContext(), getItem(getAdapterPosition()));
                }
            }
        }
    }
}
