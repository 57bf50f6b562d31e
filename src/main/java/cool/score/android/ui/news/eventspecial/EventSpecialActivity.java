/*
 * Shows an event special page with a header holding either a cover image or a video player, tabs
 * for live, chat and news lists, and a bottom bar for chat input, favorite and share. onCreate
 * calls loadData, and getDefaultRequest builds a GET for the special by id with this activity as
 * both listeners. onResponse hands the result to updateSpecial, which builds the tabs and header
 * and then connects a WebSocket chat channel. Socket text frames are parsed and dispatched on the
 * UI thread to the live or chat list, to the live-ended banner, or to changeEvent, which brings
 * the header, tabs and bars in line with an updated special. A global layout listener infers the
 * soft keyboard from content-height changes, and isInline tracks fullscreen video so that back
 * shrinks the video first.
 */
package cool.score.android.ui.news.eventspecial;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cool.score.android.R;
import cool.score.android.event.AccountChangeEvent;
import cool.score.android.event.ActionResult;
import cool.score.android.io.model.EventSpecial;
import cool.score.android.io.model.EventSpecialChatMessage;
import cool.score.android.io.model.EventSpecialLiveMessage;
import cool.score.android.io.model.EventSpecialMessage;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.Share;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.model.SocialActions;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.FragmentListAdapter;
import cool.score.android.ui.common.RequestActivity;
import cool.score.android.ui.common.ShareDialogFragment;
import cool.score.android.ui.widget.CustomTabLayout.CustomTabLayout;
import cool.score.android.ui.widget.media.CustomMediaController;
import cool.score.android.ui.widget.media.IjkVideoView;
import cool.score.android.util.AppUtils;
import cool.score.android.util.DisplayUtils;
import cool.score.android.util.LogUtils;
import cool.score.android.util.NetworkUtils;
import cool.score.android.util.PreferenceUtils;
import cool.score.android.util.display.WebSocketClient;

import de.greenrobot.event.EventBus;

import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Implements Volley's listeners itself, so the activity is both the success and the error callback
 * of the request it builds in getDefaultRequest.
 */
