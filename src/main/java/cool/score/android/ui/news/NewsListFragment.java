/*
 * Shows a paged news list for one column, or for one player when the arguments ask for player
 * mode, and auto-plays short videos in it. Cached posts arrive through NewsListLoader and
 * deliverLoadResult. Fresh pages come from requestPage, whose NewsPostRequest fills the shared
 * NewsLoader store and ends in onResponse and showPostModel. After either path fills the adapter,
 * a delayed autoPlayVisibleVideo finds the first visible short-video row that is shown enough and
 * clicks its play button. videoView and videoPosition track that video: scroll callbacks drop it
 * when it leaves view, and onPause, onResume and setUserVisibleHint pause and resume it through
 * updatePlayback and the wasPaused flag.
 */
package cool.score.android.ui.news;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import cool.score.android.R;
import cool.score.android.event.ColumnHolder;
import cool.score.android.io.callback.NewsLoader;
import cool.score.android.io.model.News;
import cool.score.android.io.model.PostModel;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.NewsPostRequest;
import cool.score.android.model.SocialActions;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;
import cool.score.android.ui.common.LoadStateHelper.AsyncContentLoader;
import cool.score.android.ui.hometeam.ScrollListener;
import cool.score.android.ui.news.headline.HeadLineNewsListFragment;
import cool.score.android.ui.news.special.SpecialNewsListFragment;
import cool.score.android.ui.news.topic.VideoListFragment;
import cool.score.android.ui.widget.media.VideoPlayerView;
import cool.score.android.ui.widget.media.core.MediaPlayerWrapper;
import cool.score.android.util.DisplayUtils;
import cool.score.android.util.LogUtils;
import cool.score.android.util.NetworkUtils;
import cool.score.android.util.PreferenceUtils;
import cool.score.android.util.RefreshUtils;

import java.util.List;
import java.util.Locale;

public class NewsListFragment extends RequestListFragment {
    protected NewsListAdapter adapter;
    protected NewsLoader newsStore;
    protected String columnId;
    /**
     * Holds the video started by autoPlayVisibleVideo or captured on pause. Null together with
     * videoPosition -1 means no video is tracked.
     */
    protected VideoPlayerView videoView;
    /**
     * Set on pause. While it is true, auto-play is blocked until updatePlayback(true) runs while
     * the fragment is visible and on Wi-Fi.
     */
    private boolean wasPaused;
    /**
     * Adapter position of videoView, or -1 when none is tracked.
     */
    private int videoPosition = -1;
    private LinearLayoutManager layoutManager;
    private boolean playerMode;
    private String playerId;
    /**
     * Value passed back to scrollListener.onTopReached; the host sets it through setPosition.
     */
    private int mPosition;
    private ScrollListener scrollListener;
    /**
     * Pixel fallback used until onViewCreated resolves the theme's actionBarSize;
     * isVideoVisibleEnough subtracts it.
     */
    private int actionBarHeight = 144;

    @Override
    public void onLoadFinished(final Loader loader, Object data) {
        deliverLoadResult(loader, (PostModel) data);
    }

    @Override
    public long getCacheDuration() {
        // 1800000 ms is 30 minutes, the age after which onEvent treats this column's cache as
        // expired.
        return 1800000;
    }

    @Override
    public String getCacheKey() {
        // Appending the column id keeps the caches of different columns apart.
        return super.getCacheKey() + "#" + columnId;
    }

    @Override
    public boolean isAutoLoad() {
        return true;
    }

    @Override
    public int getInitialPage() {
        // Returns one int per subclass or column: fixed resource ids for the headline and video
        // lists, R.id.my_menu_1 offset by the column id hash for special lists, and the bare
        // column id hash otherwise.
        return this instanceof HeadLineNewsListFragment ? R.id.headline : this instanceof SpecialNewsListFragment ? R.id.my_menu_1 + columnId.hashCode() : this instanceof VideoListFragment ? R.id.topic: columnId.hashCode();
    }

