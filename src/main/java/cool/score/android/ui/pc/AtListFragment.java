/*
 * Loads the users that can be picked for a mention. With no search key it pages the account's
 * followed users, 10 per page, and on refresh puts the locally sorted users from UserModel in
 * front. Once search() stores a key, later page requests go to the search endpoint instead, and
 * the adapter mode changes. requestPage records whether the request is a refresh in isRefresh,
 * which the response handlers read because the callbacks do not receive it. Followed-user results
 * pass through onResponse into showUsers, and search results go to the listener's own showUsers.
 */
package cool.score.android.ui.pc;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import cool.score.android.R;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.User;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.io.request.ListRequest;
import cool.score.android.model.AccountModel;
import cool.score.android.model.UserModel;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

/**
 * 添加@提醒界面的fragment
 */

public class AtListFragment extends RequestListFragment {

    private String accountId;
    /**
     * Filled in onCreate. It is prepended to the first followed-users page on refresh and also
     * takes part in the empty-list check.
     */
    private List<User> userList;
    /**
     * Created once and reused, so the sticky-header decoration and both response paths work on the
     * same adapter; onViewCreated wraps this field, so it must already be set there.
     */
    private UserPickAdapter adapter;
    /**
     * Stays non-empty once search() sets it; nothing here clears it.
     */
    private String searchKey;
    @Override
    public void onResponse(Object o) {
        // The followed-users request passes this fragment as its listener. The cast assumes the
        // result is a List<User>.
        showUsers((List<User>) o);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountId = AccountModel.getAccountId();
        userList = UserModel.getSortedUsers();
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        if (adapter == null) {
            adapter = new UserPickAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        getRecyclerView().addItemDecoration(headersDecoration);
    }

    private boolean isRefresh;
    @Override
    public BaseRequest<List<User>> requestPage(boolean refresh) {
        String url = null;
        isRefresh = refresh;
        GsonRequest<List<User>> request = null;
        // Search branch; on refresh the old items are cleared at once so that followed users never
        // mix with search results.
        if (!TextUtils.isEmpty(searchKey)) {
            if (isRefresh) {
                adapter.getItems().clear();
                adapter.notifyDataSetChanged();
            }
            // Mode 2 marks search results and mode 1 marks followed users; the adapter interprets
            // the number.
            adapter.setMode(2);
            try {
                // The page number comes from getListPosition() and the page size is 10; the key is
                // URL-encoded as UTF-8, so "a b" is sent as "a+b".
                request = new GsonRequest<>(Request.Method.GET, String.format(Locale.US, "https://api.qiuduoduo.cn/search/at?key=%s&pn=%d&ps=%d", URLEncoder.encode(searchKey, "UTF-8"), getListPosition(), 10),
                        new TypeToken<Result<List<User>>>() {
                        }.getType(), new Response.Listener<List<User>>() {
                    @Override
                    public void onResponse(List<User> response) {
                        showUsers(response);
                    }

                    // Unlike the outer showUsers, this skips super.onResponse and stops the
                    // refresh indicator and calls refreshData itself; an empty first page shows
                    // the search-specific empty text with icon resource 0.
                    public void showUsers(List<User> list){
                        setRefreshing(false);
                        refreshData();
                        if (getActivity() != null) {
                            ((AtListActivity) getActivity()).setAttentionLabelVisible(false);
                        }
                        if (list != null) {
                            if (!list.isEmpty()) {
                                // A full page of 10 suggests more results may follow, so load-more
                                // stays visible only when size >= 10.
                                onVisibilityChanged(list.size() >= 10);
                                RecyclerAdapterUtils.refreshItems(adapter, list, isRefresh);
                            } else {
                                onVisibilityChanged(false);
                                if (isRefresh) {
                                    setEmptyIcon(0);
                                    setEmptyText(R.string.search_at_user_empty);
                                    showEmptyView(true);
                                }

                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure only refreshData runs, and the items already shown stay.
                        refreshData();
                    }
                });
                request.setNeedAuth(true);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            adapter.setMode(1);
            if (refresh) {
                // A refresh restarts paging at page 1 before the URL is built.
                setListPosition(1);
                url = String.format(Locale.US, "http://api.qiuduoduo.cn/user/%s/attention?pn=%d&ps=%d",
                        accountId, getListPosition(), 10);

            } else {
                url = String.format(Locale.US, "http://api.qiuduoduo.cn/user/%s/attention?pn=%d&ps=%d",
                        accountId, getListPosition(), 10);
            }
            if (url == null) {
                request = null;
            } else {
                // This fragment serves as both listener and error listener, so results reach
                // onResponse and then showUsers.
                request = new ListRequest<>(Request.Method.GET, url, null,
                        false, new TypeToken<Result<List<User>>>() {
                }.getType(), this, this);
            }
        }
        return request;
    }

    /**
     * Handles followed-user pages after the base class processes the response, and shows the
     * attention label again.
     */
    public void showUsers(List<User> list){
        super.onResponse(list);
        if (getActivity() != null) {
            ((AtListActivity) getActivity()).setAttentionLabelVisible(true);
        }
        if (list != null) {
            // The empty view appears only when both the page and the cached users are empty; with
            // an empty page but cached users, the else branch shows just the cached users on
            // refresh.
            if (list.isEmpty() && userList.isEmpty()) {
                onVisibilityChanged(false);
                if (adapter.getItems().isEmpty() && !adapter.hasHeader()) {
                    setEmptyIcon(R.drawable.icon_no_data);
                    setEmptyText(R.string.empty_follow);
                    showEmptyView(true);
                } else {
                    if (isRefresh && adapter.getItems().isEmpty() && !adapter.hasHeader()) {
                        adapter.getItems().clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                showEmptyView(false);
                // This is decided before the cached users are added: 3 cached plus 10 fetched
                // gives 13 items, but only the 10 fetched count toward showing load-more.
                onVisibilityChanged(list.size() >= 10);
                if (isRefresh) {
                    // This changes the response list in place.
                    list.addAll(0, userList);
                }
                RecyclerAdapterUtils.refreshItems(adapter, list, isRefresh);
            }
        }
    }

    public void search(String searchKey) {
        if (!TextUtils.isEmpty(searchKey)) {
            // Empty keys are ignored; a stored key switches the next requestPage call to search
            // mode.
            this.searchKey = searchKey;
            setLoadState(true, false);
        }
    }
}
