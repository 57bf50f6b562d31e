package cool.score.android.ui.pc;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.databinding.AdapterMessageBinding;
import cool.score.android.databinding.ItemMessageSystemBinding;
import cool.score.android.event.FeedQuoteClick;
import cool.score.android.format.FeedMessages;
import cool.score.android.io.model.Feed;
import cool.score.android.io.model.ShortVideo;
import cool.score.android.io.model.TopicComment;
import cool.score.android.model.NightModeHelper;
import cool.score.android.model.Navigator;
import cool.score.android.model.NoticeCounter;
import cool.score.android.ui.common.LoadMoreAdapter;
import cool.score.android.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Notification list. mType picks the unread counter: 1 comment, 2 like, 3 at, 4 system_message.
 * Type 4 also uses a separate row layout.
 */
public class FeedListAdapter extends LoadMoreAdapter<Feed> {
    private LayoutInflater mInflater;
    private Context mContext;
    private int mType;
    /**
     * Only the first unreadCount positions can show as unread. For example, with a count of 3,
     * rows 0 to 2 are marked until clicked or reset.
     */
    private int unreadCount;
    /**
     * Stores adapter positions, not feed ids, so the marks stay with positions if the list shifts.
     */
    private List<Integer> clickedPositions = new ArrayList<>();