    @Override
    protected String getPageName() {
        return columnId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle args = getArguments();
            columnId = args.getString("column_id");
            playerMode = args.getBoolean("param_for_player", false);
            playerId = args.getString("param_player_id");
            // In player mode the column id becomes "player" plus the player id, so the store,
            // cache key and loader are all keyed per player.
            if (playerMode) columnId = "player" + playerId;
        }
        newsStore = new NewsLoader(getActivity(), columnId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the base class uses a LinearLayoutManager; any other manager makes this cast
        // fail.
        layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        reloadList();
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Dragging hides the current video's media controller; settling to idle retries
                // auto-play.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (adapter != null && adapter.getCurrentVideoView() != null && adapter.getCurrentVideoView().getMediaController() != null) {
                        adapter.getCurrentVideoView().getMediaController().hide();
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayVisibleVideo();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // While a video is tracked, scrolling only checks whether to drop it. Otherwise an
                // almost still scroll triggers auto-play: dy*dy < 5 lets through only dy of -2 to
                // 2.
                if (videoView != null && videoPosition != -1) {
                    hideVideoIfOffscreen();
                } else if (dy * dy < 5) {
                    autoPlayVisibleVideo();
                }
                if (scrollListener != null) {
                    if (dy > 0)
                        scrollListener.onScrollDown();
                    // canScrollVertically(-1) is false once the list is at its top.
                    if (!recyclerView.canScrollVertically(-1)) {
                        scrollListener.onTopReached(mPosition);
                    }
                }
            }
        });
        TypedValue tv = new TypedValue();
        // resolveAttribute returns false when the theme has no actionBarSize, which keeps the 144
        // px fallback.
        if (getActivity() != null && getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public BaseRequest requestPage(boolean refresh) {
        // onBeforeRequest is an empty hook for subclasses and runs only for refreshes.
        if (refresh)
            onBeforeRequest();
        // showPostModel later reads this flag to choose between replacing and appending items, and
        // to decide on the empty view.
        newsStore.setRefresh(refresh);

        final String urlString = buildUrl(refresh);

        NewsPostRequest postRequest = null;

        // When buildUrl gives an empty string, which happens on load-more with no stored news,
        // null is returned instead of a request.
        if (!TextUtils.isEmpty(urlString)) {
            //请求上来的是NewsPostRequest
            postRequest = new NewsPostRequest(Request.Method.GET, urlString, newsStore,
                    true, new TypeToken<Result<PostModel<News>>>() {
            }.getType(), this, this);
            postRequest.setNeedAuth(true);
        }
        return postRequest;
    }

    protected String buildUrl(boolean refresh) {
        // beforeId is never filled in, so a refresh always sends an empty b parameter.
        String beforeId = "";
        String urlString = "";
        if (refresh) {
            // Player mode uses the player's posts path; column mode passes the column id as t.
            if (playerMode)
                urlString = String.format(Locale.getDefault(),"http://api.newsapp.example/player/%s/posts?b=%s", playerId, beforeId);
            else
                urlString = String.format("http://api.newsapp.example/posts?t=%s&b=%s", columnId, beforeId);
        } else {
            // Load-more uses the time of the last stored item as the b cursor. For example, if the
            // last item's time is T, the next request carries b=T.
            final List<News> news = newsStore.getNews();
            if (!news.isEmpty()) {
                if (playerMode)
                    urlString = String.format(Locale.getDefault(),"http://api.newsapp.example/player/%s/posts?b=%s", playerId, news.get(news.size() - 1).getTime());
                else
                    urlString = String.format("http://api.newsapp.example/posts?t=%s&b=%s", columnId, news.get(news.size() - 1).getTime());
            }
        }
        return urlString;
    }

    @Override
    public void onResponse(Object response) {
        showPostModel((PostModel) response);
    }

    public final void showPostModel(PostModel<News> postModel) {
        // The base class handles the response first, then the posts are examined.
        super.onResponse(postModel);
        if (postModel != null && postModel.getPosts() != null) {
            // An empty page turns off load-more and refreshes the last adapter row so the footer
            // updates. On a refresh it also shows the empty view with its text and no icon.
            if (postModel.getPosts().isEmpty()) {
                onVisibilityChanged(false);
                //保证foot的状态及时修改。
                if (adapter != null) {
                    adapter.notifyItemChanged(adapter.getItemCount() - 1);
                }
                if (newsStore.getRefresh()) {
                    showEmptyView(true);
                    setEmptyText(R.string.out_wall_empty);
                    setEmptyIcon(0);
                }
            } else {
                showPosts(postModel);
            }
        } else {
            // A null model or null post list is handled like an empty page, but without the empty
            // view.
            onVisibilityChanged(false);
            //保证foot的状态及时修改。
            if (adapter != null) {
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
    }

    public void onEvent(ColumnHolder column) {
        // Reacts only to events for this column, and reloads only when the cache entry for
        // getCacheKey is older than getCacheDuration.
        if (TextUtils.equals(columnId, column.columnId)) {
            if (RefreshUtils.isExpired(getCacheKey(), getCacheDuration())) {
                setLoadState(true, true);
            }
        }
    }

    protected void showPosts(PostModel<News> postModel) {
        // Any tracked video is stopped and forgotten before the items change, because positions
        // shift with the new data.
        if (videoView != null) {
            videoView.stopPlay();
            videoView = null;
            videoPosition = -1;
            adapter.setCurrentPosition(-1);
        }
        // A full page of at least getPageSize items keeps load-more on; 7 posts against a size of
        // 10 turns it off.
        onVisibilityChanged(postModel.getPosts().size() >= getPageSize());
        // Replaces the items on a refresh and appends them on load-more, following the store's
        // flag.
        RecyclerAdapterUtils.refreshItems(adapter, postModel.getPosts(), newsStore.getRefresh());

        // The 500 ms delay lets the new rows lay out before auto-play looks them up with
        // findViewByPosition.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        autoPlayVisibleVideo();
                    }
                },
                500);
    }

    @SuppressWarnings("SameReturnValue")
    protected int getPageSize() {
        return 10;
    }

    protected void onBeforeRequest() {
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        // The fragment keeps its own adapter reference, which the video and footer code uses.
        adapter = new NewsListAdapter(getActivity(), columnId);
        return adapter;
    }

    @Override
    public Loader<PostModel<News>> onCreateLoader(int id, Bundle args) {
        // The loader's result goes through onLoadFinished to deliverLoadResult.
        return new NewsListLoader(getActivity(), columnId);
    }

    public void deliverLoadResult(final Loader<PostModel<News>> loader, PostModel<News> data) {
        super.onLoadFinished(loader, data);
        // The empty view is shown only when offline and the data has nothing to show: no data at
        // all, or no live item, no posts, no topic or column and no video.
        if ((data == null || data.getLive() == null && (data.getPosts() == null || data.getPosts().size() == 0)
                && data.getTopicAndColumn() == null && data.getVideo() == null) && !NetworkUtils.isNetworkAvailable()) {
            showEmptyView(true);
        }
        if (data == null || data.getPosts() == null) {
            return;
        }
        onVisibilityChanged(data.getPosts().size() >= getPageSize());
        // The loaded data seeds the store, so later load-more URLs use its last item's time. The
        // items always replace the list.
        newsStore.setData(data);
        RecyclerAdapterUtils.refreshItems(adapter, data.getPosts(), true);
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        autoPlayVisibleVideo();
                    }
                },
                500);
    }

    private void hideVideoIfOffscreen() {
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // Rows strictly between the first and last visible positions are kept, and rows outside
        // that range are dropped. A row exactly at an edge is dropped unless isVideoVisibleEnough.
        // For example, with first=3 and last=6, a video at 3 is dropped only if it is not shown
        // enough.
        boolean hide = (videoPosition > first && videoPosition < last) ? false : ((videoPosition < first || videoPosition > last) || !isVideoVisibleEnough());

        if (hide && videoPosition != -1) {
            try {
                // Rebinds the video's row. Any exception is logged, and tracking is cleared
                // anyway.
                adapter.notifyItemChanged(videoPosition);
            } catch (Exception e) {
                LogUtils.warn("news-video--", e.getMessage());
            }
            videoView = null;
            videoPosition = -1;
            // The adapter's current position is cleared only when the adapter holds no video view
            // of its own.
            if (adapter.getCurrentVideoView() == null) {
                adapter.setCurrentPosition(-1);
            }
        }
    }

    private void autoPlayVisibleVideo() {
        // Auto-play needs the autoplay setting (on by default), Wi-Fi, a fragment that isn't
        // paused and no video already tracked.
        if (PreferenceUtils.getBoolean("setting_shortvideo_autoplay", true) && layoutManager != null && adapter != null
                && NetworkUtils.isWifiConnected() && !wasPaused &&/* the video is not shown now */videoView == null) {
            int i = layoutManager.findFirstVisibleItemPosition();
            if (i >= 0 && adapter.getItemCount() > 0 && i < adapter.getItemCount()) {
                for (; i <= layoutManager.findLastVisibleItemPosition(); i++) {
                    int viewType = adapter.getItemViewType(i);
                    if (viewType == 15) {
                        // Adapter positions are turned into data indexes through toDataPosition
                        // before the item list is read.
                        int dataPosition = adapter.toDataPosition(i);
                        if (dataPosition >= 0 && dataPosition < adapter.getItems().size()) {
                            News news = (News) adapter.getItems().get(dataPosition);
                            // Only view type 15 rows whose News has a short-video media URL are
                            // candidates.
                            if (news != null && news.getShortVideoDetail() != null && news.getShortVideoDetail().getMedia_url() != null) {
                                videoView = (VideoPlayerView) layoutManager.findViewByPosition(i).findViewById(R.id.video_view);
                                videoPosition = i;

                                //如果当前视频的top或者bottom超出屏幕，那么视频就不完全在屏幕内，下一条
                                if ((videoPosition == layoutManager.findFirstVisibleItemPosition() || videoPosition == layoutManager.findLastVisibleItemPosition()) && !isVideoVisibleEnough()) {
                                    videoView = null;
                                    videoPosition = -1;
                                    continue;
                                }

                                if (layoutManager.findViewByPosition(videoPosition) != null && layoutManager.findViewByPosition(videoPosition).findViewById(R.id.video_play_btn) != null) {
                                    // Playback starts by clicking the row's play button. A hint
                                    // toast is shown the first time, and a stored flag keeps it
                                    // from showing again.
                                    layoutManager.findViewByPosition(videoPosition).findViewById(R.id.video_play_btn).performClick();
                                    if (!PreferenceUtils.getBoolean("has_show_shortvideo_autoplay_hint", false)) {
                                        ToastHelper.showToastWithDuration("视频自动播放功能可在设置中关闭", Toast.LENGTH_LONG);
                                        PreferenceUtils.putBoolean("has_show_shortvideo_autoplay_hint", true);
                                    }
                                    // Stops after the first video started.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private boolean isVideoVisibleEnough() {
        // A paused video counts as not shown enough.
        if (videoView == null || videoView.getCurrentState() == MediaPlayerWrapper.State.PAUSED) {
            return false;
        }
        Rect cardBounds = new Rect();
        Rect videoBounds = new Rect();
        Point offset = new Point();

        ((View)(videoView.getParent().getParent())).getGlobalVisibleRect(cardBounds);
        videoView.getGlobalVisibleRect(videoBounds, offset);

        // The card's visible height must exceed the video's. The video then passes if its top is
        // on screen (offset.y >= 0) or is cut off by at most its height minus the action bar
        // height minus 46 dp. For example, with height 600, action bar 144 and 46 dp = 138 px,
        // offset.y may go down to -318.
        if (cardBounds.height() > videoBounds.height()) {
            if (offset.y >= 0 || offset.y*-1 <= videoView.getHeight() - actionBarHeight - DisplayUtils.dpToPx(46.0F)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * A static nested class keeps no reference to the fragment; it copies the column id instead.
     */
    private static class NewsListLoader extends AsyncContentLoader {
        private String columnId;

        NewsListLoader(Context context, String columnId) {
            super(context);
            this.columnId = columnId;
        }

        @Override
        public Object loadInBackground() {
            return loadPostModel();
        }

        public PostModel<News> loadPostModel() {
            // Loads the column's PostModel through SocialActions.loadNewsList.
            return SocialActions.loadNewsList(columnId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming tries to restart the video that was paused.
        updatePlayback(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible resumes playback only if it was paused before.
        if (isVisibleToUser) {
            if (wasPaused) {
                updatePlayback(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        updatePlayback(false);
    }

    /**
     * updatePlayback(false) marks the fragment paused and pauses any playing video.
     * updatePlayback(true) acts only on Wi-Fi, after a pause, while visible.
     */
    public void updatePlayback(boolean enable) {
        if (enable) {
            if (NetworkUtils.isWifiConnected()) {
                if (wasPaused && getUserVisibleHint()/* visible for user*/) {
                    wasPaused = false;

                    // Three resume cases. If the adapter's own video row is still on screen, its
                    // play button is clicked after 500 ms and tracking is cleared. Otherwise, if a
                    // tracked auto-play row exists, it is clicked when autoplay is on and the row
                    // still has media. Otherwise a fresh auto-play runs.
                    if (adapter != null && adapter.getCurrentVideoView() != null) {
                        if (adapter.getCurrentPosition() != -1 && layoutManager != null && adapter.getCurrentPosition() >= layoutManager.findFirstVisibleItemPosition() && adapter.getCurrentPosition() <= layoutManager.findLastVisibleItemPosition()) {
                            LogUtils.debug("video--", "myVideoView is in screen , now click to start");
                            new android.os.Handler().postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            if (layoutManager.findViewByPosition(adapter.getCurrentPosition()) != null && layoutManager.findViewByPosition(adapter.getCurrentPosition()).findViewById(R.id.video_play_btn) != null)
                                                layoutManager.findViewByPosition(adapter.getCurrentPosition()).findViewById(R.id.video_play_btn).performClick();
                                        }
                                    },
                                    500);
                            videoPosition = -1;
                            videoView = null;
                        }
                    } else if (videoPosition != -1 && layoutManager != null && videoPosition < layoutManager.getItemCount()) {
                        LogUtils.debug("video--", "videoPlayerView is puased, now start");
                        if (PreferenceUtils.getBoolean("setting_shortvideo_autoplay", true)) {
                            int dataPosition = adapter.toDataPosition(videoPosition);
                            if (dataPosition >= 0 && dataPosition < adapter.getItems().size()) {
                                News news = (News) adapter.getItems().get(dataPosition);
                                if (news != null && news.getShortVideoDetail() != null && news.getShortVideoDetail().getMedia_url() != null) {
                                    new android.os.Handler().postDelayed(
                                            new Runnable() {
                                                public void run() {
                                                    if (layoutManager.findViewByPosition(videoPosition) != null && layoutManager.findViewByPosition(videoPosition).findViewById(R.id.video_play_btn) != null)
                                                        layoutManager.findViewByPosition(videoPosition).findViewById(R.id.video_play_btn).performClick();
                                                }
                                            },
                                            500);
                                }
                            }
                        }
                    } else {
                        LogUtils.debug("video--", "no VideoView was started, now autoPlay");
                        autoPlayVisibleVideo();
                    }
                }
            }
        } else {
            // wasPaused is set first, so auto-play stays off until resume.
            wasPaused = true;
            //保存当前videoView的引用
            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
            } else if (adapter != null && adapter.getCurrentPosition() != -1 && layoutManager != null && adapter.getCurrentPosition() >= layoutManager.findFirstVisibleItemPosition() && adapter.getCurrentPosition() <= layoutManager.findLastVisibleItemPosition() && adapter.getItemViewType(adapter.getCurrentPosition()) == 15) {
                videoPosition = adapter.getCurrentPosition();
                if (layoutManager.findViewByPosition(videoPosition) != null){
                    videoView = (VideoPlayerView) layoutManager.findViewByPosition(videoPosition).findViewById(R.id.video_view);
                    if (videoView != null && videoView.isPlaying()) {
                        videoView.pause();
                    }
                }
                // If no video view was found in that row, tracking is cleared.
                if (videoView == null) {
                    videoPosition = -1;
                }
            }
            // A playing adapter video is toggled through its controller's doPauseResume, and the
            // controller is then hidden.
            if (adapter != null && adapter.getCurrentVideoView() != null && adapter.getCurrentVideoView().isPlaying()) {
                adapter.getCurrentVideoView().getMediaController().doPauseResume();
                adapter.getCurrentVideoView().getMediaController().hide();
            }
        }
    }
}
