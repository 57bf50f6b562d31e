/*
 * Edit list that shows every Subscribes entry followed by one extra "add" row. Subscription rows,
 * view type 1, use AdapterEditAttentionBinding and report taps through
 * SubscribesListener.onItemClick with their position. The single trailing row, type 2, uses
 * AdapterEditAttentionAddBinding and calls onAddClicked. The first entry gets the pressed
 * background, which sets it apart from the rest.
 */
package cool.score.android.ui.hometeam;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.databinding.AdapterEditAttentionAddBinding;
import cool.score.android.databinding.AdapterEditAttentionBinding;
import cool.score.android.io.model.Subscribes;

import java.util.List;

public class SubscribesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Subscribes> subscribes;

    private LayoutInflater mInflater;

    private SubscribesListener listener;

    public SubscribesAdapter(Context context, List<Subscribes> subscribes) {
        mInflater = LayoutInflater.from(context);
        this.subscribes = subscribes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 2 is returned only for the trailing position, so exactly one add row exists; every
        // other position inflates a subscription row.
        if (viewType == 2) {
            holder = new AddItemViewHolder(AdapterEditAttentionAddBinding.inflate(mInflater, parent, false));
        } else {
            holder = new SubscribesItemViewHolder(AdapterEditAttentionBinding.inflate(mInflater, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The add row has no data to bind, so only subscription rows are filled in here.
        if (holder instanceof SubscribesItemViewHolder) {
            SubscribesItemViewHolder viewHolder = (SubscribesItemViewHolder) holder;
            viewHolder.binding.setSubscribes(subscribes.get(position));
            // Both branches set a background because holders are recycled; otherwise a row that
            // once sat at position 0 would keep the pressed look.
            if (position == 0) {
                viewHolder.binding.rootLayout.setBackgroundResource(R.drawable.bg_selete_pick_home_team_pressed);
            } else {
                viewHolder.binding.rootLayout.setBackgroundResource(R.drawable.bg_selete_pick_home_team_normal);
            }
            viewHolder.binding.executePendingBindings();
        }
    }

    // The extra last position holds the "add" item
    @Override
    public int getItemViewType(int position) {
        // With three entries there are four positions: 0 to 2 give type 1 and position 3 gives
        // type 2. An empty list still has one position, the add row.
        return (position == subscribes.size() ? 2 : 1);
    }

    @Override
    public int getItemCount() {
        return subscribes.size() + 1;
    }

    public interface SubscribesListener {
        void onItemClick(int position);

        void onAddClicked();
    }

    public void setListener(SubscribesListener listener) {
        this.listener = listener;
    }

    class SubscribesItemViewHolder extends RecyclerView.ViewHolder {
        private AdapterEditAttentionBinding binding;

        public SubscribesItemViewHolder(AdapterEditAttentionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Without a listener the tap has no effect.
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    class AddItemViewHolder extends RecyclerView.ViewHolder {
        private AdapterEditAttentionAddBinding binding;

        public AddItemViewHolder(final AdapterEditAttentionAddBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (listener != null) {
                        // The click handler and onAddClicked run on the same thread, so the root
                        // is non-clickable only while the callback runs and becomes clickable
                        // again as soon as it returns.
                        binding.getRoot().setClickable(false);
                        listener.onAddClicked();
                        binding.getRoot().setClickable(true);
                    }
                }
            });
        }
    }
}
