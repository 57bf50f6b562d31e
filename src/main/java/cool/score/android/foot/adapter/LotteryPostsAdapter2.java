/*
 * Shows lottery posts in a single row layout whose price badge reflects whether the user has
 * bought the post, whether it is free, or its price. Taps on the avatar or author area open the
 * post's expert detail, and a tap on the rest of the row opens the post itself with a callback
 * that marks it bought and redraws the list. Click handlers turn the holder's adapter position
 * into an index in mItems through getDataPosition, which allows for a header row.
 */
package cool.score.android.foot.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.databinding.LotteryRecommendAllItemBinding;
import cool.score.android.io.model.LotteryPosts;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.LoadMoreAdapter;
import cool.score.android.util.DisplayUtils;
import cool.score.android.util.LotteryPostUtils;
import cool.score.android.util.NumberUtils;

public class LotteryPostsAdapter2 extends LoadMoreAdapter<LotteryPosts> {

    protected LayoutInflater mInflater;

    /**
     * Kept to load the badge icons on each bind.
     */
    private Resources mResources;

    public LotteryPostsAdapter2(Activity activity) {
        mInflater = LayoutInflater.from(activity);
        mResources = activity.getResources();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LotteryRecommendAllItemBinding binding = LotteryRecommendAllItemBinding.inflate(mInflater, parent, false);
        return new PostsViewHolder(binding);
    }

    /**
     * Binds the post, then styles the badge by hand. Each of the three branches sets icon,
     * padding, text, color, size and unit visibility, so a recycled row never keeps the previous
     * post's badge style.
     */
    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        PostsViewHolder viewHolder = (PostsViewHolder) holder;
        viewHolder.binding.setPosts(mItems.get(position));
        viewHolder.binding.executePendingBindings();
        // Order of checks: a bought post (getIsPay() 1) shows 已购买 whatever its price; otherwise a
        // zero price shows 免费, and any other price shows the formatted amount with the unit
        // visible.
        if (mItems.get(position).getIsPay() == 1) {
            Drawable drawable = mResources.getDrawable(R.drawable.icon_lottery_posts_has_bug);
            // setCompoundDrawables draws nothing without bounds; sizing to the drawable's minimum
            // width and height draws it at its natural size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.binding.bugStatus.setCompoundDrawables(drawable, null, null, null);
            viewHolder.binding.bugStatus.setCompoundDrawablePadding(DisplayUtils.dpToPx(5.0F));
            viewHolder.binding.bugStatus.setText("已购买");
            viewHolder.binding.bugStatus.setTextColor(0xff3097ee);
            viewHolder.binding.bugStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            viewHolder.binding.unit.setVisibility(View.GONE);
        } else {
            if (NumberUtils.isZero(mItems.get(position).getPrice())) {
                Drawable drawable = mResources.getDrawable(R.drawable.icon_lottery_posts_free);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.binding.bugStatus.setCompoundDrawables(drawable, null, null, null);
                viewHolder.binding.bugStatus.setCompoundDrawablePadding(DisplayUtils.dpToPx(5.0F));
                viewHolder.binding.bugStatus.setText("免费");
                viewHolder.binding.bugStatus.setTextColor(0xff2cc181);
                viewHolder.binding.bugStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                viewHolder.binding.unit.setVisibility(View.GONE);
            } else {
                Drawable drawable = mResources.getDrawable(R.drawable.icon_lottery_posts_charge);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.binding.bugStatus.setCompoundDrawables(drawable, null, null, null);
                viewHolder.binding.bugStatus.setCompoundDrawablePadding(DisplayUtils.dpToPx(5.0F));
                // The price text uses 14sp with the unit shown, while the two text-only states use
                // 12sp and hide the unit.
                viewHolder.binding.bugStatus.setText(NumberUtils.formatDecimal(mItems.get(position).getPrice()));
                viewHolder.binding.bugStatus.setTextColor(0xffdea12d);
                viewHolder.binding.bugStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                viewHolder.binding.unit.setVisibility(View.VISIBLE);
            }
        }
    }

    // position in the item list, skipping the header row if there is one
    protected int getDataPosition(RecyclerView.ViewHolder holder) {
        // Example: with a header, adapter position 3 maps to mItems index 2, and the header at
        // position 0 maps to -1, which the click handlers reject.
        return hasHeader() ? holder.getAdapterPosition() -1 : holder.getAdapterPosition();
    }

    class PostsViewHolder extends RecyclerView.ViewHolder {

        LotteryRecommendAllItemBinding binding;

        public PostsViewHolder(LotteryRecommendAllItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Rejects negative indexes, which cover the header row and a holder with no
                    // position, and any index past the end of mItems.
                    if (getDataPosition(PostsViewHolder.this) < 0 || getDataPosition(PostsViewHolder.this) >= mItems.size()) {
                        return;
                    }
                    LotteryPosts posts = mItems.get(getDataPosition(PostsViewHolder.this));
                    // A post without an expert object opens nothing.
                    if (posts.getExperts() != null) {
                        Navigator.openExpertDetail(v.getContext(), posts.getExperts().getId());
                    }
                }
            });

            binding.authorInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (getDataPosition(PostsViewHolder.this) < 0 || getDataPosition(PostsViewHolder.this) >= mItems.size()) {
                        return;
                    }
                    LotteryPosts posts = mItems.get(getDataPosition(PostsViewHolder.this));
                    if (posts.getExperts() != null) {
                        Navigator.openExpertDetail(v.getContext(), posts.getExperts().getId());
                    }
                }
            });

            // The post is captured as final so the purchase callback updates that same item even
            // if the list changes while the post screen is open.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (getDataPosition(PostsViewHolder.this) < 0 || getDataPosition(PostsViewHolder.this) >= mItems.size()) {
                        return;
                    }
                    final LotteryPosts posts = mItems.get(getDataPosition(PostsViewHolder.this));
                    // The cast requires the row view's context to be an Activity.
                    Navigator.openLotteryPostsWithCallback((Activity) v.getContext(), posts, new LotteryPostUtils.Callback() {
                        @Override
                        public void onSuccess() {
                            // On success the item is marked paid and every row is redrawn, so the
                            // badge switches to 已购买 without reloading the list.
                            posts.setIsPay(1);
                            notifyDataSetChanged();
                        }
                    });
                }
            });
        }
    }
}
