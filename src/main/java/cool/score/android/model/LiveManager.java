/*
 * Runs the overlay of a live or replay video room: the chat list, like counting, gift animations
 * and a WebSocket link to the chat server. The constructor sets up the controls by liveType (1
 * live, 2 replay), loads replay danmaku, and starts a 16 ms bubble redraw timer. For a known
 * anchor it also starts a 5 s timer that flushes batched likes and requests the follow status.
 * connect() opens the socket; onOpen sends a join, and joinRunnable repeats it every 10 s until a
 * reply marks the room joined. Each incoming message is split into four comma-separated parts and
 * sent on the UI thread to the chat adapter, applyLiveInfo, toasts or the gift animator. Closes
 * and errors schedule a reconnect after 10 s until release() stops everything and drops the
 * context.
 */
package cool.score.android.model;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.LongSparseArray;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cool.score.android.R;
import cool.score.android.io.model.Account;
import cool.score.android.io.model.Danmaku;
import cool.score.android.io.model.Gift;
import cool.score.android.io.model.LiveInfo;
import cool.score.android.io.model.LiveMessage;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.User;
import cool.score.android.io.model.WSInform;
import cool.score.android.io.model.WSResponse;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.ui.live.pay.GiftAnimator;
import cool.score.android.ui.widget.BubbleView;
import cool.score.android.ui.widget.WrapContentLinearLayoutManager;
import cool.score.android.util.AppUtils;
import cool.score.android.util.LogUtils;
import cool.score.android.util.NetworkUtils;
import cool.score.android.util.StringUtils;
import cool.score.android.util.display.WebSocketClient;
import cool.score.android.util.network.VolleyManager;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveManager {

    /**
     * Set from the follow-status request, where a status of 1 means following, and read by
     * refreshFollowState to hide or show the follow action.
     */
    public boolean isFollowing = false;
    @Bind(R.id.root)
    PercentRelativeLayout mRoot;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.clear_screen)
    ImageView mClearScreen;
    @Bind(R.id.bubble)
    BubbleView mBubble;
    @Bind(R.id.online_count)
    TextView mOnlineCount;
    @Nullable
    @Bind(R.id.recordclock)
    View mRecordClock;
    @Nullable
    @Bind(R.id.switch_camera)
    View mSwitchCamera;
    @Nullable
    @Bind(R.id.status)
    View mStatus;
    @Nullable
    @Bind(R.id.input)
    EditText mInput;
    @Nullable
    @Bind(R.id.like_count)
    TextView mLikeCount;
    @Nullable
    @Bind(R.id.profile_zone)
    View mProfileZone;
    @Nullable
    @Bind(R.id.share)
    View mShare;
    @Nullable
    @Bind(R.id.gift)
    View mGift;
    @Nullable
    @Bind(R.id.send)
    View mSend;
    @Nullable
    @Bind(R.id.progress_zone)
    View mProgressZone;
    @Nullable
    @Bind(R.id.play)
    ImageView mPlayView;
    @Nullable
    @Bind(R.id.user_value)
    TextView mUserValue;
    @Nullable
    @Bind(R.id.gift_container)
    RelativeLayout mGiftContainer;
    @Nullable
    @Bind(R.id.attention)
    TextView mFollowAction;
    @Nullable
    @Bind(R.id.image_v)
    ImageView mImageV;

    /**
     * Chat rows for socket messages, local echoes, system notices and replay danmaku.
     */
    private MessageAdapter messageAdapter;
    private String showId;
    private Context mContext;
    /**
     * One Timer runs both the bubble redraw task and the like-flush task, so release() stops both
     * with a single cancel.
     */
    private Timer refreshTimer;
    /**
     * Local like tally. onLike raises it by one, and server info only replaces it when the
     * server's value is higher, so taps are not undone by a stale count.
     */
    private int likeCount;
    /**
     * Highest watched count seen in show_info. It starts at 0 and is passed to the finish screen.
     */
    private int watchedCount;
    private User mUser;
    /**
     * false means the overlay is fully shown. toggleChrome flips it after each call, so the first
     * call hides the overlay.
     */
    private boolean chromeHidden = false;
    /**
     * Starts true. applyControlsVisibility applies the current value and then flips it, so after a
     * call the field holds the opposite of what was just applied.
     */
    private boolean controlsHidden = true;

    public boolean isFinish() {
        return finished;
    }

    /**
     * Set only in applyLiveInfo's finish branch and exposed through isFinish().
     */
    private boolean finished = false; // 标记该直播是否结束

    /**
     * Set just before a delayed reconnect. Any later connect() call then skips its own
     * "connecting" notice, because scheduleReconnect has already shown one. Nothing resets it to
     * false.
     */
    private boolean reconnecting = false;
    /**
     * Set by release(). onClose and onError check it, so the disconnect done by release() does not
     * start a reconnect.
     */
    private boolean released = false;
    /**
     * Makes onLike post at most one like chat row per manager.
     */
    private boolean autoLikeSent = false; // 标记自动点赞是否已经发送

    /**
     * Parses the JSON fourth part of socket messages into model objects.
     */
    private Gson gson = new Gson();
    /**
     * The visibility ternaries test for 1, so any value other than 1 gets the replay layout;
     * danmaku are loaded only for exactly 2.
     */
    private int liveType; // 1 直播  2 回放
    /**
     * Static, so the value is shared by every LiveManager. Once a constructor sets it to false, no
     * later room shows the mobile-network dialog while the class stays loaded.
     */
    private static boolean mobileTipShown = true; // 为 true 时尚未显示过移动网络提示

    /**
     * Likes tapped but not yet sent. onLike adds to it and the timer thread reads and zeroes it,
     * both under this object's monitor.
     */
    private long pendingLikes;
    /**
     * Exists only when the layout has a gift container. The show_gift handler checks it for null.
     */
    private GiftAnimator giftAnimator;

    /**
     * context is cast to Activity in several places, so it must be an Activity. The socket field
     * is set up by its initializer before this body runs, which is why the like timer can use it.
     * room must contain the avatar and name views read below.
     */
    public LiveManager(final Context context, View room, String showId, User user, int liveType, int peopleCount, int likeCount) {
        ButterKnife.bind(this, room);
        mContext = context;
        this.showId = showId;
        mUser = user;
        this.liveType = liveType;

        // Stacking from the end keeps the newest message at the bottom of the list, the way a chat
        // reads.
        LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context);
        layoutManager.setStackFromEnd(true);
        messageAdapter = new MessageAdapter();
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(messageAdapter);

        // Replay lifts the chat list with an 80-pixel bottom margin (layout margins are in
        // pixels), changing the existing params object in place.
        if (this.liveType == 2) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
            layoutParams.bottomMargin = 80;
        }

        // The danmaku arrive asynchronously into danmakuMap, so showDanmakuAt finds nothing for
        // any second until the response has been handled.
        if (this.liveType == 2) {
            loadDanmaku(showId);
        }

        if (mInput != null) {
            mInput.setVisibility(liveType == 1 ? View.VISIBLE : View.GONE);
            mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    // Returning true consumes only the send action; every other editor action
                    // falls through to default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        sendMessage(0);
                        handled = true;
                    }
                    return handled;
                }
            });
        }
        if (mSend != null) {
            mSend.setVisibility(liveType == 1 ? View.VISIBLE : View.GONE);
        }
        if (mLikeCount != null) {
            mLikeCount.setVisibility(liveType == 1 ? View.VISIBLE : View.GONE);
        }
        // Live mode shows the bubble, like count, send, input and gift controls and hides the
        // progress zone. Replay does the reverse.
        mBubble.setVisibility(liveType == 1 ? View.VISIBLE : View.GONE);
        if (mProgressZone != null) {
            mProgressZone.setVisibility(liveType == 1 ? View.GONE : View.VISIBLE);
        }
        if (mGift != null) {
            mGift.setVisibility(liveType == 1 ? View.VISIBLE : View.GONE);
        }
        // Both labels are formatted with peopleCount: the online count in live mode, the seen
        // count otherwise.
        mOnlineCount.setText(liveType == 1 ?
                mContext.getString(R.string.live_online_count, peopleCount) : mContext.getString(R.string.live_seen,
                peopleCount));

        this.likeCount = likeCount;

        if (mLikeCount != null) {
            mLikeCount.setText(String.valueOf(this.likeCount));
        }

        // Has to run before the like task is scheduled below, because it is what creates
        // refreshTimer.
        startRefreshTimer();

        if (mUser != null) {
            // Likes are flushed only for an anchor whose id is non-empty and not "-1"; otherwise
            // taps stay in pendingLikes.
            if (!TextUtils.isEmpty(mUser.getId()) && !TextUtils.equals(mUser.getId(), "-1")) {
                // Runs every 5 s after a 0.5 s delay, batching taps: three taps inside one window
                // go out as a single message with incr 3.
                refreshTimer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        long likes;
                        // Reading and zeroing under the same lock as onLike's increment keeps a
                        // tap from being lost between the read and the reset.
                        synchronized (LiveManager.this) {
                            likes = pendingLikes;
                            pendingLikes = 0;
                        }
                        // Nothing is sent for a window with no taps.
                        if (likes == 0) {
                            return;
                        }
                        // For showId "42", anchor id "7" and 3 likes this gives
                        // show_like,show42,,{"anchorUserId":7, "incr":3}, with an empty sender
                        // part.
                        String raw = String.format(Locale.US, "show_like,show%s,,{\"anchorUserId\":%s, \"incr\":%d}",
                                showId, mUser.getId(), likes);
                        socket.send(raw);
                        LogUtils.debug("LiveManager", raw);
                    }
                }, 500, 5000);
            }

            // The avatar and name are looked up directly in the room instead of being bound
            // fields.
            SimpleDraweeView avatar = (SimpleDraweeView) room.findViewById(R.id.avatar);
            TextView name = (TextView) room.findViewById(R.id.name);
            if (!TextUtils.isEmpty(mUser.getAvatar())) {
                avatar.setImageURI(Uri.parse(mUser.getAvatar()));
            }
            name.setText(mUser.getName());

            // A level of 1 shows the badge; any other level hides it.
            mImageV.setVisibility(mUser.getLevel() == 1 ? View.VISIBLE : View.GONE);
            if (mUserValue != null) {
                mUserValue.setText(mContext.getString(R.string.pay_user_value, mUser.getUserValue()));
            }

            // Asks whether the current account follows the anchor. On success, handleFollowStatus
            // sets isFollowing and refreshes the follow action; on error neither happens.
            BaseRequest<JSONObject> request = new BaseRequest<JSONObject>(
                    Request.Method.GET,
                    String.format(Locale.getDefault(), "http://api.app.example/user/%s/isAttention", mUser.getId()),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            handleFollowStatus(response);
                        }

                        public void handleFollowStatus(JSONObject object) {
                            // Any status other than 1 counts as not following.
                            isFollowing = Result.getInt(object, "status") == 1;
                            refreshFollowState();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    }
            ) {
                @Override
                protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                    try {
                        String json = new String(response.data, "UTF-8");
                        return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
                    } catch (UnsupportedEncodingException | JSONException e) {
                        e.printStackTrace();
                    }
                    return Response.error(new VolleyError());
                }
            };
            request.setNeedAuth(true);
            VolleyManager.addToRequestQueue(request);
        } else {
            // With no anchor user, the current account's user value is shown instead.
            if (mUserValue != null) {
                mUserValue.setText(mContext.getString(R.string.pay_user_value, AccountModel.getUserValue()));
            }
        }

        if (mGiftContainer != null) {
            giftAnimator = new GiftAnimator(mGiftContainer, mRoot);
            giftAnimator.start();
        }

        // Shown once per process, only when there is an anchor user and Wi-Fi is not connected.
        // The flag is cleared before the context check, so a context that cannot show the dialog
        // still uses up the one chance.
        if (mUser != null && mobileTipShown && !NetworkUtils.isWifiConnected()) {
            mobileTipShown = false;
            if (context != null && context instanceof BaseActivity) {
                if (!((BaseActivity) context).isFinishing()) {
                    // "Continue" just dismisses the dialog; "cancel" finishes the activity.
                    new AlertDialog.Builder(context, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                            .setMessage(R.string.live_mobile_network_tip)
                            .setPositiveButton(R.string.live_mobile_network_continue, null)
                            .setNegativeButton(R.string.live_mobile_network_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ((Activity) mContext).finish();
                                }
                            })
                            .create()
                            .show();
                }
            }
        }
    }

    /**
     * Reached from onClose and onError. It posts a "connecting" notice, tells the reconnect
     * listener on the reporting thread, and, if the socket is still disconnected, connects it
     * again after 10 s through the socket's own scheduler.
     */
    private void scheduleReconnect() {
        if (mContext != null) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showSystemMessage(R.string.live_ws_connecting);
                }
            });
        }
        if (reconnectListener != null) {
            reconnectListener.onReconnect();
        }
        if (socket != null && !socket.isConnected()) {
            LogUtils.debug("LiveManager", "reconnect");
            socket.runDelayed(new Runnable() {
                @Override
                public void run() {
                    reconnecting = true;
                    socket.connect();
                }
            }, 10000);
        }
    }

    /**
     * Adds a type-10 row, which onBindViewHolder draws as an avatar-less notice in the notice
     * color. The runnable checks mContext again, because release() may null it between posting and
     * running.
     */
    private void showSystemMessage(final int id) {
        if (mContext != null) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (messageAdapter != null && mContext != null) {
                        LiveMessage connectingMessage = new LiveMessage();
                        connectingMessage.setType(10);
                        connectingMessage.setMessage(mContext.getString(id));
                        messageAdapter.addMessage(connectingMessage);
                    }
                }
            });
        }
    }

    /**
     * Hides the follow action when the anchor is the current account or is already followed, and
     * shows it otherwise. A missing follow view makes this do nothing.
     */
    public void refreshFollowState() {
        if (mFollowAction != null) {
            if (mUser != null && TextUtils.equals(mUser.getId(), AccountModel.getAccountId())) {
                mFollowAction.setVisibility(View.GONE);
            } else {
                mFollowAction.setVisibility(isFollowing ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Holder for one chat row. It is an inner class, so its click handler can reach
     * messageAdapter, mUser, mContext and showId.
     */
    class MsgHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.avatar)
        SimpleDraweeView avatar;
        @Bind(R.id.live_v)
        ImageView liveV;
        @Bind(R.id.message)
        TextView message;
        @Bind(R.id.avatar_parent)
        RelativeLayout avatarParent;
        @Bind(R.id.live_message)
        LinearLayout liveMessage;

        MsgHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            liveMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION comes back while the row is not bound to an adapter position;
                    // returning early keeps get() from being called with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    LiveMessage item = messageAdapter.getMessages().get(getAdapterPosition());
                    // Rows of type 3 and system notices (type 10) do not open a card.
                    if (item != null && item.getType() != 3 &&
                            item.getType() != 10) {
                        // The third argument is 1 when there is no anchor user and 0 otherwise.
                        // mContext must be a FragmentActivity here.
                        if (mUser == null) {
                            Navigator.showAnchorCardFromMessage((FragmentActivity) mContext, item, 1, showId);
                        } else {
                            Navigator.showAnchorCardFromMessage((FragmentActivity) mContext, item, 0, showId);
                        }
                    }
                }
            });
        }
    }

    /**
     * Append-only list of chat rows. A single SpannableStringBuilder is reused for every bind
     * instead of allocating one per row.
     */
    private class MessageAdapter extends RecyclerView.Adapter<MsgHolder> {
        List<LiveMessage> mMessages = new ArrayList<>();
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
        /**
         * Read once when the adapter is created. Messages from this id get the self nickname
         * color, and a later account change does not update it.
         */
        String accountId = AccountModel.getAccountId();

        public List<LiveMessage> getMessages() {
            return mMessages;
        }

        @Override
        public MsgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = View.inflate(parent.getContext(), R.layout.adapter_live_message, null);
            return new MsgHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MsgHolder holder, int position) {
            LiveMessage message = mMessages.get(position);
            // Falls back to a fixed resource URI when the message has no avatar.
            if (!TextUtils.isEmpty(message.getAvatar())) {
                holder.avatar.setImageURI(Uri.parse(message.getAvatar()));
            } else {
                holder.avatar.setImageURI(Uri.parse("res:///2131231358"));
            }
            holder.liveV.setVisibility(message.getLevel() == 1 ? View.VISIBLE : View.GONE);

            // The shared builder is emptied of text and spans before each row, so content from the
            // previously bound message does not carry over.
            spannableBuilder.clear();
            spannableBuilder.clearSpans();

            int type = message.getType();
            // Type 11 renders as the nickname, a space, then the message's own char sequence, with
            // only the nickname colored.
            if (type == 11) {
                holder.avatarParent.setVisibility(View.VISIBLE);
                spannableBuilder.append(message.getNickname()).append(" ");
                spannableBuilder.append(message.getMsgCharSequence());

                // The span covers the nickname only. For "Ann hello" it runs from 0 to 3. The
                // color depends on whether the sender is the current account.
                spannableBuilder.setSpan(new ForegroundColorSpan(
                                TextUtils.equals(message.getUserId(), accountId) ? 0xFFFD9030 : 0xFF5BD9FD),
                        0,
                        message.getNickname().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            } else if (type == 10) { // 提示信息
                holder.avatarParent.setVisibility(View.GONE);
                spannableBuilder.append(message.getMessage());
                spannableBuilder.setSpan(new ForegroundColorSpan(0xFFFED700),
                        0,
                        message.getMessage().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            } else {
                // Other types need both a nickname and a message. Otherwise the row is blanked
                // with its avatar hidden, and the early return skips the setText below.
                if (TextUtils.isEmpty(message.getNickname()) || TextUtils.isEmpty(message.getMessage())) {
                    holder.avatarParent.setVisibility(View.GONE);
                    holder.message.setText("");
                    return;
                }
                holder.avatarParent.setVisibility(View.VISIBLE);

                // For nickname "Ann" and message "liked" the text is "Ann liked", and the nickname
                // span runs from 0 to 3.
                spannableBuilder.append(message.getNickname()).append(" ").append(message.getMessage());
                spannableBuilder.setSpan(new ForegroundColorSpan(
                                TextUtils.equals(message.getUserId(), accountId) ? 0xFFFD9030 : 0xFF5BD9FD),
                        0,
                        message.getNickname().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );

                // Types 5, 4 and 3 also color the message part, starting after the nickname and
                // its space. In the "Ann liked" example that is 4 to 9. sendMessage uses 5 for
                // likes and 4 for shares.
                if (type == 5) {
                    spannableBuilder.setSpan(new ForegroundColorSpan(0xFFFF5782),
                            message.getNickname().length() + " ".length(),
                            spannableBuilder.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (type == 4) {
                    spannableBuilder.setSpan(new ForegroundColorSpan(0xFF68FF6C),
                            message.getNickname().length() + " ".length(),
                            spannableBuilder.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (type == 3) {
                    spannableBuilder.setSpan(new ForegroundColorSpan(0xFFFF4081),
                            message.getNickname().length() + " ".length(),
                            spannableBuilder.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            holder.message.setText(spannableBuilder);
        }

        @Override
        public int getItemCount() {
            return mMessages.size();
        }

        /**
         * Appends a row, announces the insertion at the last index, and scrolls to it. It touches
         * views, so callers on socket threads post it to the UI thread first.
         */
        public void addMessage(LiveMessage message) {
            mMessages.add(message);
            notifyItemInserted(getItemCount() - 1);
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(getItemCount() - 1);
            }
        }
    }

    /**
     * Optional; called each time scheduleReconnect runs.
     */
    private ReconnectListener reconnectListener;

    public void setReconnectListener(ReconnectListener listener) {
        reconnectListener = listener;
    }

    public interface ReconnectListener {
        public void onReconnect();
    }

    /**
     * false until a successful "response" or any message for this room arrives. onClose and
     * onError set it back to false.
     */
    private boolean joined = false;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, so the
     * manager has to be constructed on a looper thread such as the main thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Retry loop for joining: while not joined it sends a new join with a fresh mid and reposts
     * itself in 10 s. Once joined, it clears any queued copies of itself and stops.
     */
    private Runnable joinRunnable = new Runnable() {
        @Override
        public void run() {
            if (!joined) {
                String mid = UUID.randomUUID ().toString ();
                String raw = String.format(Locale.getDefault(), "show_join,show%s,%s,%s",
                        showId, AccountModel.getAccountId(), "{\"mid\":\"" + mid + "\"}");
                socket.send(raw);
                mHandler.postDelayed(this, 1000 * 10);
            } else {
                mHandler.removeCallbacks(this);
            }
        }
    };

    /**
     * The endpoint carries the device id and the account id read when this field is initialised.
     * The handlers below post to the UI thread with runOnUiThread before touching views.
     */
    private WebSocketClient socket = new WebSocketClient(URI.create(String.format(Locale.getDefault(),
            "ws://rserver.app.example/ws?dev=%s&p=android&user=%s",
            AppUtils.getAndroidId(), AccountModel.getAccountId())), new WebSocketClient.WebSocketListener() {
        @Override
        public void onOpen() {
            LogUtils.debug("LiveManager", "Connected!");

            // 发送加入请求
            join();
        }

        @Override
        public void onMessage(String message) {
            try {
                LogUtils.debug("LiveManager", String.format("Got string message! %s", message));
                if (mContext != null && !TextUtils.isEmpty(message)) {
                    // message : {请求标识},{房间}={直播ID},{发送者}={用户ID或SHOWID},{消息内容}=消息内容
                    String[] parts = message.split(",", 4);
                    // Messages with fewer than four parts are ignored.
                    if (parts.length >= 4) {
                        // 加入服务器响应
                        if (TextUtils.equals("response", parts[0])) {
                            WSResponse response = gson.fromJson(parts[3], WSResponse.class);
                            if (response != null && response.getRet() == 0) {
                                LogUtils.debug("LiveManager", "join successfully");
                                if (!joined) {
                                    showSystemMessage(R.string.live_ws_connect_success);
                                    joined = true;
                                }
                            } else {
                                LogUtils.debug("LiveManager", "join failed");
                                joined = false;
                                showSystemMessage(R.string.live_ws_connecting);
                            }
                        }

                        // Only messages whose room part equals "show" plus showId are handled, and
                        // any such message also counts as proof of having joined.
                        if (("show" + showId).equals(parts[1])) {
                            if (!joined) {
                                joined = true;
                                showSystemMessage(R.string.live_ws_connect_success);
                            }

                            if ("show_sendmsg".equals(parts[0])) {
                                final LiveMessage liveMessage = gson.fromJson(parts[3], LiveMessage.class);
                                ((Activity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (messageAdapter != null) {
                                            messageAdapter.addMessage(liveMessage);
                                        }
                                    }
                                });
                            } else if ("show_info".equals(parts[0])) {
                                final LiveInfo info = gson.fromJson(parts[3], LiveInfo.class);
                                ((Activity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        applyLiveInfo(info);
                                    }
                                });
                            } else if ("show_inform".equals(parts[0])) {
                                final WSInform inform = gson.fromJson(parts[3], WSInform.class);
                                ((Activity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (inform != null && inform.getMute() != null) {
                                            ToastHelper.showToast(SocialActions.getMuteTimeText(inform.getMute().getMuteRemainingMillis()));
                                        }
                                        if (inform != null && inform.getForbid() != null) {
                                            ToastHelper.showToast(inform.getForbid().getMsg());
                                        }
                                    }
                                });
                            } else if ("show_gift".equals(parts[0])) {
                                final Gift gift = gson.fromJson(parts[3], Gift.class);
                                if (giftAnimator != null) {
                                    try {
                                        giftAnimator.addGift(gift.clone());
                                    } catch (CloneNotSupportedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                ((Activity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (gift != null && messageAdapter != null) {
                                            messageAdapter.addMessage(LiveAttentionHelper.buildGiftMessage(gift));
                                            if (mUserValue != null) {
                                                mUserValue.setText(mContext.getString(R.string.pay_user_value, gift.getUserValue()));
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBinaryMessage(byte[] data) {
            // Binary frames are only logged.
            LogUtils.debug("LiveManager", String.format("Got binary message! %s", data.toString()));
        }

        @Override
        public void onClose(int code, String reason) {
            LogUtils.debug("LiveManager", String.format(Locale.getDefault(), "Disconnected! Code: %d Reason: %s", code, reason));
            joined = false;
            if (!released) {
                scheduleReconnect();
            }
        }

        @Override
        public void onError(Exception error) {
            LogUtils.error("LiveManager", "Error!", error);
            joined = false;
            if (!released) {
                scheduleReconnect();
            }
        }
    }, null);

    /**
     * Sends the first join with a random mid and arms joinRunnable 10 s later to resend it if no
     * reply has marked the room joined.
     */
    private void join() {
        String mid = UUID.randomUUID ().toString ();
        String raw = String.format(Locale.getDefault(), "show_join,show%s,%s,%s",
                showId, AccountModel.getAccountId(), "{\"mid\":\"" + mid + "\"}");
        socket.send(raw);
        LogUtils.debug("LiveManager", "join mid: " + mid);
        mHandler.postDelayed(joinRunnable, 1000 * 10);
    }

    /**
     * Invalidates the bubble view about every 16 ms so its animation keeps drawing. The Timer
     * thread cannot touch views, so it posts to the view, and the inner null check covers mBubble
     * being cleared by unbind before the post runs.
     */
    private void startRefreshTimer() {
        refreshTimer = new Timer();
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (mBubble != null) {
                    mBubble.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mBubble != null) {
                                mBubble.invalidate();
                            }
                        }
                    });
                }
            }
        }, 500, 16);
    }

    /**
     * Returns early if there is no socket. The announcement appears once per manager and only in
     * live mode. The "connecting" notice is skipped once a reconnect has been scheduled.
     */
    public void connect() {
        if (socket == null) {
            return;
        }
        socket.connect();

        if (!announcementShown && liveType == 1) {
            announcementShown = true;
            showSystemMessage(R.string.live_announcement);
        }

        if (!reconnecting) {
            showSystemMessage(R.string.live_ws_connecting);
        }
    }

    /**
     * Sends the text exactly as given, with no room prefix added.
     */
    public void sendRaw(String raw) {
        socket.send(raw);
    }

    /**
     * type 0 sends the input text, 5 a like message, 4 a share message; other types send a null
     * message. A logged-out user is sent to the login screen and nothing is sent. The message is
     * shown locally before it goes out as show_sendmsg,show<id>,<accountId>,<json>, the same
     * layout onMessage parses.
     */
    public void sendMessage(int type) {
        if (!AccountModel.isLoggedIn()) {
            Navigator.startLoginChoice(mContext);
            return;
        }

        Account account = AccountModel.getAccount();
        if (account != null) {
            LiveMessage liveMessage = new LiveMessage();
            liveMessage.setUserId(account.getId());
            liveMessage.setAvatar(account.getAvatar());
            liveMessage.setNickname(account.getName());
            liveMessage.setLevel(account.getLevel());
            String message = null;
            if (type == 0) { // 发送聊天文字
                String msg = mInput.getText().toString();
                // Input that is empty or only whitespace returns before anything is shown or sent,
                // and the input keeps its text.
                if (TextUtils.isEmpty(msg.trim())) {
                    return;
                }
                message = msg.trim();
            } else if (type == 5) {
                message = mContext.getString(R.string.live_msg_like, StringUtils.codePointToString(128077));
                liveMessage.setType(5);
            } else if (type == 4) {
                message = mContext.getString(R.string.live_msg_share);
                liveMessage.setType(4);
            }
            liveMessage.setMessage(message);
            if (messageAdapter != null) {
                messageAdapter.addMessage(liveMessage);
            }
            String json = new Gson().toJson(liveMessage);
            String raw = "show_sendmsg,show" + showId + "," + AccountModel.getAccountId() + "," + json;
            socket.send(raw);
            LogUtils.debug("LiveManager", "sendMessage: " + raw);
            // The input is cleared after every send, including like and share messages.
            mInput.setText("");
        }
    }

    /**
     * Shows a bubble at once, queues the tap for the 5 s flush, and raises the local count. The
     * first tap by a logged-in user in live mode also posts one like chat row.
     */
    public void onLike() {
        mBubble.addBubble();
        synchronized (this) {
            pendingLikes++;
        }
        if (mLikeCount != null) {
            mLikeCount.setText(String.valueOf(++likeCount));
        }
        if (AccountModel.isLoggedIn() && liveType == 1 && !autoLikeSent) {
            sendMessage(5);
            autoLikeSent = true;
        }
    }

    /**
     * Share messages are posted only in live mode; in replay this does nothing.
     */
    public void onShare() {
        if (liveType == 1) {
            sendMessage(4);
        }
    }

    public int getWatchedCount() {
        return watchedCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * Bubbles still to show after the server reported more likes; bubbleRunnable counts it down.
     */
    private int pendingBubbles;
    /**
     * Per-instance guard so connect() posts the live announcement at most once.
     */
    private boolean announcementShown = false;

    /**
     * Shows one bubble per run and reposts itself every 200 ms while any are left. If the server
     * count rises by 3, bubbles appear at 0, 200 and 400 ms.
     */
    private Runnable bubbleRunnable = new Runnable() {
        @Override
        public void run() {
            if (pendingBubbles > 0) {
                if (mBubble != null) {
                    mBubble.addBubble();
                    pendingBubbles--;
                    if (pendingBubbles > 0) {
                        mBubble.postDelayed(this, 200);
                    }
                }
            }
        }
    };

    /**
     * Runs on the UI thread. && binds tighter than ||, so the room counts as finished when info
     * says so, or in live mode when showStatus is above 1. Counts are only ever raised. With an
     * anchor, the finish screen opens right away; without one, a non-cancelable dialog opens it
     * for the current account when closed.
     */
    private void applyLiveInfo(LiveInfo info) {
        if (info == null || mContext == null) {
            return;
        }
        if (info.isFinish() || liveType == 1 && info.getShowStatus() > 1) {
            finished = true;
            if (info.getLikeCount() > likeCount) {
                likeCount = info.getLikeCount();
            }
            if (info.getWatchedCount() > watchedCount) {
                watchedCount = info.getWatchedCount();
            }
            if (mUser != null) {
                Navigator.openLiveFinish(mContext, false, false, "", watchedCount, likeCount, mUser.getId(),
                        mUser.getAvatar(), mUser.getName(), mUser.getLevel());
                ((Activity) mContext).finish();
            } else {
                if (mContext != null && mContext instanceof BaseActivity) {
                    if (!((BaseActivity) mContext).isFinishing()) {
                        new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                                .setMessage(R.string.live_error_unconnected)
                                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Account account = AccountModel.getAccount();
                                        Navigator.openLiveFinish(mContext, true, false, "", watchedCount, likeCount,
                                                account != null ? account.getId() : "",
                                                account != null ? account.getAvatar() : "",
                                                account != null ? account.getName() : "",
                                                account != null ? account.getLevel() : 0
                                        );
                                        ((Activity) mContext).finish();
                                    }
                                })
                                .setCancelable(false)
                                .create()
                                .show();
                    }
                }
            }
        } else {
            // In a room still running, counts are only ever raised. Labels change only for
            // positive server values, so a 0 does not wipe an earlier count.
            if (info.getWatchedCount() > watchedCount) {
                watchedCount = info.getWatchedCount();
            }
            if (mOnlineCount != null) {
                if (liveType == 1) {
                    if (info.getWatchingCount() > 0) {
                        mOnlineCount.setText(mContext.getString(R.string.live_online_count,
                                info.getWatchingCount()));
                    }
                } else if (liveType == 2) {
                    if (info.getWatchedCount() > 0) {
                        mOnlineCount.setText(mContext.getString(R.string.live_seen,
                                info.getWatchedCount()));
                    }
                }
            }
            // Local 10 and server 13 give a label of 13, 3 pending bubbles and likeCount 13. A
            // lower server value is ignored.
            if (info.getLikeCount() > likeCount) {
                if (mLikeCount != null) {
                    mLikeCount.setText(String.valueOf(info.getLikeCount()));
                }
                pendingBubbles = info.getLikeCount() - likeCount;
                if (mBubble != null) {
                    mBubble.post(bubbleRunnable);
                }
                likeCount = info.getLikeCount();
            }
            // The user value changes only when the server sends a positive value.
            if (mUserValue != null && info.getUserValue() > 0) {
                mUserValue.setText(mContext.getString(R.string.pay_user_value, info.getUserValue()));
            }
        }
    }

    /**
     * Without the optional play view this does nothing.
     */
    public void setPlaying(boolean playing) {
        if (mPlayView != null) {
            mPlayView.setImageResource(
                    playing ? R.drawable.ic_media_play : R.drawable.ic_media_pause
            );
        }
    }

    /**
     * Hides or restores the overlay, then flips chromeHidden. Hidden, the chat list is INVISIBLE,
     * so it keeps its space, while the other views are GONE. Restoring follows liveType: the
     * bubble, like count, send, input and gift come back only in live mode, and the progress zone
     * only in replay. The gift is hidden only in live mode because replay already keeps it gone.
     */
    public void toggleChrome() {
        if (chromeHidden) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mClearScreen.setImageResource(R.drawable.ic_live_shrink);
            if (liveType == 1) {
                mBubble.setVisibility(View.VISIBLE);
            }
            if (mOnlineCount != null) {
                mOnlineCount.setVisibility(View.VISIBLE);
            }
            if (mRecordClock != null) {
                mRecordClock.setVisibility(View.VISIBLE);
            }
            if (mSwitchCamera != null) {
                mSwitchCamera.setVisibility(View.VISIBLE);
            }
            if (mStatus != null) {
                mStatus.setVisibility(View.VISIBLE);
            }
            if (mLikeCount != null && liveType == 1) {
                mLikeCount.setVisibility(View.VISIBLE);
            }
            if (mSend != null && liveType == 1) {
                mSend.setVisibility(View.VISIBLE);
            }
            if (mInput != null && liveType == 1) {
                mInput.setVisibility(View.VISIBLE);
            }
            if (mProfileZone != null) {
                mProfileZone.setVisibility(View.VISIBLE);
            }
            if (mShare != null) {
                mShare.setVisibility(View.VISIBLE);
            }
            if (mProgressZone != null && liveType == 2) {
                mProgressZone.setVisibility(View.VISIBLE);
            }
            if (mGift != null && liveType == 1) {
                mGift.setVisibility(View.VISIBLE);
            }
            if (mUserValue != null) {
                mUserValue.setVisibility(View.VISIBLE);
            }
        } else {
            mBubble.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.INVISIBLE);
            mClearScreen.setImageResource(R.drawable.ic_live_expand);
            if (mOnlineCount != null) {
                mOnlineCount.setVisibility(View.GONE);
            }
            if (mRecordClock != null) {
                mRecordClock.setVisibility(View.GONE);
            }
            if (mSwitchCamera != null) {
                mSwitchCamera.setVisibility(View.GONE);
            }
            if (mStatus != null) {
                mStatus.setVisibility(View.GONE);
            }
            if (mLikeCount != null) {
                mLikeCount.setVisibility(View.GONE);
            }
            if (mInput != null) {
                mInput.setVisibility(View.GONE);
            }
            if (mProfileZone != null) {
                mProfileZone.setVisibility(View.GONE);
            }
            if (mShare != null) {
                mShare.setVisibility(View.GONE);
            }
            if (mSend != null) {
                mSend.setVisibility(View.GONE);
            }
            if (mProgressZone != null) {
                mProgressZone.setVisibility(View.GONE);
            }
            if (mGift != null && liveType == 1) {
                mGift.setVisibility(View.GONE);
            }
            if (mUserValue != null) {
                mUserValue.setVisibility(View.GONE);
            }
        }
        chromeHidden = !chromeHidden;
    }

    /**
     * Hides the listed controls with INVISIBLE, keeping the layout steady, or shows them, based on
     * controlsHidden, then flips the flag. liveType is not consulted here.
     */
    public void applyControlsVisibility() {
        if (controlsHidden) {
            if (mRecyclerView != null) {
                mRecyclerView.setVisibility(View.INVISIBLE);
            }
            if (mSend != null) {
                mSend.setVisibility(View.INVISIBLE);
            }
            if (mShare != null) {
                mShare.setVisibility(View.INVISIBLE);
            }
            if (mInput != null) {
                mInput.setVisibility(View.INVISIBLE);
            }
            if (mClearScreen != null) {
                mClearScreen.setVisibility(View.INVISIBLE);
            }
            if (mGift != null) {
                mGift.setVisibility(View.INVISIBLE);
            }
            if (mLikeCount != null) {
                mLikeCount.setVisibility(View.INVISIBLE);
            }
        } else {
            if (mRecyclerView != null) {
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            if (mSend != null) {
                mSend.setVisibility(View.VISIBLE);
            }
            if (mShare != null) {
                mShare.setVisibility(View.VISIBLE);
            }
            if (mInput != null) {
                mInput.setVisibility(View.VISIBLE);
            }
            if (mClearScreen != null) {
                mClearScreen.setVisibility(View.VISIBLE);
            }
            if (mGift != null) {
                mGift.setVisibility(View.VISIBLE);
            }
            if (mLikeCount != null) {
                mLikeCount.setVisibility(View.VISIBLE);
            }
        }
        controlsHidden = !controlsHidden;
    }

    /**
     * The order matters. released is set first, so the close caused by disconnect() does not
     * schedule a reconnect. Unbinding nulls the views, which any runnable still posted checks for.
     * Cancelling the timer stops both timer tasks. Nulling mContext makes pending notices and
     * applyLiveInfo return early.
     */
    public void release() {
        released = true;

        mHandler.removeCallbacks(joinRunnable);
        mHandler.removeCallbacks(bubbleRunnable);

        socket.disconnect();

        ButterKnife.unbind(this);
        refreshTimer.cancel();
        refreshTimer.purge();

        mContext = null;

        if (giftAnimator != null) {
            giftAnimator.release();
        }
    }

    /**
     * Replay danmaku grouped by whole seconds of their time, for lookup by showDanmakuAt.
     */
    private LongSparseArray<List<Danmaku>> danmakuMap = new LongSparseArray<>();

    /**
     * The cipher is the first five characters of StringUtils.md5 of "show" plus the id. Errors are
     * ignored and leave the map empty.
     */
    private void loadDanmaku(String id) {
        GsonRequest<List<Danmaku>> request = new GsonRequest<List<Danmaku>>(
                Request.Method.GET,
                String.format(Locale.getDefault(), "http://api.app.example/danmaku/show/%s?cipher=%s", id,
                        StringUtils.md5("show" + id).substring(0, 5)),
                new TypeToken<Result<List<Danmaku>>>() {
                }.getType(),
                new Response.Listener<List<Danmaku>>() {
                    @Override
                    public void onResponse(List<Danmaku> response) {
                        handleDanmakuList(response);
                    }

                    public void handleDanmakuList(List<Danmaku> list) {
                        if (list != null) {
                            for (Danmaku danmaku : list) {
                                // The millisecond time is cast to int, then divided by 1000, which
                                // truncates: 65400 ms goes into the list for second 65.
                                int seconds = (int) danmaku.getDanmakuTime() / 1000;
                                List<Danmaku> danmakuList = danmakuMap.get(seconds);
                                if (danmakuList == null) {
                                    danmakuList = new ArrayList<Danmaku>();
                                    danmakuMap.put(seconds, danmakuList);
                                }
                                danmakuList.add(danmaku);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        );

        VolleyManager.addToRequestQueue(request);
    }

    /**
     * Adds every entry for that second on each call, so two calls for the same second add the
     * entries twice. Chat entries become rows; gift entries become rows and are also animated.
     */
    public void showDanmakuAt(long seconds) {
        List<Danmaku> list = danmakuMap.get(seconds);
        if (list != null && messageAdapter != null) {
            for (Danmaku danmaku : list) {
                if (danmaku.isChat()) {
                    messageAdapter.addMessage(danmaku.getChat());
                } else if (danmaku.isGift()) {
                    messageAdapter.addMessage(LiveAttentionHelper.buildGiftMessage(danmaku.getGift()));
                    giftAnimator.addGift(danmaku.getGift());
                }
            }
        }
    }

    public void setControlsVisible(boolean visible) {
        controlsHidden = visible;
        applyControlsVisibility();
    }
}
