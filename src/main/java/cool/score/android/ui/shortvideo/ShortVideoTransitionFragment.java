/*
 * Shows a vertical list of short videos under a 60dp header and keeps one row playing at a time.
 * The list is either seeded from a video list passed in the arguments or loaded page by page from
 * one of three endpoints, chosen by the origin and channel flags. A scroll listener hands playback
 * to the neighbouring row once the playing view is about half off screen, and when scrolling stops
 * it starts the first visible row. onPause saves the playback position; onResume continues
 * playback on Wi-Fi or otherwise shows the play button. On back, the playing video's id and the
 * whole list are posted on the EventBus.
 */
package cool.score.android.ui.shortvideo;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.event.PositionedId;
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
import cool.score.android.model.SocialActions;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;
import cool.score.android.ui.widget.media.VideoPlayerView;
import cool.score.android.util.AppUtils;
import cool.score.android.util.DisplayUtils;
import cool.score.android.util.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ShortVideoTransitionFragment<T> extends RequestListFragment<T> {

    private LinearLayoutManager layoutManager;
    /**
     * True when the list is seeded from the argument list; this also turns paging off.
     */
    private boolean hasOrigin;
    private ShortVideoTransitionAdapter adapter;
    private boolean fromNews;
    private boolean inChannel;
    /**
     * Row to scroll to and start when seeding; taken from the arguments or from the adapter's
     * current playing row.
     */
    private int originPosition;
    /**
     * Only ever set to true, in onPause, so every later onStart skips seeding and refreshing and
     * keeps the current list.
     */
    private boolean paused = false;
    /**
     * Playback position in the player's units, saved in onPause or taken from a PositionedId
     * event, and used again in onResume.
     */
    private int playbackPosition = 0;
    private VideoChannel channel;
    protected VideoLoader request;
    /**
     * Refresh flag of the latest requestPage call; onResponse reads it to choose between
     * prepending and appending.
     */
    private boolean refreshing;
    private View headerView;
    private FrameLayout rootLayout;
    /**
     * Set once a non-empty page arrives with an origin list, or when a PositionedId event matches
     * the playing video; sent with ShortVideoGroup.
     */
    private boolean dataChanged = false;
    /**
     * Scratch set owned by removeDuplicateVideos, cleared at the start of each call.
     */
    private HashSet<String> loadedIds = new HashSet<>();
    /**
     * Kept so onStart can remove the previous listener before adding a new one; without that, each
     * start would stack another listener and the handoff would fire several times.
     */
    private RecyclerView.OnScrollListener scrollListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, or this line throws.
        hasOrigin = getArguments().getBoolean("param_has_origin", false);
        fromNews = getArguments().getBoolean("param_from_news", false);
        inChannel = getArguments().getBoolean("param_in_channel", false);
        channel = (VideoChannel) getArguments().getSerializable("param_channel");
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_short_video_transition, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header goes into the activity's content frame, not into this fragment's view, so
        // onDestroyView has to remove it.
        rootLayout = (FrameLayout) getActivity().findViewById(android.R.id.content);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(60));
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_shortvideo_transition_header, null, false);
        rootLayout.addView(headerView, params);
        headerView.findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this ,view);
                // Posts before going back so the receiver gets the video that is playing now.
                postVideoResult();
                getActivity().onBackPressed();
            }
        });
        ((FrameLayout.LayoutParams) getRecyclerView().getLayoutParams()).topMargin = DisplayUtils.dpToPx(60);
    }

    @Override
    public boolean isPagingEnabled() {
        // With an origin list inside a channel, the page counter is reset from the arguments so
        // that channel requests continue from that page. The getter has this side effect.
        if (hasOrigin && inChannel) {
            setListPosition(getArguments().getInt("param_channel_page"));
        }
        // Paging is enabled only when there is no origin list.
        return hasOrigin ? false : true;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (scrollListener != null) {
            getRecyclerView().removeOnScrollListener(scrollListener);
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayVisibleVideo(recyclerView);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // In portrait, playback follows the scroll; in landscape, any scroll snaps back to
                // the playing row.
                if (adapter.isPortrait()) {
                    VideoPlayerView currentVideoView = adapter.getPlayingVideoView();
                    if (currentVideoView != null) {
                        if (currentVideoView.getMediaController() != null) {
                            currentVideoView.getMediaController().hide();
                        }
                        // Example: a 600px player and 60dp = 180px give a threshold of 120, so a
                        // top at y = -150 counts as mostly hidden under the header.
                        final double threshold = currentVideoView.getHeight() / 2.0 - DisplayUtils.dpToPx(60);
                        // A top edge lower than this leaves more than half the player below the
                        // screen bottom, which hands playback to the previous row.
                        final double bottomThreshold = AppUtils.getScreenHeight() - currentVideoView.getHeight() / 2.0;
                        Rect rect = new Rect();
                        Point point = new Point();
                        currentVideoView.getGlobalVisibleRect(rect, point);
                        if (point.y < 0 && point.y * -1 > threshold) {
                            // The next row; the last adapter position is never started from here,
                            // and a row that is not laid out or has no auto-play button is
                            // skipped.
                            final int currentPlayingVideoPos = adapter.getPlayingPosition() + 1;
                            if (currentPlayingVideoPos == adapter.getItemCount() - 1) {
                                return;
                            }
                            if (layoutManager.findViewByPosition(currentPlayingVideoPos) == null) {
                                return;
                            }
                            if (layoutManager.findViewByPosition(currentPlayingVideoPos).findViewById(R.id.video_auto_play_btn) == null) {
                                return;
                            }
                            // The adapter gets scroll state 2 here, while the seeding and idle
                            // paths pass 1 before the same simulated click.
                            adapter.setScrollState(2);
                            // Playback starts through the button's own click handler in the
                            // adapter rather than by calling the player directly.
                            layoutManager.findViewByPosition(currentPlayingVideoPos).findViewById(R.id.video_auto_play_btn).performClick();
                        } else if (point.y > 0 && point.y > bottomThreshold) {
                            int currentPlayingVideoPos = adapter.getPlayingPosition() - 1;
                            // Position -1 means the playing row is already the first one.
                            if (currentPlayingVideoPos == -1) {
                                return;
                            }
                            if (layoutManager.findViewByPosition(currentPlayingVideoPos) == null) {
                                return;
                            }
                            if (layoutManager.findViewByPosition(currentPlayingVideoPos).findViewById(R.id.video_auto_play_btn) == null) {
                                return;
                            }
                            adapter.setScrollState(2);
                            layoutManager.findViewByPosition(currentPlayingVideoPos).findViewById(R.id.video_auto_play_btn).performClick();
                        }
                    }
                } else {
                    recyclerView.scrollToPosition(adapter.getPlayingPosition());
                }
            }
        };
        getRecyclerView().addOnScrollListener(scrollListener);

        if (!paused) {
            if (hasOrigin) {
                List<ShortVideo> originList = (List<ShortVideo>) getArguments().getSerializable("param_origin_list");
                // An existing playing row wins over the argument, so a restarted view resumes on
                // the same video.
                originPosition = adapter.getPlayingPosition() == -1 ? getArguments().getInt("param_origin_pos") : adapter.getPlayingPosition();
                // An empty or missing origin list falls back to a network refresh.
                if (originList == null || originList.isEmpty()) {
                    setRefreshing2(true);
                } else {
                    showEmptyView(false);
                    RecyclerAdapterUtils.refreshItems(adapter, originList, true);
                    getRecyclerView().scrollToPosition(originPosition);
                    // The 500 ms delay lets the RecyclerView lay out rows after scrollToPosition;
                    // before that, findViewByPosition returns null and nothing would start.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (originPosition != adapter.getItemCount() - 1
                                    && layoutManager.findViewByPosition(originPosition) != null
                                    && layoutManager.findViewByPosition(originPosition).findViewById(R.id.video_auto_play_btn) != null) {
                                adapter.setScrollState(1);
                                layoutManager.findViewByPosition(originPosition).findViewById(R.id.video_auto_play_btn).performClick();
                                if (fromNews) {
                                    // Coming from news, playback seeks to the position the earlier
                                    // player had reached.
                                    adapter.setSeekPosition(getArguments().getInt("param_video_playing_pos"));
                                }
                            }
                            int lastPosition = ((LinearLayoutManager) getRecyclerView().getLayoutManager()).findLastVisibleItemPosition();
                            // When the last adapter position is already visible and is not
                            // position 0, the list fits on screen and the load state is set to
                            // false, false.
                            if (lastPosition == adapter.getItemCount() - 1 && lastPosition != 0) {
                                setLoadState(false, false);
                            }
                        }
                    }, 500);
                }
            } else {
                setRefreshing2(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        if (adapter.getPlayingVideoView() != null) {
            // The position is read before pause() so that onResume can continue from it.
            playbackPosition = adapter.getPlayingVideoView().getCurrentPosition();
            adapter.getPlayingVideoView().pause();
            if (adapter.getPlayingVideoView().getMediaController() != null) {
                adapter.getPlayingVideoView().getMediaController().hide();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity) getActivity()).setTopBarVisibility(View.GONE);
        // Restores only after a real pause, with items present and a playing view to continue.
        if (paused && !adapter.getItems().isEmpty() && adapter.getPlayingVideoView() != null) {
            adapter.setSeekPosition(playbackPosition);
            // On Wi-Fi playback continues at once; otherwise the cover and play button are shown
            // and the tap is left to the user. Both views get tag 1 for continued playback and tag
            // 0 for waiting.
            if (NetworkUtils.isWifiConnected()) {
                // The loading image is shown only while the player is neither playing nor paused.
                if (!adapter.getPlayingVideoView().isPlaying() && !adapter.getPlayingVideoView().isPaused()) {
                    adapter.getPlayingLoadingImg().setVisibility(View.VISIBLE);
                }
                adapter.getPlayingVideoView().setTag(1);
                adapter.getPlayingVideoView().continuePlay(playbackPosition);
                if (adapter.getPlayingVideoView().getMediaController() != null) {
                    adapter.getPlayingVideoView().getMediaController().hide();
                }
                adapter.getPlayingPlayBtn().setTag(1);
                adapter.getPlayingPlayBtn().setVisibility(View.GONE);
            } else {
                adapter.getPlayingVideoView().setTag(0);
                adapter.getPlayingLoadingImg().setVisibility(View.GONE);
                adapter.getPlayingVideoImg().setVisibility(View.VISIBLE);
                adapter.getPlayingPlayBtn().setTag(0);
                adapter.getPlayingPlayBtn().setImageResource(R.drawable.ic_video_play_btn);
                adapter.getPlayingPlayBtn().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public BaseRequest requestPage(boolean refresh) {
        this.refreshing = refresh;
        String url;
        GsonRequest baseRequest;
        if (hasOrigin) {
            if (inChannel) {
                // A null channel leaves the id segment empty; the page comes from
                // getListPosition().
                url = String.format(Locale.US, "https://api.videoapp.example/api/v1/shoot/feeds/%s/videos?page=%d", (channel != null ? channel.getId() : ""), getListPosition());
                baseRequest = new GsonRequest<>(Request.Method.GET, url, new TypeToken<Result<List<ShortVideo>>>() {
                }.getType(), this, this);
            } else {
                String videoId;
                // Only the first load coming from news, with an empty adapter, sends the first
                // origin video's id. Every other case sends an empty id.
                if (!fromNews || !adapter.getItems().isEmpty()) {
                    videoId = "";
                } else {
                    videoId = ((List<ShortVideo>) getArguments().getSerializable("param_origin_list")).get(0).getId();
                }
                url = String.format(Locale.US, "https://api.videoapp.example/api/v1/shoot/videos/home?video_id=%s&count=%d", videoId, 5);
                // The VideoLoader is the request's callback and carries the refresh flag; it is
                // kept in the protected field.
                request = new VideoLoader(getActivity());
                request.setRefresh(refreshing);
                baseRequest = new CallbackRequest<>(Request.Method.GET, url, request, true, new TypeToken<Result<Videos>>() {
                }.getType(), this, this);
                // Auth is requested only for a logged-in account.
                if (AccountModel.isLoggedIn()) {
                    baseRequest.setNeedAuth(true);
                }
            }
        } else {
            // Without an origin list, pages come from the category named by the special id
            // argument.
            url = String.format(Locale.US, "https://api.videoapp.example/api/v1/shoot/categories/%s/videos?page=%d", getArguments().getString("param_special_id"), getListPosition());
            baseRequest = new GsonRequest<>(Request.Method.GET, url, new TypeToken<Result<List<ShortVideo>>>() {
            }.getType(), this, this);
        }
        return baseRequest;
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        adapter = new ShortVideoTransitionAdapter(context, getRecyclerView());
        // onStart, onPause and onResume use adapter and layoutManager without null checks, so they
        // rely on this method having run first.
        layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        // expand hides the header and drops the list's top margin to 0; shrink restores the header
        // and the 60dp margin and keeps the activity's top bar hidden.
        adapter.updateFooter(new ShortVideoTransitionAdapter.ExpandShrinkCallback() {
            @Override
            public void expand() {
                headerView.setVisibility(View.GONE);
                ((FrameLayout.LayoutParams) rootLayout.findViewById(android.R.id.list).getLayoutParams()).topMargin = DisplayUtils.dpToPx(0);
            }

            @Override
            public void shrink() {
                headerView.setVisibility(View.VISIBLE);
                ((FrameLayout.LayoutParams) rootLayout.findViewById(android.R.id.list).getLayoutParams()).topMargin = DisplayUtils.dpToPx(60);
                ((BaseActivity) getActivity()).setTopBarVisibility(View.GONE);
            }
        });
        if (channel != null) {
            adapter.setChannel(channel);
        }
        return adapter;
    }

    @Override
    public void onResponse(T result) {
        super.onResponse(result);
        if (result != null) {
            // The count before appending, used as the start of the inserted range.
            int startPos = adapter.getItems().size();
            List<ShortVideo> videoList = new ArrayList<>();
            // The home endpoint returns a Videos wrapper; the category and channel endpoints
            // return a plain list.
            if (result instanceof Videos) {
                videoList.addAll(((Videos) result).getVideos());
            } else {
                videoList.addAll((List<ShortVideo>) result);
            }
            if (videoList != null && !videoList.isEmpty()) {
                if (hasOrigin) {
                    dataChanged = true;
                }
                if (refreshing) {
                    // With an origin list outside a channel, the existing list is kept and the new
                    // videos are put in front of it.
                    if (!hasOrigin || inChannel) {
                        adapter.getItems().clear();
                    }
                    int oldPlaying = adapter.getPlayingPosition();
                    // The playing video is captured before the prepend so its new index can be
                    // found afterwards.
                    ShortVideo playingVideo = oldPlaying >= 0 && oldPlaying < adapter.getItems().size() ? (ShortVideo) adapter.getItems().get(oldPlaying) : null;
                    adapter.getItems().addAll(0, videoList);
                    // Duplicates are removed by id, keeping the first copy. Example: items [B, C]
                    // with C playing at 1 plus a new batch [A, B] give [A, B, B, C], then [A, B,
                    // C], and C is now at 2.
                    removeDuplicateVideos(adapter.getItems());
                    if (hasOrigin) {
                        // The playing row moves to where its video sits after the prepend.
                        int newPlaying = playingVideo == null ? -1 : indexOfVideo(adapter.getItems(), playingVideo.getId());
                        // If the old video is gone, the old index is moved on by the batch size.
                        adapter.setPlayingPosition(newPlaying != -1 ? newPlaying : adapter.getPlayingPosition() + videoList.size());
                    } else {
                        // A fresh list without an origin list has no playing row until
                        // autoPlayVisibleVideo picks one.
                        adapter.setPlayingPosition(-1);
                    }
                    adapter.notifyDataSetChanged();
                    // Starts playback after the new rows are laid out, for the same reason as the
                    // 500 ms delay in onStart.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            autoPlayVisibleVideo(getRecyclerView());
                        }
                    }, 500);
                } else {
                    adapter.getItems().addAll(videoList);
                    // Old rows come first, so dedup removes only new copies. Example: 10 rows plus
                    // 5 new with one repeat gives 14 rows and an inserted range of 10 to 13.
                    removeDuplicateVideos(adapter.getItems());
                    adapter.notifyItemRangeInserted(startPos, adapter.getItems().size() - startPos);
                }
            } else {
                // An empty page from a load-more calls onVisibilityChanged(false); an empty
                // refresh does not.
                if (!refreshing) {
                    onVisibilityChanged(false);
                }
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
                ToastHelper.showToast("暂无更多视频");
                // The empty view appears only when the list holds nothing at all.
                if (adapter.getItems().size() == 0) {
                    setEmptyIcon(R.drawable.icon_no_data);
                    setEmptyText(R.string.empty_data);
                    showEmptyView(true);
                }
            }
        }
    }

    /**
     * Starts the first child that exists, or the next one when its player is mostly hidden under
     * the header. The loop breaks after the first non-null child, whether or not that child has a
     * player.
     */
    private void autoPlayVisibleVideo(RecyclerView recyclerView) {
        int childCount = layoutManager.getChildCount();
        int i = 0;
        while (i < childCount) {
            if (recyclerView == null || recyclerView.getChildAt(i) == null) {
                i++;
                continue;
            }
            final VideoPlayerView videoPlayerView = (VideoPlayerView) recyclerView.getChildAt(i).findViewById(R.id.video);
            if (videoPlayerView != null) {
                final double threshold = videoPlayerView.getHeight() / 2.0 - DisplayUtils.dpToPx(60);
                Rect rect = new Rect();
                Point point = new Point();
                videoPlayerView.getGlobalVisibleRect(rect, point);
                // the first video is mostly hidden above the header, so play the next one
                if (point.y < 0 && point.y * -1 > threshold) {
                    i++;
                }
                // Scroll state 1 is set whenever the child has a player, even if no button is then
                // clicked.
                adapter.setScrollState(1);
                if (recyclerView.getChildAt(i) != null) {
                    View view = recyclerView.getChildAt(i).findViewById(R.id.video_auto_play_btn);
                    if (view != null) {
                        view.performClick();
                    }
                }
            }
            break;
        }
    }

    /**
     * Not an override, so the host activity must forward key events here. In landscape, back
     * shrinks the player and consumes the key; in portrait, the result is posted and false lets
     * the back press go on.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!adapter.isPortrait()) {
                ((VideoPlayerView) layoutManager.findViewByPosition(adapter.getPlayingPosition()).findViewById(R.id.video)).getMediaController().shrink();
                return true;
            } else {
                postVideoResult();
            }
        }
        return false;
    }

    private void postVideoResult() {
        // The bounds check keeps a stale playing position from indexing past the list.
        if (hasOrigin && adapter.getPlayingPosition() != -1 && adapter.getPlayingPosition() < adapter.getItems().size()) {
            // Carries the playing id, the live item list, dataChanged, inChannel and the current
            // page, so the receiver can sync to this list.
            EventBus.getDefault().post(new ShortVideoGroup(((ShortVideo) adapter.getItems().get(adapter.getPlayingPosition())).getId(), adapter.getItems(), dataChanged, inChannel, getListPosition()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootLayout != null && headerView != null) {
            // The header lives in the activity's frame, so it would stay on screen if it were not
            // removed here.
            rootLayout.removeView(headerView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null && adapter.getPlayingVideoView() != null) {
            // Stops the player so playback does not outlive the fragment.
            adapter.getPlayingVideoView().stopPlay();
        }
    }

    /**
     * Applies only when the event's id matches the playing video. It stores the position for the
     * next resume and the seek, and copies the event's index into the like count and the like tab.
     * The tab's selected state is read from SocialActions for the id with type 3.
     */
    public void onEventMainThread(PositionedId positionedId) {
        if (TextUtils.equals(adapter.getPlayingId(), positionedId.id)) {
            dataChanged = true;
            playbackPosition = positionedId.pos;
            adapter.setSeekPosition(playbackPosition);
            ((ShortVideo) adapter.getItems().get(adapter.getPlayingPosition())).setLikes_count(positionedId.index);
            adapter.getPlayingLikeTab().setText(positionedId.index + "");
            adapter.getPlayingLikeTab().setSelected(SocialActions.isLiked(((ShortVideo) adapter.getItems().get(adapter.getPlayingPosition())).getId(), 3));
        }
    }

    /**
     * Keeps the first item for each id and removes later ones in place, so the caller's list
     * changes; null entries are kept. It runs in one pass.
     */
    public void removeDuplicateVideos(List<ShortVideo> videoList) {
        loadedIds.clear();
        Iterator<ShortVideo> iterator = videoList.iterator();
        while (iterator.hasNext()) {
            ShortVideo shortVideo = iterator.next();
            if (shortVideo != null && !loadedIds.add((shortVideo.getId()))) {
                iterator.remove();
            }
        }
    }

    /**
     * Returns the first index whose id equals id, or -1; null entries are skipped.
     */
    private int indexOfVideo(List<ShortVideo> videoList, String id) {
        for (int i = 0; i < videoList.size(); i++) {
            ShortVideo video = videoList.get(i);
            if (video != null && TextUtils.equals(video.getId(), id)) {
                return i;
            }
        }
        return -1;
    }
}
