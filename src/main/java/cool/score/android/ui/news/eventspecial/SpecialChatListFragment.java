/*
 * Shows an event's chat as a paged list. Older messages load when the user reaches the top, and
 * new ones arrive through addNewMessage. requestPage passes the first item's id as pId with ps=20,
 * and onResponse hands the result to onMessagesLoaded, which reverses it and inserts it at the
 * top. A scroll listener adds the adapter's loading header when the list sits at the top and more
 * pages may exist; the next response removes it. A banner appears when a message arrives while the
 * user is scrolled up, and hides when they reach the bottom or tap it.
 */
package cool.score.android.ui.news.eventspecial;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.io.model.EventSpecialChatMessage;
import cool.score.android.io.model.EventSpecialLiveMessage;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.RequestListFragment;
import cool.score.android.util.LogUtils;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SpecialChatListFragment extends RequestListFragment {
    @Bind(R.id.live_have_new_text)
    RelativeLayout haveNewText;

    private SpecialChatListAdapter adapter;
    /**
     * Read from the host activity in createContentView and used as the channel id in each request
     * URL.
     */
    private String mId;
    /**
     * Set by requestPage, so onResume starts the first load only while no request has been made.
     */
    private boolean requested = false;
    private LinearLayoutManager layoutManager;
    private SpecialChatListAdapter.OnMessageClickListener messageClickListener;
    /**
     * Cleared when a response comes back empty; after that, reaching the top no longer adds the
     * loading header.
     */
    private boolean hasMore = true;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_special_live_list, container, false);
        ((TextView) rootView.findViewById(R.id.live_new_text)).setText("有新的聊天内容");
        ((TextView) rootView.findViewById(R.id.live_new_text)).setCompoundDrawables(null, null, null, null);
        ButterKnife.bind(this, rootView);
        // The cast requires the fragment to be hosted by EventSpecialActivity.
        mId = ((EventSpecialActivity) getActivity()).getEventId();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the base list fragment gives its RecyclerView a LinearLayoutManager; the scroll
        // checks below rely on it.
        layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        getRecyclerView().setNestedScrollingEnabled(false);
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                        haveNewText.setVisibility(View.GONE);
                    }
                    // 滚动到最顶部并且有更多数据时，加载更多
                    if (hasMore && layoutManager.findFirstCompletelyVisibleItemPosition() == 0 && layoutManager.findLastCompletelyVisibleItemPosition() < adapter.getItemCount() - 1) {
                        // Guards against inserting a second header while one is already showing.
                        if (!adapter.hasHeader()) {
                            adapter.setLoadingMore(true);
                            adapter.notifyItemInserted(0);
                        }
                        setRefreshing2(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public boolean isEmptyViewEnabled() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        showEmptyView(false);
        if (!requested) {
            setLoadState(true, true);
        }
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        // The adapter is built once and reused, and the listener is copied only here, so
        // setMessageClickListener must be called before createAdapter.
        if (adapter == null) {
            adapter = new SpecialChatListAdapter(getActivity());
            adapter.setOnMessageClickListener(messageClickListener);
        }
        return adapter;
    }

    @Override
    public BaseRequest requestPage(boolean refresh) {
        requested = true;
        String pId = "0";
        // Falls back to "0" when the list is empty or the first item has no id; otherwise the
        // oldest loaded message's id is the cursor.
        if (adapter.getItems().isEmpty()) {
            pId = "0";
        } else if (TextUtils.isEmpty(adapter.getItems().get(0).getId())) {
            pId = "0";
        } else {
            pId = adapter.getItems().get(0).getId();
        }
        // The page size of 20 matches the threshold that onMessagesLoaded uses to detect the first
        // page.
        String url = String.format(Locale.getDefault(), "http://api.sports.example/topicchannel/%s/chat?pId=%s&ps=20", mId, pId);
        return new GsonRequest<Result<List<EventSpecialChatMessage>>>(0, url, new TypeToken<Result<List<EventSpecialChatMessage>>>() {
        }.getType(), this, this);
    }

    public void onMessagesLoaded(List<EventSpecialChatMessage> messages) {
        super.onResponse(messages);
        if (messages != null && !messages.isEmpty()) {
            // Reverses the server's order before inserting at index 0, so the batch appears in the
            // opposite order above the existing rows.
            Collections.reverse(messages);
            // The header is removed before the new rows are inserted, so the inserted range starts
            // at index 0.
            if (adapter.hasHeader()) {
                adapter.setLoadingMore(false);
                adapter.notifyItemRemoved(0);
            }
            adapter.getItems().addAll(0, messages);
            adapter.notifyItemRangeInserted(0, messages.size());
            // Only a first load scrolls to the bottom. For example, 20 items after the first page
            // scrolls, but 40 after a second page keeps the position.
            if (adapter.getItems().size() <= 20) {
                getRecyclerView().scrollToPosition(adapter.getItemCount() - 1);
            }
        } else {
            if (adapter.getItems().isEmpty()) {
                showEmptyView(true);
            }
            hasMore = false;
            if (adapter.hasHeader()) {
                adapter.setLoadingMore(false);
                adapter.notifyItemRemoved(0);
                // The toast shows only when the empty response answered a top-of-list load, marked
                // by the header being present.
                ToastHelper.showToast("已无更多数据");
            }
        }
    }

    @OnClick({R.id.live_have_new_text})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.live_have_new_text:
                // Jumps to the newest row; the scroll listener's bottom check would also hide the
                // banner once scrolling stops.
                getRecyclerView().smoothScrollToPosition(adapter.getItemCount() - 1);
                haveNewText.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public String getDefaultTitle() {
        return "聊天";
    }

    @Override
    public void onResponse(Object result) {
        // Unchecked cast: the request is built with a List of chat messages as its result type.
        onMessagesLoaded((List<EventSpecialChatMessage>) result);
    }

    /**
     * Does nothing until onViewCreated has set layoutManager. The "at bottom" test runs before the
     * message is added, so a user who was viewing the last row is carried to the new one.
     */
    public void addNewMessage(EventSpecialChatMessage message, boolean forceScroll) {
        if (layoutManager != null) {
            LogUtils.debug("special", layoutManager.getItemCount() + "   lastVisiblePos: " + layoutManager.findLastVisibleItemPosition() + "   " + adapter.getItemCount());
            LogUtils.debug("special", new Gson().toJson(message));
            showEmptyView(false);
            if (forceScroll || layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                // A quoted live message with an image gets the placeholder appended to its text
                // and is written back into the reply.
                if (message.getReplyTo() != null && message.getReplyTo().getLiveMessage() != null
                        && !TextUtils.isEmpty(message.getReplyTo().getLiveMessage().getImg())) {
                    EventSpecialLiveMessage liveMessage = message.getReplyTo().getLiveMessage();
                    liveMessage.setContent(liveMessage.getContent() + "[图片]");
                    message.getReplyTo().setMsg(liveMessage);
                }
                adapter.getItems().add(message);
                adapter.notifyItemInserted(adapter.getItemCount() - 1);
                // The Handler is bound to the calling thread's looper; the scroll to the newest
                // row runs 200 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getRecyclerView().scrollToPosition(adapter.getItemCount() - 1);
                    }
                }, 200);
                haveNewText.setVisibility(View.GONE);
            } else {
                adapter.getItems().add(message);
                adapter.notifyItemInserted(adapter.getItemCount() - 1);
                haveNewText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Takes effect only if called before createAdapter, which copies it into the adapter once.
     */
    public void setMessageClickListener(SpecialChatListAdapter.OnMessageClickListener messageClickListener) {
        this.messageClickListener = messageClickListener;
    }
}
