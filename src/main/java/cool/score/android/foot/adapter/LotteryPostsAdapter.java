/*
 * Lists the lottery posts held in mItems, binding each through a data-binding layout whose result
 * badge is styled by the post's result value. Tapping the avatar or name opens the expert detail
 * page for the post's expert, and tapping elsewhere on the row opens the post itself, sending
 * signed-out users to login first. Click handlers map a row's adapter position back to an index in
 * mItems, allowing for a header row when a subclass such as FootLotteryAdapter has one.
 */
package cool.score.android.foot.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.databinding.AdapterLotteryBuyHistoryItemBinding;
import cool.score.android.io.model.LotteryPosts;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.LoadMoreAdapter;
import cool.score.android.util.DisplayUtils;

public class LotteryPostsAdapter extends LoadMoreAdapter<LotteryPosts> {

    /**
     * Built from the activity in the constructor and shared with subclasses, which inflate their
     * own rows with it.
     */
    protected LayoutInflater mInflater;

    public LotteryPostsAdapter(Activity activity) {
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row through its binding class so the holder can reach the views by name.
        AdapterLotteryBuyHistoryItemBinding mBinding = AdapterLotteryBuyHistoryItemBinding.inflate(mInflater, parent, false);
        return new LotteryPostViewHolder(mBinding);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        LotteryPostViewHolder postViewHolder = (LotteryPostViewHolder) holder;
        // The known values "black", "red" and "gone" each get a fixed label in white 11 sp text
        // with no padding; red uses the red shape and the other two share the black shape.
        // Comparing from the literal keeps a null result from throwing and sends it to the last
        // branch.
        if ("black".equals(mItems.get(position).getResult())) {
            postViewHolder.binding.result.setText("黑");
            postViewHolder.binding.result.setTextColor(Color.WHITE);
            // Padding is set in every branch because a recycled holder may still carry the padding
            // from the pending branch.
            postViewHolder.binding.result.setPadding(0,0,0,0);
            postViewHolder.binding.result.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
            postViewHolder.binding.result.setBackgroundResource(R.drawable.bg_shape_black);
        } else if ("red".equals(mItems.get(position).getResult())) {
            postViewHolder.binding.result.setText("红");
            postViewHolder.binding.result.setTextColor(Color.WHITE);
            postViewHolder.binding.result.setPadding(0,0,0,0);
            postViewHolder.binding.result.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
            postViewHolder.binding.result.setBackgroundResource(R.drawable.bg_shape_red);
        } else if ("gone".equals(mItems.get(position).getResult())) {
            postViewHolder.binding.result.setText("走");
            postViewHolder.binding.result.setTextColor(Color.WHITE);
            postViewHolder.binding.result.setPadding(0,0,0,0);
            postViewHolder.binding.result.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
            postViewHolder.binding.result.setBackgroundResource(R.drawable.bg_shape_black);
        } else {
            postViewHolder.binding.result.setText("未开奖");
            postViewHolder.binding.result.setPadding(DisplayUtils.dpToPx(5.0F),DisplayUtils.dpToPx(3.0F),DisplayUtils.dpToPx(5.0F),DisplayUtils.dpToPx(3.0F));
            postViewHolder.binding.result.setTextColor(0xffeb7c00);
            postViewHolder.binding.result.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
            postViewHolder.binding.result.setBackgroundResource(R.drawable.bg_lottery_no_result);
        }
        // The post is bound after the badge is styled, and executePendingBindings applies it now,
        // not on the next frame, so a recycled row does not briefly show the previous post.
        postViewHolder.binding.setPosts(mItems.get(position));
        postViewHolder.binding.executePendingBindings();
    }

    class LotteryPostViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so bindItemViewHolder can restyle the same views each time the holder is rebound.
         */
        AdapterLotteryBuyHistoryItemBinding binding;

        /**
         * The row's index in mItems: its adapter position less the header row, which
         * FootLotteryAdapter puts above the posts.
         */
        private int getItemPosition() {
            return getAdapterPosition() - (hasHeader() ? 1 : 0);
        }

        public LotteryPostViewHolder(final AdapterLotteryBuyHistoryItemBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
            // Listeners are set once per holder and read the position when clicked, so they stay
            // correct after the row is rebound to another post.
            itemBinding.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The bounds check skips the click when getAdapterPosition returns NO_POSITION
                    // (-1), which gives an index below zero, or when the list has shrunk; with a
                    // header, adapter position 3 maps to mItems index 2.
                    if (getItemPosition() >= 0 && getItemPosition() < mItems.size()) {
                        LotteryPosts posts = mItems.get(getItemPosition());
                        // A post with no expert does nothing when tapped.
                        if (posts.getExperts() != null) {
                            Navigator.openExpertDetail(v.getContext(), posts.getExperts().getId());
                        }
                    }
                }
            });
            // The name opens the same expert page as the avatar.
            itemBinding.name.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (getItemPosition() >= 0 && getItemPosition() < mItems.size()) {
                        LotteryPosts posts = mItems.get(getItemPosition());
                        if (posts.getExperts() != null) {
                            Navigator.openExpertDetail(v.getContext(), posts.getExperts().getId());
                        }
                    }
                }
            });
            itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Login is checked before the position, so a signed-out user is sent to login
                    // even if the row is stale.
                    if (!AccountModel.isLoggedIn()) {
                        Navigator.startLoginChoice(v.getContext());
                        return;
                    }
                    if (getItemPosition() >= 0 && getItemPosition() < mItems.size()) {
                        LotteryPosts posts = mItems.get(getItemPosition());
                        // openLotteryPosts takes an Activity, so the row's context must be one;
                        // the inflater here is built from the Activity given to the constructor.
                        Navigator.openLotteryPosts((Activity) v.getContext(), posts);
                    }
                }
            });
        }
    }
}