    public FeedListAdapter(Context context, int type) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mType = type;
        // Any other type leaves unreadCount at 0, so no row is ever marked unread.
        switch (mType) {
            case 1:
                unreadCount = NoticeCounter.getUnreadCount("comment");
                break;
            case 2:
                unreadCount = NoticeCounter.getUnreadCount("like");
                break;
            case 3:
                unreadCount = NoticeCounter.getUnreadCount("at");
                break;
            case 4:
                unreadCount = NoticeCounter.getUnreadCount("system_message");
                break;
            default:
                break;
        }
    }

    /**
     * Does not notify the adapter. The list must be refreshed for rows to show as read.
     */
    public void resetUnread() {
        unreadCount = 0;
        clickedPositions.clear();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The layout depends only on mType, not viewType, so one adapter never mixes the two
        // holder kinds.
        if (mType == 4) {
            ItemMessageSystemBinding viewBinding = ItemMessageSystemBinding.inflate(mInflater, parent, false);
            holder = new SystemMessageViewHolder(viewBinding);
        } else {
            AdapterMessageBinding binding = AdapterMessageBinding.inflate(mInflater, parent, false);
            holder = new FeedViewHolder(binding);
        }
        return holder;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FeedViewHolder) {
            FeedViewHolder viewHolder = (FeedViewHolder) holder;
            Feed feed = getItem(position);
            viewHolder.binding.setVariable(14, getItem(position));
            // Type 3 feeds take cover and title from the short video. The title falls back to the
            // video's feed name when empty.
            if (feed.getType() == 3) {
                ShortVideo short_video = feed.getShortVideoDetail();
                viewHolder.binding.cover.setImageURI(short_video.getCover_url());
                viewHolder.binding.title.setText(!TextUtils.isEmpty(short_video.getTitle()) ? short_video.getTitle() : short_video.getFeed().getName());
            } else {
                // The cover gets an empty string, not null, when the post or its image is missing.
                viewHolder.binding.cover.setImageURI(feed.getPost() != null ? (feed.getPost().getImage() != null ? feed.getPost().getImage() : "") : "");
                // The title falls back from post title, to post content, to fixed text when both
                // are empty.
                viewHolder.binding.title.setText(feed.getPost() == null ? "" : !TextUtils.isEmpty(feed.getPost().getTitle()) ? feed.getPost().getTitle() : TextUtils.isEmpty(feed.getPost().getContent()) ? "分享图片" : feed.getPost().getContent());
            }
            viewHolder.binding.setFeedClickEvent(new FeedQuoteClick(getItem(position)));
            // For example, with unreadCount 5 and position 2 clicked, rows 0, 1, 3 and 4 show the
            // unread mark.
            boolean unreadShow = position < unreadCount && !clickedPositions.contains(position);
            viewHolder.binding.setUnread(unreadShow);
            viewHolder.binding.setType(mType);
            viewHolder.binding.setHighlighted(NightModeHelper.isNightMode());
            viewHolder.binding.executePendingBindings();
        } else if (holder instanceof SystemMessageViewHolder) {
            SystemMessageViewHolder messageViewHolder = (SystemMessageViewHolder) holder;
            Feed feed = getItem(position);
            // Rows that are not system notices are hidden with GONE but still hold their
            // positions.
            if (FeedMessages.isSystemNotice(feed)) {
                messageViewHolder.binding.getRoot().setVisibility(View.VISIBLE);
                messageViewHolder.binding.time.setText(DateUtils.formatMillis(feed.getTime(), DateUtils.monthDayTimeFormat));
                messageViewHolder.binding.content.setText(FeedMessages.buildSystemMessage(feed));
            } else {
                messageViewHolder.binding.getRoot().setVisibility(View.GONE);
            }
        }
    }

    class FeedViewHolder extends RecyclerView.ViewHolder {
        AdapterMessageBinding binding;

        public FeedViewHolder(AdapterMessageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Lets links inside the nickname text respond to taps.
            this.binding.nickname.setMovementMethod(LinkMovementMethod.getInstance());
            this.binding.contentZone.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Feed feed = getItem(getAdapterPosition());
                    if (feed == null) return;
                    // Type 2 opens a topic and type 3 a short video. Anything else opens the post
                    // as a GIF or an article. A feed missing the data its type needs falls through
                    // to the later branches.
                    if (feed.getType() == 2
                            && feed.getPost() != null) {
                        Navigator.openTopic(v.getContext(), feed.getPost().getId(), null);
                    } else if (feed.getType() == 3
                            && feed.getShortVideoDetail() != null) {
                        ShortVideo sv = feed.getShortVideoDetail();
                        Navigator.openShortVideo(v.getContext(), sv, 0);
                    } else {
                        if (feed.getPost() != null) {
                            if (feed.getPost().isGIF()) {
                                Navigator.openGif(v.getContext(), feed.getPost().getId());
                            } else {
                                Navigator.openArticle(v.getContext(), feed.getPost().getId(), feed.getPost().getObjToJsonStr());
                            }
                        }
                    }
                    // The position is marked even when nothing opened. notifyDataSetChanged
                    // rebinds every row so the unread mark clears.
                    clickedPositions.add(getAdapterPosition());
                    notifyDataSetChanged();
                }
            });
            this.binding.typeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Feed feed = getItem(getAdapterPosition());
                    if (feed == null) {
                        return;
                    }
                    // Opens a reply editor. Type 1 replies to the article post, type 3 to the
                    // short video (flag true), and other types to the post through
                    // openEditorReply.
                    if (feed.getType() == 1 && feed.getPost() != null) {
                        Navigator.openEditorArticleReply(mContext, feed.getPost().getId(), false, feed.getId(), feed.getContent(), feed.getUser().getNickname(), "");
                    } else if (feed.getType() == 3
                            && feed.getShortVideoDetail() != null) {
                        ShortVideo sv = feed.getShortVideoDetail();
                        Navigator.openEditorArticleReply(mContext, sv.getId(), true, feed.getId(), feed.getContent(), feed.getUser().getNickname(), "");
                    } else {
                        if (feed.getPost() != null) {
                            // "sns_post" feeds reply to the post with no quoted comment. Others
                            // quote the feed, using nickname, avatar and content only where
                            // present.
                            if ("sns_post".equals(feed.getExtended())) {
                                Navigator.openEditorReply(mContext, feed.getPost().getId(), (TopicComment) null);
                            } else {
                                TopicComment topicComment = new TopicComment();
                                topicComment.setId(feed.getId());
                                if (feed.getUser() != null &&
                                        !TextUtils.isEmpty(feed.getUser().getNickname())) {
                                    topicComment.setNickname(feed.getUser().getNickname());
                                }
                                if (feed.getUser() != null &&
                                        feed.getUser().getAvatar() != null) {
                                    topicComment.setImages(feed.getUser().getAvatar());
                                }
                                if (!TextUtils.isEmpty(feed.getContent())) {
                                    topicComment.setContent(feed.getContent());
                                }
                                Navigator.openEditorReply(mContext, feed.getPost().getId(), topicComment);
                            }
                        }
                    }
                    clickedPositions.add(getAdapterPosition());
                    notifyDataSetChanged();
                }
            });
            // Opening the author's page does not mark the row as read.
            this.binding.avatarParent.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Feed feed = getItem(getAdapterPosition());
                    if (feed != null && feed.getUser() != null) {
                        Navigator.openAnchorFromFans(v.getContext(), feed.getUser().getId());
                    }
                }
            });
        }
    }

    class SystemMessageViewHolder extends RecyclerView.ViewHolder {
        ItemMessageSystemBinding binding;

        public SystemMessageViewHolder(ItemMessageSystemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Feed feed = getItem(getAdapterPosition());
                    // Delete notices always open one fixed article, whatever the feed holds.
                    if (FeedMessages.isDeleteNotice(feed)) {
                        Navigator.openArticle(v.getContext(), "107422", null);
                    } else if ("sns_comment".equals(feed.getSystemMessageItemType())) {
                        Navigator.startTopicActivity(v.getContext(), feed.getId(), null, false, true, -1);
                    } else if ("post_comment".equals(feed.getSystemMessageItemType())) {
                        String quoteJson;
                        // The quote JSON is null when the feed has no post.
                        if (feed.getPost() != null) {
                            quoteJson = feed.getPost().getObjToJsonStr();
                            Navigator.startArticleActivity(v.getContext(), feed.getId(), false, true, -1, quoteJson);
                        } else {
                            quoteJson = null;
                            Navigator.startArticleActivity(v.getContext(), feed.getId(), false, true, -1, quoteJson);
                        }
                    } else if ("sns_post".equals(feed.getSystemMessageItemType()) ||
                            "sns_post_no_reward".equals(feed.getSystemMessageItemType()) ||
                            "sns_post_essence".equals(feed.getSystemMessageItemType()) ||
                            "sns_post_sticky".equals(feed.getSystemMessageItemType())) {
                        Navigator.openTopic(v.getContext(), feed.getId(), null);
                    }
                }
            });
        }
    }
}
