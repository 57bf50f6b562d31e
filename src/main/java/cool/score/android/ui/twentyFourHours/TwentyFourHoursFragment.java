/*
 * Shows a paged feed of posts, either one group's posts when a group id is passed in or the
 * general feed otherwise, and starts inline videos automatically on Wi-Fi. The adapter reports
 * which row started playing through OnVideoPlayListener, filling videoView and playingPosition.
 * Scroll callbacks then stop that video when it leaves the screen and, while no video view is
 * known, start the first visible video. Pausing the fragment pauses playback and marks a resume as
 * pending, which onPlaybackVisibility(true) consumes to restart the same row or autoplay another.
 */
package cool.score.android.ui.twentyFourHours;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;

import cool.score.android.R;
import cool.score.android.event.MessageEvent;
import cool.score.android.io.model.GroupNews;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.AccountModel;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;
import cool.score.android.ui.widget.media.VideoPlayerView;
import cool.score.android.util.AppUtils;
import cool.score.android.util.LogUtils;
import cool.score.android.util.NetworkUtils;
import cool.score.android.util.PreferenceUtils;

import java.util.List;
import java.util.Locale;

public class TwentyFourHoursFragment extends RequestListFragment {

    /**
     * Empty or absent selects the general feed, which sends auth when logged in and makes
     * MessageEvents scroll and refresh this list.
     */
    private String groupId;
    protected TwentyFourHourAdapter feedAdapter;
    /**
     * Status bar height plus action bar size in pixels; isVideoVisible subtracts it from the video
     * height when deciding how much may be hidden above the screen.
     */
    protected int headerOffset;
    protected VideoPlayerView videoView;
    /**
     * -1 means no row is known to be playing; set together with videoView by the adapter's play
     * callback.
     */
    protected int playingPosition = -1;
    /**
     * Set on pause and cleared by the next allowed onPlaybackVisibility(true), so a resume
     * restarts playback only after a pause.
     */
    private boolean resumePlayPending;
    protected boolean refresh;
    protected LinearLayoutManager layoutManager;

