/*
 * Feeds a list of short videos into a RecyclerView in which one row at a time is tracked as the
 * playing one. bindItemViewHolder sizes each row to the screen width and the video's aspect ratio
 * and resets it to its cover-image state. Clicks on a row go through VideoInfoHolder.onClick,
 * which usually calls alignToItem to bring the row to the top and then startPlayback to stop the
 * previously playing row and start this one. The playing* fields remember that previous row, while
 * scrollState, seekPosition and forcePlay are shared flags written from outside and from the
 * holders. Expanding the player to full screen clears portrait and notifies an optional
 * ExpandShrinkCallback.
 */
package cool.score.android.ui.shortvideo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cool.score.android.R;
import cool.score.android.io.model.Share;
import cool.score.android.io.model.ShortVideo;
import cool.score.android.io.model.VideoChannel;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.model.ShortVideoRepository;
import cool.score.android.model.SocialActions;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.LoadMoreAdapter;
import cool.score.android.ui.common.ShareDialogFragment;
import cool.score.android.ui.widget.media.CustomMediaController;
import cool.score.android.ui.widget.media.VideoPlayerView;
import cool.score.android.ui.widget.media.core.SimpleMainThreadMediaPlayerListener;
import cool.score.android.util.AppUtils;
import cool.score.android.util.LogUtils;
import cool.score.android.util.NetworkUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class ShortVideoTransitionAdapter extends LoadMoreAdapter<ShortVideo> {

    /**
     * Log tag for the verbose traces in alignToItem and startPlayback.
     */
    public final String TAG = "shortvideo";

    private Context context;
    private VideoChannel channel;
    /**
     * True until the player expands to full screen, and true again after it shrinks.
     */
    private boolean portrait = true;
    // 当前播放视频的位置
    private int playingPosition = -1;
    /**
     * Views of the row that last started playback, kept so the next startPlayback on another row
     * can stop its video and restore its cover, overlay and play button.
     */
    private VideoPlayerView playingVideoView;
    private View playingCoverZone;
    private ImageView playingPlayBtn;
    private ImageView playingVideoImg;
    private RecyclerView recyclerView;
    /**
     * Item id of the playing row, set in startPlayback from the item at playingPosition.
     */
    private String playingId;
    private ProgressBar playingLoadingImg;
    /**
     * startPlayback compares it with visibleThreshold and with SCROLL_STATE_SETTLING; alignToItem
     * resets it to 0 before starting playback directly.
     */
    private int scrollState; // 记录当前recyclerView的scrollState
    /**
     * When non-zero, the first rendering-start event pauses the player and seeks here; reset to 0
     * when playback moves to another row.
     */
    private int seekPosition; // seek到的位置
    private TextView playingLikeTab;
    /**
     * Lets alignToItem and startPlayback run even for the row already playing, and skips the Wi-Fi
     * check; it is cleared only when setupPlayer actually runs.
     */
    private boolean forcePlay = false; // 用于强制播放（比如点击的时候）

    /**
     * May be null, in which case expand and shrink only change the layout.
     */
    private ExpandShrinkCallback expandListener;

    public ShortVideoTransitionAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public void setChannel(VideoChannel channel) {
        this.channel = channel;
    }

    /**
     * Stores the expand/shrink callback; passing null turns the notifications off.
     */
    public void updateFooter(ExpandShrinkCallback listener) {
        this.expandListener = listener;
    }

    /**
     * Clamps negatives to 0, so -500 becomes 0 while 3000 stays 3000; 0 means no seek when
     * rendering starts.
     */
    public void setSeekPosition(int position) {
        this.seekPosition = position <= 0 ? 0 : position;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        return new VideoInfoHolder(LayoutInflater.from(context).inflate(R.layout.adapter_short_video_transition, parent, false));
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // If there is no item at this position, the recycled row keeps whatever it showed before.
        ShortVideo video = getItem(position);
        VideoInfoHolder holder = (VideoInfoHolder) viewHolder;
        if (video != null) {
            int width0 = video.getWidth();
            int height0 = video.getHeight();
            // The row always takes the full display width in pixels.
            int w = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getWidth();
            int h;
            // Missing dimensions give a square row. Otherwise, with a 1280x720 video on a
            // 1080-pixel-wide screen, h = 1080 * 720 / 1280 = 607 after integer division;
            // multiplying first keeps the precision.
            if (width0 == 0 || height0 == 0) {
                h = w;
            } else {
                h = w * height0 / width0;
            }
            // The container and the cover image both get the computed size, so the cover fills the
            // area the video will use.
            holder.videoLayout.setLayoutParams(new LinearLayout.LayoutParams(w, h));
            holder.videoImg.setLayoutParams(new FrameLayout.LayoutParams(w, h));

            // Holders are recycled from rows that may have been playing, so each bind restores the
            // idle look: cover, play button and overlay shown, spinner and back button hidden.
            holder.videoImg.setVisibility(View.VISIBLE);
            holder.playBtn.setVisibility(View.VISIBLE);
            holder.loadingImg.setVisibility(View.GONE);
            holder.coverZone.setVisibility(View.VISIBLE);
            holder.backImg.setVisibility(View.GONE);

            holder.videoImg.setImageURI(Uri.parse(video.getCover_url()));
            holder.playBtn.setImageResource(R.drawable.ic_video_play_btn);

            if (TextUtils.isEmpty(video.getTitle())) {
                holder.title.setVisibility(View.GONE);
            } else {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(video.getTitle());
            }
            // The item's own feed takes priority over the adapter's channel; if both are null, the
            // channel image and name keep their previous values.
            if (video.getFeed() != null) {
                holder.channelImg.setImageURI(Uri.parse(video.getFeed().getAvatar_url()));
                holder.channelName.setText(video.getFeed().getName());
            } else if (channel != null) {
                holder.channelImg.setImageURI(Uri.parse(channel.getAvatar_url()));
                holder.channelName.setText(channel.getName());
            }
            // The count is shown as plain text, which onClick later parses back to increment it.
            holder.likeTab.setText(video.getLikes_count() + "");
            // The like and favorite keys here (3 and "ShortVideo") match the ones onClick writes
            // with markLiked and addFavorite.
            holder.likeTab.setSelected(SocialActions.isLiked(video.getId(), 3));
            holder.favoriteTab.setSelected(SocialActions.isFavorite(video.getId(), "ShortVideo"));
            // Stores the size for setupPlayer, which uses it as the row size to restore on shrink.
            holder.setVideoScale(w, h);
        }
    }

    public boolean isPortrait() {
        return portrait;
    }

    /**
     * -1 means no row has started playback yet.
     */
    public int getPlayingPosition() {
        return playingPosition;
    }

    /**
     * Changes only the index; the playing* views are not touched.
     */
    public void setPlayingPosition(int position) {
        this.playingPosition = position;
    }

    public VideoPlayerView getPlayingVideoView() {
        return playingVideoView;
    }

    public ProgressBar getPlayingLoadingImg() {
        return playingLoadingImg;
    }

    public ImageView getPlayingPlayBtn() {
        return playingPlayBtn;
    }

    public ImageView getPlayingVideoImg() {
        return playingVideoImg;
    }

    public String getPlayingId() {
        return playingId;
    }

    /**
     * startPlayback reads this value both as a RecyclerView scroll state and against the holder's
     * visibleThreshold.
     */
    public void setScrollState(int state) {
        scrollState = state;
    }

    public TextView getPlayingLikeTab() {
        return playingLikeTab;
    }

    interface ExpandShrinkCallback {

        void expand();

        void shrink();

    }

    /**
     * Holds one row's views plus its player state. Every click handler and playback step reads the
     * item through getAdapterPosition, so they depend on the holder still being bound to a row.
     */
    class VideoInfoHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.video_layout)
        FrameLayout videoLayout;
        @Bind(R.id.video)
        VideoPlayerView videoView;
        @Bind(R.id.img1)
        SimpleDraweeView videoImg;
        @Bind(R.id.video_play_btn)
        ImageView playBtn;
        @Bind(R.id.loading_img)
        ProgressBar loadingImg;
        @Bind(R.id.video_title)
        TextView title;
        @Bind(R.id.channel_img)
        SimpleDraweeView channelImg;
        @Bind(R.id.channel_name)
        TextView channelName;
        @Bind(R.id.video_like_tab)
        TextView likeTab;
        @Bind(R.id.video_favorite_tab)
        TextView favoriteTab;
        @Bind(R.id.video_comment_tab)
        TextView commentTab;
        @Bind(R.id.video_share_tab)
        TextView shareTab;
        @Bind(R.id.cover_zone)
        FrameLayout coverZone;
        @Bind(R.id.full_back_img)
        ImageView backImg;

        /**
         * Replaced with a new controller on every setupPlayer call.
         */
        CustomMediaController mediaController;
        int scaleWidth;
        int scaleHeight;
        /**
         * Starts at 100, above every RecyclerView scroll state (0 to 2), so the first
         * startPlayback on this holder passes the scrollState check. After that it holds the
         * scroll state from the last start.
         */
        int visibleThreshold = 100;
        // The media player listener is added to videoView only once per holder.
        boolean playerListenerAdded;

        public VideoInfoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Called from bindItemViewHolder with the computed row size.
         */
        private void setVideoScale(int width, int height) {
            scaleWidth = width;
            scaleHeight = height;
        }

        private void setupPlayer(final int width, final int height) {
            // Tag 1 on videoView marks a start that may still need a seek; the seek-completion
            // listener resets it to 0.
            videoView.setTag(1);
            mediaController = new CustomMediaController(context, false, true);
            mediaController.setUIType(1);
            mediaController.setUseShade(true);
            videoView.setUseCache(true);
            videoView.setCurrentAspectRatio(0);
            videoView.setMediaController(mediaController);
            // The listener captures this holder's views, so adding it once is enough, and repeated
            // setupPlayer calls do not stack duplicate listeners.
            if (!playerListenerAdded) {
            playerListenerAdded = true;
            videoView.addMediaPlayerListener(new SimpleMainThreadMediaPlayerListener() {

                @Override
                public void onVideoInfoMainThread(IMediaPlayer mp, int what, int extra) {
                    // On the first frame with a pending seek, the player pauses and seeks while
                    // the cover and spinner stay visible. Otherwise both are hidden at once.
                    if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        if ((int) videoView.getTag() == 1 && seekPosition != 0) {
                            videoView.pause();
                            videoView.seekTo(seekPosition);
                        } else {
                            loadingImg.setVisibility(View.GONE);
                            videoImg.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onVideoSeekCompletionMainThread(IMediaPlayer mp) {
                    // Resumes after the seek only when both tags are 1. Setting videoView's tag to
                    // 0 afterwards means later seeks neither resume playback nor touch the cover.
                    if ((int) playBtn.getTag() == 1 && (int) videoView.getTag() == 1) {
                        videoView.start();
                        loadingImg.setVisibility(View.GONE);
                        videoImg.setVisibility(View.GONE);
                    }
                    videoView.setTag(0);
                }

                @Override
                public void onVideoCompletionMainThread(IMediaPlayer mp) {
                    // 重播
                    videoView.start();
                }
            });
            }

            mediaController.setOnPauseResumeListener(new CustomMediaController.OnPauseResumeListener() {
                @Override
                public void onPauseResume(boolean isPaused) {
                    // Stores the pause state in the play button's tag, where the seek-completion
                    // listener reads it.
                    playBtn.setTag(isPaused ? 1 : 0);
                }
            });

            mediaController.setOnExpandShrinkListener(new CustomMediaController.OnExpandShrinkListener() {
                @Override
                public void onExpand() {
                    portrait = false;
                    // Records this row as playing and scrolls to it before going full screen.
                    playingPosition = getAdapterPosition();
                    recyclerView.scrollToPosition(playingPosition);
                    // Swaps the axes for landscape: the screen height becomes the width and the
                    // row width becomes the height. A 1080x607 row on a 1920-pixel-tall screen
                    // becomes 1920x1080.
                    videoLayout.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.getScreenHeight(), width));
                    backImg.setVisibility(View.VISIBLE);
                    if (expandListener != null) {
                        expandListener.expand();
                    }
                }

                @Override
                public void onShrink() {
                    portrait = true;
                    // Restores the size passed to setupPlayer, which bindItemViewHolder computed.
                    videoLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                    backImg.setVisibility(View.GONE);
                    if (expandListener != null) {
                        expandListener.shrink();
                    }
                }
            });
        }

        @OnClick({R.id.video_play_btn, R.id.video_auto_play_btn, R.id.channel_img, R.id.video_comment_tab, R.id.video_like_tab,
                R.id.video_favorite_tab, R.id.video_share_tab, R.id.full_back_img})
        @Instrumented
        public void onClick(View view) {
            // Analytics click hook, called before the click is dispatched.
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.channel_img:
                    // Uses the same fallback order as bindItemViewHolder: the item's feed first,
                    // then the adapter's channel.
                    VideoChannel channel = getItem(getAdapterPosition()).getFeed();
                    if (channel == null) {
                        channel = ShortVideoTransitionAdapter.this.channel;
                    }
                    Intent intent = new Intent(context, ChannelActivity.class);
                    intent.putExtra("PARAM_CHANNEL_INFO", channel);
                    context.startActivity(intent);
                    break;
                case R.id.full_back_img: // 全屏下的返回按钮
                    mediaController.shrink();
                    break;
                case R.id.video_play_btn:
                    // Set before alignToItem so the call goes ahead even on the playing row and
                    // skips the Wi-Fi check.
                    forcePlay = true;
                    alignToItem();
                    break;
                case R.id.video_auto_play_btn: // Auto play
                    // Starts without aligning, so the scrollState and Wi-Fi rules in startPlayback
                    // still apply.
                    startPlayback();
                    break;
                case R.id.video_comment_tab:
                    alignToItem();
                    // Opens the item along with the current playback position.
                    Navigator.openShortVideo(context, getItem(getAdapterPosition()), videoView.getCurrentPosition());
                    break;
                case R.id.video_like_tab:
                    alignToItem();
                    // A like counts only once: it is skipped when the tab is already selected or
                    // the id is empty. The new count is the shown text plus one, so "12" becomes
                    // 13.
                    if (!likeTab.isSelected() && !TextUtils.isEmpty(getItem(getAdapterPosition()).getId())) {
                        ShortVideoRepository.reportVideoEvent(getItem(getAdapterPosition()).getId(), 1);
                        SocialActions.markLiked(getItem(getAdapterPosition()).getId(), 3);
                        getItem(getAdapterPosition()).setLikes_count(Integer.parseInt(likeTab.getText().toString()) + 1);
                        likeTab.setSelected(true);
                        likeTab.setText(getItem(getAdapterPosition()).getLikes_count() + "");
                    }
                    break;
                case R.id.video_favorite_tab:
                    alignToItem();
                    if (!TextUtils.isEmpty(getItem(getAdapterPosition()).getId())) {
                        // Favoriting needs a logged-in user; otherwise the login screen opens and
                        // nothing is toggled.
                        if (!AccountModel.isLoggedIn()) {
                            Navigator.startLoginChoice(context);
                            return;
                        }
                        String id = getItem(getAdapterPosition()).getId();
                        // The tab's selected state is the toggle: it is flipped first, then the
                        // stored favorite is removed or added to match.
                        if (favoriteTab.isSelected()) {
                            favoriteTab.setSelected(false);
                            SocialActions.removeFavorite(id, "ShortVideo", true);
                        } else {
                            favoriteTab.setSelected(true);
                            SocialActions.addFavorite(id, "ShortVideo");
                            MobclickAgent.onEvent(context, "Shoucang");
                        }
                    }
                    break;
                case R.id.video_share_tab:
                    alignToItem();
                    share();
                    break;
            }
        }

        private void share() {
            Share share = new Share();
            final ShortVideo video = getItem(getAdapterPosition());
            if (video != null) {
                // The fallback title is the feed name, then the channel name, then an empty
                // string, followed by a fixed suffix.
                String feedName = video.getFeed() != null ? video.getFeed().getName() : (channel != null ? channel.getName() : "");
                String realTitle = TextUtils.isEmpty(video.getTitle()) ? feedName + "的精彩短视频" : video.getTitle();
                share.setPlatform("all");
                share.setTitle(realTitle);
                share.setContent("下载星光体育，海量视频不断更新");
                share.setUrl("http://api.shortvideo.example/short_video_share.html?shortVideoId=" + video.getId());
                share.setImage(video.getCover_url());
                // The cast requires the adapter's context to be a FragmentActivity.
                Navigator.showShareDialogWithListener((FragmentActivity) context, share, new ShareDialogFragment.ShareResultListener() {
                    @Override
                    public void onStart(SHARE_MEDIA shareMedia) {
                    }

                    @Override
                    public void onShare(Share share) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA shareMedia) {
                        ToastHelper.showToastRes(R.string.share_success);
                        // A successful share reports event type 2 for this id; a like reports type
                        // 1.
                        ShortVideoRepository.reportVideoEvent(video.getId(), 2);
                    }

                    @Override
                    public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                        ToastHelper.showToastRes(R.string.share_failed);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA shareMedia) {
                        ToastHelper.showToastRes(R.string.share_canceled);
                    }
                });
            }
        }

        public void alignToItem() {
            // Does nothing for the row already playing unless forcePlay is set.
            if (getAdapterPosition() != playingPosition || forcePlay) {
                int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition(); // 获取当前第一个可见项的位置
                // The child index is the adapter position minus the first visible position, so
                // position 7 with first visible 5 gives child 2.
                View recyclerViewChild = recyclerView.getChildAt(getAdapterPosition() - firstVisibleItem);
                int top = recyclerViewChild.getTop();
                LogUtils.verbose(TAG, "top : " + String.valueOf(top));
                // If the row is more than 10 px from the top, it scrolls by that offset and does
                // not start playback in this call. Otherwise it treats the list as idle and starts
                // at once.
                if (Math.abs(top) > 10) {
                    recyclerView.smoothScrollBy(0, top);
                } else {
                    setScrollState(0);
                    startPlayback();
                }
            }
        }

        public void startPlayback() {
            LogUtils.verbose(TAG, "now : " + visibleThreshold + "   ac : " + scrollState + forcePlay + this.videoView.getTag() + this.playBtn.getTag());
            // Runs for a different row, for a scroll state below the last start's threshold, or
            // when forced.
            if (getAdapterPosition() != playingPosition || scrollState < visibleThreshold || forcePlay) {
                // Stops the previous row and brings back its cover, overlay and play button;
                // seekPosition is cleared so a saved offset does not carry over to the new row.
                if (playingPosition != -1 && getAdapterPosition() != playingPosition && playingVideoView != null) {
                    if (playingVideoView != null) {
                        playingVideoView.stopPlay();
                    }
                    playingVideoView.setVisibility(View.INVISIBLE);
                    playingVideoImg.setVisibility(View.VISIBLE);
                    playingCoverZone.setVisibility(View.VISIBLE);
                    playingPlayBtn.setVisibility(View.VISIBLE);
                    playingLoadingImg.setVisibility(View.GONE);
                    seekPosition = 0;
                }
                playingPosition = getAdapterPosition();
                playingVideoView = videoView;
                playingCoverZone = coverZone;
                playingVideoImg = videoImg;
                playingPlayBtn = playBtn;
                playingLoadingImg = loadingImg;
                playingId = getItem(playingPosition).getId();
                playingLikeTab = likeTab;
                // Later calls on this same row pass only with a lower scroll state: after a start
                // at state 1, state 0 passes but 1 or 2 does not, unless forced.
                visibleThreshold = scrollState;
                // The overlay is hidden even when the network check below fails, and the row is
                // already recorded as playing.
                coverZone.setVisibility(View.GONE);
                videoView.setTag(1);
                if (NetworkUtils.isWifiConnected() || forcePlay) {
                    // While flinging (SETTLING), the video view is hidden instead and forcePlay
                    // stays set.
                    if (scrollState != RecyclerView.SCROLL_STATE_SETTLING) { // 如果是慢速滚动才进行自动播放
                        setupPlayer(scaleWidth, scaleHeight);
                        forcePlay = false;
                        videoView.setVisibility(View.VISIBLE);
                        videoView.startPlay(getItem(playingPosition).getMedia_url());
                        playBtn.setVisibility(View.GONE);
                        // Tag 1 lets the seek-completion listener resume playback after a pending
                        // seek.
                        playBtn.setTag(1);
                        loadingImg.setVisibility(View.VISIBLE);
                        mediaController.hide();
                    } else {
                        videoView.setVisibility(View.GONE);
                    }
                }
            }
        }

    }

}
