/*
 * Binds a feed of GroupNews posts into RecyclerView rows that show an image grid, up to two hot
 * comments, like, share and comment actions, and an inline video player. createItemViewHolder
 * inflates each row through data binding. bindItemViewHolder fills the row, resets its video area
 * to the cover, and passes the post and its header-adjusted adapter position to
 * ItemViewHolder.bindActions, which wires every click handler. Playback state is shared at adapter
 * level: playingPosition and the current* view fields name the row treated as playing, so a play
 * tap in one holder can stop another row, and setPlayingPosition(-1) stops the video from outside.
 * The resume offset is stored on the post's first VideoInfo, and the player listener seeks back to
 * it once rendering starts.
 */
package cool.score.android.ui.twentyFourHours;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;

import cool.score.android.R;
import cool.score.android.databinding.Adapter24hourPostBinding;
import cool.score.android.io.model.GroupNews;
import cool.score.android.io.model.HotComment;
import cool.score.android.io.model.Share;
import cool.score.android.model.Navigator;
import cool.score.android.model.SocialActions;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.LoadMoreAdapter;
import cool.score.android.ui.common.ShareDialogFragment;
import cool.score.android.ui.widget.CSSimpleDraweeView;
import cool.score.android.ui.widget.LinkMovementMethodOverride;
import cool.score.android.ui.widget.NinePicsGridLayout;
import cool.score.android.ui.widget.media.CustomMediaController;
import cool.score.android.ui.widget.media.VideoPlayerView;
import cool.score.android.ui.widget.media.core.MediaPlayerWrapper;
import cool.score.android.ui.widget.media.core.SimpleMainThreadMediaPlayerListener;
import cool.score.android.util.CommentSpanUtils;
import cool.score.android.util.DisplayUtils;
import cool.score.android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class TwentyFourHourAdapter extends LoadMoreAdapter<GroupNews> {
    /**
     * Used for colour lookups and also cast to FragmentActivity when sharing and to Activity when
     * going fullscreen, so the adapter must be created with an activity context.
     */
    protected Context mContext;
    /**
     * Adapter position of the row treated as playing, or -1 for none. It includes the header
     * offset, so with a header the first item is 1, not 0.
     */
    protected int playingPosition = -1;
    /**
     * The views of the playing row are kept here so a tap in a different holder, or
     * setPlayingPosition, can stop that row and restore its cover. They are null when nothing is
     * playing.
     */
    protected VideoPlayerView currentVideoView;
    protected ImageView currentCoverView;
    protected TextView currentStatusView;
    protected ImageView currentPlayButton;
    protected OnVideoPlayListener videoPlayListener;

    public TwentyFourHourAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The binding is created without attaching to parent; the RecyclerView attaches the row
        // itself.
        return new ItemViewHolder(Adapter24hourPostBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        final GroupNews news = getItem(position);
        holder.binding.setNews(news);
        holder.binding.executePendingBindings();

        // The image grid is filled only for posts that have images and no video; a post with both
        // uses the video area.
        if (!news.hasVideo() && news.hasImage()) {
            holder.binding.imageGrid.setUrlList(news.getImageUrls());
            holder.binding.imageGrid.setImageOnclickListener(new NinePicsGridLayout.ImageOnClickListener() {
                @Override
                public void onClick(View view, int position, List<String> picList) {
                    // An empty URI on the tapped cell means its image was never set, so tapping
                    // loads it from the list; otherwise the tap opens the gallery at that index.
                    if (TextUtils.isEmpty(((CSSimpleDraweeView) view).getUri().toString())) {
                        ((CSSimpleDraweeView) view).setImageURI(Uri.parse(picList.get(position)), true);
                    } else {
                        Navigator.showImageGallery(view.getContext(), (ArrayList) picList, position);
                    }
                }
            });


            // A single picture is given a fixed box instead of grid cells. The default is 230x175
            // dp, used when the size info is missing.
            if (news.getImageUrls().size() == 1) {
                int picWidth = DisplayUtils.dpToPx(230);
                int picHeight = DisplayUtils.dpToPx(175);
                List<GroupNews.ImgInfo> list = news.getImageList();
                if (list != null && !list.isEmpty()) {
                    int speW = list.get(0).getWidth();
                    int speH = list.get(0).getHeight();
                    // For example, 800x600 is landscape and gives 230x175 dp, 600x800 is portrait
                    // and gives 175x233 dp, and 500x500 is square and gives 230x230 dp.
                    picWidth = speW > speH ? DisplayUtils.dpToPx(230) : speW < speH ? DisplayUtils.dpToPx(175) : DisplayUtils.dpToPx(230);
                    picHeight = speW > speH ? DisplayUtils.dpToPx(175) : speW < speH ? DisplayUtils.dpToPx(233) : DisplayUtils.dpToPx(230);
                }
                holder.binding.imageGrid.setOnlyPicWidthAndHeight(picWidth, picHeight);
            }

        }
        // Holders are recycled, so any playback left from a previous post is stopped and the cover
        // and play button are shown again (state 1) before this post is used.
        holder.binding.videoView.stopPlay();
        holder.updateViewState(1);
        final List<HotComment> hotComments;
        // Only the first two hot comments are shown. Each span has one handler that opens the
        // commenter's home page and another that opens the post's comments.
        if (((hotComments = news.getHotComments()) != null) && (hotComments.size() > 0)) {
            holder.binding.hotCommentsLabel.setText(CommentSpanUtils.buildCommentSpan(hotComments.get(0), mContext.getResources().getColor(R.color.hot_comment_user), mContext.getResources().getColor(R.color.hot_comment_content), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator.openUserHome(view.getContext(), hotComments.get(0).getUser().getId());
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //评论id，视频动态id，视频动态的groupId
                    Navigator.openPostComments(view.getContext(), hotComments.get(0).getPostId(), news.getGroupId(), false, true, -1);
                }
            }));
            // A highlight colour of 0 removes the tap highlight on the span. LinkMovementMethod is
            // needed for the ClickableSpans to receive clicks at all.
            holder.binding.hotCommentsLabel.setHighlightColor(0);
            holder.binding.hotCommentsLabel.setMovementMethod(LinkMovementMethod.getInstance());
            holder.binding.hotCommentsLabel.setOnTouchListener(new LinkMovementMethodOverride());
            // The second comment view is written only when a second comment exists.
            if (hotComments.size() > 1) {
                holder.binding.secondHotComment.setText(CommentSpanUtils.buildCommentSpan(hotComments.get(1), mContext.getResources().getColor(R.color.hot_comment_user), mContext.getResources().getColor(R.color.hot_comment_content), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Navigator.openUserHome(view.getContext(), hotComments.get(1).getUser().getId());
                    }
                },new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //评论id，视频动态id，视频动态的groupId
                        Navigator.openPostComments(view.getContext(), hotComments.get(1).getPostId(), news.getGroupId(), false, true, -1);
                    }
                }));
                holder.binding.secondHotComment.setHighlightColor(0);
                holder.binding.secondHotComment.setMovementMethod(LinkMovementMethod.getInstance());
                holder.binding.secondHotComment.setOnTouchListener(new LinkMovementMethodOverride());
            }
        }
        // Items are looked up by item index, but click handlers and playingPosition use adapter
        // positions. With a header, item 0 is bound with position 1.
        holder.bindActions(news, hasHeader() ? (position + 1) : position);
    }

    /**
     * Sets the shared playing position from outside. Passing -1 stops the active video, stores its
     * offset on the post, restores its cover, and clears the current* references. The listener is
     * then told about the new position.
     */
    public void setPlayingPosition(int playingPosition) {
        // item index of the previously playing video
        final int realPosition = hasHeader() ? this.playingPosition - 1 : this.playingPosition;
        this.playingPosition = playingPosition;
        //停止播放的状态
        if (playingPosition == -1 && currentVideoView != null) {
            // The offset is saved only in the STARTED and PAUSED states. It goes to the post's
            // first VideoInfo so that a later start can seek back to it.
            if (currentVideoView.getCurrentState() == MediaPlayerWrapper.State.STARTED || currentVideoView.getCurrentState() == MediaPlayerWrapper.State.PAUSED) {
                getItems().get(realPosition).getVideoList().get(0).setPosition(currentVideoView.getCurrentPosition());
            }
            currentVideoView.stopPlay();
            currentVideoView.setVisibility(View.GONE);
            currentCoverView.setVisibility(View.VISIBLE);
            currentPlayButton.setVisibility(View.VISIBLE);
            currentStatusView.setVisibility(View.GONE);
            currentVideoView = null;
            currentCoverView = null;
            currentStatusView = null;
            currentPlayButton = null;
        }
        // This runs whether or not a video was stopped. After a stop, the view passed is null.
        if (videoPlayListener != null) {
            videoPlayListener.onVideoPlay(currentVideoView, playingPosition);
        }
    }

    public void setOnVideoPlayListener(OnVideoPlayListener videoPlayListener) {
        this.videoPlayListener = videoPlayListener;
    }

    /**
     * Receives the video view and adapter position when a play button is tapped, and the current
     * view (null after a stop) when setPlayingPosition is called.
     */
    public interface OnVideoPlayListener {

        void onVideoPlay(VideoPlayerView videoPlayerView, int position);
    }

    /**
     * One feed row. The player listener it installs reads playerNews, so it follows whichever post
     * was last prepared in this recycled holder.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private Adapter24hourPostBinding binding;
        /**
         * The post whose saved offset the player listener reads and updates. It is replaced on
         * each setupVideoPlayer call.
         */
        private GroupNews playerNews;
        /**
         * Guards against adding a second media player listener to the same video view when the
         * holder is rebound.
         */
        private boolean playerListenerAdded;

        public ItemViewHolder(Adapter24hourPostBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Installs all click handlers for one row. The position is the adapter position
         * (header-adjusted) and is captured by the handlers, and it is compared with
         * playingPosition.
         */
        public void bindActions(final GroupNews news, final int position) {
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openPostDetail(v.getContext(), news.getId(), news.getGroupId());
                }
            });

            binding.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Group type 4 opens the group page and type 5 opens the author's home. Any
                    // other type does nothing.
                    if (news.getSnsGroup().getGroupType() == 4) {
                        Navigator.openGroupHome(v.getContext(), news.getSnsGroup());
                    } else if (news.getSnsGroup().getGroupType() == 5) {
                        Navigator.openUserHome(v.getContext(), news.getUser().getId());
                    }
                }
            });
            binding.nickname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For group type 4 the nickname opens EditorAccountActivity, passing the group
                    // under "param_group_category". The avatar opens the group home instead.
                    if (news.getSnsGroup().getGroupType() == 4) {
                        Intent intent = new Intent(v.getContext(), EditorAccountActivity.class);
                        intent.putExtra("param_group_category", news.getSnsGroup());
                        v.getContext().startActivity(intent);
                    } else if (news.getSnsGroup().getGroupType() == 5) {
                        Navigator.openUserHome(v.getContext(), news.getUser().getId());
                    }
                }
            });
            binding.moreCommentsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position is passed through here, while the hot-comment handlers
                    // pass -1.
                    Navigator.openPostComments(v.getContext(), news.getId(), news.getGroupId(), false, true, position);
                }
            });

            binding.commentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openPostComments(v.getContext(), news.getId(), news.getGroupId(), false, true, position);
                }
            });

            binding.likeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A like is sent only once per post, using the local liked mark (kind 2). Once
                    // the request is made, the post is marked, its count is raised and the view is
                    // restyled at once, without waiting for the request to finish. A second tap
                    // does nothing.
                    if (!SocialActions.isLiked(news.getId(), 2)) {
                        SocialActions.requestLike("http://api.app.example/sns/posts/%s/like", news.getId());
                        SocialActions.markLiked(news.getId(), 2);
                        news.setLikeCount(news.getLikeCount() + 1);
                        ((TextView) v).setText(String.valueOf(news.getLikeCount()));
                        ((TextView) v).setTextColor(v.getContext().getResources().getColor(R.color.c_ff5252));
                        Drawable drawable = v.getContext().getResources().getDrawable(R.drawable.ic_home_team_liked);
                        // setCompoundDrawables draws nothing unless the drawable has bounds, so
                        // they are set to its intrinsic size.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        ((TextView) v).setCompoundDrawables(drawable, null, null, null);
                    }
                }
            });

            binding.shareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Share share = new Share();
                    // An empty description falls back to a fixed title, chosen by whether the post
                    // has a video.
                    String title = TextUtils.isEmpty(news.getDesc()) ? (news.hasVideo() ? "\u5206\u4eab\u89c6\u9891" : "\u5206\u4eab\u56fe\u7247") : news.getDesc();
                    share.setPlatform("all");
                    share.setTitle(title);
                    share.setContent("\u4e16\u754c\u676f24\u5c0f\u65f6\uff0c\u6700\u65b0\u9c9c\u6700\u5168\u9762\u7684\u4e16\u754c\u676f\u52a8\u6001");
                    // The post id is formatted into the share link, with fromGroupId fixed at 0.
                    share.setUrl(String.format(Locale.getDefault(), "http://api.app.example/sns/posts/%s?fromGroupId=%s&versionCode=2", news.getId(), 0));
                    share.setImage(news.getAvatar());
                    share.setFrom(1);
                    Navigator.showShareDialogWithListener((FragmentActivity) mContext, share, new ShareDialogFragment.ShareResultListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onShare(Share share) {
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            // Only onResult, onError and onCancel show a toast; onStart and
                            // onShare do nothing.
                            ToastHelper.showToastRes(R.string.share_success);
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            ToastHelper.showToastRes(R.string.share_failed);
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            ToastHelper.showToastRes(R.string.share_canceled);
                        }
                    });
                }
            });

            binding.videoPlayBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts without a video only log; nothing else changes.
                    if (!news.hasVideo()) {
                        LogUtils.debug("24video--", "TwentyFourHourAdapter videoPlayBtn onClick  没有视频");
                        return;
                    }
                    LogUtils.debug("24video--", "TwentyFourHourAdapter videoPlayBtn onClick");
                    // The listener is told before any state changes, so it still sees the old
                    // playingPosition and current* views.
                    if (videoPlayListener != null) {
                        videoPlayListener.onVideoPlay(binding.videoView, position);
                    }
                    GroupNews.VideoInfo videoInfo = news.getVideoList().get(0);
                    // When another row is playing, that row is stopped and its cover shown again.
                    // Any exception from the stored views is logged and skipped, so this row still
                    // starts.
                    if (playingPosition != -1 && (playingPosition != position)) {
                        try {
                            currentVideoView.stopPlay();
                            currentVideoView.setVisibility(View.GONE);
                            currentCoverView.setVisibility(View.VISIBLE);
                            currentPlayButton.setVisibility(View.VISIBLE);
                            currentStatusView.setVisibility(View.GONE);
                        } catch (Exception e) {
                            LogUtils.info("24video--", e.getMessage());
                        }
                    }
                    // Tapping the row that is already playing, while the player is in a playback
                    // state, resumes it with continuePlay(-1) instead of restarting it.
                    if (binding.videoView.isInPlaybackState() && playingPosition == position) {
                        LogUtils.debug("24video--", "TwentyFourHourAdapter  videoview is inPlaybackState");
                        binding.videoView.continuePlay(-1);
                    } else {
                        // Otherwise this row takes over the shared fields and starts from the
                        // source. The saved offset is applied later by the listener's seek when
                        // rendering starts.
                        playingPosition = position;
                        currentVideoView = binding.videoView;
                        currentCoverView = binding.videoThumb;
                        currentStatusView = binding.videoErrorText;
                        currentPlayButton = binding.videoPlayBtn;
                        setupVideoPlayer(news);
                        binding.videoView.startPlay(videoInfo.getSrc());
                        LogUtils.debug("24video--", "TwentyFourHourAdapter  videoview startPlay and seekto " + videoInfo.getPosition());
                    }
                    // The row switches to showing the video in both branches.
                    updateViewState(0);
                }
            });

            // Tapping the error text retries playback. This row takes over the shared fields and
            // starts again, with an explicit seek to the offset saved by the error handler. Unlike
            // the play button, it neither notifies the listener nor stops another row.
            binding.videoErrorText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GroupNews.VideoInfo videoInfo = news.getVideoList().get(0);
                    playingPosition = position;
                    currentVideoView = binding.videoView;
                    currentCoverView = binding.videoThumb;
                    currentStatusView = binding.videoErrorText;
                    currentPlayButton = binding.videoPlayBtn;
                    setupVideoPlayer(news);
                    binding.videoView.startPlay(videoInfo.getSrc());
                    binding.videoView.seekTo(videoInfo.getPosition());
                    updateViewState(0);
                }
            });
        }

        /**
         * Must be called before startPlay. The controller's pause, expand and shrink callbacks
         * capture the post passed here.
         */
        public void setupVideoPlayer(final GroupNews news) {
            // A new controller is attached each time playback starts. The player listener is
            // attached once and follows the post that was last set up.
            CustomMediaController controller = new CustomMediaController(itemView.getContext(), false, true);

            controller.setUIType(2);
            controller.setOnPauseResumeListener(new CustomMediaController.OnPauseResumeListener() {
                @Override
                public void onPauseResume(boolean isPlaying) {
                    // Pausing stores the current offset on the post, so a later restart or rebind
                    // can resume from it.
                    if (!isPlaying) {
                        news.getVideoList().get(0).setPosition(binding.videoView.getCurrentPosition());
                    }
                }
            });

            controller.setOnExpandShrinkListener(new CustomMediaController.OnExpandShrinkListener() {
                @Override
                public void onExpand() {
                    // The offset is read before the view is detached. In fullscreen it is moved
                    // into the activity's fullscreen_video_container, and playback resumes from
                    // that offset.
                    int position = binding.videoView.getCurrentPosition();
                    ViewGroup parent = (ViewGroup) binding.videoView.getParent();
                    parent.removeView(binding.videoView);
                    FrameLayout fullScreenContainer = (FrameLayout) ((Activity) mContext).findViewById(R.id.fullscreen_video_container);

                    if (fullScreenContainer != null) {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        params.gravity = Gravity.CENTER;

                        fullScreenContainer.setBackgroundColor(Color.BLACK);
                        fullScreenContainer.addView(binding.videoView, params);
                        fullScreenContainer.setVisibility(View.VISIBLE);
                        binding.videoView.continuePlay(position);
                    }
                }

                @Override
                public void onShrink() {

                    // The offset and the completed flag are read before the view is moved back
                    // into the row's video_layout container.
                    int position = binding.videoView.getCurrentPosition();
                    boolean playbackCompleted = binding.videoView.getCurrentState() == MediaPlayerWrapper.State.PLAYBACK_COMPLETED;

                    FrameLayout fullScreenContainer = (FrameLayout) ((Activity) mContext).findViewById(R.id.fullscreen_video_container);
                    if (fullScreenContainer != null) {

                        fullScreenContainer.setBackgroundColor(Color.TRANSPARENT);
                        fullScreenContainer.removeView(binding.videoView);

                        fullScreenContainer.setVisibility(View.GONE);

                        FrameLayout.LayoutParams detailParams = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        detailParams.gravity = Gravity.CENTER;

                        FrameLayout fragmentContainer = (FrameLayout) itemView.findViewById(R.id.video_layout);
                        fragmentContainer.addView(binding.videoView, detailParams);

                        // If playback had finished, the row shows its cover and play button and
                        // the saved offset goes back to 0, instead of resuming.
                        if (!playbackCompleted) {
                            binding.videoView.continuePlay(position);
                        } else {
                            binding.videoView.setVisibility(View.GONE);
                            binding.videoPlayBtn.setVisibility(View.VISIBLE);
                            binding.videoThumb.setVisibility(View.VISIBLE);
                            news.getVideoList().get(0).setPosition(0);
                        }
                    }
                }
            });

            binding.videoView.setMediaController(controller);
            // The controller is replaced on each setup, but the listener below is added only once
            // per holder.
            binding.videoView.setCurrentAspectRatio(0);

            playerNews = news;
            if (playerListenerAdded) {
                return;
            }
            playerListenerAdded = true;
            binding.videoView.addMediaPlayerListener(new SimpleMainThreadMediaPlayerListener() {
                @Override
                public void onVideoInfoMainThread(IMediaPlayer mp, int what, int extra) {
                    // The seek is delayed until the first frame renders, and an offset of 0 skips
                    // it. A post paused at 12000 ms seeks to 12000 here.
                    if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        int position = playerNews.getVideoList().get(0).getPosition();
                        if (position > 0) {
                            binding.videoView.seekTo(position);
                        }
                    }
                }

                @Override
                public void onVideoCompletionMainThread(IMediaPlayer player) {

                    // In fullscreen, completion only shrinks; onShrink then sees
                    // PLAYBACK_COMPLETED and resets the row. Otherwise the row shows its cover
                    // (state 2) and the offset is reset so the next play starts from the
                    // beginning.
                    if (binding.videoView.getMediaController() != null && binding.videoView.getMediaController().isFullscreen()) {
                        binding.videoView.getMediaController().shrink();
                    } else {
                        updateViewState(2);
                        playerNews.getVideoList().get(0).setPosition(0);
                    }
                }

                @Override
                public void onErrorMainThread(IMediaPlayer mp, int what, int extra) {
                    super.onErrorMainThread(mp, what, extra);
                    // The offset at the failure is kept so the error-text retry can seek back to
                    // it.
                    playerNews.getVideoList().get(0).setPosition(binding.videoView.getCurrentPosition());
                    updateViewState(3);
                }
            });
        }

        // 0: playing, 1: not playing, 2: playback finished, 3: error
        public void updateViewState(int viewState) {

            // Only these four values change anything; any other value leaves the views as they
            // are. States 1 and 2 look the same. State 3 shows only the error text, which acts as
            // the retry button.
            if (viewState == 0) {
                binding.videoThumb.setVisibility(View.GONE);
                binding.videoPlayBtn.setVisibility(View.GONE);
                binding.videoErrorText.setVisibility(View.GONE);
                binding.videoView.setVisibility(View.VISIBLE);

            } else if (viewState == 1 || viewState == 2) {
                binding.videoThumb.setVisibility(View.VISIBLE);
                binding.videoPlayBtn.setVisibility(View.VISIBLE);
                binding.videoErrorText.setVisibility(View.GONE);
                binding.videoView.setVisibility(View.GONE);

            } else if (viewState == 3) {
                binding.videoThumb.setVisibility(View.GONE);
                binding.videoPlayBtn.setVisibility(View.GONE);
                binding.videoErrorText.setVisibility(View.VISIBLE);
                binding.videoView.setVisibility(View.GONE);

            }
        }
    }
}
