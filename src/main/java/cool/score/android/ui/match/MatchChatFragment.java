/*
 * Shows a match's chat room: a message list loaded page by page over HTTP, a text box and an
 * expression panel for sending, and a one-time choice of which side the user stands with.
 * onViewCreated restores the stored side for the match, sets up views and listeners, fills the
 * header from the host MatchActivity and requests the newest page. Scrolling to the top then
 * requests older pages, and loadingHistory keeps only one request outstanding. Outgoing messages
 * are added to the adapter at once and pushed through the activity's socket, while incoming ones
 * arrive as EventBus events filtered by the activity's toString key. The setters for match id,
 * team names, stand and showChoice must be called before the view is created, because initView and
 * the first request read them.
 */
package cool.score.android.ui.match;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import cool.score.android.R;
import cool.score.android.event.BooleanEvent;
import cool.score.android.event.BooleanFlag;
import cool.score.android.event.ChatMessage;
import cool.score.android.event.ExpressionItem;
import cool.score.android.event.InformEvent;
import cool.score.android.event.SignalEvent;
import cool.score.android.event.TextHolder;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.io.model.Account;
import cool.score.android.io.model.ChatResponse;
import cool.score.android.io.model.Expression;
import cool.score.android.io.model.Match;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.WSChat;
import cool.score.android.io.model.WSInform;
import cool.score.android.io.model.WSMessage;
import cool.score.android.model.AccountModel;
import cool.score.android.model.SocialActions;
import cool.score.android.model.ToastHelper;
import cool.score.android.model.ExpressionRegistry;
import cool.score.android.model.TimeAndTextFormatter;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.BaseFragment;
import cool.score.android.ui.widget.SoftKeyboard;
import cool.score.android.ui.widget.WrapContentLinearLayoutManager;
import cool.score.android.util.AppUtils;
import cool.score.android.util.error.CodedError;
import cool.score.android.util.network.VolleyManager;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Locale;

/**
 * Acts as both the success and the error listener for its own history requests, so onResponse and
 * onErrorResponse are the only paths that clear loadingHistory.
 */
public class MatchChatFragment extends BaseFragment implements Response.ErrorListener, Response.Listener {
    @Bind(R.id.chat_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.input)
    EditText mInputText;

    @Bind(R.id.home_team_name)
    TextView homeTeamName;
    @Bind(R.id.guest_team_name)
    TextView guestTeamName;

    @Bind(R.id.expression_pager)
    ViewPager expressionPager;
    @Bind(R.id.pager_tab)
    LinearLayout pagerTab;
    @Bind(R.id.expression_qx_parent)
    RelativeLayout qxParent;
    @Bind(R.id.expression_emoji_parent)
    RelativeLayout emojiParent;
    @Bind(R.id.expression_wz_parent)
    RelativeLayout wzParent;
    @Bind(R.id.expression_emoji_xiaosi_parent)
    RelativeLayout mXiaosiEmojiParent;

    @Bind(R.id.choice_zone)
    LinearLayout choiceZone;
    @Bind(R.id.match_chat_tip)
    TextView choiceTip;
    @Bind(R.id.match_chat_divider)
    TextView mMatchChatDivider;
    @Bind(R.id.chat_list_head_bg)
    ImageView mChatListHeadBg;
    @Bind(R.id.close_chat)
    ImageView mCloseChat;

    @Bind(R.id.playing_time_parent)
    LinearLayout mPlayingTimeParent;
    @Bind(R.id.head_bg)
    ImageView mHeadBg;
    @Bind(R.id.playing_time)
    TextView mPlayingTime;
    @Bind(R.id.icon_playing_time)
    ImageView mIconPlayingTime;
    @Bind(R.id.expression)
    ImageView mExpression;
    @Bind(R.id.input_zone)
    LinearLayout mInputZone;

