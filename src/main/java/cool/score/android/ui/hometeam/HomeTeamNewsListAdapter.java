/*
 * Shows a team's feed of HomeTeamNews items in a RecyclerView, using three row kinds.
 * getItemViewType maps each item's type to a view type, onCreateViewHolder inflates a row and its
 * holder for that type, and bindItem fills the row. bindItem also attaches click listeners; each
 * stores the row position and reads mItems again when clicked. Share clicks build a Share and hand
 * it to NewsNavigator. Like clicks update the row at once and send a Volley POST; on success the
 * stored count rises and SocialActions records the like. highlightedPosition is shared state: the
 * next bind of that position shows the count plus one and then resets it.
 */
package cool.score.android.ui.hometeam;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.Constants;
import cool.score.android.R;
import cool.score.android.io.model.Author;
import cool.score.android.io.model.HomeTeamNews;
import cool.score.android.io.model.Share;
import cool.score.android.io.model.Team;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.SocialActions;
import cool.score.android.model.NewsNavigator;
import cool.score.android.ui.common.BaseListAdapter;
import cool.score.android.util.network.VolleyManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Every listener keeps a position, not an item, and calls mItems.get(position) when it fires. If
 * the list is replaced or reordered after binding, a click acts on whatever item is then at that
 * position.
 */
public class HomeTeamNewsListAdapter extends BaseListAdapter<HomeTeamNews> {
    /**
     * The view type for normal news items.
     */
    private static final int TYPE_NEWS = 1;

    /**
     * The view type for out wall news items.
     */
    private static final int TYPE_OUT_WALL = 2;

    /**
     * The view type for post items.
     */
    private static final int TYPE_POST = 3;

    /**
     * Used for navigation. Share methods cast it to FragmentActivity, so a share click throws
     * ClassCastException unless the adapter was built with a FragmentActivity.
     */
    private Context context;
    /**
     * Pattern MM-dd gives two-digit month and day only. The year and clock time are dropped, and
     * the device's default time zone is used.
     */
    private SimpleDateFormat dateFormat;
    protected LayoutInflater inflater;

    /**
     * A value of -1 means no row is highlighted. It is cleared inside bindItem the first time the
     * matching position is bound, so the plus one shows only once.
     */
    private int highlightedPosition;
    /**
     * Supplies the avatar for every news-type row, which shows the team's logo rather than an
     * author's. It must not be null while such rows are bound.
     */
    private Team team;


    /**
     * The constructor starts with no highlighted row and creates one inflater and one date format
     * that all rows share.
     */
    public HomeTeamNewsListAdapter(Context context, Team team) {
        this.highlightedPosition = -1;

        this.context = context;
        this.team = team;
        this.inflater = LayoutInflater.from(context);
        this.dateFormat = new SimpleDateFormat("MM-dd");
    }

