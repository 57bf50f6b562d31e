/*
 * Builds the group news feed on top of LoadMoreAdapter. The feed starts with a fixed header of
 * masters, followed by the news items, each shown as either a banner or a regular post. Every data
 * position after the header is shifted by one to reach its item in mItems. Regular posts get a
 * NewsItemPresenter for layout clicks. When a post has hot comments, the first one appears as a
 * clickable span that opens the commenter's profile or the comment's topic. Bottom padding is
 * adjusted per row and reset on reuse.
 */
package cool.score.android.ui.group;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cool.score.android.R;
import cool.score.android.databinding.AdapterGroupListMastersBinding;
import cool.score.android.databinding.AdapterGroupListTopBinding;
import cool.score.android.databinding.FansSquareListBinding;
import cool.score.android.io.model.GroupNews;
import cool.score.android.io.model.HotComment;
import cool.score.android.io.model.Masters;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.LoadMoreAdapter;
import cool.score.android.ui.widget.LinkMovementMethodOverride;
import cool.score.android.util.CommentSpanUtils;
import cool.score.android.util.DisplayUtils;

import java.util.List;

public class GroupNewsAdapter2 extends LoadMoreAdapter<GroupNews> {
    /**
     * View types: regular post, banner item whose flag is 2, and the masters header at position 0.
     */
    private static final int TYPE_NEWS = 0;
    private static final int TYPE_BANNER = 1;
    private static final int TYPE_MASTERS = 2;
    private Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Users shown in the header. Its four click slots read indexes 0 to 3 from this list.
     */
    private List<Masters> masters;

