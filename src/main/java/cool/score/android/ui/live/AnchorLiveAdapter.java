/*
 * Lists AnchorLive items on top of LoadMoreAdapter, inflating one data-bound row per item and
 * binding the item to it on each bind. A tap on a row looks up the item at the holder's current
 * adapter position. If that item has a show whose status is 1, a Live is built from the show plus
 * a User copied from the anchor's own fields and opened with Navigator.openLiving; otherwise the
 * anchor's page is opened by id. The constructor's Context serves both inflation and navigation.
 */
package cool.score.android.ui.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.databinding.AdapterLiveFollowBinding;
import cool.score.android.io.model.AnchorLive;
import cool.score.android.io.model.Live;
import cool.score.android.io.model.User;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.LoadMoreAdapter;

public class AnchorLiveAdapter extends LoadMoreAdapter<AnchorLive> {

    /**
     * Built once from the constructor's Context and reused for every row.
     */
    private LayoutInflater mInflater;
    private Context mContext;

    public AnchorLiveAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * True when getItemViewType, given the argument, returns Integer.MIN_VALUE or the value one
     * above it; any other type counts as ordinary.
     */
    public boolean isSpecialViewType(int viewType) {
        return getItemViewType(viewType) == -2147483647 || getItemViewType(viewType) == Integer.MIN_VALUE;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToParent false because RecyclerView adds the row itself; with true
        // the call would return the parent instead of the row.
        AdapterLiveFollowBinding binding = AdapterLiveFollowBinding.inflate(mInflater, parent, false);

        AnchorViewHolder holder = new AnchorViewHolder(binding);

        return holder;

    }

    @Override
    public void bindItemViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        AnchorViewHolder holder = (AnchorViewHolder)viewHolder;
        // Sets the row's item on the binding and applies it at once rather than on the next frame,
        // so a recycled row never briefly shows the item it held before.
        holder.binding.setVariable(4, getItem(position));
        holder.binding.executePendingBindings();
    }

    class AnchorViewHolder extends RecyclerView.ViewHolder {
        AdapterLiveFollowBinding binding;

        public AnchorViewHolder(AdapterLiveFollowBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;

            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The position is read at click time, not at bind time, so the tap still maps
                    // to the right item after rows above it are inserted or removed.
                    AnchorLive anchorLive = getItem(getAdapterPosition());
                    if (anchorLive != null) {
                        if (anchorLive.getShow() != null && anchorLive.getShow().getShowStatus() == 1) {
                            final Live live = new Live();
                            live.setId(anchorLive.getShow().getId());
                            live.setAppPullUrl(anchorLive.getShow().getAppPullUrl());
                            live.setShowStatus(anchorLive.getShow().getShowStatus());
                            live.setTitle(anchorLive.getShow().getTitle());

                            // marshall anchor info
                            User user = new User();
                            AnchorLive anchor = new AnchorLive();
                            user.setId(anchorLive.getId());
                            user.setName(anchorLive.getNickname());
                            user.setAvatar(anchorLive.getAvatar());
                            user.setVideoCount(anchorLive.getBoCount());
                            user.setLikeCount(anchorLive.getLikeCount());
                            // The fields cross over here: getFollowed fills the fan count and
                            // getFollow fills the attention count.
                            user.setFansCount(anchorLive.getFollowed());
                            user.setAttentionCount(anchorLive.getFollow());
                            user.setUserValue(anchorLive.getUserValue());
                            user.setLevel(anchorLive.getLevel());

                            // An empty or null about text is replaced by the live_empty_about
                            // string, so the living screen always gets some text.
                            if (TextUtils.isEmpty(anchorLive.getAbout())) {
                                user.setAbout(mContext.getString(R.string.live_empty_about));
                            } else {
                                user.setAbout(anchorLive.getAbout());
                            }

                            anchor.setUser(user);
                            live.setAnchor(anchor);

                            Navigator.openLiving(mContext, live);
                        } else {
                            Navigator.openAnchor(mContext, anchorLive.getId());
                        }
                    }
                }
            });
        }

    }
}