public class EventSpecialActivity extends RequestActivity implements
        Response.ErrorListener,
        Response.Listener {
    /**
     * The view fields below are filled by ButterKnife.bind in onCreate and set to null by
     * ButterKnife.unbind in onDestroy, so they are only usable between those two calls.
     */
    @Bind(R.id.special_cover)
    View coverLayout;
    @Bind(R.id.special_header_layout)
    RelativeLayout headerLayout;
    @Bind(R.id.special_cover_img)
    SimpleDraweeView coverImg;
    @Bind(R.id.special_video)
    IjkVideoView videoView;
    @Bind(R.id.special_not_wifi_layout)
    LinearLayout noWifiLayout;
    @Bind(R.id.special_video_error)
    TextView errorText;
    @Bind(R.id.special_tablayout)
    CustomTabLayout tabLayout;
    @Bind(R.id.special_show_icon)
    ImageView showIcon;
    @Bind(R.id.special_viewpager)
    ViewPager viewPager;

    @Bind(R.id.special_bottom_divider)
    View dividerView;
    @Bind(R.id.special_bottom_layout)
    LinearLayout bottomLayout;
    @Bind(R.id.special_edit_text)
    EditText editText;
    @Bind(R.id.special_send)
    TextView sendText;
    @Bind(R.id.special_favorite_icon)
    ImageView favoriteIcon;
    @Bind(R.id.special_share_icon)
    ImageView shareIcon;
    @Bind(R.id.special_favorite_right_icon)
    ImageView favoriteRightIcon;
    @Bind(R.id.special_share_right_icon)
    ImageView shareRightIcon;

    /**
     * Stays null until the first successful response; changeEvent later replaces it with each
     * update pushed over the socket.
     */
    private EventSpecial eventSpecial;
    private FragmentListAdapter pagerAdapter;
    /**
     * getFragments resets these cached fragments to null before rebuilding the tabs, and the
     * socket handler drops messages whose target fragment is null.
     */
    private SpecialLiveListFragment liveListFragment;
    private SpecialChatListFragment chatListFragment;
    private SpecialNewsListFragment newsListFragment;

    private boolean isInline = true;//全屏or收起
    /**
     * Becomes true only once playback has actually been started, either automatically on Wi-Fi or
     * through the play button. It gates the pause/resume handling and the player release in
     * onDestroy.
     */
    private boolean isVideoStarted = false;
    /**
     * Holds the playback position, read from videoView.getCurrentPosition(), so it can be restored
     * after pause or error. It is only saved for non-live video, because a live stream has no
     * position to return to.
     */
    private int savedPosition;
    /**
     * The tab index of the chat page: 1 when a live tab comes before it, otherwise 0. sendMessage
     * uses it to switch to the chat tab.
     */
    private int chatPageIndex;
    private int screenWidth;
    /**
     * The last URL produced by buildVideoUrl. The retry click reuses it as it is, without building
     * it again.
     */
    private String mVideoUrl;
    private String mId;
    /**
     * The account token, or a single space when no account is present. onOpen reads it at send
     * time to put it in the topic_join frame.
     */
    private String token;
    /**
     * Set as a side effect of buildVideoUrl. It is true only for a WORLD video whose show status
     * is 1, and it enables the buffering spinner in the info listener.
     */
    private boolean isWorldLive;


    /**
     * Either "LIVE" or "CHAT", set together with replyTarget when a message is tapped. Both are
     * passed to EventSpecialChatMessage.getReplyTo when sending.
     */
    private String replyType;
    private Object replyTarget;//回复哪条消息

    /**
     * The first nonzero content height seen is kept as the baseline, and lastContentHeight holds
     * the most recent one. The layout listener compares them to tell whether the keyboard is
     * shown.
     */
    private int baseContentHeight;
    private int lastContentHeight;

    /**
     * The socket URI is fixed when the activity object is constructed, using the device id and the
     * account id at that moment; later account changes do not alter it. connect is first called at
     * the end of bindEventData.
     */
    private WebSocketClient chatSocket = new WebSocketClient(
            URI.create(String.format(Locale.getDefault(),
                    "wss://rserver.example/ws?dev=%s&p=android&user=%s", AppUtils.getAndroidId(),
                    AccountModel.getAccountId())),
            new WebSocketClient.WebSocketListener() {
                @Override
                public void onOpen() {
                    // The join frame is comma-separated: the command, a topic name built from mId,
                    // the current token, and a JSON object whose mid is the current time in
                    // milliseconds.
                    LogUtils.debug("special", "Connected!");
                    LogUtils.debug("special", String.format(Locale.getDefault(),
                            "topic_join,topic%s,%s,{\"mid\":\"%s\"}", mId, token, System.currentTimeMillis()));
                    chatSocket.send(String.format(Locale.getDefault(),
                            "topic_join,topic%s,%s,{\"mid\":\"%s\"}", mId, token, System.currentTimeMillis()));
                }

                @Override
                public void onTextMessage(String data) {
                    LogUtils.debug("special", String.format("Got string message! %s", data));
                    try {
                        List<EventSpecialMessage> eventSpecialMessage = EventSpecialMessage.parse(data);
                        if (eventSpecialMessage != null) {
                            for (final EventSpecialMessage message : eventSpecialMessage) {
                                EventSpecialActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Live and chat messages whose tab does not exist (its
                                        // fragment is null) are dropped.
                                        if (TextUtils.equals(message.getMsgType(), "LIVE_MSG") && liveListFragment != null) {// 直播消息
                                            liveListFragment.insertNewMessage(message.getLiveMsg());
                                        } else if (TextUtils.equals(message.getMsgType(), "CHAT_MSG") && chatListFragment != null) {//  聊天消息
                                            chatListFragment.addNewMessage(message.getChatMsg(), false);
                                        } else if (TextUtils.equals(message.getMsgType(), "SHOW_MSG")
                                                && eventSpecial.hasVideo()) {
                                            //非直播中的情况均为直播结束
                                            if (message.getShow().getShowStatus() != 1 && errorText != null) {
                                                errorText.setText("直播结束");
                                                errorText.setVisibility(View.VISIBLE);
                                            }
                                        } else if (TextUtils.equals(message.getMsgType(), "TOPIC_CHANNEL_UPDATE")) {//专题变更信息
                                            // TOPIC_CHANNEL_UPDATE carries a whole new special,
                                            // which changeEvent reconciles with the one currently
                                            // shown.
                                            changeEvent(message.getTopicChannel());
                                        }
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        // When the text does not parse as a message list, the frame is read as a
                        // chat response: code "1" shows a generic error toast, code "2" shows the
                        // server's own message, and any other code is ignored.
                        try {
                            EventSpecialMessage.ESChatResponse chatResponse = new Gson().fromJson(data, EventSpecialMessage.ESChatResponse.class);
                            LogUtils.debug("special", "chatResponse  " + new Gson().toJson(chatResponse));
                            if (TextUtils.equals(chatResponse.getCode(), "1")) {
                                ToastHelper.showToast("程序出错");
                            } else if (TextUtils.equals(chatResponse.getCode(), "2")) {
                                ToastHelper.showToast(chatResponse.getMsg());
                            }
                        } catch (Exception e2) {
                        }
                        // A failure of the fallback parse is swallowed; only the first parse
                        // exception is logged.
                        LogUtils.debug("special", e.getMessage());
                        e.printStackTrace();
                    }
                }


                @Override
                public void onBinaryMessage(byte[] data) {
                    // Binary frames are only logged, and data.toString() prints the array's
                    // identity rather than its contents.
                    LogUtils.debug("special", String.format(Locale.getDefault(), "Got binary message! %s", data.toString()));
                }

                @Override
                public void onClose(int code, String reason) {
                    LogUtils.debug("special", String.format(Locale.getDefault(),
                            "Disconnected! Code: %d Reason: %s", code, reason));
                    if (!isDestroyed && chatSocket != null && !chatSocket.isConnected()) {
                        chatSocket.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isDestroyed) {
                                    chatSocket.connect();
                                }
                            }
                        }, 5000);
                    }
                }

                @Override
                public void onError(Exception error) {
                    // Errors use the same delayed reconnect as onClose, so a failing server is
                    // retried every 5 seconds until the activity is destroyed.
                    LogUtils.error("special", "Error!", error);
                    if (!isDestroyed && chatSocket != null && !chatSocket.isConnected()) {
                        chatSocket.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isDestroyed) {
                                    chatSocket.connect();
                                }
                            }
                        }, 5000);
                    }
                }
            }, null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be bound before anything below touches them. EventBus registration enables
        // the two onEventMainThread handlers until onDestroy unregisters them.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        mContentView = findViewById(android.R.id.content);
        // mContentView is assigned before the listener is added, because the listener reads its
        // height on every layout pass.
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

        mId = getIntent().getStringExtra("param_id");

        token = AccountModel.getAccount() != null ? AccountModel.getAccount().getToken() : " ";
        // Argument 0 means the favorite state is taken from the locally stored favorite list
        // rather than forced.
        updateFavoriteState(0);//设置状态为判断状态

        showLoading(true);
        loadData();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.activity_event_special, container, false);
    }

    @Override
    protected void updateToolbar() {
        super.updateToolbar();
        if (getToolbar() != null) {
            setToolbarVisibility(View.GONE);
        }
    }

    @Override
    public void onResponse(Object response) {
        EventSpecial special = (EventSpecial) response;
        updateSpecial(special);
    }

    @Override
    public BaseRequest getDefaultRequest() {
        return new GsonRequest<Result<EventSpecial>>(Request.Method.GET,
                String.format(Locale.getDefault(), "https://api.example/topicchannel/%s", mId),
                new TypeToken<Result<EventSpecial>>() {
                }.getType(), this, this);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        showLoading(false);
        if (!NetworkUtils.isNetworkAvailable()) {
            setEmptyText(R.string.err_net);
            setEmptyIcon(R.drawable.icon_net_err);
        } else {
            setEmptyText(R.string.empty_data);
            setEmptyIcon(R.drawable.icon_no_data);
        }
        setLoadingEnabled(true);
    }

    public void updateSpecial(EventSpecial special) {
        // The special is stored even when the activity is finishing, but views are only built
        // while it is still alive.
        this.eventSpecial = special;
        if (!isDestroyed && !isFinishing()) {
            bindEventData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isVideoStarted) {
            videoView.pause();
            if (!eventSpecial.isLive()) {
                savedPosition = videoView.getCurrentPosition();
            }
        }
        wasPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wasPaused && isVideoStarted) {
            if (!eventSpecial.isLive()) {
                videoView.seekTo(savedPosition);
            }
            videoView.start();
        }
        wasPaused = false;
    }

    /**
     * Read by the socket callbacks and the delayed reconnect tasks so that they stop once the
     * activity is gone.
     */
    private boolean isDestroyed;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is set before disconnecting so that the onClose callback that follows does not
        // schedule a reconnect.
        isDestroyed = true;
        if (chatSocket != null) {
            chatSocket.disconnect();
        }
        // The player and ijk global state are released only when playback was started.
        if (videoView != null && isVideoStarted) {
            videoView.stopPlayback();
            videoView.release(true);
            IjkMediaPlayer.native_profileEnd();
            IjkMediaPlayer.psglobal_release();
        }
        // removeOnGlobalLayoutListener exists from API 16, so on older versions the listener is
        // not removed here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化列表数据
     */
    private void bindEventData() {
        showLoading(false);
        // A limit of 2 keeps every page within two of the current one alive, so with at most three
        // tabs none of the list fragments is destroyed while the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(getFragments());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        if (getToolbar() != null && !TextUtils.isEmpty(eventSpecial.getTitle())) {
            getToolbar().setTitle(eventSpecial.getTitle());
        }
        coverImg.setImageURI(Uri.parse(eventSpecial.getCoverImg()));
        // The header is 210dp tall with a video and 165dp with only the cover image. changeEvent
        // and onShrink use the same heights.
        if (eventSpecial.hasVideo()) {
            coverImg.setVisibility(View.GONE);
            setupVideo(eventSpecial);
            headerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(210)));
        } else {
            coverImg.setVisibility(View.VISIBLE);
            headerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(165)));
        }

        // Without chat the bottom bar is hidden and the favorite/share icons move to the
        // right-hand set; with chat the bottom bar carries them instead.
        if (!eventSpecial.isChatRoomEnable()) {//不可聊天
            dividerView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            favoriteRightIcon.setVisibility(View.VISIBLE);
            shareRightIcon.setVisibility(View.VISIBLE);
        } else {//可聊天
            dividerView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            favoriteRightIcon.setVisibility(View.GONE);
            shareRightIcon.setVisibility(View.GONE);
        }

        // The socket is connected only after the fragments exist, so incoming live and chat
        // messages have somewhere to go.
        chatSocket.connect();
    }

    /**
     * Handles four cases. If the old and new specials both have video, it either switches the
     * stream when the URL differs or only adjusts rotation. If the video is removed, it releases
     * the player and shows the cover. If a video appears, it sets one up. If neither has video,
     * the header is left alone. It then rebuilds the tabs when the channels change and always
     * adopts specialChange, updating the bars.
     */
    private void changeEvent(EventSpecial specialChange) {
        if (eventSpecial.hasVideo()) {//视频存在
            if (specialChange.hasVideo()) {//变更后的视频存在
                // buildVideoUrl also updates mVideoUrl and isWorldLive as a side effect, so even
                // this comparison changes that state.
                if (videoView != null && !TextUtils.equals(videoView.getUri().toString(), Uri.parse(buildVideoUrl(specialChange)).toString())) {//视频链接发生改变
                    LogUtils.debug("special", "video  change");
                    videoView.pause();
                    applyVideoRotation(specialChange);
                    errorText.setVisibility(View.GONE);
                    videoView.setVideoURI(Uri.parse(buildVideoUrl(specialChange)));
                    videoView.getMediaController().setLive(specialChange.isLive());
                    if (NetworkUtils.isWifiConnected()) {
                        isVideoStarted = true;
                        videoView.start();
                    } else {
                        NetworkUtils.isNetworkAvailable();
                        isVideoStarted = false;
                        noWifiLayout.setVisibility(View.VISIBLE);
                    }
                } else {//视频链接未发生改变
                    LogUtils.debug("special", "video  not  change");
                    if (videoView != null) {
                        // Only the difference between the new and old rotation is passed. For
                        // example, going from 90 to 180 degrees passes 90.
                        videoView.setVideoRotation(specialChange.getVideos().get(0).getRotationDegree() - eventSpecial.getVideos().get(0).getRotationDegree());
                    }
                }
            } else {//变更后的视频不存在   //不考虑视频链接发生改变
                // The video is removed: the screen is forced back to portrait and marked inline so
                // that back closes the page again, then the player is released and the cover is
                // restored at 165dp.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                isInline = true;
                videoView.pause();
                videoView.release(true);
                coverImg.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.GONE);
                headerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(165)));
            }
        } else {//视频不存在
            if (specialChange.hasVideo()) {//变更后的视频存在   //不考虑视频链接发生改变
                coverImg.setVisibility(View.GONE);
                setupVideo(specialChange);
                headerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(210)));
            }
        }

        // eventSpecial is replaced before getFragments because getFragments reads the enable flags
        // from it. getFragments creates new fragment instances, so the adapter gets fresh lists.
        if (eventSpecial.changeChannels(specialChange)) {//专题模块改变
            eventSpecial = specialChange;
            pagerAdapter.setFragments(getFragments());
            pagerAdapter.notifyDataSetChanged();
        }

        if (getToolbar() != null && !TextUtils.isEmpty(specialChange.getTitle())) {
            getToolbar().setTitle(specialChange.getTitle());
        }
        coverImg.setImageURI(Uri.parse(specialChange.getCoverImg()));

        eventSpecial = specialChange;
        // In fullscreen (isInline false) the bottom bar and right icons are left hidden; onExpand
        // and onShrink manage them while the video is expanded.
        if (!eventSpecial.isChatRoomEnable()) {//不可聊天
            dividerView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            if (isInline) {
                favoriteRightIcon.setVisibility(View.VISIBLE);
                shareRightIcon.setVisibility(View.VISIBLE);
            }
        } else {//可聊天
            if (isInline) {
                dividerView.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            }
            favoriteRightIcon.setVisibility(View.GONE);
            shareRightIcon.setVisibility(View.GONE);
        }
    }

    private List<Fragment> getFragments() {
        // Clearing the cache makes each get*Fragment call below create a new instance.
        liveListFragment = null;
        chatListFragment = null;
        newsListFragment = null;
        List<Fragment> fragments = new ArrayList<>();
        fragments.clear();
        // The order live, chat, news fixes the tab positions, and getChatFragment derives
        // chatPageIndex from the same order. If no channel is enabled, the list is empty.
        if (eventSpecial.isLiveEnable()) {
            fragments.add(getLiveFragment());
        }
        if (eventSpecial.isChatRoomEnable()) {
            fragments.add(getChatFragment());
        }
        if (eventSpecial.isPostListEnable()) {
            fragments.add(getNewsFragment());
        }
        return fragments;
    }

    private SpecialLiveListFragment getLiveFragment() {
        if (liveListFragment == null) {
            liveListFragment = new SpecialLiveListFragment();
            // Tapping a live message only starts a reply when chat is enabled, since replies are
            // sent through the chat input bar.
            if (eventSpecial.isChatRoomEnable()) {
                liveListFragment.setClickListener(new SpecialLiveListAdapter.OnLiveClickListener() {
                    @Override
                    public void onLiveClicked(EventSpecialLiveMessage liveMessage) {
                        if (liveMessage != null) {
                            replyType = "LIVE";
                            replyTarget = liveMessage;
                            editText.setHint("回复@" + liveMessage.getSender().getNickname());
                            editText.requestFocus();
                            AppUtils.showSoftInput(editText);
                        }
                    }
                });
            }
        }
        return liveListFragment;
    }

    private SpecialChatListFragment getChatFragment() {
        if (chatListFragment == null) {
            chatListFragment = new SpecialChatListFragment();
            chatListFragment.setMessageClickListener(new SpecialChatListAdapter.OnMessageClickListener() {
                @Override
                public void onMessageClick(EventSpecialChatMessage chatMessage) {
                    // Taps on the user's own messages, where the sender id equals the account id,
                    // do not start a reply.
                    if (chatMessage != null && !TextUtils.equals(chatMessage.getSender().getId(), AccountModel.getAccountId())) {
                        replyType = "CHAT";
                        replyTarget = chatMessage;
                        editText.setHint("回复@" + chatMessage.getSender().getNickname());
                        editText.requestFocus();
                        AppUtils.showSoftInput(editText);
                    }
                }
            });
            chatPageIndex = eventSpecial.isLiveEnable() ? 1 : 0;
        }
        return chatListFragment;
    }

    private SpecialNewsListFragment getNewsFragment() {
        if (newsListFragment == null) {
            newsListFragment = new SpecialNewsListFragment();
        }
        return newsListFragment;
    }

    private void setupVideo(EventSpecial special) {
        // The width is captured once here; onShrink uses it to size the inline header.
        screenWidth = AppUtils.getScreenWidth();

        // The ijk native libraries are loaded and profiling and global state are initialised
        // before the view is configured. onDestroy ends them only if playback was started.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        IjkMediaPlayer.psglobal_init(Environment.getExternalStorageDirectory().getPath());

        videoView.setKeepScreenOn(true);
        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                LogUtils.debug("special", "onInfo what: " + what + " extra: " + extra);
                // The buffering spinner is shown or hidden only for WORLD live streams that are
                // playing. When rendering starts, the controller is hidden and told whether the
                // stream is WORLD live. Returning false leaves the info unconsumed.
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        if (isWorldLive && videoView != null && videoView.isPlaying()
                                && videoView.getMediaController() != null) {
                            videoView.getMediaController().showLoading(true);
                        }
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        if (isWorldLive && videoView != null && videoView.isPlaying()
                                && videoView.getMediaController() != null) {
                            videoView.getMediaController().showLoading(false);
                        }
                        break;
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        if (videoView != null && videoView.getMediaController() != null) {
                            videoView.getMediaController().hide();
                            videoView.getMediaController().setWorldLiveVideo(isWorldLive);
                        }
                        break;
                }
                return false;
            }
        });
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                LogUtils.debug("special", "onError what: " + what + " extra: " + extra);
                // The special captured here is the one passed to setupVideo, not later updates.
                // The retry text set below is what the retry branch of onClick compares against.
                if (!special.isLive()) {
                    savedPosition = videoView.getCurrentPosition();
                }
                if (errorText != null) {
                    errorText.setText("视频加载出错 , 点击重试");
                    errorText.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                LogUtils.debug("special", "onCompletion");
                // Completion with no network is treated as a load failure that can be retried. A
                // finished live stream shows the ended banner, and on-demand video only seeks back
                // to 0.
                if (!NetworkUtils.isNetworkAvailable()) {
                    if (!special.isLive()) {
                        savedPosition = videoView.getCurrentPosition();
                    }
                    errorText.setText("视频加载出错 , 点击重试");
                    errorText.setVisibility(View.VISIBLE);
                    ToastHelper.showToast("网络连接出错");
                } else {
                    if (special.isLive()) {
                        errorText.setText("直播结束");
                        errorText.setVisibility(View.VISIBLE);
                    } else {
                        videoView.seekTo(0);
                    }
                }
            }
        });
        CustomMediaController controller = new CustomMediaController(this, false, true);
        videoView.setMediaController(controller);
        controller.setShowBufferingPercent(false);
        controller.setOnExpandShrinkListener(new CustomMediaController.OnExpandShrinkListener() {
            @Override
            public void onExpand() {//放大
                // In fullscreen the header is sized screen height by screen width. The bottom bar
                // or the right icons are hidden, whichever the chat setting had shown.
                isInline = false;
                headerLayout.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.getScreenHeight(), AppUtils.getScreenWidth()));
                if (!special.isChatRoomEnable()) {//不可聊天
                    favoriteRightIcon.setVisibility(View.GONE);
                    shareRightIcon.setVisibility(View.GONE);
                } else {//可聊天
                    dividerView.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onShrink() {//缩小
                isInline = true;
                // Shrinking restores the 210dp inline header and hides the toolbar and the input
                // cover again.
                headerLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, DisplayUtils.dpToPx(210)));
                if (getToolbar() != null) {
                    setToolbarVisibility(View.GONE);
                }
                coverLayout.setVisibility(View.GONE);
                if (!special.isChatRoomEnable()) {//不可聊天
                    favoriteRightIcon.setVisibility(View.VISIBLE);
                    shareRightIcon.setVisibility(View.VISIBLE);
                } else {//可聊天
                    dividerView.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        if (special.isLive()) {
            controller.setLive(true);
        }

        applyVideoRotation(special);
        videoView.setAspectRatio(1);
        videoView.setVideoURI(Uri.parse(buildVideoUrl(special)));
        // Playback only starts by itself on Wi-Fi. Otherwise noWifiLayout is shown, and its play
        // button starts the video and sets isVideoStarted.
        if (NetworkUtils.isWifiConnected()) {
            isVideoStarted = true;
            videoView.start();
        } else {
            NetworkUtils.isNetworkAvailable();
            isVideoStarted = false;
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the first video entry is used. For WORLD videos it takes the live pull URL when the
     * show status is 1 and the recorded URL otherwise, then rewrites a key= query parameter into
     * AUTH and TIME parameters. Other types use the plain URL. If no key parameter is found, url
     * stays null and the unmodified URL is kept.
     */
    private String buildVideoUrl(EventSpecial special) {
        String url = null;
        if (TextUtils.equals(special.getVideos().get(0).getVideoType(), "WORLD")) {
            if (special.getVideos().get(0).getShow().getShowStatus() == 1) {//直播
                mVideoUrl = special.getVideos().get(0).getShow().getAppPullUrl();
                isWorldLive = true;
            } else {
                mVideoUrl = special.getVideos().get(0).getShow().getVideoUrl();
                isWorldLive = false;
            }
            // The character class splits on '?', '&' and also '|'. For example,
            // "h/p.m3u8?a=1&key=abc" splits into "h/p.m3u8", "a=1" and "key=abc".
            String[] split_1 = mVideoUrl.split("[\\?|&]");
            int keyPosition = -1;
            for (int i = 0, len = split_1.length; i < len; i++) {
                // Index 0, the base path, is skipped. If several segments contain "key=", the last
                // one wins.
                if (i > 0 && split_1[i].contains("key=")) {
                    keyPosition = i;
                }
            }
            if (keyPosition > 0) {
                String[] key_keyValue = split_1[keyPosition].split("=");
                if (key_keyValue.length == 2 && key_keyValue[0].contains("key")) {
                    long timeStamp = System.currentTimeMillis() / 1000;
                    // The signed string is the time in seconds, an underscore and the key value.
                    // With TIME 1000 and key abc, "1000_abc" is MD5-hashed into lowercase hex,
                    // giving "h/p.m3u8?AUTH=<hex>&TIME=1000&a=1" for the example above.
                    String signatureString = String.valueOf(timeStamp) + "_" + key_keyValue[1];
                    //MD5签名
                    StringBuilder builder = new StringBuilder();
                    try {
                        MessageDigest digest = MessageDigest.getInstance("MD5");
                        digest.update(signatureString.getBytes());
                        byte[] messageDigest = digest.digest();
                        for (byte item : messageDigest) {
                            // Masking with 0xFF avoids negative bytes, and padding keeps two
                            // digits per byte, so 0x0A becomes "0a".
                            String hex = Integer.toHexString(0xFF & item);
                            while (hex.length() < 2) {
                                hex = "0" + hex;
                            }
                            builder.append(hex);
                        }
                    } catch (NoSuchAlgorithmException e) {
                        // If MD5 is unavailable, the builder stays empty and AUTH is sent with an
                        // empty value.
                        e.printStackTrace();
                    }
                    url = split_1[0] + "?" + "AUTH=" + builder.toString() + "&" + "TIME=" + String.valueOf(timeStamp);
                } else {
                    url = split_1[0];
                    if (split_1.length > 2) {
                        url += "?";
                    }
                }
                // Every segment other than the base and the key is appended after the new
                // parameters, in its original order.
                for (int i = 1, len2 = split_1.length; i < len2; i++) {
                    if (i != keyPosition) {
                        url += "&" + split_1[i];
                    }
                }
            }
            if (url != null) {
                mVideoUrl = url;
            }
        } else {
            mVideoUrl = special.getVideos().get(0).getUrl();
            isWorldLive = false;
        }
        LogUtils.debug("special", "mVideoUrl : " + mVideoUrl);
        return mVideoUrl;
    }

    private void applyVideoRotation(EventSpecial special) {
        if (videoView != null && special != null && special.hasVideo()) {
            // The rotation is reset first, then set to the absolute degree of the first video. It
            // does nothing when there is no video or no view.
            videoView.initVideoRotation();
            videoView.setVideoRotation(special.getVideos().get(0).getRotationDegree());
        }
    }

    protected void updateFavoriteState(int requestCode) {
        int result = requestCode;
        // 0: 根据本地记录判断, 1: 未收藏, 2: 已收藏
        if (requestCode == 0 && AccountModel.isLoggedIn()
                && PreferenceUtils.getStringFrom("favorite", "favorite_items", ",")
                .contains(",TopicChannel" + mId + ",")) {
            result = 2;
        }
        // Both favorite icons are always set together, so either one can be checked for the
        // current state.
        if (result == 2) {
            favoriteIcon.setSelected(true);
            favoriteRightIcon.setSelected(true);
        } else {
            favoriteIcon.setSelected(false);
            favoriteRightIcon.setSelected(false);
        }
    }

    public void onEventMainThread(AccountChangeEvent event) {
        // Only the stored token changes. An already joined socket is not rejoined, and the new
        // token is used the next time onOpen sends a join frame.
        if (event.account != null && chatSocket != null) {
            token = AccountModel.getAccount() != null ? AccountModel.getAccount().getToken() : " ";
        }
    }

    public void onEventMainThread(ActionResult result) {
        // Only these two requestCode/result pairs change the icons, setting states 1 and 2; any
        // other pair leaves them as they are.
        if (result != null) {
            if (result.requestCode == ActionResult.STATE_LOADING && result.result == ActionResult.STATE_IDLE) {
                updateFavoriteState(1);
            }
            if (result.requestCode == ActionResult.STATE_ERROR && result.result == ActionResult.STATE_IDLE) {
                updateFavoriteState(2);
            }
        }
    }

    @OnClick({
            R.id.special_cover, R.id.special_send,
            R.id.special_favorite_icon, R.id.special_share_icon,
            R.id.special_favorite_right_icon, R.id.special_share_right_icon,
            R.id.special_back_img, R.id.special_show_icon,
            R.id.special_video_play_btn, R.id.special_video_error
    })
    @Instrumented
    public void onClick(View view) {
        // The analytics agent is notified before dispatching on the view id.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.special_cover:
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(editText.getWindowToken(), 0);
                break;
            case R.id.special_send:
                if (!AccountModel.isLoggedIn()) {
                    Navigator.startLoginChoice(this);
                } else {
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        ToastHelper.showToast("请输入内容");
                    } else {
                        sendMessage(editText.getText().toString());
                    }
                }
                break;
            case R.id.special_favorite_icon:
            case R.id.special_favorite_right_icon:
                if (AccountModel.isLoggedIn()) {
                    // The icons are switched before the request is made, based on favoriteIcon's
                    // current selection. The server call follows and needs a logged-in account.
                    if (!favoriteIcon.isSelected()) {
                        updateFavoriteState(2);
                        SocialActions.addFavorite(mId, "TopicChannel");
                    } else {
                        updateFavoriteState(1);
                        SocialActions.removeFavorite(mId, "TopicChannel", true);
                    }
                } else {
                    Navigator.startLoginChoice(this);
                }
                break;
            case R.id.special_share_icon:
            case R.id.special_share_right_icon:
                share();
                break;
            case R.id.special_show_icon:
                // Collapsing the header shows the toolbar instead, and expanding it hides the
                // toolbar again.
                if (headerLayout.getVisibility() == View.VISIBLE) {
                    showIcon.setImageResource(R.drawable.icon_data_fragment_down);
                    headerLayout.setVisibility(View.GONE);
                    if (getToolbar() != null) {
                        setToolbarVisibility(View.VISIBLE);
                    }
                } else if (headerLayout.getVisibility() == View.GONE) {
                    showIcon.setImageResource(R.drawable.icon_data_fragment_up);
                    headerLayout.setVisibility(View.VISIBLE);
                    if (getToolbar() != null) {
                        setToolbarVisibility(View.GONE);
                    }
                }
                break;
            case R.id.special_back_img:
                // Matches onKeyDown: in fullscreen the back button shrinks the video instead of
                // leaving.
                if (isInline) {
                    onBackPressed();
                } else {//全屏状态下返回键操作
                    videoView.getMediaController().shrink();
                }
                break;
            case R.id.special_video_play_btn:
                // This is the manual start used when setupVideo held back playback off Wi-Fi.
                noWifiLayout.setVisibility(View.GONE);
                isVideoStarted = true;
                videoView.start();
                break;

            case R.id.special_video_error:
                if (!TextUtils.isEmpty(mVideoUrl)) {
                    // Retry only acts on the load-error text, not the live-ended one. It reuses
                    // the stored mVideoUrl rather than calling buildVideoUrl again.
                    if (TextUtils.equals(errorText.getText().toString(), "视频加载出错 , 点击重试")) {
                        applyVideoRotation(eventSpecial);
                        videoView.setVideoURI(Uri.parse(mVideoUrl));
                        if (!eventSpecial.isLive()) {
                            videoView.seekTo(savedPosition);
                        }
                        videoView.start();
                        errorText.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    private void share() {
        // The share button can be tapped before the first response arrives, when eventSpecial is
        // still null.
        if (eventSpecial == null) {
            ToastHelper.showToast("分享数据有误，请稍后重试");
        } else {
            Share share = new Share();
            String shareTitle = eventSpecial.getTitle();
            share.setPlatform("all");
            share.setTitle(shareTitle);
            share.setContent("分享自示例应用");
            // The shared link is built from mId alone, while the title and image come from the
            // current special.
            share.setUrl(String.format(Locale.getDefault(), "http://api.example/events_subject.html?id=%s", mId));
            share.setImage(eventSpecial.getCoverImg());
            Navigator.showShareDialogWithListener(this, share, new ShareDialogFragment.ShareResultListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onShare(final Share share) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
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
    }

    /**
     * 发送消息
     *
     * @param content 内容
     */
    public void sendMessage(String content) {
        // The keyboard is hidden first. Because the input is cleared below, the later layout pass
        // that sees the keyboard closed finds it empty and resets the reply state in setInputMode.
        AppUtils.hideSoftInput(editText.getWindowToken());// 隐藏键盘
        // Nothing is sent when there is no chat tab. replyType and replyTarget are not cleared
        // here, only through setInputMode.
        if (!TextUtils.isEmpty(content) && chatListFragment != null) {
            EventSpecialChatMessage chatMessage = new EventSpecialChatMessage();
            chatMessage.setContent(content);
            chatMessage.setSender(EventSpecialMessage.getOwnSender());
            chatMessage.setReplyTo(EventSpecialChatMessage.getReplyTo(replyType, replyTarget));
            // The view switches to the chat tab so the user sees the echoed message, which is
            // added to the list before it is sent over the socket.
            if (viewPager.getCurrentItem() != chatPageIndex) {
                viewPager.setCurrentItem(chatPageIndex, true);
            }
            chatListFragment.addNewMessage(chatMessage, true);
            editText.setText("");
            editText.setHint(R.string.news_detail_input_hint);
            if (chatSocket != null) {
                LogUtils.debug("special", EventSpecialChatMessage.getMessage(mId, chatMessage));
                chatSocket.send(EventSpecialChatMessage.getMessage(mId, chatMessage));
            }
        }
    }

    private void setInputMode(final boolean enabled) {
        // Posted to the UI thread because it changes view visibility and backgrounds.
        EventSpecialActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoView != null && videoView.getMediaController() != null) {
                    videoView.getMediaController().hide();
                }
                // Input mode shows the cover overlay and the send button in place of favorite and
                // share. The generic reply hint is used only when no message is being replied to.
                if (enabled) {
                    coverLayout.setVisibility(View.VISIBLE);
                    sendText.setVisibility(View.VISIBLE);
                    favoriteIcon.setVisibility(View.GONE);
                    shareIcon.setVisibility(View.GONE);
                    bottomLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    editText.setBackgroundResource(0);
                    if (replyTarget == null) {
                        editText.setHint("回复:");
                    }
                } else {
                    coverLayout.setVisibility(View.GONE);
                    sendText.setVisibility(View.GONE);
                    favoriteIcon.setVisibility(View.VISIBLE);
                    shareIcon.setVisibility(View.VISIBLE);
                    editText.setBackgroundResource(R.drawable.bg_event_special_input);
                    bottomLayout.setBackgroundColor(getResources().getColor(R.color.bg_f6f6f6));
                    // The reply target is cleared only when the input is empty, so a draft keeps
                    // its reply target while the keyboard is closed.
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        replyType = null;
                        replyTarget = null;
                        editText.setHint(R.string.news_detail_input_hint);
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, closing the page inline or shrinking fullscreen video.
        // Other keys return false without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isInline) {
                onBackPressed();
            } else {//全屏状态下返回键操作
                videoView.getMediaController().shrink();
            }
            return true;
        }
        return false;
    }

    private View mContentView;
    private boolean wasPaused;


    // 根据内容区高度变化判断软键盘是否弹出
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // A zero height, seen before the first measure, is ignored so it never becomes the
            // baseline.
            final int contentHeight = mContentView.getHeight();
            if (contentHeight == 0) return;

            LogUtils.debug("----", contentHeight + "  " + lastContentHeight
                    + "   " + baseContentHeight + "   "
                    + (getToolbar() == null ? "null" : getToolbar().getHeight()));

            if (lastContentHeight == 0) {
                lastContentHeight = contentHeight;
                //校准baseHeight
                baseContentHeight = contentHeight;
            } else if (lastContentHeight != contentHeight) {
                lastContentHeight = contentHeight;
                // The keyboard counts as closed when the height equals the baseline or the
                // baseline minus the toolbar height. With a baseline of 1800 and a 150px toolbar,
                // 1650 means closed and 1000 means open. Opening only enters input mode inline
                // with chat enabled; closing always leaves it.
                if (baseContentHeight != contentHeight && baseContentHeight != contentHeight + getToolbar().getHeight()) {
                    if (isInline && eventSpecial != null && eventSpecial.isChatRoomEnable()) {
                        setInputMode(true);
                    }
                } else {
                    setInputMode(false);
                }
            }
        }
    };

    /**
     * Returns the id read from the param_id extra in onCreate, which is null if the extra was
     * absent.
     */
    public String getEventId() {
        return mId;
    }
}
