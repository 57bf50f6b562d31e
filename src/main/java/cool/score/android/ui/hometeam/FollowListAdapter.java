/*
 * Lists the user's subscriptions and lets each row be opened or removed. SnsGroup entries and the
 * entry matching the first team subscription from SubscribesDbHelper are collapsed to an invisible
 * row of size zero. Every other row is filled in with its icon and name. Tapping a row opens the
 * team, player, topic or column page chosen by the entry's type, and the delete button hands the
 * row's position to an OnRemoveListener. reloadCurrent re-reads the current subscription and
 * rebinds every row, which moves the hidden row.
 */
package cool.score.android.ui.hometeam;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.databinding.AdapterMySubscribeListBinding;
import cool.score.android.io.model.Subscribes;
import cool.score.android.model.Navigator;
import cool.score.android.model.SubscribesDbHelper;

import java.util.List;

public class FollowListAdapter extends RecyclerView.Adapter {
    private List<Subscribes> subscribes;

    private LayoutInflater mInflater;

    private Subscribes currentSubscribe;

    private Context mContext;

    private OnRemoveListener removeListener;

    public FollowListAdapter(Context context, List<Subscribes> subscribes) {
        this.subscribes = subscribes;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        // bindItem hides the row that matches this subscription. It is read once here and again
        // only in reloadCurrent.
        currentSubscribe = SubscribesDbHelper.getFirstTeamSubscribe();
    }

    /**
     * After the rebind, the previously hidden row reappears and the new current entry collapses.
     */
    public void reloadCurrent() {
        currentSubscribe = SubscribesDbHelper.getFirstTeamSubscribe();
        notifyDataSetChanged();
    }

    public FollowItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        AdapterMySubscribeListBinding binding =
                AdapterMySubscribeListBinding.inflate(mInflater, parent, false);
        return new FollowItemViewHolder(binding);
    }

    public void bindItem(FollowItemViewHolder viewHolder, int position) {
        Subscribes subscribe = subscribes.get(position);
        // Holders are recycled, so both branches set visibility and size explicitly; otherwise a
        // holder collapsed for one item would stay 0 by 0 when reused for another. A match needs
        // both sid and type: with a current Team of sid 7, a Player with sid 7 stays visible.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) viewHolder.binding.getRoot().getLayoutParams();
        // Groups and the current subscription are hidden by collapsing their row
        if ("SnsGroup".equals(subscribe.getType())||(currentSubscribe != null && TextUtils.equals(subscribe.getSid(), currentSubscribe.getSid()) && subscribe.getType().equals(currentSubscribe.getType()))) {
            viewHolder.binding.getRoot().setVisibility(View.GONE);
            params.width = 0;
            params.height = 0;
        } else {
            viewHolder.binding.getRoot().setVisibility(View.VISIBLE);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // A null icon or name is replaced by an empty string, so Uri.parse and setText never
            // receive null.
            viewHolder.binding.subscribeLogo.setImageURI(Uri.parse((subscribe.getIcon() != null) ? subscribe.getIcon() : ""));
            viewHolder.binding.subscribeName.setText((subscribe.getName() != null) ? subscribe.getName() : "");
            viewHolder.binding.executePendingBindings();
        }
        viewHolder.binding.getRoot().setLayoutParams(params);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FollowItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // The second argument is the view type; every row uses the same layout, so it is not used.
        return createItemViewHolder(parent, position);
    }

    @Override
    public int getItemCount() {
        // Hidden rows are counted too, so adapter positions stay equal to list indices, which both
        // click handlers rely on.
        return subscribes.size();
    }

    public void setRemoveListener(OnRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    class FollowItemViewHolder extends RecyclerView.ViewHolder {
        AdapterMySubscribeListBinding binding;

        FollowItemViewHolder(AdapterMySubscribeListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.subscribeParent.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    int position = getAdapterPosition();
                    // A holder that was removed or not yet laid out reports NO_POSITION; the tap
                    // is then ignored instead of indexing the list with -1.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Subscribes subscribe = subscribes.get(position);
                    // Only these four types navigate; any other type, such as SnsGroup, does
                    // nothing on tap.
                    if ("Team".equals(subscribe.getType())) {
                        Navigator.openTeamById(mContext, subscribe.getSid());
                    } else if ("Player".equals(subscribe.getType())) {
                        Navigator.openPlayerById(mContext, subscribe.getSid());
                    } else if ("PostTopic".equals(subscribe.getType())) {
                        Navigator.openSpecialTopic(mContext, subscribe.getSid(), "type_header_topic");
                    } else if ("PostColumn".equals(subscribe.getType())) {
                        Navigator.openSpecialTopic(mContext, subscribe.getSid(), "type_header_columnist");
                    }
                }
            });

            this.binding.deleteSubscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Only the position is passed on; removing the item from the list and
                    // notifying the adapter is left to the listener.
                    if(removeListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        removeListener.onRemove(getAdapterPosition());
                    }
                }
            });
        }
    }

    interface OnRemoveListener {
        void onRemove(int position);
    }
}
