/*
 * Shows lottery posts in a RecyclerView, one data-bound row per post, and styles each row's
 * purchase badge to match the post's state. setData fills the adapter's own list. onBindViewHolder
 * then picks one of four badge looks in order of priority: bought, free, sale closed, or priced.
 * The view holder opens the expert's detail page when the avatar or author block is tapped, and
 * opens the post when the row is tapped. After a successful purchase callback, the clicked post is
 * marked paid and the list is redrawn so its badge becomes the bought one.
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
import cool.score.android.databinding.AdapterMatchExpertPostsItemBinding;
import cool.score.android.io.model.LotteryPosts;
import cool.score.android.model.Navigator;
import cool.score.android.util.DisplayUtils;
import cool.score.android.util.LotteryPostUtils;
import cool.score.android.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子adapter
 */
public class LotteryPostsAdapter3 extends RecyclerView.Adapter {

  /**
   * The adapter keeps its own list and setData copies into it, so later edits to the caller's list
   * do not change what is shown.
   */
  private List<LotteryPosts> posts = new ArrayList<>();
  protected LayoutInflater mInflater;
  private Resources mResources;

  public LotteryPostsAdapter3(Activity context) {
    mInflater = LayoutInflater.from(context);
    mResources = context.getResources();
  }

  /**
   * Contents are replaced only when the new list has at least one item; a null or empty list
   * leaves the current rows on screen.
   */
  public void setData(List<LotteryPosts> posts) {
    if (posts != null && posts.size() > 0) {
      this.posts.clear();
      this.posts.addAll(posts);
      notifyDataSetChanged();
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    AdapterMatchExpertPostsItemBinding binding =
        AdapterMatchExpertPostsItemBinding.inflate(mInflater, parent, false);
    return new LotteryPostViewHolder(binding);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    LotteryPostViewHolder viewHolder = (LotteryPostViewHolder) holder;
    // executePendingBindings writes the bound post into the views now rather than on a later
    // frame, so the badge settings below come after the bound values.
    viewHolder.binding.setPosts(posts.get(position));
    viewHolder.binding.executePendingBindings();
    // Holders are recycled, so visibility is reset on every bind; otherwise a row last used for a
    // closed sale would keep its badge hidden.
    viewHolder.binding.bugStatus.setVisibility(View.VISIBLE);

    // 按钮图标和状态处理
    if (posts.get(position).getIsPay() == 1) {
      //已购状态
      Drawable drawable = mResources.getDrawable(R.drawable.icon_lottery_posts_has_bug);
      // setCompoundDrawables draws using the drawable's own bounds, so without this call the icon
      // would have zero size.
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      viewHolder.binding.bugStatus.setCompoundDrawables(drawable, null, null, null);
      viewHolder.binding.bugStatus.setCompoundDrawablePadding(DisplayUtils.dpToPx(5.0F));
      viewHolder.binding.bugStatus.setText("已购买");
      viewHolder.binding.bugStatus.setTextColor(0xFF3097EE);
      // Padding, text size and background are set in every branch so a recycled row never keeps
      // styling from a different state.
      viewHolder.binding.bugStatus.setPadding(0, 0, 0, 0);
      viewHolder.binding.bugStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
      viewHolder.binding.bugStatus.setBackgroundDrawable(null);
      // Only the priced badge shows the unit label next to the amount.
      viewHolder.binding.unit.setVisibility(View.GONE);
    } else {
      // The paid flag is checked first, so a post already bought shows "bought" even if its price
      // is zero.
      if (NumberUtils.isZero(posts.get(position).getPrice())) {
        //免费状态
        Drawable drawable = mResources.getDrawable(R.drawable.icon_lottery_posts_free);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        viewHolder.binding.bugStatus.setCompoundDrawables(drawable, null, null, null);
        viewHolder.binding.bugStatus.setCompoundDrawablePadding(DisplayUtils.dpToPx(5.0F));
        viewHolder.binding.bugStatus.setText("免费");
        viewHolder.binding.bugStatus.setTextColor(0xFF2CC181);
        viewHolder.binding.bugStatus.setPadding(0, 0, 0, 0);
        viewHolder.binding.bugStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        viewHolder.binding.bugStatus.setBackgroundDrawable(null);
        viewHolder.binding.unit.setVisibility(View.GONE);
      } else {
        // The deadline is compared with the current time in milliseconds: a deadline 1000 ms in
        // the past gives -1000, which hides both badge and unit. The check runs only at bind time,
        // so a row already on screen does not change when its deadline passes.
        if (posts.get(position).getSaleDeadline() - System.currentTimeMillis() <= 0) {
          viewHolder.binding.bugStatus.setVisibility(View.GONE);
          viewHolder.binding.unit.setVisibility(View.GONE);
        } else {
          //收费状态
          Drawable drawable = mResources.getDrawable(R.drawable.icon_lottery_posts_charge);
          drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
          viewHolder.binding.bugStatus.setCompoundDrawables(drawable, null, null, null);
          viewHolder.binding.bugStatus.setCompoundDrawablePadding(DisplayUtils.dpToPx(5.0F));
          // The price text comes from NumberUtils.formatDecimal and is drawn at 14sp, larger than
          // the 12sp used by the other badge states.
          viewHolder.binding.bugStatus.setText(NumberUtils.formatDecimal(posts.get(position).getPrice()));
          viewHolder.binding.bugStatus.setTextColor(0xFFDEA12D);
          viewHolder.binding.bugStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
          viewHolder.binding.bugStatus.setPadding(0, 0, 0, 0);
          viewHolder.binding.bugStatus.setBackgroundDrawable(null);
          viewHolder.binding.unit.setVisibility(View.VISIBLE);
        }
      }
    }
    // The last row hides its divider; with 5 posts, only position 4 gets GONE.
    viewHolder.binding.divider.setVisibility(position == posts.size() - 1 ? View.GONE : View.VISIBLE);
  }

  @Override public int getItemCount() {
    return posts.size();
  }

  /**
   * As an inner class, the holder reads the adapter's posts list and can call its
   * notifyDataSetChanged.
   */
  class LotteryPostViewHolder extends RecyclerView.ViewHolder {

    AdapterMatchExpertPostsItemBinding binding;

    public LotteryPostViewHolder(AdapterMatchExpertPostsItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;

      this.binding.avatar.setOnClickListener(new View.OnClickListener() {
        @Override @Instrumented public void onClick(View v) {
          VdsAgent.onClick(this, v);
          // getAdapterPosition can be negative while the holder is being removed or laid out, so
          // the range check keeps get() from throwing.
          if (getAdapterPosition() >= 0 && getAdapterPosition() < posts.size()) {
            LotteryPosts posts = LotteryPostsAdapter3.this.posts.get(getAdapterPosition());

            // Posts with no expert attached ignore the tap.
            if (posts.getExperts() != null) {
              Navigator.openExpertDetail(v.getContext(), posts.getExperts().getId());
            }
          }
        }
      });

      // Behaves exactly like the avatar listener, so tapping either part of the author area opens
      // the same page.
      this.binding.authorInfo.setOnClickListener(new View.OnClickListener() {
        @Override @Instrumented public void onClick(View v) {
          VdsAgent.onClick(this, v);
          if (getAdapterPosition() >= 0 && getAdapterPosition() < posts.size()) {
            LotteryPosts posts = LotteryPostsAdapter3.this.posts.get(getAdapterPosition());

            if (posts.getExperts() != null) {
              Navigator.openExpertDetail(v.getContext(), posts.getExperts().getId());
            }
          }
        }
      });

      this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
        @Override @Instrumented public void onClick(View v) {
          VdsAgent.onClick(this, v);
          if (getAdapterPosition() >= 0 && getAdapterPosition() < posts.size()) {
            final LotteryPosts clicked = posts.get(getAdapterPosition());

            // The cast holds because the rows are inflated from the Activity passed to the
            // constructor.
            Navigator.openLotteryPostsWithCallback((Activity) v.getContext(), clicked, new LotteryPostUtils.Callback() {
              @Override public void onSuccess() {
                // The shared LotteryPosts object is changed directly, so the paid state lasts
                // through later rebinds; the whole list is redrawn instead of one position.
                clicked.setIsPay(1);
                notifyDataSetChanged();
              }
            });
          }
        }
      });
    }
  }
}