    /**
     * Only records the position. It takes effect when onBindViewHolder next runs for that
     * position, and the value then lasts for that one bind.
     */
    public void setHighlightedPosition(int position) {
        this.highlightedPosition = position;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;

        // Item types 1, 2 and 3 map to news, out-wall and post rows. Any other type, for example
        // 7, falls back to a news row, so unknown items still render.
        switch (mItems.get(position).getType()) {
        case 1:
            viewType = TYPE_NEWS;
            break;
        case 2:
            viewType = TYPE_OUT_WALL;
            break;
        case 3:
            viewType = TYPE_POST;
            break;
        default:
            viewType = TYPE_NEWS;
            break;
        }

        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Each view type gets its own inflated view and holder class. The default case matches the
        // fallback in getItemViewType. Passing parent with attachToRoot false gives the row the
        // parent's layout params but leaves attaching it to RecyclerView.
        switch (viewType) {
        case TYPE_NEWS:
            holder = new NewsViewHolder(this, inflater.inflate(2130968703, parent, false));
            break;
        case TYPE_OUT_WALL:
            holder = new OutWallViewHolder(this, inflater.inflate(2130968704, parent, false));
            break;
        case TYPE_POST:
            holder = new PostViewHolder(this, inflater.inflate(2130968705, parent, false));
            break;
        default:
            holder = new NewsViewHolder(this, inflater.inflate(2130968703, parent, false));
            break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With a null or empty list nothing is bound, and a reused holder keeps the content of its
        // earlier item.
        if (mItems != null && !mItems.isEmpty()) {
            bindItem(holder, position);
        }
    }

    /**
     * The branch is chosen by holder class rather than item type. The two agree because
     * onCreateViewHolder built the holder from getItemViewType for the same item.
     */
    private void bindItem(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NewsViewHolder) {
            final NewsViewHolder normalNewsViewHolder = (NewsViewHolder) holder;
            HomeTeamNews news = mItems.get(position);

            // team avatar
            if (!TextUtils.isEmpty(team.getLogo())) {
                // An empty or null team logo falls back to a fixed drawable, so a recycled row
                // never keeps another avatar.
                normalNewsViewHolder.mAuthorLogo.setImageURI(Uri.parse(team.getLogo()));
            } else {
                normalNewsViewHolder.mAuthorLogo.setImageResource(2130838127);
            }
            // time
            String time = dateFormat.format(new Date(news.getTime()));
            // news.getTime() is read by Date as milliseconds since the epoch.
            normalNewsViewHolder.mTime.setText(time);

            // title
            normalNewsViewHolder.mArticleTitle.setText(news.getTitle() + "");

            // article content
            if (!TextUtils.isEmpty(news.getSummary())) {
                // The summary is parsed as HTML, so markup in it renders as styled text. An empty
                // summary uses GONE, which removes the view from the layout instead of leaving a
                // blank gap.
                normalNewsViewHolder.mArticleContent.setVisibility(View.VISIBLE);
                normalNewsViewHolder.mArticleContent.setText(Html.fromHtml(news.getSummary()));
            } else {
                normalNewsViewHolder.mArticleContent.setVisibility(View.GONE);
            }

            // article cover
            List<String> urls = news.getImageUrls();
            // Only the first image URL is shown. With a null or empty list the cover is hidden, so
            // a recycled row shows no stale image.
            if (urls != null && urls.size() > 0) {
                normalNewsViewHolder.mArticleLogo.setVisibility(View.VISIBLE);
                normalNewsViewHolder.mArticleLogo.setImageURI(Uri.parse(news.getImageUrls().get(0) + ""));
            } else {
                normalNewsViewHolder.mArticleLogo.setVisibility(View.GONE);
            }
            // share
            normalNewsViewHolder.mShare.setOnClickListener(new NewsShareListener(position));

            // comment count
            Long commentCount = mItems.get(position).getCommentCount();
            // A null comment count displays as 0.
            if (commentCount == null) {
                commentCount = 0L;
            }
            normalNewsViewHolder.mCommentCount.setText(String.valueOf(commentCount));
            normalNewsViewHolder.mComment.setOnClickListener(new NewsCommentListener(position));

            // like count
            long likeCount = mItems.get(position).getLikeCount();
            // Example: with a stored likeCount of 12 and highlightedPosition equal to this
            // position, the row shows 13 and the flag becomes -1. The next bind shows 12 again
            // unless the stored count was updated meanwhile.
            if (highlightedPosition == position) {
                normalNewsViewHolder.mLikeCount.setText(String.valueOf(likeCount + 1));
                highlightedPosition = -1;
            } else {
                normalNewsViewHolder.mLikeCount.setText(String.valueOf(likeCount));
            }
            // like state
            final boolean isLiked = SocialActions.isLiked(mItems.get(position).getId(), 1);
            // Kind 1 is passed to SocialActions.isLiked for news and out-wall rows, and post rows
            // use 2. These match the kinds LikeResponseListener passes to markLiked.
            if (isLiked) {
                normalNewsViewHolder.mIcLike.setImageResource(2130837966);
            } else {
                normalNewsViewHolder.mIcLike.setImageResource(2130837967);
            }

            // The listener gets the like state read above, so a row bound as liked ignores like
            // clicks.
            normalNewsViewHolder.mLike.setOnClickListener(new NewsLikeListener(isLiked, normalNewsViewHolder, position));

            // A tap on the whole row opens the news detail for the item at this position.
            normalNewsViewHolder.itemView.setOnClickListener(new NewsItemClickListener(position));
        } else if (holder instanceof OutWallViewHolder) {
            // Out-wall rows take their avatar, names and source icon from news.getAuthor() instead
            // of the team. This branch calls methods on the author directly, so the item needs a
            // non-null author.
            final OutWallViewHolder wallViewHolder = (OutWallViewHolder) holder;
            HomeTeamNews news = mItems.get(position);
            // time
            String time = dateFormat.format(new Date(news.getTime()));
            // Formatted the same way as news rows, month and day only.
            wallViewHolder.mTime.setText(time);

            // title
            wallViewHolder.mArticleTitle.setText(news.getTitle() + "");

            // article content
            if (!TextUtils.isEmpty(news.getSummary())) {
                // Same HTML rendering and GONE rule for an empty summary as news rows.
                wallViewHolder.mArticleContent.setVisibility(View.VISIBLE);
                wallViewHolder.mArticleContent.setText(Html.fromHtml(news.getSummary()));
            } else {
                wallViewHolder.mArticleContent.setVisibility(View.GONE);
            }

            // author name
            if (TextUtils.isEmpty(news.getAuthor().getName())) {
                // getName() fills mAuthorChineseName. If it is empty the view is GONE and its
                // space collapses.
                wallViewHolder.mAuthorChineseName.setVisibility(View.GONE);
            } else {
                wallViewHolder.mAuthorChineseName.setVisibility(View.VISIBLE);
                wallViewHolder.mAuthorChineseName.setText(news.getAuthor().getName());
            }

            // source icon
            int iconResId = getSourceIconRes(news.getAuthor().getSourceName());
            // Zero from getSourceIconRes means an unknown source, and the icon is then removed
            // with GONE.
            if (iconResId != 0) {
                wallViewHolder.mSourceIcon.setVisibility(View.VISIBLE);
                wallViewHolder.mSourceIcon.setImageResource(iconResId);
            } else {
                wallViewHolder.mSourceIcon.setVisibility(View.GONE);
            }

            // author avatar
            if (!TextUtils.isEmpty(news.getAuthor().getAvatar())) {
                // An empty avatar URL falls back to a fixed drawable. It differs from the team
                // fallback used on news rows.
                wallViewHolder.mAuthorLogo.setImageURI(Uri.parse(news.getAuthor().getAvatar()));
            } else {
                wallViewHolder.mAuthorLogo.setImageResource(2130838149);
            }

            // author nickname
            if (TextUtils.isEmpty(news.getAuthor().getNickname())) {
                // INVISIBLE keeps the nickname's space in the layout, unlike the GONE used for the
                // other name.
                wallViewHolder.mAuthorName.setVisibility(View.INVISIBLE);
            } else {
                wallViewHolder.mAuthorName.setVisibility(View.VISIBLE);
                wallViewHolder.mAuthorName.setText(news.getAuthor().getNickname());
            }

            // article cover
            List<String> urls = news.getImageUrls();
            // Unlike news rows, the first URL must also be non-empty before the cover is shown.
            if (urls != null && urls.size() > 0 && !TextUtils.isEmpty(urls.get(0))) {
                wallViewHolder.mArticleLogo.setVisibility(View.VISIBLE);
                wallViewHolder.mArticleLogo.setImageURI(Uri.parse(urls.get(0) + ""));
                List<List<Integer>> sizes = news.getImageSizes();
                // With no size data the default ratio of 1.82 is used.
                if (sizes != null && !sizes.isEmpty()) {
                    List<Integer> list = sizes.get(0);
                    // The first size pair is read as width then height. Both must be positive:
                    // [1200, 600] gives 1200 * 1.0f / 600 = 2.0. A pair of another length, or with
                    // a zero such as [1200, 0], falls back to 1.82. Multiplying by 1.0f makes the
                    // division floating point, so [3, 2] gives 1.5 instead of 1.
                    if (list != null && list.size() == 2 && list.get(0) > 0 && list.get(1) > 0) {
                        wallViewHolder.mArticleLogo.setAspectRatio(list.get(0) * 1.0f / list.get(1));
                    } else {
                        wallViewHolder.mArticleLogo.setAspectRatio(1.82f);
                    }
                } else {
                    wallViewHolder.mArticleLogo.setAspectRatio(1.82f);
                }
            } else {
                wallViewHolder.mArticleLogo.setVisibility(View.GONE);
            }

            // share
            wallViewHolder.mShare.setOnClickListener(new OutWallShareListener(position));

            // comment count
            Long commentCount = mItems.get(position).getCommentCount();
            if (commentCount == null) {
                commentCount = 0L;
            }
            // A null count becomes 0 above, so the text is never empty.
            wallViewHolder.mCommentCount.setText(commentCount + "");
            // The comment tap opens the out-wall comment list, not the detail page.
            wallViewHolder.mComment.setOnClickListener(new OutWallCommentListener(position));

            // like state
            final boolean isLiked = SocialActions.isLiked(mItems.get(position).getId(), 1);
            // Like state is checked with kind 1, the same as news rows.
            if (isLiked) {
                wallViewHolder.mIcLike.setImageResource(2130837966);
            } else {
                wallViewHolder.mIcLike.setImageResource(2130837967);
            }

            // like count
            long likeCount = mItems.get(position).getLikeCount();
            // Uses the same one-time plus one for the highlighted row as news rows.
            if (highlightedPosition == position) {
                wallViewHolder.mLikeCount.setText(String.valueOf(likeCount + 1));
                highlightedPosition = -1;
            } else {
                wallViewHolder.mLikeCount.setText(String.valueOf(likeCount));
            }

            // The listener holds this holder so a click can update its count and icon right away.
            wallViewHolder.mLike.setOnClickListener(new OutWallLikeListener(isLiked, wallViewHolder, position));

            // Out-wall rows open the same detail screen as news rows.
            wallViewHolder.itemView.setOnClickListener(new OutWallItemClickListener(position));
        } else if (holder instanceof PostViewHolder) {
            // Post rows have no cover image. Instead they show up to three pictures in
            // mImgContainer.
            final PostViewHolder postViewHolder = (PostViewHolder) holder;
            HomeTeamNews news = mItems.get(position);

            // time
            String time = dateFormat.format(new Date(news.getTime()));
            // Uses the same month-day format as the other rows.
            postViewHolder.mTime.setText(time);

            // title
            postViewHolder.mArticleTitle.setText(news.getTitle() + "");

            // article content
            if (!TextUtils.isEmpty(news.getSummary())) {
                // Same HTML rendering and GONE rule as the other rows.
                postViewHolder.mArticleContent.setVisibility(View.VISIBLE);
                postViewHolder.mArticleContent.setText(Html.fromHtml(news.getSummary()));
            } else {
                postViewHolder.mArticleContent.setVisibility(View.GONE);
            }

            // author nickname
            if (TextUtils.isEmpty(news.getAuthor().getNickname())) {
                // INVISIBLE keeps the author name's space when the nickname is empty.
                postViewHolder.mAuthorName.setVisibility(View.INVISIBLE);
            } else {
                postViewHolder.mAuthorName.setVisibility(View.VISIBLE);
                postViewHolder.mAuthorName.setText(news.getAuthor().getNickname());
            }

            // author avatar
            if (!TextUtils.isEmpty(news.getAuthor().getAvatar())) {
                // An empty avatar uses the same fallback drawable as out-wall rows.
                postViewHolder.mAuthorLogo.setImageURI(Uri.parse(news.getAuthor().getAvatar() + ""));
            } else {
                postViewHolder.mAuthorLogo.setImageResource(2130838149);
            }

            // article cover
            List<String> urls = news.getImageUrls();
            // The container is shown only when there is at least one URL. The size checks below
            // always take one branch then, since the size is 1, 2, or 3 or more.
            if (urls != null && urls.size() > 0) {
                // Each slot is visible only if a URL exists for it. For example, with two URLs
                // mImg1 and mImg2 are visible and mImg3 is INVISIBLE, so it keeps its space in the
                // container.
                postViewHolder.mImg1.setVisibility(urls.size() > 0 ? View.VISIBLE : View.INVISIBLE);
                postViewHolder.mImg2.setVisibility(urls.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                postViewHolder.mImg3.setVisibility(urls.size() > 2 ? View.VISIBLE : View.INVISIBLE);

                // Only the first three URLs are used. With five URLs the branch for three or more
                // loads indexes 0 to 2 and ignores the rest.
                if (urls.size() == 1) {
                    postViewHolder.mImgContainer.setVisibility(View.VISIBLE);
                    postViewHolder.mImg1.setImageURI(Uri.parse(news.getImageUrls().get(0) + ""));
                } else if (urls.size() == 2) {
                    postViewHolder.mImgContainer.setVisibility(View.VISIBLE);
                    postViewHolder.mImg1.setImageURI(Uri.parse(news.getImageUrls().get(0) + ""));
                    postViewHolder.mImg2.setImageURI(Uri.parse(news.getImageUrls().get(1) + ""));
                } else if (urls.size() >= 3) {
                    postViewHolder.mImgContainer.setVisibility(View.VISIBLE);
                    postViewHolder.mImg1.setImageURI(Uri.parse(news.getImageUrls().get(0) + ""));
                    postViewHolder.mImg2.setImageURI(Uri.parse(news.getImageUrls().get(1) + ""));
                    postViewHolder.mImg3.setImageURI(Uri.parse(news.getImageUrls().get(2) + ""));
                }
            } else {
                // GONE removes the whole image area when there are no URLs.
                postViewHolder.mImgContainer.setVisibility(View.GONE);
            }

            // share
            postViewHolder.mShare.setOnClickListener(new PostShareListener(position));

            // comment count
            Long commentCount = mItems.get(position).getCommentCount();
            if (commentCount == null) {
                commentCount = 0L;
            }
            // A null count shows as 0.
            postViewHolder.mCommentCount.setText(String.valueOf(commentCount));
            postViewHolder.mComment.setOnClickListener(new PostCommentListener(position));

            // like state
            final boolean isLiked = SocialActions.isLiked(mItems.get(position).getId(), 2);
            // Posts use like kind 2, which LikeResponseListener also uses when an item's type is
            // 3.
            if (isLiked) {
                postViewHolder.mIcLike.setImageResource(2130837966);
            } else {
                postViewHolder.mIcLike.setImageResource(2130837967);
            }

            // like count
            long likeCount = mItems.get(position).getLikeCount();
            // Uses the same one-time plus one for the highlighted row as the other rows.
            if (highlightedPosition == position) {
                postViewHolder.mLikeCount.setText(String.valueOf(likeCount + 1));
                highlightedPosition = -1;
            } else {
                postViewHolder.mLikeCount.setText(String.valueOf(likeCount));
            }

            // The listener holds this holder and the like state from bind.
            postViewHolder.mLike.setOnClickListener(new PostLikeListener(isLiked, postViewHolder, position));

            // A row tap opens the post detail, the same target as the comment button.
            postViewHolder.itemView.setOnClickListener(new PostItemClickListener(position));
        }
    }

    // ====================================================================
    // share listeners
    // ====================================================================

    class NewsShareListener implements View.OnClickListener {
        /**
         * Position at bind time. A recycled view gets a new listener on its next bind, so the
         * stored value matches the row shown.
         */
        private int mPosition;

        public NewsShareListener(int mPosition) {
            this.mPosition = mPosition;
        }

        @Override
        public void onClick(View v) {
            // News rows share through shareDetail.
            shareDetail(mPosition, v);
        }
    }

    class OutWallShareListener implements View.OnClickListener {
        /**
         * Position at bind time, read again from mItems on click.
         */
        private int mPosition;

        public OutWallShareListener(int mPosition) {
            this.mPosition = mPosition;
        }

        @Override
        public void onClick(View v) {
            // Out-wall rows use shareAll, whose title and content rules differ from the other two
            // share methods.
            shareAll(mPosition, v);
        }
    }

    class PostShareListener implements View.OnClickListener {
        /**
         * Position at bind time, read again from mItems on click.
         */
        private int mPosition;

        public PostShareListener(int mPosition) {
            this.mPosition = mPosition;
        }

        @Override
        public void onClick(View v) {
            // Posts share a link to the SNS post page.
            shareSnsPost(mPosition, v);
        }
    }

    // ====================================================================
    // comment listeners
    // ====================================================================
    private class NewsCommentListener implements View.OnClickListener {
        /**
         * Position at bind time, read again from mItems on click.
         */
        private int mPosition;

        public NewsCommentListener(int mPosition) {
            this.mPosition = mPosition;
        }

        @Override
        public void onClick(View v) {
            // The item is passed as it is in mItems at the time of the click.
            NewsNavigator.toNewsDetailComment(context, mItems.get(mPosition));
        }
    }

    private class OutWallCommentListener implements View.OnClickListener {
        /**
         * Position at bind time, read again from mItems on click.
         */
        private int mPosition;

        public OutWallCommentListener(int mPosition) {
            this.mPosition = mPosition;
        }

        @Override
        public void onClick(View v) {
            // Opens the out-wall comment list for the item now at this position.
            NewsNavigator.toNewsOutWallCommentList(context, mItems.get(mPosition));
        }
    }

    private class PostCommentListener implements View.OnClickListener {
        /**
         * Position at bind time, read again from mItems on click.
         */
        private int mPosition;

        public PostCommentListener(int mPosition) {
            this.mPosition = mPosition;
        }

        @Override
        public void onClick(View v) {
            // For posts the comment button and the row tap both open the post detail.
            NewsNavigator.toPostDetail(context, mItems.get(mPosition));
        }
    }

    // ====================================================================
    // item view clicks
    // ====================================================================
    private class NewsItemClickListener implements View.OnClickListener {
        /**
         * Position at bind time, read again from mItems on click.
         */
        private int mPosition;

        public NewsItemClickListener(int mPosition) {
            this.mPosition = mPosition;
        }

        @Override
        public void onClick(View v) {
            // Opens the news detail for the item now at this position.
            NewsNavigator.toNewsDetail(context, mItems.get(mPosition));
        }
    }

    private class OutWallItemClickListener implements View.OnClickListener {
        /**
         * Position at bind time, read again from mItems on click.
         */
        private int mPosition;

        public OutWallItemClickListener(int mPosition) {
            this.mPosition = mPosition;
        }

        @Override
        public void onClick(View v) {
            // Out-wall items open the same detail screen as news items.
            NewsNavigator.toNewsDetail(context, mItems.get(mPosition));
        }
    }

    private class PostItemClickListener implements View.OnClickListener {
        /**
         * Position at bind time, read again from mItems on click.
         */
        private int mPosition;

        private PostItemClickListener(int mPosition) {
            this.mPosition = mPosition;
        }

        @Override
        public void onClick(View v) {
            // Opens the post detail for the item now at this position.
            NewsNavigator.toPostDetail(context, mItems.get(mPosition));
        }
    }

    // ====================================================================
    // share
    // ====================================================================

    private void shareDetail(int mPosition, View v) {
        // Title comes from the news title. If that is empty and an author exists, a formatted string built from the
        // author's name and source name is used. Content is the summary, or an empty string if
        // there is none.
        HomeTeamNews news = mItems.get(mPosition);
        // A new Share is built on each click, so nothing carries over between shares.
        Share share = new Share();
        Author author = news.getAuthor();
        // The formatted title is used only when the title is empty and an author exists. With an
        // empty title and no author, the empty title is kept.
        if (TextUtils.isEmpty(news.getTitle()) && author != null) {
            // The string resource takes two arguments, the author's name and source name, in that
            // order.
            share.setTitle(v.getContext().getString(2131231480, author.getName(), author.getSourceName()));

        } else {
            share.setTitle(news.getTitle());
        }

        // An empty string is set rather than null when there is no summary.
        if (!TextUtils.isEmpty(news.getSummary())) { // summary
            share.setContent(news.getSummary());
        } else {
            share.setContent("");
        }

        // The template has one %d, which is filled with the item id.
        String url = "http://server.sample.example/posts/detail/%d?inclient=1";

        // The id is parsed as a long to fill %d. An id that is not a plain decimal number makes
        // Long.parseLong throw NumberFormatException before any share screen opens.
        share.setUrl(String.format(Locale.getDefault(), url, Long.parseLong(news.getId())));
        // The image is the first item image, else the author's avatar. With neither, no image is
        // set.
        if (news.getImageUrls() != null && !news.getImageUrls().isEmpty()) { // image
            share.setImage(news.getImageUrls().get(0));
        } else if (author != null) {
            share.setImage(author.getAvatar());
        }
        // Needs context to be a FragmentActivity, as the cast fails otherwise.
        NewsNavigator.share((FragmentActivity) context, share);
    }

    /**
     * Title, content and image follow the same rules as shareDetail. Only the link template
     * differs.
     */
    private void shareSnsPost(int mPosition, View v) {
        HomeTeamNews news = mItems.get(mPosition);
        Share share = new Share();
        Author author = news.getAuthor();
        if (TextUtils.isEmpty(news.getTitle()) && author != null) {
            share.setTitle(v.getContext().getString(2131231480, author.getName(), author.getSourceName()));
        } else {
            share.setTitle(news.getTitle());
        }
        if (!TextUtils.isEmpty(news.getSummary())) { // summary
            share.setContent(news.getSummary());
        } else {
            share.setContent("");
        }
        // Two %d slots: the item id, and a group id that is always 0 here.
        String url = "http://server.sample.example/sns/posts/%d?fromGroupId=%d&versionCode=2";
        // Example: id "42" formats to a link ending in /sns/posts/42?fromGroupId=0&versionCode=2.
        share.setUrl(String.format(Locale.getDefault(), url, Long.parseLong(news.getId()), 0));
        if (news.getImageUrls() != null && !news.getImageUrls().isEmpty()) { // image
            share.setImage(news.getImageUrls().get(0));
        } else if (author != null) {
            share.setImage(author.getAvatar());
        }
        NewsNavigator.share((FragmentActivity) context, share);
    }

    /**
     * Out-wall shares take their title from the author whenever an author exists, even if the item
     * has its own title.
     */
    private void shareAll(int mPosition, View v) {
        Share share = new Share();
        HomeTeamNews news = mItems.get(mPosition);
        Author author = news.getAuthor();
        // Only with no author does the item title serve as the share title.
        if (author != null) {
            share.setTitle(v.getContext().getString(2131231480, author.getName(), author.getSourceName()));
        } else {
            share.setTitle(news.getTitle());
        }
        if (!TextUtils.isEmpty(news.getSummary())) { // summary
            share.setContent(news.getSummary());
        } else {
            // With no summary, a fixed non-empty text is used as content instead of an empty
            // string.
            share.setContent("分享图片");
        }

        String url = "http://server.sample.example/posts/detail/%d?inclient=1";

        share.setUrl(String.format(Locale.getDefault(), url, Long.parseLong(news.getId())));
        // Only this share method sets a platform, the value "all".
        share.setPlatform("all");
        if (news.getImageUrls() != null && !news.getImageUrls().isEmpty()) { // image
            share.setImage(news.getImageUrls().get(0));
        } else if (author != null) {
            share.setImage(author.getAvatar());
        }
        NewsNavigator.share((FragmentActivity) context, share);
    }

    // ====================================================================
    // like update
    // ====================================================================

    private class NewsLikeListener implements View.OnClickListener {
        /**
         * This starts as the like state read at bind time. Once it is true, further clicks on this
         * listener are ignored.
         */
        private boolean mIsLiked;
        private NewsViewHolder mNormalNewsViewHolder;
        private int mPosition;

        NewsLikeListener(boolean mIsLiked, NewsViewHolder holder, int position) {
            this.mIsLiked = mIsLiked;
            this.mNormalNewsViewHolder = holder;
            this.mPosition = position;
        }

        @Override
        public void onClick(View v) {
            // Rows bound as already liked, or already clicked, ignore the click.
            if (mIsLiked) {
                return;
            }
            // Set before the request is sent, so a second tap while it is in flight does nothing.
            // It stays true whatever the request result, so this listener sends at most one
            // request.
            mIsLiked = true;

            // Shows the stored count plus one, for example 12 becoming 13, without changing the
            // item. The item itself is changed in LikeResponseListener once the request succeeds.
            updateLikeView(mNormalNewsViewHolder.mLikeCount, mNormalNewsViewHolder.mIcLike,
                    String.valueOf(mItems.get(mPosition).getLikeCount() + 1));
            // postLike formats this URL with the id, so it needs exactly one %d slot.
            String newsLikeUrl = Constants.NEWS_LIKE_URL;
            postLike(newsLikeUrl, Long.parseLong(mItems.get(mPosition).getId()), mPosition);
        }
    }

    private class OutWallLikeListener implements View.OnClickListener {
        /**
         * This starts as the like state read at bind time. Once true, the listener ignores further
         * clicks.
         */
        private boolean mIsLiked;
        private OutWallViewHolder mViewHolder;
        private int mPosition;

        OutWallLikeListener(boolean mIsLiked, OutWallViewHolder holder, int position) {
            this.mIsLiked = mIsLiked;
            this.mViewHolder = holder;
            this.mPosition = position;
        }

        @Override
        public void onClick(View v) {
            // Rows bound as liked, or already clicked, ignore the click.
            if (mIsLiked) {
                return;
            }
            mIsLiked = true;

            // Updates the view before the request, exactly as news rows do.
            updateLikeView(mViewHolder.mLikeCount, mViewHolder.mIcLike,
                    String.valueOf(mItems.get(mPosition).getLikeCount() + 1));
            // postLike formats this URL with the id, so it needs exactly one %d slot.
            String mOutWallLikeUrl = Constants.OUT_WALL_LIKE_URL;
            postLike(mOutWallLikeUrl, Long.parseLong(mItems.get(mPosition).getId()), mPosition);
        }
    }

    /**
     * Like handling for posts. Only the URL it posts to differs from the other two like listeners.
     */
    private class PostLikeListener implements View.OnClickListener {
        private boolean mIsLiked;
        private PostViewHolder mViewHolder;
        private int mPosition;

        PostLikeListener(boolean mIsLiked, PostViewHolder holder, int position) {
            this.mIsLiked = mIsLiked;
            this.mViewHolder = holder;
            this.mPosition = position;
        }

        @Override
        public void onClick(View v) {
            if (mIsLiked) {
                return;
            }
            mIsLiked = true;

            updateLikeView(mViewHolder.mLikeCount, mViewHolder.mIcLike,
                    String.valueOf(mItems.get(mPosition).getLikeCount() + 1));
            // POSTS_URL followed by "%d/like". For example, with id 42 the formatted path ends in
            // 42/like.
            String mPostLikeUrl = Constants.POSTS_URL + "%d/like";
            postLike(mPostLikeUrl, Long.parseLong(mItems.get(mPosition).getId()), mPosition);
        }
    }

    /**
     * Changes only the views. The item's count and SocialActions are left untouched.
     */
    private void updateLikeView(TextView likeCount, ImageView icLike, String count) {
        // Sets the count text and the liked image that bindItem also uses for liked rows.
        likeCount.setText(count);
        icLike.setImageResource(2130837966);
    }


    // ====================================================================
    // like operation
    // ====================================================================
    private void postLike(String url, long id, int position) {
        // Fills the single %d in url with id.
        String uri = String.format(Locale.getDefault(), url, id);
        // request method 1 is POST
        GsonRequest<HomeTeamNews> request =
                new GsonRequest<>(Request.Method.POST, uri,
                        new LikeTypeToken().getType(), new LikeResponseListener(id, position), null);
        // Volley's per-request cache flag. The response body is not used by LikeResponseListener.
        request.setShouldCache(true);
        // The request runs asynchronously. No error listener is passed, so only a successful,
        // parsed response reaches LikeResponseListener.
        VolleyManager.addToRequestQueue(request);
    }

    /**
     * Records a successful like in the model: the stored count rises by one and SocialActions
     * marks the id. A later bind then shows the icon and count from stored state, without needing
     * highlightedPosition.
     */
    class LikeResponseListener implements Response.Listener<HomeTeamNews> {
        private long id;
        private int position;

        LikeResponseListener(long id, int position) {
            this.id = id;
            this.position = position;
        }

        @Override
        public void onResponse(HomeTeamNews response) {
            // Example: a stored count of 12 becomes 13. This matches the 13 that updateLikeView
            // already showed, so the next bind shows no jump. The position is read when the
            // response arrives, so mItems must still hold the same item there.
            mItems.get(position).setLikeCount(mItems.get(position).getLikeCount() + 1);
            // Kind 2 is used for type-3 items (posts) and kind 1 for all others, matching the
            // kinds bindItem passes to isLiked.
            SocialActions.markLiked(String.valueOf(id), mItems.get(position).getType() == 3 ? 2 : 1);
        }
    }

    /**
     * This subclass captures the envelope of a HomeTeamNews as the type GsonRequest parses the
     * response into.
     */
    private static class LikeTypeToken extends com.google.gson.reflect.TypeToken<cool.score.android.io.model.Result<HomeTeamNews>> {
    }

    // ====================================================================
    // helper methods
    // ====================================================================
    /**
     * Get the source icon.
     *
     * @param sourceName the source name of the news author
     * @return The resource of the source icon, or 0 for an unknown source.
     */
    public static int getSourceIconRes(String sourceName) {
        // Zero is the result for any name not matched below, including null.
        int iconResId = 0;
        // Matches are exact and case-sensitive, so "Twitter" or an empty name gives 0 and the
        // caller hides the icon.
        if ("instagram".equals(sourceName)) {
            iconResId = 2130837970;
        } else if ("twitter".equals(sourceName)) {
            iconResId = 2130838141;
        } else if ("facebook".equals(sourceName)) {
            iconResId = 2130837933;
        }
        return iconResId;
    }

    static class NewsViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.mAuthorLogo)
        SimpleDraweeView mAuthorLogo;
        @Nullable
        @Bind(R.id.mTime)
        TextView mTime;
        @Nullable
        @Bind(R.id.mArticleTitle)
        TextView mArticleTitle;
        @Bind(R.id.mArticleContent)
        TextView mArticleContent;
        @Bind(R.id.mArticleLogo)
        SimpleDraweeView mArticleLogo;
        @Bind(R.id.mShare)
        RelativeLayout mShare;
        @Bind(R.id.mComment)
        RelativeLayout mComment;
        @Bind(R.id.mCommentCount)
        TextView mCommentCount;
        @Bind(R.id.mLike)
        RelativeLayout mLike;
        @Bind(R.id.mIcLike)
        ImageView mIcLike;
        @Bind(R.id.mLikeCount)
        TextView mLikeCount;

