/*
 * Shows a two-column grid of short videos in one of two modes, chosen by the "PARAM_IN_CHANNEL"
 * argument. In channel mode it pages one channel's videos through the parent list fragment, and it
 * reports scroll direction and reaching the top to a ScrollListener. Otherwise it inflates its own
 * layout, with a muted featured player above the grid inside a NestedScrollView. In that layout,
 * cached videos from CachedVideoLoader fill the grid without playback, a refresh response puts the
 * featured video first and starts it, and reaching the scroll bottom requests the next page. Every
 * merge into the adapter list is followed by removeDuplicateVideos, and ShortVideoGroup events can
 * replace the list and scroll to one video.
 */
package cool.score.android.ui.shortvideo;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.Loader;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;

import cool.score.android.R;
import cool.score.android.event.ShortVideoGroup;
import cool.score.android.io.callback.VideoLoader;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.CallbackRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.ShortVideo;
import cool.score.android.io.model.VideoChannel;
import cool.score.android.io.model.Videos;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.model.ShortVideoRepository;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.LoadStateHelper;
import cool.score.android.ui.common.RequestListFragment;
import cool.score.android.ui.hometeam.ScrollToTopListener;
import cool.score.android.ui.hometeam.ScrollListener;
import cool.score.android.ui.widget.MySpacingItemDecoration;
import cool.score.android.ui.widget.WrapContentGridLayoutManager;
import cool.score.android.ui.widget.media.VideoPlayerView;
import cool.score.android.ui.widget.media.core.MediaPlayerWrapper;
import cool.score.android.util.DisplayUtils;
import cool.score.android.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ShortVideoListFragment<T> extends RequestListFragment<T> implements ScrollToTopListener {

    private ShortVideoListAdapter adapter;

    /**
     * Last playback position seen by the time callback; if the same position arrives on a later
     * tick, playback is treated as stalled and the loading animation starts.
     */
    private long videoPos;
    private VideoChannel channel;
    private boolean inChannel;
    /**
     * True until the first onResponse; it picks a count of 8 instead of 5 and suppresses the "no
     * more" toast for that first response.
     */
    private boolean firstPage = true;
    /**
     * Set in onPause so that onResume restarts the player only after a pause, and only on Wi-Fi.
     */
    private boolean resumePlay = false;
    /**
     * Refresh flag of the last requestPage, read when that request's response arrives.
     */
    private boolean refreshing;
    private String videoId;
    /**
     * Gates the bottom-of-scroll paging in the featured-player layout; only an empty load-more
     * response sets it false.
     */
    private boolean hasMore = true;
    /**
     * Scratch set reused by removeDuplicateVideos and cleared at the start of each call.
     */
    private HashSet<String> seenVideoIds = new HashSet<>();
    /**
     * Adapter position where categories are inserted (4), or -1 when VideoLoader has no
     * categories; scrollToVideo uses it to work out which grid row an item sits in.
     */
    private int topVideoIndex;

    private RelativeLayout videoLayout;
    /**
     * A new VideoLoader is created for each featured-layout request and passed into its
     * CallbackRequest.
     */
    protected VideoLoader videoRequest;

    private ScrollListener scrollListener;

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    //Views
    NestedScrollView scrollContainer;
    VideoPlayerView videoView;
    SimpleDraweeView videoImg;
    ImageView loadingImage;
    TextView title;
    TextView updateHint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments Bundle.
        inChannel = getArguments().getBoolean("PARAM_IN_CHANNEL", false);
        channel = (VideoChannel) getArguments().getSerializable("PARAM_CHANNEL_INFO");
        videoId = getArguments().getString("PARAM_VIDEO_ID");
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = null;
        // Channel mode keeps the parent's list layout; the other mode inflates the layout with the
        // player and outer scroll view and turns pull-to-refresh off.
        if (inChannel) {
            rootView = super.createContentView(inflater, container, savedInstanceState);
        } else {
            rootView = inflater.inflate(R.layout.fragment_short_video_list, container, false);
            bindViews(rootView);
            setRefreshEnabled(false);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (inChannel) {
            getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (scrollListener != null) {
                        // A positive dy means the list moved toward later items;
                        // canScrollVertically(-1) being false means the list is at its top.
                        if (dy > 0) {
                            scrollListener.onScrollDown();
                        }
                        if (!recyclerView.canScrollVertically(-1)) {//-1 to scroll up
                            scrollListener.onTopReached(0);
                        }
                    }
                }
            });
        } else {
            // Here the grid lives inside the NestedScrollView, so the outer view does all the
            // scrolling and paging is driven by its listener in bindViews.
            getRecyclerView().setHasFixedSize(true);
            getRecyclerView().setNestedScrollingEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!inChannel) {
            if (resumePlay && NetworkUtils.isWifiConnected()) playVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!inChannel) {
            resumePlay = true;
            if (videoView.isPlaying()) videoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!inChannel) videoView.stopPlay();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        getRecyclerView().setBackgroundColor(getActivity().getResources().getColor(R.color.c_f3f3f3));
        MySpacingItemDecoration itemDecoration = new MySpacingItemDecoration( 2, 10, false, true);
        getRecyclerView().addItemDecoration(itemDecoration);

        final WrapContentGridLayoutManager gridLayoutManager = new WrapContentGridLayoutManager(getActivity(), 2);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        // Items the adapter marks as special take the full row (span 2); every other item takes
        // one of the two columns.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.isSpecialType(position)) {
                    return gridLayoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });

        if (!inChannel) {
            // Auto-measure lets the grid take the height of all its rows inside the outer scroll
            // view.
            gridLayoutManager.setAutoMeasureEnabled(true);
        }

        return gridLayoutManager;
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        // The adapter is built once and reused; channel mode needs a ChannelVideoListAdapter
        // because onResponse casts to it.
        if (adapter == null) {
            if (inChannel) {
                adapter = new ChannelVideoListAdapter(getActivity(), channel);
            } else {
                adapter = new ShortVideoListAdapter(getActivity());
            }
        }
        return adapter;
    }

    @Override
    public boolean isAutoLoad() {
        return !inChannel;
    }

    @Override
    public BaseRequest requestPage(boolean refresh) {
        GsonRequest request = null;
        refreshing = refresh;
        // Every request resets hasMore to true until an empty next-page response clears it.
        hasMore = true;

        // Channel mode asks for page getListPosition() of the channel and parses a plain list. The
        // other mode asks by videoId for 8 videos on the first page and 5 afterwards, parsed as
        // Videos through CallbackRequest and sent with auth when logged in.
        if (inChannel) {
            String url = String.format(Locale.US,
                    "https://api.shortvideo.example/api/v1/shoot/feeds/%s/videos?page=%d",
                    channel.getId(), getListPosition());
            request = new GsonRequest(Request.Method.GET,
                    url, new TypeToken<Result<List<ShortVideo>>>() {
            }.getType(), this, this);
        } else {
            String url = String.format(Locale.US,
                    "https://api.shortvideo.example/api/v1/shoot/videos/home?video_id=%s&count=%d",
                    videoId, firstPage ? 8 : 5);
            videoRequest = new VideoLoader<>(getActivity());
            videoRequest.setRefresh(refreshing);
            request = new CallbackRequest(Request.Method.GET, url, videoRequest, true, new TypeToken<Result<Videos>>() {}.getType(), this, this);
            if (AccountModel.isLoggedIn()) {
                request.setNeedAuth(true);
            }
        }

        return request;
    }

    @Override
    public void onResponse(T response) {
        super.onResponse(response);
        // Stops once the fragment is detached, since the steps below touch views and resources.
        if (getActivity() == null) return;
        setRefreshing(false);
        setLoadState(false);

        if (inChannel) {
            ((ChannelVideoListAdapter) adapter).setPage(getListPosition());
            List<ShortVideo> responseVideos = (List<ShortVideo>) response;

            // An empty page hides load-more, clears the list only on refresh, and shows the empty
            // state only if nothing is left.
            if (responseVideos == null || responseVideos.isEmpty()) {
                onVisibilityChanged(false);
                if (refreshing) adapter.getItems().clear();
                adapter.notifyDataSetChanged();

                if (adapter.getItems().size() == 0) {
                    setEmptyIcon(R.drawable.icon_no_data);
                    setLoadingIcon(R.string.empty_data);
                    setLoadState(true);
                }

            } else {

                onVisibilityChanged(true);
                if (refreshing) adapter.getItems().clear();
                adapter.getItems().addAll(responseVideos);
                // Duplicate removal keeps the first copy of each id, so on a load-more the earlier
                // items win over repeats in the new page.
                removeDuplicateVideos(adapter.getItems());
                adapter.notifyDataSetChanged();
            }

        } else {
            Videos videos = (Videos) response;

            if (videos == null || videos.getVideos() == null || videos.getVideos().isEmpty()) {

                // An empty load-more response stops further paging and redraws the last adapter
                // item; an empty refresh leaves the list as it was.
                if (!refreshing) {
                    onVisibilityChanged(false);
                    hasMore = false;
                    adapter.notifyItemChanged(adapter.getItemCount() - 1);
                }
                if (!firstPage) ToastHelper.showToast("暂无更多视频");

                if (adapter.getItems().size() == 0) {
                    setEmptyIcon(R.drawable.icon_no_data);
                    setLoadingIcon(R.string.empty_data);
                    setLoadState(true);
                }

            } else {

                if (refreshing) {
                    // The featured video is counted only on the first page. For example, 5 videos
                    // plus a featured video gives 6, and "6" is shown in the hint for 3 seconds; a
                    // total of 1 shows no hint.
                    int total = videos.getVideos().size() + ((firstPage && videos.getVideo() != null) ? 1 : 0);
                    if (total > 1) {
                        updateHint.setText("更新了" + total + "条短视频");
                        updateHint.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                updateHint.setVisibility(View.GONE);
                            }
                        }, 3000);
                    }

                    // The featured video is placed ahead of the page so that playFeaturedVideo
                    // treats it as item 0 and inserts the whole block at the head of the grid.
                    List<ShortVideo> list = new ArrayList<>();
                    if(videos.getVideo() != null) list.add(videos.getVideo());
                    list.addAll(videos.getVideos());
                    playFeaturedVideo(list, false, true);
                    
                } else {
                    adapter.getItems().addAll(videos.getVideos());
                    removeDuplicateVideos(adapter.getItems());
                    adapter.notifyDataSetChanged();
                }
            }

        }

        // Cleared after every response, empty ones included, so only the first response is treated
        // as the first page.
        firstPage = false;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
    }

    
    private void bindViews(View rootView) {
        updateHint = (TextView) rootView.findViewById(R.id.request_ret_hint);
        scrollContainer = (NestedScrollView) rootView.findViewById(R.id.scroll_view);
        videoView = (VideoPlayerView) rootView.findViewById(R.id.video);
        videoImg = (SimpleDraweeView) rootView.findViewById(R.id.img1);
        loadingImage = (ImageView) rootView.findViewById(R.id.loading_img);
        title = (TextView) rootView.findViewById(R.id.video_title);
        videoLayout = (RelativeLayout) rootView.findViewById(R.id.video_layout);
        // Stays hidden until playFeaturedVideo has a video to show; a click opens the whole list
        // at index 0.
        videoLayout.setVisibility(View.GONE);
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openShortVideoTransition(getActivity(), adapter.getItems(), 0);
            }
        });

        scrollContainer.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Bottom is reached when scrollY equals the child height minus the viewport
                // height; for example, 3000 − 1800 puts it at 1200. A page is then requested only
                // if the last grid item is visible, the grid has more than one item, and hasMore
                // is set.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    int last = ((LinearLayoutManager) getRecyclerView().getLayoutManager()).findLastVisibleItemPosition();
                    if (last == adapter.getItemCount() - 1 && last != 0 && hasMore) {
                        requestData(false, false);
                    }
                }
            }
        });


        // The player starts muted with caching and progress reporting on; aspect ratio mode 3 is
        // passed as is.
        videoView.muteVideo();
        videoView.setUseCache(true);
        videoView.setCurrentAspectRatio(3);
        videoView.setNeedProgress(true);
        videoView.setOnVideoStateChangedListener(new MediaPlayerWrapper.VideoStateListener() {
            @Override
            public void onVideoPlayTimeChanged(final long milliseconds) {
                if (getActivity() == null) return;

                // View updates are posted to the UI thread because the player calls back through
                // this listener.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the position advanced, the stall animation is cleared. If it did not
                        // advance and no animation is running, the animation is started once, not
                        // on every tick.
                        if (videoPos != videoView.getCurrentPosition()) {
                            videoPos = videoView.getCurrentPosition();
                            loadingImage.clearAnimation();
                        } else if (loadingImage.getAnimation() == null && getActivity() != null) {
                            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_short_video_play);
                            loadingImage.startAnimation(anim);
                        }
                    }
                });
            }

            @Override
            public void onVideoStateChanged(MediaPlayerWrapper.State oldState, final MediaPlayerWrapper.State newState) {
                if (getActivity() == null) return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // STARTED hides the cover image after 500 ms. PLAYBACK_COMPLETED starts
                        // the player again, so the featured video loops.
                        if (newState == MediaPlayerWrapper.State.STARTED) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    videoImg.setVisibility(View.GONE);
                                }
                            }, 500);

                        } else if (newState == MediaPlayerWrapper.State.PLAYBACK_COMPLETED) {
                            videoView.start();
                        }
                    }
                });

            }
        });
    }

    /**
     * Uses items.get(0) as the featured video, so items must not be empty. Player and cover are
     * reset only when its URL differs from the current source, which avoids restarting a video
     * that is already showing.
     */
    private void playFeaturedVideo(List<ShortVideo> items, boolean isEventData, boolean play) {
        videoLayout.setVisibility(View.VISIBLE);
        ShortVideo video = items.get(0);

        if (!TextUtils.equals(videoView.getVideoUrlDataSource(), video.getMedia_url())) {
            if (videoView != null && videoView.isPlaying()) videoView.pause();
            videoImg.setVisibility(View.VISIBLE);
            videoImg.setImageURI(Uri.parse(video.getCover_url()));
            // Falls back to the feed name when the video has no title.
            if(TextUtils.isEmpty(video.getTitle())) title.setText(video.getFeed().getName());
            else title.setText(video.getTitle());
            videoUrl = video.getMedia_url();
            if(play) playVideo();
        }

        if (isEventData) {
            adapter.getItems().clear();
        }
        // New items go to the head and the duplicate pass runs after, so these new copies are kept
        // and older copies further down are dropped.
        adapter.getItems().addAll(0, items);

        removeDuplicateVideos(adapter.getItems());

        // Categories are placed at adapter position 4; -1 tells scrollToVideo that there is no
        // category block to skip.
        topVideoIndex = 4;
        if (VideoLoader.getCategories() == null) topVideoIndex = -1;
        adapter.setCategories(4, VideoLoader.getCategories());
        adapter.notifyDataSetChanged();
    }

    @Override
    public Loader<T> onCreateLoader(int id, Bundle args) {
        return (Loader<T>) new CachedVideoLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<T> loader, T data) {
        super.onLoadFinished(loader, data);
        // In the featured-player layout, an empty cache shows the load state only when there is no
        // network. Otherwise the cached videos fill the grid and the player is prepared without
        // starting it.
        if (!inChannel) {
            Videos videos = (Videos) data;
            if (videos == null || videos.getVideos() == null || videos.getVideos().isEmpty()) {
               if(!NetworkUtils.isNetworkAvailable()) setLoadState(true);
            } else {
                playFeaturedVideo(videos.getVideos(), false, false);
            }
        }
    }

    private String videoUrl;
    /**
     * Playback starts only on Wi-Fi; otherwise the player is left untouched.
     */
    private void playVideo() {
        if(NetworkUtils.isWifiConnected()) {
            videoView.setVisibility(View.VISIBLE);
            videoView.startPlay(videoUrl);
        }
    }

    /**
     * Wraps the repository's stored list in Videos, so onLoadFinished can read cached data the
     * same way as a network response.
     */
    private static class CachedVideoLoader extends LoadStateHelper.AsyncContentLoader {

        CachedVideoLoader(Context context) {
            super(context);
        }

        @Override
        public Object loadInBackground() {
            return loadVideos();
        }

        public Videos loadVideos() {
            Videos ret = new Videos();
            ret.setVideos(ShortVideoRepository.loadShortVideos());
            return ret;
        }
    }
    
    @Override
    public void scrollToTop() {
        if (scrollListener != null) scrollListener.onTopReached(0);
        getRecyclerView().scrollToPosition(0);
    }

    //For event data message
    public void onEventMainThread(ShortVideoGroup data) {
        // Only events whose isLoading flag matches this fragment's mode are applied; the list is
        // replaced, channel mode takes the event's page, and the view scrolls to the event's video
        // after 300 ms.
        if (data != null && data.isLoading == inChannel) {
            //加载频道
            adapter.getItems().clear();
            adapter.getItems().addAll(data.list);
            adapter.notifyDataSetChanged();

            //设置当前频道页
            if (inChannel) setListPosition(data.page);

            //视频是否在列表中，如在则定位到该位置
            scrollToVideo(data.id, 300);
        }
    }

    /**
     * Keeps the first item for each id in list order; for example, [a, b, a, c] becomes [a, b, c].
     * Null entries are skipped and kept.
     */
    public void removeDuplicateVideos(List<ShortVideo> videos) {
        seenVideoIds.clear();
        Iterator<ShortVideo> iterator = videos.iterator();
        while(iterator.hasNext()) {
            ShortVideo video = iterator.next();
            if(video != null && !seenVideoIds.add(video.getId())) iterator.remove();
        }
    }

    /**
     * Finds the first item with a matching id; if none matches, nothing scrolls. Channel mode
     * scrolls the RecyclerView after the delay; the other layout scrolls the outer view by a
     * computed pixel offset.
     */
    public void scrollToVideo(String id, final int delay) {
        for (int i = 0; i < adapter.getItems().size(); i++) {
            if (TextUtils.equals(((ShortVideo) adapter.getItems().get(i)).getId(), id)) {

                if (inChannel) {
                    final int position = i;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getRecyclerView().scrollToPosition(position);
                        }
                    }, delay);


                } else {

                    if (i == 0) {
                        scrollContainer.scrollTo(0, 0);

                    } else {
                        // One row is half the screen width plus 55dp, and the player above the
                        // grid takes 260dp.
                        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 2;
                        int scrollHeight = width + DisplayUtils.dpToPx(55);

                        int line;
                        // With categories at 4, i = 6 gives row 6 / 2 = 3, and i = 3 gives row (3
                        // − 1) / 2 = 1. Without categories, i = 6 gives row (6 − 1) / 2 = 2.
                        if(topVideoIndex > 0) {
                            line = i > topVideoIndex ? i / 2 : (i - 1) / 2;//跳过top videos
                        } else {
                            line = (i - 1) / 2;
                        }

                        final int offset = scrollHeight * line + DisplayUtils.dpToPx(260);//跳过视频播放器
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollContainer.scrollTo(0, offset);
                            }
                        }, delay);
                    }
                }
                break;
            }
        }
    }
}