    @Override
    public void onResponse(Object response) {
        List<GroupNews> items = (List<GroupNews>) response;
        showNews(items);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            groupId = getArguments().getString("param_group_category_id");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerOffset = (int) (getResources().getDimension(R.dimen.statusbar_view_height) + AppUtils.getActionBarSize(getContext()));
        // The list is loaded before the layout manager is read, and the cast requires the base
        // class to supply a LinearLayoutManager.
        reloadList();
        layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (videoView != null && videoView.getMediaController() != null) {
                        videoView.getMediaController().hide();
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayVisibleVideo();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (videoView == null || playingPosition == -1) {
                    // With nothing playing, only near-still scrolls try autoplay: dy squared under
                    // 5 means a step of at most 2 pixels, e.g. dy = 2 gives 4 and tries, dy = 3
                    // gives 9 and does not.
                    if (dy * dy < 5) autoPlayVisibleVideo();
                    return;
                }
                // A full-screen video is never stopped by list scrolling.
                if (videoView.getMediaController() != null && videoView.getMediaController().isFullscreen()) {
                    return;
                }
                stopVideoIfHidden();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses any playing video and marks a resume as pending.
        onPlaybackVisibility(false);
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        feedAdapter = new TwentyFourHourAdapter(getActivity());
        feedAdapter.setOnVideoPlayListener(new TwentyFourHourAdapter.OnVideoPlayListener() {
            @Override
            public void onVideoPlay(VideoPlayerView view, int position) {
                videoView = view;
                playingPosition = position;
            }
        });
        return feedAdapter;
    }

    @Override
    public BaseRequest requestPage(final boolean refresh) {
        this.refresh = refresh;
        GsonRequest<Result<List<GroupNews>>> request = null;
        if (!TextUtils.isEmpty(groupId)) {
            // pn comes from getListPosition and each page asks for 10 posts, the same count
            // showNews uses to spot a short page.
            request = new GsonRequest<>(Request.Method.GET, String.format(Locale.US,
                    "https://api.newsapp.example/sns/groups/%s/posts/new?pn=%d&pageSize=10", groupId, getListPosition()),
                    new TypeToken<Result<List<GroupNews>>>() {}.getType(), this, this);


        } else {
            request = new GsonRequest<>(Request.Method.GET, String.format(Locale.US,
                    "https://api.newsapp.example/sns/wc24/posts?pn=%d&ps=10", getListPosition()),
                    new TypeToken<Result<List<GroupNews>>>() {}.getType(), this, this);
            // Only the general feed sends auth, and only when logged in.
            if(AccountModel.isLoggedIn()) {
                request.setNeedAuth(true);
            }
        }
        return request;
    }

    public void showNews(List<GroupNews> newsList) {
        super.onResponse(newsList);
        if (newsList == null || newsList.isEmpty()) {
            // An empty page gets the same onVisibilityChanged(false) call as a short one; the
            // empty view shows only if nothing was loaded before, and the last row is redrawn.
            onVisibilityChanged(false);
            if (feedAdapter.getItems().isEmpty()) {
                setEmptyViewVisible(true);
            }
            feedAdapter.notifyItemChanged(feedAdapter.getItemCount() - 1);
            return;
        }
        if (videoView != null) {
            // A known player is reset to no playing row before the items change.
            feedAdapter.setPlayingPosition(-1);
        }
        // A page shorter than the requested 10 is handled like an empty one for
        // onVisibilityChanged.
        if (newsList.size() < 10) {
            onVisibilityChanged(false);
        }
        RecyclerAdapterUtils.updateItems(feedAdapter, newsList, refresh, true);
        // Autoplay waits 500 ms so the new rows are laid out before visible positions and views
        // are read.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                autoPlayVisibleVideo();
            }
        }, 500);
    }

    /**
     * Stops the known video by position: rows strictly between the first and last visible
     * positions keep playing, the two edge rows keep playing only if isVideoVisible agrees, and
     * rows outside stop. E.g. with rows 3 to 7 visible, 5 plays on, 3 or 7 is checked, 8 stops.
     * Stopping goes through feedAdapter.setPlayingPosition(-1) and leaves videoView and
     * playingPosition as they were.
     */
    private void stopVideoIfHidden() {
        boolean shouldStopPlay = true;
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        if (playingPosition > firstVisibleItemPosition && playingPosition < lastVisibleItemPosition) {
            shouldStopPlay = false;
        } else if (playingPosition >= firstVisibleItemPosition && playingPosition <= lastVisibleItemPosition) {
            // 就是播放的视频明明在布局中可见
           shouldStopPlay = !isVideoVisible(videoView);
            LogUtils.debug("24video--", "播放的视频是否滑出页面可见区域  " + !shouldStopPlay + " ; " + playingPosition +
                " ; " + firstVisibleItemPosition + " ; " + lastVisibleItemPosition);
        } else {
            shouldStopPlay = true;
            LogUtils.debug("24video--", "播放的视频滑出页面可见区域 " + playingPosition + " ; " + firstVisibleItemPosition +
                " ; " + lastVisibleItemPosition);
        }

        if (shouldStopPlay && playingPosition != -1) {
           LogUtils.debug("24video--", "播放的视频滑出页面可见区域  " + playingPosition + " ; " + firstVisibleItemPosition +
               " ; " + lastVisibleItemPosition);
            feedAdapter.setPlayingPosition(-1);
        }
    }

    /**
     * 自动播放wifi下可见的视频
     */
    private void autoPlayVisibleVideo() {
        // Does nothing once a video view is known or when the autoplay setting, on by default, is
        // off.
        if (videoView != null || !PreferenceUtils.getBoolean("setting_shortvideo_autoplay", true)) {
            return;
        }
        // Wifi下自动播放
        if (layoutManager != null && feedAdapter != null) {
            if (!NetworkUtils.isWifiConnected()) {
                // 非wifi网络不自动播放
                return;
            }
            final int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            // No visible rows, an empty adapter or a first position past the end leave nothing to
            // play.
            if (firstVisibleItemPosition < 0 || feedAdapter.getItemCount() <= 0) {
                return;
            }
            if (firstVisibleItemPosition >= feedAdapter.getItemCount()) {
                return;
            }
            for(int i = firstVisibleItemPosition; i <= layoutManager.findLastVisibleItemPosition(); i++) {
                // Adapter positions include a header row when present, so the item index is the
                // position minus one; past the last item the scan ends, and the header row itself
                // is skipped.
                if ((feedAdapter.hasHeader() ? i - 1 : i) >= feedAdapter.getItems().size()) {
                    return;
                }
                int pos = feedAdapter.hasHeader() ? i - 1 : i;
                if (pos < 0) {
                    continue;
                }
                final GroupNews news = (GroupNews) feedAdapter.getItems().get(pos);
                if (news.hasVideo() && news.getVideoList().get(0) != null) {
                    // The first and last visible rows may be cut off, so their video must pass
                    // isVideoVisible; inner rows are taken as shown.
                    if((i == firstVisibleItemPosition || i == layoutManager.findLastVisibleItemPosition()) && !isVideoVisible((VideoPlayerView)layoutManager.findViewByPosition(i).findViewById(R.id.video_view))) {
                         LogUtils.debug("24video--", "哈哈  有视频  但是视频区域没有显示出来");
                        continue;
                }
                // Autoplay presses the row's play button, the same path a user tap takes, and
                // returns after the first one so only one video starts per call.
                if (layoutManager.findViewByPosition(i) != null && layoutManager.findViewByPosition(i).findViewById(R.id.video_play_btn) != null) {
                    LogUtils.debug("24video--", "哈哈  有视频  点播放按钮   " +
                        layoutManager.findViewByPosition(i).findViewById(R.id.video_play_btn).performClick());
                    // 第一次弹出一次提示
                    if (!PreferenceUtils.getBoolean("has_show_shortvideo_autoplay_hint", false)) {
                        ToastHelper.showToastWithDuration("视频自动播放功能可在设置中关闭", 1);
                        PreferenceUtils.putBoolean("has_show_shortvideo_autoplay_hint", true);
                    }
                    return;
            }
        }
      }
     }
    }

    /**
     * True only when the video's grandparent shows more height on screen than the video itself,
     * and the video's top is on screen or hidden above by no more than its height minus
     * headerOffset. E.g. height 400 and headerOffset 150: a top at y -200 hides 200, which is
     * within 250, so it counts as visible; a top at -300 does not. A null view is never visible.
     */
    private boolean isVideoVisible(VideoPlayerView view) {
        if (view == null) {
            return false;
        }
        Rect rect = new Rect();
        Rect p_rect = new Rect();
        Point point = new Point();
        ((View)view.getParent().getParent()).getGlobalVisibleRect(p_rect);
        view.getGlobalVisibleRect(rect, point);
        LogUtils.debug("24video--", "videoview   " + view.getHeight()  + "   " + rect.height() + "    " + rect + "   " + point);
        LogUtils.debug("24video--", " parent     " + ((View)view.getParent().getParent()).getHeight() + "   " + p_rect.height() + "    " + p_rect);
        if (p_rect.height() > rect.height()) {
            if (point.y >= 0 || point.y * -1 <= view.getHeight() - headerOffset) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    // 是否可以播放视频
    public void onPlaybackVisibility(boolean visibility) {
        if (visibility) {
            if (!NetworkUtils.isWifiConnected()) {
                return;
            }
            // Wi-Fi is checked before the pending flag is cleared, so a resume off Wi-Fi stays
            // pending for a later call.
            if (resumePlayPending && getUserVisibleHint() && PreferenceUtils.getBoolean("setting_shortvideo_autoplay", true)) {
                resumePlayPending = false;
                // If the earlier row is still in the visible range, its play button is pressed
                // again after 500 ms; otherwise the normal autoplay scan runs.
                if (playingPosition != -1 && layoutManager != null && playingPosition >= layoutManager.findFirstVisibleItemPosition()
                    && playingPosition <= layoutManager.findLastVisibleItemPosition()) {

                    // 有视频在播则继续
                    LogUtils.debug("24video--", "there is videoView was started, now continuePlay");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (layoutManager.findViewByPosition(playingPosition) != null && layoutManager.findViewByPosition(playingPosition).findViewById(R.id.video_play_btn) != null) {
                                layoutManager.findViewByPosition(playingPosition).findViewById(R.id.video_play_btn).performClick();
                            }
                        }
                    }, 500);
                } else {
                    LogUtils.debug("24video--", "no VideoView was started, now autoPlay");
                    autoPlayVisibleVideo();
                }
            }
        } else {
            // doPauseResume toggles playback, so it is called only when the view reports playing.
            resumePlayPending = true;
            if (videoView != null && videoView.isPlaying()) {
                videoView.getMediaController().doPauseResume();
                videoView.getMediaController().hide();
            }
        }
    }

    public void onEvent(MessageEvent event) {
        // 只有在主页的資訊才刷新
        if (TextUtils.isEmpty(groupId)) {
            // Any MessageEvent, including one about a single account's follow state, scrolls the
            // general feed to the top and starts a refresh.
            getRecyclerView().smoothScrollToPosition(0);
            setRefreshing2(true);
        }
    }
}
