/*
 * Shows one of four message lists, picked by the "param_type" argument: 1 comments, 2 likes, 3
 * mentions, 4 system messages. Paging uses a timestamp cursor, with b=0 on refresh and the last
 * loaded item's time when loading more. Each response goes through onResponse into showFeeds,
 * which updates the adapter and resets unread markers on refreshes after the first. When the host
 * is CommentAndMsgActivity with the matching tab showing, showFeeds zeroes that type's
 * NoticeCounter entry, and it always posts UnreadCountChangedEvent.
 */
package cool.score.android.ui.pc;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import cool.score.android.R;
import cool.score.android.event.UnreadCountChangedEvent;
import cool.score.android.io.model.Feed;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.NoticeCounter;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Locale;

public class CommentListFragment extends RequestListFragment {

    // 1 评论, 2 赞, 3 @, 4 系统通知
    private int mType = 1;
    /**
     * Records whether the request in flight is a refresh, for showFeeds to read.
     */
    protected boolean isRefresh;

    /**
     * Created once with mType so that it can render the matching message kind.
     */
    private FeedListAdapter adapter;

    @Override
    public void onResponse(Object o) {
        // requestPage registers this fragment as listener, so every page arrives here.
        showFeeds((List<Feed>) o);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If the key is missing, getInt yields 0, which matches no type, so requestPage builds
            // no URL.
            mType = bundle.getInt("param_type");
        }
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        if (adapter == null) {
            adapter = new FeedListAdapter(getActivity(), mType);
        }
        return adapter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each type gets its own empty message; system messages use a grey background and the
        // others white.
        switch (mType) {
            case 1:
                setLoadingIcon(R.string.comment_empty);
                getRecyclerView().setBackgroundColor(getResources().getColor(R.color.colorBaseWhite));
                break;
            case 2:
                setLoadingIcon(R.string.comment_like_empty);
                getRecyclerView().setBackgroundColor(
                        getResources().getColor(R.color.colorBaseWhite));
                break;
            case 3:
                setLoadingIcon(R.string.comment_at_empty);
                getRecyclerView().setBackgroundColor(
                        getResources().getColor(R.color.colorBaseWhite));
                break;

            case 4:
                setLoadingIcon(R.string.system_msg_empty);
                getRecyclerView().setBackgroundColor(getResources().getColor(R.color.bg_f6f6f6));
                break;
        }
        setEmptyIcon(R.drawable.icon_no_data);

    }

    /**
     * The first response after creation keeps the adapter's unread markers; later refreshes reset
     * them.
     */
    private boolean firstLoad = true;

    @Override
    public BaseRequest<List<Feed>> requestPage(boolean refresh) {
        String url = null;
        isRefresh = refresh;
        // A refresh starts from cursor b=0; for type 2 that is like/receive?b=0.
        if (refresh) {
            if (mType == 1) {
                url = String.format(Locale.US,
                        "http://api.qiuduoduo.cn/message/receive?b=%d", 0);
            } else if (mType == 2) {
                url = String.format(Locale.US,
                        "http://api.qiuduoduo.cn/message/like/receive?b=%d", 0);

            } else if (mType == 3) {
                url = String.format(Locale.US,
                        "http://api.qiuduoduo.cn/message/mention/receive?b=%d", 0);
            } else if (mType == 4) {
                url = String.format(Locale.US,
                        "http://api.qiuduoduo.cn/message/system/receive?b=%d", 0);
            }
        } else {
            // Load-more uses the last item's time as cursor, so if that time is 1500 the request
            // sends b=1500; with nothing loaded, no request is made.
            List<Feed> feeds = adapter.getItems();
            if (feeds == null || feeds.isEmpty()) {
                url = null;
            } else if (mType == 1) {
                url = String
                        .format(Locale.US,
                                "http://api.qiuduoduo.cn/message/receive?b=%d",
                                feeds.get(feeds.size() - 1).getTime());
            } else if (mType == 2) {
                url = String
                        .format(Locale.US,
                                "http://api.qiuduoduo.cn/message/like/receive?b=%d",
                                feeds.get(feeds.size() - 1).getTime());
            } else if (mType == 3) {
                url = String
                        .format(Locale.US,
                                "http://api.qiuduoduo.cn/message/mention/receive?b=%d",
                                feeds.get(feeds.size() - 1).getTime());
            } else if (mType == 4) {
                url = String
                        .format(Locale.US,
                                "http://api.qiuduoduo.cn/message/system/receive?b=%d",
                                feeds.get(feeds.size() - 1).getTime());
            }
        }

        GsonRequest<List<Feed>> request;
        // A null URL, from an unknown type or an empty list on load-more, gives a null request.
        if (url == null) {
            request = null;
        } else {
            request = new GsonRequest<>(Request.Method.GET, url,
                    new TypeToken<Result<List<Feed>>>() {
                    }.getType(), this, this);
            request.setNeedAuth(true);
        }
        return request;
    }

    public void showFeeds(List<Feed> list) {
        // The base class processes the response before the adapter is touched.
        super.onResponse(list);
        if (list != null) {
            if (!list.isEmpty()) {
                // Load-more stays visible only after a full page of 10.
                onVisibilityChanged(list.size() >= 10);
                RecyclerAdapterUtils.refreshItems(adapter, list, isRefresh);
            }else{
                onVisibilityChanged(false);
                // An empty page shows the empty view only when the adapter has neither items nor a
                // header; otherwise a refresh clears the items.
                if(adapter.getItems().isEmpty() && !adapter.hasHeader()){
                    showEmptyView(true);
                }else{
                    if(isRefresh){
                        adapter.getItems().clear();
                        adapter.notifyDataSetChanged();
                    }else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

        if (!firstLoad && isRefresh && adapter!=null) {
            adapter.resetUnread();
        }
        if (firstLoad) {
            firstLoad = false;
        }
        // Tab mapping: type 1 uses tab 0, type 3 tab 1, type 2 tab 2, and type 4 tab 3; the
        // counter is zeroed only when its tab is the current one.
        if (getActivity() instanceof CommentAndMsgActivity) {
            switch (mType){
                case 3:
                    if (((CommentAndMsgActivity) getActivity()).getCurrentTab() == 1){
                        NoticeCounter.setUnreadCount("at", 0);
                    }
                    break;
                case 1:
                    if (((CommentAndMsgActivity) getActivity()).getCurrentTab() == 0){
                        NoticeCounter.setUnreadCount("comment", 0);
                    }
                    break;
                case 4:
                    if (((CommentAndMsgActivity) getActivity()).getCurrentTab() == 3){
                        NoticeCounter.setUnreadCount("system_message", 0);
                    }
                    break;
                case 2:
                    if (((CommentAndMsgActivity) getActivity()).getCurrentTab() == 2){
                        NoticeCounter.setUnreadCount("like", 0);
                    }
                    break;
            }
        }
        // Posted after every response, even a null list, so listeners can re-read the counters.
        EventBus.getDefault().post(new UnreadCountChangedEvent());
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
    }

}