    private MatchChatAdapter chatAdapter;
    private FragmentStatePagerAdapter expressionAdapter;
    private String matchId;
    private String homeName, guestName;
    // -2 means no side has been chosen yet
    private int choiceStand = -2;
    private LinearLayoutManager layoutManager;
    /**
     * Set from outside. When true, the tip appears after a side is chosen, and the choice zone is
     * stretched to fill its parent when the first load finds fewer than two messages.
     */
    private boolean showChoice;
    /**
     * Flipped each time a BooleanEvent is posted; the event carries the value from before the
     * flip.
     */
    private boolean choiceHidden = false;
    private SoftKeyboard softKeyboard;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Scrolled to the top of a list that does not fit the screen: show the header and load older messages
                if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0
                        && layoutManager.findLastCompletelyVisibleItemPosition() < chatAdapter
                        .getItemCount() - 1) {
                    // The adapter's multi-select flag marks an extra row at position 0. Checking
                    // it first keeps that row from being inserted twice on repeated stops at the
                    // top.
                    if (!chatAdapter.isMultiSelect()) {
                        chatAdapter.setMultiSelect(true);
                        chatAdapter.notifyItemInserted(0);
                    }
                    // This runs on every idle stop at the top. Only one history request is in
                    // flight at a time, and each pages backwards from the current oldest message.
                    loadChatHistory();
                }
            }
        }
    };

    /**
     * Set when the view is torn down and cleared when it is inflated again. A history response
     * that lands in between skips all view work, because the bound fields are null by then.
     */
    private boolean destroyed = false;
    /**
     * True while a history request is outstanding; handleChatResponse and onErrorResponse clear
     * it.
     */
    private boolean loadingHistory = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatAdapter = new MatchChatAdapter(getActivity());
        // Creates one ExpressionFragment page per entry in ExpressionRegistry.expressionGroups and
        // passes each its index through the position_key argument. The state adapter on the child
        // fragment manager lets off-screen pages be destroyed and recreated.
        expressionAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                ExpressionFragment expressionFragment = new ExpressionFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position_key", position);
                expressionFragment.setArguments(bundle);

                return expressionFragment;
            }

            @Override
            public int getCount() {
                return ExpressionRegistry.expressionGroups.size();
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_chat, container, false);
        ButterKnife.bind(this, view);
        destroyed = false;
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pairs with the unregister in onDestroyView; the onEventMainThread methods below receive
        // events only while registered.
        EventBus.getDefault().register(this);
        // Restores the side picked earlier for this match and overrides any value from
        // setMessageType. This must happen before initView, which uses choiceStand to choose
        // between showing the choice zone and the input zone.
        if (WSChat.sMatchChatStand.get(matchId) != null) {
            choiceStand = WSChat.sMatchChatStand.get(matchId);
        }
        initView();
        bindListeners();
        updateMatchHeader();
        // First request: the adapter is empty, so it asks for the newest page with 0 as the
        // anchor.
        loadChatHistory();
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        softKeyboard = new SoftKeyboard((ViewGroup) view.findViewById(R.id.root), inputMethodManager);
        // Keyboard show and hide are broadcast as BooleanFlag true and false so other components
        // can react.
        softKeyboard.setSoftKeyboardCallback(new SoftKeyboard.SoftKeyboardChanged() {
            @Override
            public void onSoftKeyboardHide() {
                EventBus.getDefault().post(new BooleanFlag(false));
            }

            @Override
            public void onSoftKeyboardShow() {
                EventBus.getDefault().post(new BooleanFlag(true));
            }
        });
    }

    /**
     * Requires the host to be a MatchActivity. For a match that is not super live, it swaps the
     * header for a status line. Status 0 shows Live plus minutes, so playing time 67 gives
     * Live67'. Status 1 shows the formatted start time, status 4 shows the finished text, and
     * other statuses leave the text unchanged. A null or super-live match keeps the header and
     * shows the divider instead.
     */
    private void updateMatchHeader() {
        Match match = ((MatchActivity) getActivity()).getMatch();
        if (match != null && !match.isSuperLive()) {
            mChatListHeadBg.setVisibility(View.GONE);
            mCloseChat.setVisibility(View.GONE);
            choiceTip.setVisibility(View.GONE);
            mMatchChatDivider.setVisibility(View.GONE);
            mPlayingTimeParent.setVisibility(View.VISIBLE);
            switch (match.getStatus()) {
                case 0:
                    mIconPlayingTime.setVisibility(View.VISIBLE);
                    mPlayingTime.setText("Live" + match.getPlayingTime()+"'");
                    break;
                case 1:
                    mIconPlayingTime.setVisibility(View.GONE);
                    mPlayingTime.setText(TimeAndTextFormatter.formatDateTime(match.getStartTime()));
                    break;
                case 4:
                    mIconPlayingTime.setVisibility(View.GONE);
                    mPlayingTime.setText(R.string.match_status_match_finish);
                    break;
                default:
                    break;
            }
        } else {
            mPlayingTimeParent.setVisibility(View.GONE);
            mHeadBg.setVisibility(View.GONE);
            mMatchChatDivider.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        layoutManager = new WrapContentLinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(chatAdapter);
        homeTeamName.setText(TextUtils.isEmpty(homeName) ? getResources().getString(R.string.match_live_home) :
                homeName);
        guestTeamName.setText(TextUtils.isEmpty(guestName) ? getResources().getString(R.string.match_live_guest) :
                guestName);
        expressionPager.setAdapter(expressionAdapter);
        qxParent.setBackgroundColor(getActivity().getResources().getColor(R.color.bg_f6f6f6));

        // Only one of the choice zone and the input zone is visible. With no side chosen (-2), the
        // user must pick one before the input appears.
        choiceZone.setVisibility(choiceStand == -2 ? View.VISIBLE : View.GONE);
        choiceTip.setVisibility(choiceStand == -2 ? View.GONE : View.VISIBLE);
        mInputZone.setVisibility(choiceStand == -2 ? View.GONE : View.VISIBLE);
    }

    private void bindListeners() {
        mRecyclerView.addOnScrollListener(scrollListener);
        // Touching the list closes the keyboard and the expression panel. Returning false leaves
        // scrolling to the RecyclerView.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppUtils.hideSoftInput(v.getWindowToken());
                setExpressionVisibility(View.GONE);

                return false;
            }
        });
        mInputText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // If the expression panel was open, switch to the keyboard and reset the toggle
                // button so its next tap opens the panel again.
                if (mExpression.isSelected()) {
                    AppUtils.showSoftInput(mInputText);
                    setExpressionVisibility(View.GONE);
                    mExpression.setSelected(false);
                }

                // The delay lets the keyboard finish resizing the layout before scrolling to the
                // last message. The null check covers the view being unbound before the runnable
                // runs.
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRecyclerView != null) {
                            mRecyclerView.scrollToPosition(layoutManager.getItemCount() - 1);
                        }
                    }
                }, 350);

                return false;
            }
        });
        expressionPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Highlights the tab of the selected page after clearing all four; positions above
                // 3 change nothing.
                if (position == 0) {
                    resetPagerBackgrounds();
                    qxParent.setBackgroundColor(getActivity().getResources().getColor(R.color.bg_f6f6f6));
                } else if (position == 1) {
                    resetPagerBackgrounds();
                    emojiParent.setBackgroundColor(getActivity().getResources().getColor(R.color.bg_f6f6f6));
                } else if (position == 2) {
                    resetPagerBackgrounds();
                    wzParent.setBackgroundColor(getActivity().getResources().getColor(R.color.bg_f6f6f6));
                } else if (position == 3) {
                    resetPagerBackgrounds();
                    mXiaosiEmojiParent.setBackgroundColor(getActivity().getResources().getColor(R.color.bg_f6f6f6));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Called by the host with a fresh match. It only adjusts visibility and does not refresh the
     * playing-time text set in updateMatchHeader. The getView check skips the work when no view
     * exists.
     */
    public void onMatchUpdated(Match match) {
        if (getView() != null) {
            if (match != null) {
                if (!match.isSuperLive()) {
                    mChatListHeadBg.setVisibility(View.GONE);
                    mCloseChat.setVisibility(View.GONE);
                    choiceTip.setVisibility(View.GONE);
                    mMatchChatDivider.setVisibility(View.GONE);
                } else {
                    mHeadBg.setVisibility(View.GONE);
                    mMatchChatDivider.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Checks the container view by id rather than the pager, and returns false when there is no
     * view.
     */
    public boolean isExpressionShown() {
        return getView() != null && getView().findViewById(R.id.expression_container).getVisibility() == View
                .VISIBLE;
    }

    /**
     * Pages backwards: the b parameter is the id of the adapter's first item, which is the oldest
     * because responses are prepended. Returns at once while another request is outstanding.
     */
    private void loadChatHistory() {
        if (loadingHistory) {
            return;
        }
        loadingHistory = true;
        List<WSChat> chats = chatAdapter.getItems();
        String url;
        // Page backwards from the oldest loaded message, or from the start when nothing is loaded
        if (chats != null && !chats.isEmpty()) {
            url = String.format(Locale.getDefault(), "http://api.chat.example/chat/%s/messages?b=%s", matchId,
                    chats.get(0).getId());
        } else {
            url = String.format(Locale.getDefault(), "http://api.chat.example/chat/%s/messages?b=%s", matchId, "0");
        }
        GsonRequest<Result<ChatResponse>> request = new GsonRequest<>(
                Request.Method.GET,
                url,
                new TypeToken<Result<ChatResponse>>() {
                }.getType(),
                this,
                this
        );
        VolleyManager.addToRequestQueue(request);
    }

    /**
     * Prepends the returned page with addAll(0, ...) so its order is kept, then notifies that
     * range at 0. For example, with 20 messages shown and 30 older ones returned, positions 0 to
     * 29 are inserted and the old ones shift to 30 to 49. Only the first load scrolls to the end.
     */
    public void handleChatResponse(ChatResponse chatResponse) {
        loadingHistory = false;
        if (!destroyed) {
            List<WSChat> chats = chatAdapter.getItems();
            if (chatResponse != null && chatResponse.getMessages() != null && !chatResponse.getMessages().isEmpty()) {
                if (chats.isEmpty()) {
                    chats.addAll(0, chatResponse.getMessages());
                    // Fewer than two means a first page of exactly one message, which is handled
                    // like an empty chat below.
                    if (chatResponse.getMessages().size() < 2) {
                        EventBus.getDefault().post(new BooleanEvent(choiceHidden));
                        mMatchChatDivider.setVisibility(View.GONE);
                        choiceHidden = choiceHidden ? false : true;
                        if (showChoice) {
                            LinearLayout.LayoutParams paras = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT);
                            choiceZone.setLayoutParams(paras);
                        }
                    }
                    chatAdapter.notifyItemRangeInserted(0, chatResponse.getMessages().size());
                    mRecyclerView.scrollToPosition(chats.size() - 1);
                } else {
                    chats.addAll(0, chatResponse.getMessages());
                    chatAdapter.notifyItemRangeInserted(0, chatResponse.getMessages().size());
                }
            } else {
                // Nothing older came back, so the extra top row added while scrolling is removed.
                if (chatAdapter.isMultiSelect()) {
                    chatAdapter.setMultiSelect(false);
                    chatAdapter.notifyItemRemoved(0);
                }
                if (chats.isEmpty()) {
                    EventBus.getDefault().post(new BooleanEvent(choiceHidden));
                    mMatchChatDivider.setVisibility(View.GONE);
                    choiceHidden = choiceHidden ? false : true;
                    if (showChoice) {
                        LinearLayout.LayoutParams paras = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        choiceZone.setLayoutParams(paras);
                    }
                }
            }
        }
    }

    /**
     * Clears the in-flight flag so the next scroll to the top can try again, and removes the top
     * row added for the load.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        loadingHistory = false;
        if (chatAdapter.isMultiSelect()) {
            chatAdapter.setMultiSelect(false);
            chatAdapter.notifyItemRemoved(0);
        }
        if (error instanceof CodedError) {

        }
    }

    @Override
    public void onResponse(Object response) {
        handleChatResponse((ChatResponse) response);
    }

    /**
     * One handler for every clickable view, dispatched by id. The home, neutrality and guest
     * buttons store the side in WSChat.sMatchChatStand under matchId, so reopening this match's
     * chat skips the choice. They then swap the choice zone for the input zone.
     */
    @OnClick({R.id.chat_list_head_bg, R.id.close_chat, R.id.expression_qx_parent, R.id.expression_emoji_parent, R
            .id.expression_wz_parent, R.id.expression_emoji_xiaosi_parent, R.id.send, R.id.home,  R.id.neutrality, R.id.guest, R.id.expression})
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent before any handling.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.chat_list_head_bg:
                // The header only toggles once a side is chosen; the event carries choiceHidden
                // from before the flip.
                if (choiceStand != -2) {
                    EventBus.getDefault().post(new BooleanEvent(choiceHidden));
                    choiceHidden = choiceHidden ? false : true;
                }
                break;
            case R.id.close_chat:
                EventBus.getDefault().post(new SignalEvent());
                break;
            case R.id.expression_qx_parent:
                expressionPager.setCurrentItem(0);
                break;
            case R.id.expression_emoji_parent:
                expressionPager.setCurrentItem(1);
                break;
            case R.id.expression_wz_parent:
                expressionPager.setCurrentItem(2);
                break;
            case R.id.expression_emoji_xiaosi_parent:
                expressionPager.setCurrentItem(3);
                break;
            case R.id.send:
                // Sending needs a logged-in user. Otherwise the login choice screen opens and the
                // typed text stays in the box.
                if (!AccountModel.isLoggedIn()) {
                    Navigator.startLoginChoice(getActivity());
                } else {
                    sendChatMessage();
                }
                break;
            case R.id.home:
                WSChat.sMatchChatStand.put(matchId, 1);
                choiceStand = 1;
                choiceZone.setVisibility(View.GONE);
                choiceTip.setVisibility(showChoice ? View.VISIBLE : View.GONE);
                mInputZone.setVisibility(View.VISIBLE);
                break;
            case R.id.neutrality:
                WSChat.sMatchChatStand.put(matchId, 0);
                choiceStand = 0;
                choiceZone.setVisibility(View.GONE);
                choiceTip.setVisibility(showChoice ? View.VISIBLE : View.GONE);
                mInputZone.setVisibility(View.VISIBLE);
                break;
            case R.id.guest:
                WSChat.sMatchChatStand.put(matchId, -1);
                choiceStand = -1;
                choiceZone.setVisibility(View.GONE);
                choiceTip.setVisibility(showChoice ? View.VISIBLE : View.GONE);
                mInputZone.setVisibility(View.VISIBLE);
                break;
            case R.id.expression:
                // Selected means the panel is open, so a tap switches to the keyboard. Otherwise
                // the keyboard is hidden first and the panel is shown 200 ms later, giving the
                // keyboard time to close. The selected state is flipped afterwards, and 350 ms
                // later the list scrolls to its last item.
                if (v.isSelected()) {
                    AppUtils.showSoftInput(mInputText);
                    setExpressionVisibility(View.GONE);
                    EventBus.getDefault().post(new BooleanFlag(true));
                } else {
                    AppUtils.hideSoftInput(mInputText.getWindowToken());
                    expressionPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setExpressionVisibility(View.VISIBLE);
                            EventBus.getDefault().post(new BooleanFlag(true));
                            MobclickAgent.onEvent(getActivity(), "Biaoqing");
                        }
                    }, 200);
                }
                v.setSelected(!v.isSelected());

                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layoutManager.scrollToPosition(layoutManager.getItemCount() - 1);
                    }
                }, 350);
                break;
        }
    }

    /**
     * Clears all four tab backgrounds so that only the one set next stays highlighted.
     */
    private void resetPagerBackgrounds() {
        qxParent.setBackgroundDrawable(null);
        emojiParent.setBackgroundDrawable(null);
        wzParent.setBackgroundDrawable(null);
        mXiaosiEmojiParent.setBackgroundDrawable(null);
    }

    /**
     * The null checks let this run from callbacks after the views are unbound.
     */
    private void setExpressionVisibility(int visibility) {
        if (expressionPager != null) {
            expressionPager.setVisibility(visibility);
        }
        if (pagerTab != null) {
            pagerTab.setVisibility(visibility);
        }
    }

    /**
     * Sets the starting side. onViewCreated overwrites it when a side for this match is already
     * stored.
     */
    public void setMessageType(int messageType) {
        this.choiceStand = messageType;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setHomeName(String name) {
        homeName = name;
    }

    public void setGuestName(String name) {
        guestName = name;
    }

    public void setShowChoice(boolean showChoice) {
        this.showChoice = showChoice;
    }

    /**
     * Only events whose key equals this activity's toString are handled, so chats for other
     * activity instances are ignored. If the list can still scroll down, the user is reading older
     * messages and the view stays in place. Otherwise the list follows the new message to the
     * bottom.
     */
    public void onEventMainThread(ChatMessage event) {
        if (getActivity().toString().equals(event.key)) {
            WSChat chat = event.chat;
            if (chat != null) {
                if (mRecyclerView.canScrollVertically(1)) {
                    chatAdapter.addMessage(chat);
                } else {
                    chatAdapter.addMessage(chat);
                    mRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
                }
            }
        }
    }

    /**
     * Builds an outgoing expression message from the logged-in account, shows it locally, then
     * sends it over the activity socket. A missing side defaults to neutral (0). When selected is
     * true, the message gets type 0 and the gif flag; otherwise it gets type 1 without the flag.
     * Nothing is sent when there is no account.
     */
    public void onEventMainThread(final ExpressionItem event) {
        if (getActivity().toString().equals(event.key)) {
            Expression expression = event.expression;
            if (expression != null) {
                Account account = AccountModel.getAccount();
                if (account != null) {
                    if (choiceStand == -2) {
                        choiceStand = 0;
                    }
                    WSChat chat = new WSChat();
                    chat.setUserId(account.getId());
                    chat.setAvatar(account.getAvatar());
                    chat.setNickname(account.getName());
                    chat.setLevel(account.getLevel());
                    chat.setDisplayType(choiceStand);
                    chat.setMessage(expression.getCode());
                    chat.setMessageType(event.selected ? 0 : 1);
                    chat.setGif(event.selected);
                    chatAdapter.addMessage(chat);
                    mRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
                    ((MatchActivity) getActivity()).sendSocketMessage(WSMessage.getMessage("chat_sendmsg", matchId,
                            chat));
                }
            }
        }
    }

    /**
     * Shows the remaining mute time as a toast when the inform for this activity carries mute
     * data.
     */
    public void onEventMainThread(InformEvent event) {
        if (getActivity().toString().equals(event.informId)) {
            WSInform inform = event.inform;
            if (inform != null && inform.getMute() != null) {
                ToastHelper.showToast(SocialActions.getMuteTimeText(inform.getMute().getMuteRemainingMillis()));
            }
        }
    }

    public void onEventMainThread(TextHolder event) {
        String name = event.value;
        mInputText.setText("@" + name + " ");
    }

    /**
     * Trims the input, so two spaces followed by hi becomes hi, and does nothing for blank text or
     * when there is no account. The message is added to the list and the box is cleared before the
     * socket send, so the sender sees it without waiting for the server.
     */
    private void sendChatMessage() {
        String msg = mInputText.getText().toString().trim();

        if (!TextUtils.isEmpty(msg)) {
            Account account = AccountModel.getAccount();
            if (account != null) {
                if (choiceStand == -2) {
                    choiceStand = 0;
                }
                WSChat chat = new WSChat();
                chat.setUserId(account.getId());
                chat.setAvatar(account.getAvatar());
                chat.setNickname(account.getName());
                chat.setDisplayType(choiceStand);
                chat.setMessage(msg);
                chat.setLevel(account.getLevel());
                chat.setMessageType(0);

                chatAdapter.addMessage(chat);
                mRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
                mInputText.setText("");

                MatchActivity matchActivity = ((MatchActivity) getActivity());
                matchActivity.sendSocketMessage(WSMessage.getMessage("chat_sendmsg", matchId, chat));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before unbinding so a late history response sees it and leaves the now-null views
        // alone.
        destroyed = true;
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // softKeyboard is null if onViewCreated never ran.
        if (null != softKeyboard)
            softKeyboard.unRegisterSoftKeyboardCallback();
    }

    /**
     * Back first closes an open expression panel, clears the toggle button's selected state and
     * consumes the press. Otherwise the base class decides.
     */
    @Override
    public boolean onBackPressed() {
        boolean handled;
        if (getView() != null && expressionPager.getVisibility() == View.VISIBLE) {
            setExpressionVisibility(View.GONE);
            getView().findViewById(R.id.expression).setSelected(false);
            handled = true;
        } else {
            handled = super.onBackPressed();
        }

        return handled;
    }
}