    public GroupNewsAdapter2(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setMasters(List<Masters> m) {
        this.masters = m;
        notifyDataSetChanged();
    }

    @Override
    public int getBasicItemType(int position) {
        // Position 0 is always the header, and position p above 0 maps to item p - 1.
        if (position == 0) {
            return TYPE_MASTERS;
        }
        return mItems.get(position - 1).getFlag() == 2 ? TYPE_BANNER : TYPE_NEWS;
    }

    // One extra row for the masters header when there is any data
    @Override
    public int getDataItemCount() {
        // For example, 5 news items give 6 rows, and 0 items give 0 rows.
        return super.getDataItemCount() == 0 ? super.getDataItemCount() : super.getDataItemCount() + 1;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_MASTERS) {
            AdapterGroupListMastersBinding mastersBinding = AdapterGroupListMastersBinding.inflate(mInflater, parent, false);
            holder = new MastersViewHolder(mastersBinding);
        } else if (viewType == TYPE_BANNER) {
            AdapterGroupListTopBinding topBinding = AdapterGroupListTopBinding.inflate(mInflater, parent, false);
            holder = new GroupBannerViewHolder(topBinding);
        } else {
            FansSquareListBinding newsBinding = FansSquareListBinding.inflate(mInflater, parent, false);
            holder = new NewsViewHolder(newsBinding);
        }
        return holder;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            MastersViewHolder mHolder = (MastersViewHolder) holder;
            // The header binds the whole masters list at once; it can be null until setMasters
            // runs.
            mHolder.mastersBinding.setMasters(masters);
            mHolder.mastersBinding.executePendingBindings();
        } else if (mItems.get(position - 1).getFlag() == 2) {
            GroupBannerViewHolder bHolder = (GroupBannerViewHolder) holder;
            bHolder.bannerBinding.setNews(getItem(position - 1));
            bHolder.bannerBinding.setHandler(new NewsItemPresenter(getItem(position - 1)));
            bHolder.bannerBinding.executePendingBindings();
        } else {
            final GroupNews groupNews = getItem(position - 1);
            NewsViewHolder holder1 = (NewsViewHolder) holder;
            holder1.newsBinding.setVariable(13, groupNews);
            holder1.newsBinding.setGroupViewModel(new NewsItemPresenter(groupNews));
            holder1.newsBinding.executePendingBindings();
            // The topic label is always hidden in this feed, but keeps its space because it is
            // INVISIBLE rather than GONE.
            holder1.newsBinding.topic.setVisibility(View.INVISIBLE);
            final TextView hotCommentView = holder1.newsBinding.hotCommentContent;
           List<HotComment> hotComments = groupNews.getHotComments();
            // Only the first hot comment is shown, and the view is hidden when there are none so a
            // recycled row shows no old comment.
            if (hotComments != null && hotComments.size() > 0) {
                hotCommentView.setVisibility(View.VISIBLE);
                // The span gets two handlers: one opens the commenter's profile, the other opens
                // the comment's post in its group. Both read the first hot comment again at click
                // time.
                hotCommentView.setText(CommentSpanUtils.buildCommentSpan(hotComments.get(0), mContext.getResources().getColor(R.color.hot_comment_user), mContext.getResources().getColor(R.color.hot_comment_content), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        HotComment comment = groupNews.getHotComments().get(0);
                        Navigator.openAnchor(v.getContext(), comment.getUser().getId());
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HotComment comment = groupNews.getHotComments().get(0);
                        Navigator.startTopicActivity(v.getContext(), comment.getPostId(), groupNews.getGroupId(), false, true, -1);
                    }
                }));
                // A zero highlight colour hides the tint on tapped spans, and LinkMovementMethod
                // is what makes the spans respond to taps.
                hotCommentView.setHighlightColor(0);
                hotCommentView.setMovementMethod(LinkMovementMethod.getInstance());
                hotCommentView.setOnTouchListener(new LinkMovementMethodOverride());
            } else {
                hotCommentView.setVisibility(View.GONE);
            }

            // A title with no description gets a tighter bottom padding: 5 dp when there are no
            // images and 3 dp when there are.
            if (!TextUtils.isEmpty(groupNews.getTitle()) &&
                    TextUtils.isEmpty(groupNews.getDesc())) {
                if (groupNews.getImageUrls() == null || groupNews.getImageUrls().isEmpty()) {
                    holder1.newsBinding.content.setPadding(0, 0, 0, DisplayUtils.dpToPx(5));
                } else {
                    holder1.newsBinding.content.setPadding(0, 0, 0, DisplayUtils.dpToPx(3));
                }
            } else {
                // Every other case restores the layout's own padding, undoing any value left by an
                // earlier row on this recycled holder.
                holder1.newsBinding.content.setPadding(0, 0, 0, holder1.contentPaddingBottom);
            }

            if (groupNews.getImageUrls() != null && groupNews.getImageUrls().size() == 1) {
            }
        }
    }

    class NewsViewHolder extends RecyclerView.ViewHolder {
        FansSquareListBinding newsBinding;
        int contentPaddingBottom;

        public NewsViewHolder(FansSquareListBinding binding) {
            super(binding.getRoot());
            this.newsBinding = binding;
            // The layout's original bottom padding, saved once so bind can restore it.
            this.contentPaddingBottom = binding.content.getPaddingBottom();
        }
    }

    class GroupBannerViewHolder extends RecyclerView.ViewHolder {
        AdapterGroupListTopBinding bannerBinding;

        public GroupBannerViewHolder(AdapterGroupListTopBinding binding) {
            super(binding.getRoot());
            this.bannerBinding = binding;
        }
    }

    class MastersViewHolder extends RecyclerView.ViewHolder {
        AdapterGroupListMastersBinding mastersBinding;

        public MastersViewHolder(AdapterGroupListMastersBinding binding) {
            super(binding.getRoot());
            this.mastersBinding = binding;

            // The slots map to masters out of visual order: second to 0, first to 1, third to 2
            // and fourth to 3.
            binding.secondLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openAnchor(v.getContext(), masters.get(0).getUserId());
                }
            });

            binding.firstLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openAnchor(v.getContext(), masters.get(1).getUserId());
                }
            });

            binding.thirdLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openAnchor(v.getContext(), masters.get(2).getUserId());
                }
            });

            binding.fourthLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openAnchor(v.getContext(), masters.get(3).getUserId());
                }
            });

            // Opens a fixed article, but only once the feed has items.
            binding.electionMaster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItems == null || mItems.size() <= 0) {
                        return;
                    }
                    Navigator.openArticle(v.getContext(), "114417", null);
                }
            });
        }
    }

}
