/*
 * Shows subscription avatars, binding each row to the entry's icon and name through
 * TeamMatchImageAndTextItemBinding. The number of rows comes from the caller rather than from the
 * list size, so only the leading entries are shown. A tap opens the team, player, column or topic
 * page that matches the entry's type.
 */
package cool.score.android.ui.hometeam;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.databinding.TeamMatchImageAndTextItemBinding;
import cool.score.android.io.model.Subscribes;
import cool.score.android.model.Navigator;

import java.util.List;

public class SubscribesAvatarAdapter extends RecyclerView.Adapter {
    private List<Subscribes> subscribes;
    /**
     * The caller sets this row count. Each position is read straight from the list, so the count
     * has to stay between zero and the list's size; with ten entries and a count of 4, positions 0
     * to 3 are shown.
     */
    private int mItemCount;
    private LayoutInflater inflater;

    public SubscribesAvatarAdapter(Context context, List<Subscribes> subscribes, int count) {
        this.subscribes = subscribes;
        this.mItemCount = count;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Every row is refreshed; raising the count from 4 to 10, for example, expands a ten-entry
     * list to its full length.
     */
    public void setItemCount(int count) {
        this.mItemCount = count;
        notifyDataSetChanged();
    }

    public AvatarViewHolder createAvatarViewHolder(ViewGroup parent, int viewType) {
        TeamMatchImageAndTextItemBinding binding = TeamMatchImageAndTextItemBinding.inflate(inflater, parent, false);
        return new AvatarViewHolder(binding);
    }

    /**
     * The binding is flushed at once instead of on the next frame, so the row is drawn with its
     * new icon and name.
     */
    public void bindSubscribe(AvatarViewHolder holder, int postion) {
        holder.binding.setAvatar(subscribes.get(postion).getIcon());
        holder.binding.setName(subscribes.get(postion).getName());
        holder.binding.executePendingBindings();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSubscribe((AvatarViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAvatarViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return mItemCount;
    }

    class AvatarViewHolder extends RecyclerView.ViewHolder {
        private TeamMatchImageAndTextItemBinding binding;

        public AvatarViewHolder(TeamMatchImageAndTextItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    int position = getAdapterPosition();
                    // Removed or not-yet-laid-out holders give NO_POSITION, and the tap is
                    // dropped.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Subscribes subscribe = subscribes.get(position);
                    // The clicked view's context is used, so the adapter keeps no Context; types
                    // other than the four listed do nothing.
                    if ("Team".equals(subscribe.getType())) {
                        Navigator.openTeamById(v.getContext(), subscribe.getSid());
                    } else if ("Player".equals(subscribe.getType())) {
                        Navigator.openPlayerById(v.getContext(), subscribe.getSid());
                    } else if ("PostColumn".equals(subscribe.getType())) {
                        Navigator.openSpecialTopic(v.getContext(), subscribe.getSid(), "type_header_columnist");
                    } else if ("PostTopic".equals(subscribe.getType())) {
                        Navigator.openSpecialTopic(v.getContext(), subscribe.getSid(), "type_header_topic");
                    }
                }
            });
        }
    }


}