        /**
         * A reference to the adapter that created this holder, set once in the constructor.
         */
        final HomeTeamNewsListAdapter adapter;

        public NewsViewHolder(HomeTeamNewsListAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            // Binding in the constructor means every required field is set before onBindViewHolder
            // first uses it.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for out-wall rows. It adds the author names and source icon to the news row's fields,
     * and its views are bound by ButterKnife in the constructor.
     */
    static class OutWallViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.mAuthorLogo)
        SimpleDraweeView mAuthorLogo;
        @Nullable
        @Bind(R.id.mAuthorName)
        TextView mAuthorName;
        @Nullable
        @Bind(R.id.mAuthorChineseName)
        TextView mAuthorChineseName;
        @Bind(R.id.mSourceIcon)
        ImageView mSourceIcon;
        @Nullable
        @Bind(R.id.mTime)
        TextView mTime;
        @Nullable
        @Bind(R.id.mArticleTitle)
        TextView mArticleTitle;
        @Bind(R.id.mArticleContent)
        TextView mArticleContent;
        @Bind(R.id.mArticleLogo)
        SimpleDraweeView mArticleLogo;
        @Bind(R.id.mShare)
        RelativeLayout mShare;
        @Bind(R.id.mComment)
        RelativeLayout mComment;
        @Bind(R.id.mCommentCount)
        TextView mCommentCount;
        @Bind(R.id.mLike)
        RelativeLayout mLike;
        @Bind(R.id.mIcLike)
        ImageView mIcLike;
        @Bind(R.id.mLikeCount)
        TextView mLikeCount;

