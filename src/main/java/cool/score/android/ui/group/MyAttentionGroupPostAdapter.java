/*
 * Lists posts from followed groups, optionally topped by a header that holds a grid of those
 * groups. The header exists only when emptyViewEnabled is true. Binding it builds a fresh
 * MyAttentionGroupAdapter over this adapter's categories, with a cell count chosen from spanCount
 * and the expanded flag, and the header's arrow toggles between one row and all cells. Each post
 * row is filled through data binding and then adjusted by hand: the first hot comment becomes
 * clickable text, and the content padding depends on the title, description and images present.
 */
package cool.score.android.ui.group;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.databinding.FansSquareListBinding;
import cool.score.android.databinding.FragmentMyAttentionGroupHeaderBinding;
import cool.score.android.io.model.GroupCategory;
import cool.score.android.io.model.GroupNews;
import cool.score.android.io.model.HotComment;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.LoadMoreAdapter;
import cool.score.android.ui.widget.LinkMovementMethodOverride;
import cool.score.android.ui.widget.WrapContentGridLayoutManager;
import cool.score.android.util.AppUtils;
import cool.score.android.util.CommentSpanUtils;
import cool.score.android.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionGroupPostAdapter extends LoadMoreAdapter<GroupNews> {

    protected LayoutInflater mInflater;

    private Activity mActivity;
    private boolean emptyViewEnabled;
    private Fragment fragment;

    /**
     * Refilled in place by setCategories rather than replaced, so the grid adapters, which hold
     * this same list, see the new groups.
     */
    private List<GroupCategory> categories = new ArrayList<>();

    /**
     * The grid adapter from the latest header bind; the arrow's click handler resizes this one.
     */
    private MyAttentionGroupAdapter groupAdapter;

    private int spanCount;//一行个数

    /**
     * Kept here rather than in the header holder so it survives rebinding; bindHeaderViewHolder
     * reads it to pick the cell count.
     */
    private boolean expanded = false;//记录收起/展开状态

    public MyAttentionGroupPostAdapter(Activity activity, Fragment fragment, boolean emptyViewEnabled) {
        this.mActivity = activity;
        this.fragment = fragment;
        this.emptyViewEnabled = emptyViewEnabled;
        mInflater = LayoutInflater.from(activity);
        // Cells per grid row: the screen width minus 45dp, divided by a 70dp cell and rounded
        // down. At density 3 on a 1080px screen: (1080 - 135) / 210 = 4.
        spanCount = (AppUtils.getScreenWidth() - DisplayUtils.dpToPx(45.0F)) / DisplayUtils.dpToPx(70.0F);
    }

    public void setCategories(List<GroupCategory> categories) {
        this.categories.clear();
        // Copies the entries, so later changes to the caller's list do not reach the grid. The
        // notify rebinds the header, which rebuilds the grid.
        this.categories.addAll(categories);
        notifyDataSetChanged();
    }

    @Override
    public boolean hasHeader() {
        // The header, and so the group grid, exists only when the constructor flag is true.
        return emptyViewEnabled;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        FragmentMyAttentionGroupHeaderBinding binding = FragmentMyAttentionGroupHeaderBinding.inflate(mInflater, parent, false);
        return new MyAttentionGroupHeaderViewHolder(binding);
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyAttentionGroupHeaderViewHolder myGroupViewHolder = (MyAttentionGroupHeaderViewHolder) holder;

        android.support.v7.widget.GridLayoutManager gridLayoutManager = new WrapContentGridLayoutManager(mActivity, spanCount);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        int itemCount;
        // The cell count is n + 2, covering the all-circles and add cells. If that fits in one
        // row, all cells show; otherwise a collapsed grid shows spanCount cells and an expanded
        // one shows all. With spanCount 4 and 5 groups: 4 collapsed (all-circles and 3 groups), 7
        // expanded.
        if (categories.size() + 2 <= spanCount) {
            itemCount = categories.size() + 2;
        } else {
            if (!expanded) {
                itemCount = spanCount;
            } else {
                itemCount = categories.size() + 2;
            }
        }
        // The arrow appears only when the cells overflow one row.
        myGroupViewHolder.mIndicatorParent.setVisibility(categories.size() + 2 <= spanCount ? View.GONE : View.VISIBLE);
        myGroupViewHolder.mIndicator.setImageResource(expanded ? R.drawable.indicator_up : R.drawable.indicator_down);
        groupAdapter = new MyAttentionGroupAdapter(mActivity, categories, fragment, itemCount);
        myGroupViewHolder.mRecyclerView.setLayoutManager(gridLayoutManager);
        myGroupViewHolder.mRecyclerView.setAdapter(groupAdapter);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        FansSquareListBinding itemBinding = FansSquareListBinding.inflate(mInflater, parent, false);
        return new PostItemViewHolder(itemBinding);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GroupNews groupNews = getItem(position);
        // Zeroes lastCommentAt on the stored post itself before binding, so the row is bound with
        // 0.
        getItem(position).setLastCommentAt(0);
        PostItemViewHolder postHolder = (PostItemViewHolder) holder;
        // 直接绑定数据
        postHolder.binding.setVariable(13, groupNews);
        postHolder.binding.setGroupViewModel(new NewsItemPresenter(groupNews));
        // Applies the bindings now instead of on the next frame, so the manual changes to the
        // comment text and padding below come after them.
        postHolder.binding.executePendingBindings();
        final TextView textView = postHolder.binding.hotCommentContent;
        List<HotComment> hotComments = groupNews.getHotComments();
        // Only the first hot comment is shown. The view is hidden otherwise, because a recycled
        // row may still hold an older comment.
        if (hotComments != null && hotComments.size() > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(CommentSpanUtils.buildCommentSpan(hotComments.get(0),
                    mActivity.getResources().getColor(R.color.hot_comment_user),
                    mActivity.getResources().getColor(R.color.hot_comment_content)
                    , new View.OnClickListener() {
                        // Both handlers re-read the first hot comment at click time. The user part
                        // opens that user's page; the rest opens the post's topic view inside its
                        // group.
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            HotComment comment = groupNews.getHotComments().get(0);
                            Navigator.openAnchor(view.getContext(), comment.getUser().getId());
                        }
                    }, new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            HotComment newComment = groupNews.getHotComments().get(0);
                            Navigator.startTopicActivity(view.getContext(), newComment.getPostId(), groupNews.getGroupId(), false, true, -1);
                        }
                    }));
            // A highlight color of 0 removes the color drawn behind a tapped span, and
            // LinkMovementMethod lets the text's clickable spans receive taps.
            textView.setHighlightColor(0);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setOnTouchListener(new LinkMovementMethodOverride());
        } else {
            textView.setVisibility(View.GONE);
        }

        // Title-only posts get a bottom padding of 3dp with images or 5dp without. Other posts
        // get back the padding the view was inflated with.
        if (!TextUtils.isEmpty(groupNews.getTitle()) && TextUtils.isEmpty(groupNews.getDesc())) {
            if (groupNews.getImageUrls() != null && !groupNews.getImageUrls().isEmpty())
                postHolder.binding.content.setPadding(0, 0, 0, DisplayUtils.dpToPx(3.0F));
            else
                postHolder.binding.content.setPadding(0, 0, 0, DisplayUtils.dpToPx(5.0F));
        } else {
            postHolder.binding.content.setPadding(postHolder.defaultPaddingLeft, postHolder.defaultPaddingTop,
                    postHolder.defaultPaddingRight, postHolder.defaultPaddingBottom);
        }
        // Hidden on every row of this list.
        postHolder.binding.masterBadge.setVisibility(View.GONE);
    }

    class MyAttentionGroupHeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.my_group)
        RecyclerView mRecyclerView;
        @Bind(R.id.indicator)
        ImageView mIndicator;
        @Bind(R.id.indicator_parent)
        RelativeLayout mIndicatorParent;

        public MyAttentionGroupHeaderViewHolder(FragmentMyAttentionGroupHeaderBinding binding) {
            super(binding.getRoot());
            // The data-binding root is also bound with ButterKnife, filling the three annotated
            // fields before the listener uses them.
            ButterKnife.bind(this, itemView);
            mIndicatorParent.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Toggles only when the cells overflow a row. The arrow flips, and the grid
                    // adapter's count switches between all cells and spanCount.
                    if (spanCount <= categories.size() + 2) {
                        if (!expanded) {
                            groupAdapter.setItemCount(categories.size() + 2);
                            mIndicator.setImageResource(R.drawable.indicator_up);
                        } else {
                            groupAdapter.setItemCount(spanCount);
                            mIndicator.setImageResource(R.drawable.indicator_down);
                        }
                        expanded = !expanded;
                    }
                }
            });
        }
    }

    /**
     * Padding is captured at inflation so bindItemViewHolder can restore it on a recycled row that
     * a title-only post had changed.
     */
    class PostItemViewHolder extends RecyclerView.ViewHolder {
        FansSquareListBinding binding;
        int defaultPaddingLeft;
        int defaultPaddingTop;
        int defaultPaddingRight;
        int defaultPaddingBottom;

        public PostItemViewHolder(FansSquareListBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
            defaultPaddingLeft = itemBinding.content.getPaddingLeft();
            defaultPaddingTop = itemBinding.content.getPaddingTop();
            defaultPaddingRight = itemBinding.content.getPaddingRight();
            defaultPaddingBottom = itemBinding.content.getPaddingBottom();
        }
    }


}
