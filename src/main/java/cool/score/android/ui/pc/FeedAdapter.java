/*
 * Lists a user's feed entries in a RecyclerView, one data-bound row per Feed, with a year label
 * and a divider whose visibility comes from comparing each entry's year with its neighbours and
 * with the current year. Rows of type 3 take cover and title from the attached ShortVideo, the
 * rest from the Post. A tap on the article area opens a topic, short video, GIF or article, and a
 * long press opens a CommentActionFragment dialog. Both gestures store the entry id and adapter
 * position in lastClickedId and lastClickedPosition, which callers read through the getters. The
 * sticky-header methods caption a header view with an entry's year.
 */
package cool.score.android.ui.pc;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import cool.score.android.R;
import cool.score.android.databinding.FeedItemBinding;
import cool.score.android.event.FeedQuoteClick;
import cool.score.android.format.TextFormatter;
import cool.score.android.io.model.Feed;
import cool.score.android.io.model.ShortVideo;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.LoadMoreAdapter;
import cool.score.android.ui.news.article.CommentActionFragment;

import java.util.Calendar;

public class FeedAdapter extends LoadMoreAdapter<Feed> implements
        StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Set by the tap and long-press handlers just before they act; they stay null and 0 until the
     * first such gesture.
     */
    private String lastClickedId;
    private int lastClickedPosition;

    public FeedAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int itemType) {
        FeedItemBinding itemBinding = FeedItemBinding.inflate(mInflater, parent, false);
        return new FeedViewHolder(itemBinding);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFeedItem(holder, position);
    }

    @Override
    public long getHeaderId(int position) {
        // Every position reports the same id, -1, so no position's header id ever differs from
        // another's.
        return -1;
    }

    private void bindFeedItem(RecyclerView.ViewHolder holder, int position) {
        FeedViewHolder feedVH = (FeedViewHolder) holder;
        Feed feed = getItem(position);

        feedVH.binding.setVariable(14, getItem(position));
        // Type 3 is read as carrying a ShortVideo; a blank video title falls back to the name of
        // the video's own feed.
        if (feed.getType() == 3) {
            ShortVideo item = feed.getShortVideoDetail();
            feedVH.binding.cover.setImageURI(item.getCover_url());
            String title = TextUtils.isEmpty(item.getTitle()) ? item.getFeed().getName() : item.getTitle();
            feedVH.binding.title.setText(title);
        } else {
            // The cover defaults to an empty string when there is no post or no image, so the
            // image view is still set and a recycled row does not keep the previous cover.
            String cover = "";
            if (feed.getPost() != null) {
                cover = feed.getPost().getImage() != null ? feed.getPost().getImage() : "";
            }
            feedVH.binding.cover.setImageURI(cover);
            // Without a post the title is empty; with one it prefers the post title, then the post
            // content, then a fixed caption. For example, a post with neither title nor text shows
            // the fixed caption.
            String title = feed.getPost() == null ? "" : TextUtils.isEmpty(feed.getPost().getTitle()) ? (TextUtils.isEmpty(feed.getPost().getContent()) ? "分享图片" : feed.getPost().getContent()) : feed.getPost().getTitle();
            feedVH.binding.title.setText(title);
        }

        feedVH.binding.setFeedClickEvent(new FeedQuoteClick(getItem(position)));
        feedVH.binding.executePendingBindings();

        // formatClock's result for the entry time is parsed as a year, so it must be a plain
        // integer string or parseInt throws NumberFormatException. With current year Y and rows
        // from Y-1, Y-1, Y-2: row 0 shows its label as the first row, row 1 hides it because it
        // matches row 0, and row 2 shows it. Rows from the current year never show the label.
        int year = Integer.parseInt(TextFormatter.formatClock(getItem(position).getTime()));
        if (year == Calendar.getInstance().get(Calendar.YEAR)) {
            feedVH.binding.dateText.setVisibility(View.GONE);
        } else if (position == 0) {
            feedVH.binding.dateText.setVisibility(View.VISIBLE);
        } else {
            int preYear = Integer.parseInt(TextFormatter.formatClock(getItem(position - 1).getTime()));
            if (year == preYear) {
                feedVH.binding.dateText.setVisibility(View.GONE);
            } else {
                feedVH.binding.dateText.setVisibility(View.VISIBLE);
            }
        }

        // The divider under a row is hidden where the next row starts a new year, so the year
        // label below is not crowded by a divider. The last row has no next row and shows its divider.
        if (position < getItems().size() - 1) {
            // For the same rows Y-1, Y-1, Y-2: row 0 keeps its divider, row 1 hides it because row
            // 2 is a different year, and row 2 keeps it as the last row.
            int lastYear = Integer.parseInt(TextFormatter.formatClock(getItem(position + 1).getTime()));
            if (year != lastYear) {
                feedVH.binding.divider.setVisibility(View.GONE);
            } else {
                feedVH.binding.divider.setVisibility(View.VISIBLE);
            }
        } else {
            feedVH.binding.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The inflated layout must have a TextView as its root, because onBindHeaderViewHolder
        // casts itemView to TextView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_live_flag, parent, false);

        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // When a header row exists, positions after it are shifted back by one to reach the item,
        // while position 0 is used unshifted. A null item leaves the text as it was.
        Feed item = getItem(hasHeader() && position > 0 ? position - 1 : position);
        if (item != null) {
            TextView textView = (TextView) holder.itemView;
            textView.setText(TextFormatter.formatClock(item.getTime()) + "年");
        }
    }

    public String getLastClickedId() { return lastClickedId; }

    public int getLastClickedPosition() { return lastClickedPosition; }

    class FeedViewHolder extends RecyclerView.ViewHolder {
        FeedItemBinding binding;

        public FeedViewHolder(FeedItemBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
            // LinkMovementMethod lets links inside the quote text receive taps.
            binding.quoteText.setMovementMethod(LinkMovementMethod.getInstance());

            binding.articleZone.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Feed news = getItem(getAdapterPosition());
                    // Rows with neither a post nor a short video ignore the tap and leave the
                    // last-clicked fields unchanged.
                    if (news != null && (news.getPost() != null || news.getShortVideoDetail() != null)) {
                        lastClickedId = news.getId();
                        lastClickedPosition = getAdapterPosition();
                        // Types 2 and 3 are checked first. Only other types reach the post's GIF
                        // flag, and the article screen is the fallback.
                        if (news.getType() == 2) {
                            Navigator.openTopic(v.getContext(), news.getPost().getId(), null);
                        } else if (news.getType() == 3) {
                            Navigator.openShortVideo(v.getContext(), news.getShortVideoDetail(), 0);
                        } else if (news.getPost().isGIF()) {
                            Navigator.openGif(v.getContext(), news.getPost().getId());
                        } else {
                            Navigator.openArticle(v.getContext(),
                                    news.getPost().getId(), news.getPost().getObjToJsonStr());
                        }
                    }
                }
            });

            itemBinding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // Without a FragmentActivity there is no fragment manager to host the dialog,
                    // so the press is consumed and nothing is shown.
                    if (mContext == null || !(mContext instanceof FragmentActivity)) {
                        return true;
                    }

                    Feed item = getItem(getAdapterPosition());
                    if (item == null) {
                        // Returning false leaves the long press unconsumed when the position no
                        // longer maps to an item.
                        return false;
                    }

                    lastClickedId = item.getId();
                    lastClickedPosition = getAdapterPosition();
                    FragmentActivity act = (FragmentActivity) mContext;
                    FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
                    // A fragment still registered under "shareAction" is removed in this same
                    // transaction, and the new dialog is shown under that tag. Repeated long
                    // presses therefore replace the earlier dialog instead of stacking.
                    Fragment prev = act.getSupportFragmentManager().findFragmentByTag("shareAction");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);

                    CommentActionFragment dialogFragment = new CommentActionFragment();
                    // The comment info depends on type. Types 1 and 3 pass the post or video id
                    // and title together with the entry and author fields, and type 2 goes through
                    // setCommentInfoWithChief with false. Any other type, or a missing post or
                    // video, goes on to setNoReply and show with no comment info set.
                    if (item.getType() == 1 && item.getPost() != null) {
                        dialogFragment.setCommentInfo(item.getPost().getId()
                                , item.getPost().getTitle(), item.getId(), item.getContent()
                                , item.getImages(), item.getTime(), item.getUser().getId()
                                , item.getUser().getNickname(), item.getUser().getAvatar(), item.getType());
                    } else if (item.getType() == 3 && item.getShortVideoDetail() != null) {
                        dialogFragment.setCommentInfo(item.getShortVideoDetail().getId()
                                , item.getShortVideoDetail().getTitle(), item.getId(), item.getContent()
                                , item.getImages(), item.getTime(), item.getUser().getId()
                                , item.getUser().getNickname(), item.getUser().getAvatar(), item.getType());
                    } else if (item.getType() == 2 && item.getPost() != null) {
                        dialogFragment.setCommentInfoWithChief(item.getPost().getId(), item.getId(), item.getContent()
                                , item.getImages(), item.getUser().getId(), item.getUser().getNickname(), false, item.getType());
                    }

                    dialogFragment.setNoReply();
                    // When the fragment is a DialogFragment the show goes through
                    // VdsAgent.showDialogFragment with the same transaction and tag; otherwise
                    // show is called directly.
                    if (!dialogFragment.isShown()) {
                        if (!(dialogFragment instanceof DialogFragment)) {
                            dialogFragment.show(ft, "shareAction");
                        } else {
                            VdsAgent.showDialogFragment((DialogFragment) dialogFragment, ft, "shareAction");
                        }
                    }
                    return true;
                }
            });
        }
    }

}