        final HomeTeamNewsListAdapter adapter;

        public OutWallViewHolder(HomeTeamNewsListAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for post rows. It replaces the single cover with a container and three image slots,
     * bound by ButterKnife in the constructor.
     */
    static class PostViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.mAuthorLogo)
        SimpleDraweeView mAuthorLogo;
        @Nullable
        @Bind(R.id.mAuthorName)
        TextView mAuthorName;
        @Nullable
        @Bind(R.id.mTime)
        TextView mTime;
        @Nullable
        @Bind(R.id.mArticleTitle)
        TextView mArticleTitle;
        @Bind(R.id.mArticleContent)
        TextView mArticleContent;
        @Bind(R.id.mImgContainer)
        LinearLayout mImgContainer;
        @Bind(R.id.mImg1)
        SimpleDraweeView mImg1;
        @Bind(R.id.mImg2)
        SimpleDraweeView mImg2;
        @Bind(R.id.mImg3)
        SimpleDraweeView mImg3;
        @Bind(R.id.mShare)
        RelativeLayout mShare;
        @Bind(R.id.mComment)
        RelativeLayout mComment;
        @Bind(R.id.mCommentCount)
        TextView mCommentCount;
        @Bind(R.id.mLike)
        RelativeLayout mLike;
        @Bind(R.id.mIcLike)
        ImageView mIcLike;
        @Bind(R.id.mLikeCount)
        TextView mLikeCount;

        final HomeTeamNewsListAdapter adapter;

        public PostViewHolder(HomeTeamNewsListAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }
    }
}
