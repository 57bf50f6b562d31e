/*
 * Shows a paged list of either the accounts a user follows or that user's fans, chosen by the
 * "param_type" argument (TYPE_ATTENTION or TYPE_FANS), and asks the server for ten entries per
 * page. Each response goes through showList into AttentionFansAdapter. For the following list it
 * also tracks entries with unread counts. While the fragment is not selected, loaded pages pile up
 * in mAttentionList; setSelected(true) hands them to saveUnreadAnchors, which clears their
 * followed-content notices and empties the buffer. EventBus callbacks update a shown entry's
 * follow flag, request show notifications after a follow, and trigger a refresh for a matching
 * key.
 */
package cool.score.android.ui.pc;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import cool.score.android.R;
import cool.score.android.event.AnchorEvent;
import cool.score.android.event.AnchorFlagEvent;
import cool.score.android.event.FollowCountClearedEvent;
import cool.score.android.event.KeyHolder;
import cool.score.android.io.model.MyAttentionNews;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.io.request.ListRequest;
import cool.score.android.model.NoticeCounter;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;
import cool.score.android.util.network.VolleyManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MyAttentionfansFragment extends RequestListFragment {

    private AttentionFansAdapter mListAdapter;
    /**
     * Holds TYPE_ATTENTION or TYPE_FANS from the arguments; without arguments it stays 0, and
     * requestPage then takes its fans branch.
     */
    int mType;
    String userId;
    public static int TYPE_FANS = 2;
    public static int TYPE_ATTENTION = 1;
    /**
     * Remembers whether the pending request is a refresh, so showList knows whether to replace or
     * append items.
     */
    private boolean isRefresh;
    /**
     * Stays true until the first showList call, so the unread reset in showList is skipped for the
     * initial response.
     */
    private boolean isFirstLoad = true;
    /**
     * Set only by setSelected; decides whether a new page of the following list is processed at
     * once or buffered in mAttentionList.
     */
    private boolean mIsSelected;

    /**
     * Buffer of following-list entries received while not selected; saveUnreadAnchors(…, true)
     * empties it.
     */
    private List<MyAttentionNews> mAttentionList = new ArrayList<MyAttentionNews>();

    boolean isAnchor;

    @Override
    public void onResponse(Object response) {
        // The ListRequest built in requestPage parses a List<MyAttentionNews>, so the raw list is
        // passed straight to showList.
        this.showList((List) response);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            this.mType = args.getInt("param_type");
            this.userId = args.getString("param_userId");
            this.isAnchor = args.getBoolean("param_is_anchor", false);
        }
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        // Created only once and kept in the field, so repeated calls return the same adapter with
        // its items.
        if (mListAdapter == null) {
            mListAdapter = new AttentionFansAdapter(getActivity(), this.mType, this.userId);
        }

        return mListAdapter;
    }

    /**
     * On true, any buffered following entries have their unread notices cleared and the buffer is
     * emptied; on false only the flag changes.
     */
    public void setSelected(boolean isSelected) {
        this.mIsSelected = isSelected;
        if (this.mIsSelected) {
            // 保存关注列表
            this.saveUnreadAnchors(mAttentionList, true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading message depends on the list type; a type that is neither constant keeps the
        // default.
        if (this.mType == TYPE_FANS) {
            setLoadingIcon(R.string.empty_fans);
        } else if (this.mType == TYPE_ATTENTION) {
            setLoadingIcon(R.string.empty_follow);
        }

        setEmptyIcon(R.drawable.icon_no_data);
    }

    @Override
    public BaseRequest requestPage(boolean refresh) {
        // Stored before building the URL so that showList, which runs later, can apply the
        // matching replace or append mode.
        this.isRefresh = refresh;
        String url;
        if (refresh) {
            // A refresh always restarts at page 1. With 10 as the page size, refreshing the
            // following list of user "u1" asks for pn=1&ps=10.
            setListPosition(1);

            if (this.mType == TYPE_ATTENTION) {
                url = String.format(Locale.US, "http://api.app.example/user/%s/attention?pn=%d&ps=%d", userId, getListPosition(), 10);
            } else {
                url = String.format(Locale.US, "http://api.app.example/user/%s/fans?pn=%d&ps=%d", userId, getListPosition(), 10);
            }
        } else {
            if (this.mType == TYPE_ATTENTION) {
                url = String.format(Locale.US, "http://api.app.example/user/%s/attention?pn=%d&ps=%d", userId, getListPosition(), 10);
            } else {
                url = String.format(Locale.US, "http://api.app.example/user/%s/fans?pn=%d&ps=%d", userId, getListPosition(), 10);
            }
        }

        // The request reports both success and failure to this fragment through onResponse and
        // onErrorResponse.
        return (url == null) ? null : new ListRequest<>(
                Request.Method.GET,
                url,
                null,
                false,
                new TypeToken<Result<List<MyAttentionNews>>>() {
                }.getType(),
                this,
                this);
    }

    public void showList(List<MyAttentionNews> list) {
        // The base class handles the response first; a null list only runs the unread and fans
        // steps further down.
        super.onResponse(list);
        if (null != list) {
            if (list.isEmpty()) {
                onVisibilityChanged(false);
                // The empty view shows only when nothing is loaded and there is no header;
                // otherwise an empty refresh clears the old rows, because the server now returns
                // none.
                if (mListAdapter.getItems().isEmpty() && !mListAdapter.hasHeader()) {
                    showEmpty(true);
                } else {
                    if (isRefresh) {
                        mListAdapter.getItems().clear();
                        mListAdapter.notifyDataSetChanged();
                    } else {
                        mListAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                if (this.mType == TYPE_ATTENTION) {

                    // When selected, the page's unread notices are cleared at once; otherwise the
                    // page is kept until setSelected(true).
                    if (mIsSelected) {
                        // 刷新关注列表未读消息数
                        this.saveUnreadAnchors(list, false);
                    } else {
                        mAttentionList.addAll(list);
                    }

                }

                // Only a full page of 10 keeps load-more visible; a page of 9 signals the end of
                // the list.
                onVisibilityChanged(list.size() >= 10);
                RecyclerAdapterUtils.refreshItems(mListAdapter, list, isRefresh);
            }
        }

        // Unread markers reset on every refresh except the first response, so the initial load
        // keeps them.
        if (!isFirstLoad && isRefresh && mListAdapter != null) {
            mListAdapter.resetUnread();
        }

        if (isFirstLoad) {
            isFirstLoad = false;
        }

        // Runs on every response for the fans list, including null and empty ones, clearing the
        // "follow" counter and announcing that change.
        if (mType == TYPE_FANS) {
            // 通知我的主播关注更新
            NoticeCounter.setUnreadCount("follow", 0);
            EventBus.getDefault().post(new FollowCountClearedEvent());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
    }

    /**
     * Collects the ids of entries whose unread count is above zero, so A(3), B(0), A(1) yields
     * {A}, and passes the set to clearFollowedContents. setSelected passes mAttentionList itself,
     * so the clear must come after the loop, or nothing would be collected.
     */
    public void saveUnreadAnchors(List<MyAttentionNews> list, boolean isSave) {
        Set<String> mAnchorIds = new HashSet<>();
        for (MyAttentionNews attentionNew : list) {
            int count = attentionNew.getUnReadCount();
            if (count > 0) {
                mAnchorIds.add(attentionNew.getId());
            }
        }

        NoticeCounter.clearFollowedContents(mAnchorIds, "followd_anchor_contents");

        if (isSave) {
            mAttentionList.clear();
        }


    }

    /**
     * Acts only on the following list and only for enabled events. It marks the first entry whose
     * id matches as followed when action is 1 and as unfollowed otherwise, then redraws the list.
     */
    public void onEventMainThread(final AnchorEvent event) {
        if (TYPE_ATTENTION == this.mType) {
            if (event.enabled) {
                List<MyAttentionNews> attentionNews = this.mListAdapter.getItems();
                if (attentionNews != null) {
                    for (MyAttentionNews attentionNew : attentionNews) {
                        if (attentionNew.getId().equals(event.anchorId)) {
                            attentionNew.setAttentioned(1 == event.action);
                            this.mListAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }

                // A follow that came from the followed-anchor list also subscribes to that
                // anchor's show notifications.
                if (1 == event.action
                        && "request_by_followed_anchor_list".equals(event.tag)) {
                    // 关注比分通知
                    this.requestAnchorNotify(event.anchorId);
                }
            }
        }
    }

    /**
     * Sends an authenticated POST with s=1 for the anchor. On success it posts
     * AnchorFlagEvent(anchorId, true); errors are ignored silently.
     */
    private void requestAnchorNotify(final String anchorId) {
        GsonRequest request = new GsonRequest<Result>(
                Request.Method.POST,
                String.format(Locale.getDefault(), "http://api.app.example/anchor/%s/show/notify", anchorId),
                new TypeToken<Result>() {

                }.getType(),
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result response) {
                        onSuccess(response);

                    }

                    protected void onSuccess(Result response) {
                        EventBus.getDefault().post(new AnchorFlagEvent(anchorId, true));
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        );
        request.addParam("s", "1");
        request.setNeedAuth(true);
        VolleyManager.addToRequestQueue(request);
    }

    /**
     * Starts a refresh only when the posted key names this fragment's own list type.
     */
    public void onEventMainThread(KeyHolder holder) {
        if (mType == TYPE_FANS && "key_fragment_fans".equals(holder.key)) {
            this.setRefreshing2(true);
        }
        if (mType == TYPE_ATTENTION && "key_fragment_attention".equals(holder.key)) {
            this.setRefreshing2(true);
        }
    }
}
