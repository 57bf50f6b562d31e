/*
 * Shows a grid of subscription candidates whose cards toggle a selected flag, persisting each
 * toggle to the local subscription store at once. setData replaces the adapter's list and, for a
 * logged-in account, marks entries already stored as valid subscriptions; the view holder's click
 * listener then saves or removes the tapped entry through SubscribesDbHelper. saveSubscribes is
 * the separate step that syncs the stored valid set and announces the change on the default
 * EventBus. The item count is padded with empty cells, which bind a null model and ignore clicks.
 */
package cool.score.android.ui.hometeam;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.databinding.SubscribesListItemBinding;
import cool.score.android.event.SubscribesChangedEvent;
import cool.score.android.io.model.Subscribes;
import cool.score.android.model.AccountModel;
import cool.score.android.model.SubscribesDbHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SubscribeAdapter extends RecyclerView.Adapter {

    protected LayoutInflater mInflater;
    /**
     * Holds references to the caller's Subscribes objects, so select flags set here also show on
     * those objects.
     */
    private List<Subscribes> subscribes = new ArrayList<>();

    public SubscribeAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<Subscribes> subscribes) {
        // A null list leaves the current data and display unchanged, while an empty list clears
        // them.
        if (subscribes != null) {
            this.subscribes.clear();
            this.subscribes.addAll(subscribes);
            // Marking runs on the adapter's list before notifying, so the first bind already shows
            // stored selections.
            markSelected(this.subscribes);
            notifyDataSetChanged();
        }
    }

    private void markSelected(List<Subscribes> all) {
        // When logged out, select flags are left as they came in.
        if (AccountModel.isLoggedIn()) {
            List<Subscribes> select = SubscribesDbHelper.loadValidSubscribes();
            for (int i = 0; i < all.size(); i++) {
                // Cleared first so an entry that is no longer stored loses a stale mark.
                all.get(i).setSelect(false);
                for (int j = 0; j < select.size(); j++) {
                    if (TextUtils.equals(all.get(i).getSid(), select.get(j).getSid())) {
                        // An entry matches only if its sid matches (two nulls count as equal) and
                        // its type is non-null and equal; an entry with a null type is never
                        // marked.
                        if (all.get(i).getType() != null && all.get(i).getType().equals(select.get(j).getType())) {
                            all.get(i).setSelect(true);
                            break;
                        }
                    }

                }
            }
        }
    }

    public boolean hasSubscribes() {
        // Reads the store directly, not the adapter's list, so it reflects saved team
        // subscriptions whatever is displayed.
        List<Subscribes> select = SubscribesDbHelper.getTeamSubscribes();
        boolean hasSubs = select != null && select.size() > 0;
        return hasSubs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SubscribesListItemBinding binding = SubscribesListItemBinding.inflate(mInflater, parent, false);
        return new SubscribeViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubscribeViewHolder vh = (SubscribeViewHolder) holder;
        // Padding cells beyond the data bind a null model.
        if (position >= subscribes.size()) {
            vh.binding.setSubscribes(null);
            vh.binding.executePendingBindings();
        } else {
            vh.binding.setSubscribes(subscribes.get(position));
            vh.binding.executePendingBindings();
        }
    }

    // Pads the count up to a full row of three cells
    @Override
    public int getItemCount() {
        int size = subscribes.size();
        if (size % 3 == 0) {
            return subscribes.size();
        } else {
            // Example: 7 entries give 7 + 3 - 7 % 3 = 9 items, so positions 7 and 8 are padding.
            return subscribes.size() + 3 - size % 3;
        }
    }

    class SubscribeViewHolder extends RecyclerView.ViewHolder {
        SubscribesListItemBinding binding;

        public SubscribeViewHolder(SubscribesListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.card.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    int position = getAdapterPosition();
                    // Rejects NO_POSITION (-1), returned while the holder is not bound to a
                    // position, and taps on padding cells.
                    if (position < 0 || position >= subscribes.size())
                        return;
                    // The flag flips before persisting, so the branch below reads the new state: a
                    // now-selected entry is saved, a now-cleared one is removed by sid and type.
                    subscribes.get(position).setSelect(!subscribes.get(position).isSelect());
                    notifyItemChanged(position);
                    Subscribes subscribe = subscribes.get(position);
                    if (subscribes.get(position).isSelect()) {
                        addSubscribe(subscribe);
                    } else {
                        removeSubscribe(subscribe);
                    }
                }
            });
        }
    }

    private void addSubscribe(Subscribes subscribes) {
        SubscribesDbHelper.save(subscribes);

    }

    private void removeSubscribe(Subscribes subscribes) {
        SubscribesDbHelper.removeSubscribe(subscribes.getSid(), subscribes.getType());
    }

    public void saveSubscribes() {
        // Only this step posts the change event; individual toggles reach the store without
        // notifying any listener.
        SubscribesDbHelper.syncSubscribes(SubscribesDbHelper.loadValidSubscribes());
        EventBus.getDefault().post(new SubscribesChangedEvent());
    }
}
