/*
 * Binds a paged list of MyAttentionNews into rows for either a fans list or a followed list,
 * chosen by the type passed at construction, and opens the anchor page when a row is tapped. In
 * fans mode, the first unreadCount positions show as unread. That count is read from NoticeCounter
 * when the adapter is built, and tapped positions are subtracted from it. In followed mode, each
 * item's own unread count decides, minus the ids already tapped. Each tap records what was opened
 * and calls notifyDataSetChanged, so every row is rebound and the mark disappears. On another
 * user's list, both unread marks and follow icons are always hidden.
 */
package cool.score.android.ui.pc;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.databinding.AdapterMyAttentionListBinding;
import cool.score.android.io.model.MyAttentionNews;
import cool.score.android.model.AccountModel;
import cool.score.android.model.LiveAttentionHelper;
import cool.score.android.model.Navigator;
import cool.score.android.model.NoticeCounter;
import cool.score.android.ui.common.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class AttentionFansAdapter extends LoadMoreAdapter<MyAttentionNews> {
    private Context mContext;
    protected LayoutInflater mInflater;
    private int mType;
    /**
     * Count of leading rows treated as unread in fans mode; for example 3 marks positions 0, 1 and
     * 2.
     */
    private int unreadCount;
    /**
     * Stored by adapter position, not by item, so the cleared mark belongs to whatever row sits at
     * that position.
     */
    private List<Integer> clickedPositions = new ArrayList<>();
    private List<String> clickedIds = new ArrayList<>();
    private String userId;

    public AttentionFansAdapter(Context context, int type, String id) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mType = type;
        // This is a snapshot taken once; later changes to the counter are not picked up, and
        // resetUnread only sets it to zero.
        unreadCount = NoticeCounter.getUnreadCount("follow");
        userId = id;
    }

    /**
     * After this call no fans row shows unread. clickedIds is left as is, so followed mode still
     * relies on each item's count.
     */
    public void resetUnread() {
        unreadCount = 0;
        clickedPositions.clear();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        AdapterMyAttentionListBinding binding = AdapterMyAttentionListBinding.inflate(mInflater, parent, false);
        return new AttentionViewHolder(binding);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        AttentionViewHolder viewHolder = (AttentionViewHolder) holder;
        MyAttentionNews news = getItem(position);
        viewHolder.binding.setVariable(42, news);
        if (mType == MyAttentionfansFragment.TYPE_FANS) {
            // Fans are shown without a follow toggle, so their attention flag is forced off on
            // every bind.
            news.setAttentioned(false);
            viewHolder.binding.attentionIcon.setVisibility(View.GONE);
            // Example: unreadCount 3 and clickedPositions [1] give unread rows at positions 0 and
            // 2 only.
            boolean unread = position < unreadCount && !clickedPositions.contains(position);
            viewHolder.binding.setUnread(unread);
        } else if (mType == MyAttentionfansFragment.TYPE_ATTENTION) {
            boolean unread = news.getUnReadCount() > 0
                    && !clickedIds.contains(news.getId());
            viewHolder.binding.setUnread(unread);
        }
        // Follow controls and unread marks only apply to the signed-in user's own list.
        if (!TextUtils.equals(userId, AccountModel.getAccountId())) {
            viewHolder.binding.attentionIcon.setVisibility(View.GONE);
            viewHolder.binding.setUnread(false);
        }
        // Applies the bindings now, so a recycled row never shows the previous item's data for a
        // frame.
        viewHolder.binding.executePendingBindings();
    }

    class AttentionViewHolder extends RecyclerView.ViewHolder {
        AdapterMyAttentionListBinding binding;

        public AttentionViewHolder(AdapterMyAttentionListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    MyAttentionNews news = getItem(getAdapterPosition());
                    if (news == null) {
                        return;
                    }
                    if (mType == MyAttentionfansFragment.TYPE_FANS) {
                        Navigator.openAnchorWithPush(v.getContext(), news.getId(), false);
                        // The position is recorded before the rebind below, so the unread test in
                        // bindItemViewHolder already excludes it.
                        clickedPositions.add(getAdapterPosition());
                    } else if (mType == MyAttentionfansFragment.TYPE_ATTENTION) {
                        Navigator.openAnchorWithPush(v.getContext(), news.getId(), true);
                        clickedIds.add(news.getId());
                        // Zeroing the item's own count and recording its id both keep the row read
                        // on every later rebind.
                        news.setUnReadCount(0);
                    }
                    notifyDataSetChanged();
                }
            });
            this.binding.attentionIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (mType == MyAttentionfansFragment.TYPE_ATTENTION) {
                        String id = getItem(getAdapterPosition()).getId();
                        boolean isFollowed = getItem(getAdapterPosition()).isAttentioned();
                        // Requests the opposite of the current state: 1 to follow when not
                        // followed, 0 to unfollow when followed.
                        int followState = !isFollowed ? 1 : 0;
                        LiveAttentionHelper.setAnchorFollowState(v.getContext(), id, followState, "request_by_followed_anchor_list");
                    }
                }
            });
        }
    }
}
