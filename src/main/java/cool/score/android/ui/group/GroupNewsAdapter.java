/*
 * Shows a list of GroupNews rows in a RecyclerView, with paging handled by LoadMoreAdapter, and
 * mixes in a block row that holds a horizontal strip of PostsToHome cards. Each item's id picks
 * the row kind: an empty id or "0" makes it the block row, and any other id makes it a news row.
 * The block row, its nested PostsAdapter and each card's click handler all read the same posts
 * list and mTitle. Both are filled by setPosts, and a block row shows them the next time it is
 * bound.
 */
package cool.score.android.ui.group;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.databinding.FansSquareListBinding;
import cool.score.android.databinding.FansSquareListToHomeAdapterBinder;
import cool.score.android.databinding.FansSquareListToHomeItemBinding;
import cool.score.android.io.model.GroupNews;
import cool.score.android.io.model.HotComment;
import cool.score.android.io.model.PostsToHome;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.LoadMoreAdapter;
import cool.score.android.ui.widget.LinkMovementMethodOverride;
import cool.score.android.ui.widget.MySpacingItemDecoration;
import cool.score.android.ui.widget.WrapContentLinearLayoutManager;
import cool.score.android.util.CommentSpanUtils;
import cool.score.android.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupNewsAdapter extends LoadMoreAdapter<GroupNews> {

    /**
     * Created once from the constructor's context and used by both this adapter and the nested
     * PostsAdapter to inflate bindings.
     */
    protected LayoutInflater mInflater;
    private Context mContext;
    /**
     * Stays empty until setPosts supplies a title for the block row.
     */
    private String mTitle = "";

    public GroupNewsAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    /**
     * Holder for news rows, created for view types 0, 1 and 2 alike.
     */
    class NewsViewHolder extends RecyclerView.ViewHolder {

        FansSquareListBinding binding;

        public NewsViewHolder(FansSquareListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * One card in the horizontal posts strip. A tap opens the topic of the posts entry at the
     * card's current adapter position.
     */
    class PostViewHolder extends RecyclerView.ViewHolder {
        FansSquareListToHomeItemBinding binding;

        public PostViewHolder(FansSquareListToHomeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    int position = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION (-1) while the item is removed or
                    // awaiting layout, and posts.get(-1) would throw.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Navigator.openTopic(view.getContext(), posts.get(position).getId(), "");
                }
            });
        }
    }

    /**
     * Holder for the block row. Its horizontal layout manager and spacing decoration are set up
     * once, when the holder is created, not on each bind.
     */
    class PostsBlockViewHolder extends RecyclerView.ViewHolder {

        FansSquareListToHomeAdapterBinder binding;

        public PostsBlockViewHolder(FansSquareListToHomeAdapterBinder binding) {
            super(binding.getRoot());
            this.binding = binding;

            final LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            this.binding.postsList.setLayoutManager(layoutManager);
            // The decoration gets the number of posts present when this holder is created, with
            // 5dp converted to pixels as the spacing.
            MySpacingItemDecoration mySpacingItemDecoration = new MySpacingItemDecoration(posts.size(), DisplayUtils
                    .dpToPx(5.0f), true);
            this.binding.postsList.addItemDecoration(mySpacingItemDecoration);
        }
    }

    /**
     * Nested adapter for the strip. It reads the outer posts field directly, so its items and
     * count follow whatever setPosts last copied in.
     */
    class PostsAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FansSquareListToHomeItemBinding binding = FansSquareListToHomeItemBinding.inflate(mInflater, parent, false);
            return new PostViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // This cast holds because onCreateViewHolder above only ever returns PostViewHolder.
            PostViewHolder postItemVH = (PostViewHolder) holder;
            postItemVH.binding.setHomeItem(posts.get(position));
            postItemVH.binding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return posts.size();
        }

    }

    @Override
    public int getBasicItemType(int position) {
        // Example: id "0" gives 3, and id "57" with null image URLs gives 0. With one URL it gives
        // 1. An empty, non-null list gives 2, because its size is not 1.
        int viewType = 0;
        GroupNews groupNews = mItems.get(position);
        if (TextUtils.isEmpty(mItems.get(position).getId()) || TextUtils.equals(mItems.get(position).getId(), "0")) {
            viewType = 3;
        } else {
            if (groupNews.getImageUrls() == null) {
                viewType = 0;
            } else if (groupNews.getImageUrls().size() == 1) {
                viewType = 1;
            } else {
                viewType = 2;
            }
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Only type 3 gets the block layout, so types 0 to 2 share the news layout and differ only
        // in the type value.
        if (viewType == 3) {
            FansSquareListToHomeAdapterBinder binding = FansSquareListToHomeAdapterBinder.inflate(mInflater, parent, false);
            holder = new PostsBlockViewHolder(binding);
        } else {
            FansSquareListBinding binding = FansSquareListBinding.inflate(mInflater, parent, false);
            holder = new NewsViewHolder(binding);
        }
        return holder;
    }

    /**
     * Shared by the block holder, PostsAdapter and PostViewHolder clicks; setPosts changes its
     * contents but never replaces the list object.
     */
    private List<PostsToHome> posts = new ArrayList<>();

    /**
     * The list is cleared and refilled in place, so adapters that read this field see the new
     * items. Nothing is notified, so the change shows on the block row's next bind.
     */
    public void setPosts(String mTitle, List<PostsToHome> posts) {
        this.mTitle = mTitle;
        this.posts.clear();
        this.posts.addAll(posts);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same id test as getBasicItemType, so each cast below matches the holder that
        // createItemViewHolder built for this position.
        boolean isShow = !TextUtils.isEmpty(mItems.get(position).getId()) && !TextUtils.equals(mItems.get(position).getId(), "0");

        if (isShow) {

            NewsViewHolder newsVh = (NewsViewHolder) holder;
            final GroupNews news = getItem(position);
            newsVh.binding.setGroupNews(news);
            newsVh.binding.setGroupViewModel(new NewsItemPresenter(news));
            newsVh.binding.executePendingBindings();

            TextView hotComment = (TextView) newsVh.itemView.findViewById(R.id.hot_comment_content);
            List<HotComment> hotComments = news.getHotComments();
            // Only the first hot comment is shown. A null or empty list hides the view, so a
            // recycled row doesn't keep a previous item's comment.
            if (hotComments != null && hotComments.size() > 0) {
                hotComment.setVisibility(View.VISIBLE);
                hotComment.setText(CommentSpanUtils.buildCommentSpan(hotComments.get(0), mContext.getResources()
                        .getColor(R.color.hot_comment_user), mContext.getResources().getColor(R.color
                        .hot_comment_content), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The hot comment is read again at click time instead of being captured
                        // when the row was bound.
                        HotComment c = news.getHotComments().get(0);
                        Navigator.openAnchor(v.getContext(), c.getUser().getId());
                    }
                }, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        HotComment c = news.getHotComments().get(0);
                        Navigator.startTopicActivity(v.getContext(), c.getPostId(), news.getGroupId(), false, true, -1);
                    }
                }));
                // A highlight color of 0 is fully transparent, so tapping a link span leaves no
                // visible highlight.
                hotComment.setHighlightColor(0);
                // LinkMovementMethod makes the clickable spans built above respond to taps.
                hotComment.setMovementMethod(LinkMovementMethod.getInstance());
                hotComment.setOnTouchListener(new LinkMovementMethodOverride());
            } else {
                hotComment.setVisibility(View.GONE);
            }
            // The master badge is hidden on every news row this adapter binds.
            newsVh.binding.masterBadge.setVisibility(View.GONE);

        } else {
            PostsBlockViewHolder postsBlockVH = (PostsBlockViewHolder) holder;
            postsBlockVH.binding.setTitle(mTitle);
            postsBlockVH.binding.setPostsList(posts);
            postsBlockVH.binding.executePendingBindings();
            // Each bind attaches a fresh PostsAdapter, so the strip redraws from the current posts
            // list.
            postsBlockVH.binding.postsList.setAdapter(new PostsAdapter());
        }
    }
}
