/*
 * Feeds a RecyclerView with match events, drawing every row with one of two data-bound item
 * layouts chosen once for the whole list by the constructor flag. getItemViewType turns the flag
 * into view type 1 or 2, and onCreateViewHolder inflates the matching binding. onBindViewHolder
 * dispatches on the holder class to set the event, flush the bindings, then set the minute text
 * and icon by hand. The list is stored, not copied, so later changes by the caller appear after
 * the adapter is notified.
 */
package cool.score.android.ui.data;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cool.score.android.databinding.AdapterOutsTeam1ItemBinding;
import cool.score.android.databinding.AdapterOutsTeam2ItemBinding;
import cool.score.android.io.model.Event;

import java.util.List;

public class EventAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<Event> events;
    private LayoutInflater mInflater;
    private boolean useAltLayout;

    public EventAdapter(Context context, List<Event> events, boolean useAltLayout) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.events = events;
        this.useAltLayout = useAltLayout;
    }

    @Override
    public int getItemViewType(int position) {
        // Position is ignored: true gives type 1 and false gives type 2, so every row in one
        // adapter uses the same layout.
        return useAltLayout ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Any view type other than 1 falls through to the alternate holder.
        if (viewType == 1) {
            viewHolder = new EventItemHolder(AdapterOutsTeam1ItemBinding.inflate(mInflater, parent, false));
        } else {
            viewHolder = new EventItemAltHolder(AdapterOutsTeam2ItemBinding.inflate(mInflater, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both branches bind in the same order. executePendingBindings runs first, so layout
        // expressions are applied now and cannot later replace the time text and icon set just
        // after. A time of 45 shows as "45'", and the icon comes from the event code via
        // Event.Code.getResId.
        if (holder instanceof EventItemHolder) {
            ((EventItemHolder) holder).binding.setEvent(events.get(position));
            ((EventItemHolder) holder).binding.executePendingBindings();
            ((EventItemHolder) holder).binding.teamTime.setText(events.get(position).getTime() + "'");
            ((EventItemHolder) holder).binding.imageInfo.setImageResource(Event.Code.getResId(events.get(position).getCode()));
        } else if (holder instanceof EventItemAltHolder) {
            ((EventItemAltHolder) holder).binding.setEvent(events.get(position));
            ((EventItemAltHolder) holder).binding.executePendingBindings();
            ((EventItemAltHolder) holder).binding.teamTime.setText(events.get(position).getTime() + "'");
            ((EventItemAltHolder) holder).binding.imageInfo.setImageResource(Event.Code.getResId(events.get(position).getCode()));
        }
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    /**
     * Holds the generated binding so rebinding a recycled row needs no view lookups.
     */
    class EventItemHolder extends RecyclerView.ViewHolder {

        AdapterOutsTeam1ItemBinding binding;

        public EventItemHolder(AdapterOutsTeam1ItemBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

    class EventItemAltHolder extends RecyclerView.ViewHolder {

        AdapterOutsTeam2ItemBinding binding;

        public EventItemAltHolder(AdapterOutsTeam2ItemBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
