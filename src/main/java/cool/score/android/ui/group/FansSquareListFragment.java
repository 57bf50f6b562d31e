/*
 * Paged list of community posts that loads either the hot or the new feed, chosen by a boolean
 * fragment argument. buildRequest records whether this is a refresh and builds a GET for the
 * current page. The base class routes the parsed list through onResponse into onNewsLoaded, which
 * sets the paging state and fills the shared adapter. Hot pages that are not full loads go through
 * a second "tohome" request, whose listener receives the page data. Deletion events remove the
 * matching post from the adapter.
 */
package cool.score.android.ui.group;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import cool.score.android.event.FansListRefreshEvent;
import cool.score.android.event.NewsDeletedEvent;
import cool.score.android.io.request.ListRequest;
import cool.score.android.io.request.JsonObjectRequest;
import cool.score.android.io.model.GroupNews;
import cool.score.android.io.model.PostsToHome;
import cool.score.android.ui.common.BaseListFragment;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.hometeam.GroupTabCallback;
import cool.score.android.util.network.VolleyManager;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Locale;

/**
 * 社区列表
 */
public class FansSquareListFragment extends BaseListFragment {

    /**
     * Created once in createAdapter and reused afterwards, so a recreated view keeps the loaded
     * items.
     */
    FansNewsAdapter adapter;
    String pageUrl;
    /**
     * Set by buildRequest and read by onNewsLoaded, to tell a refresh response from an appended
     * page.
     */
    boolean refreshing;
    /**
     * Argument key for the feed type: true selects hot, false selects new.
     */
    public static String POSTS_TYPE_KEY = "posts_type_hot";
    boolean isHot = true;
    List<PostsToHome> posts;
    /**
     * Cleared on every hot refresh. While false, hot pages go through sendToHomeRequest instead of
     * being shown directly.
     */
    boolean needsFullLoad;
    /**
     * Set by the parent tab fragment, which supplies the header collapse and expand callbacks.
     */
    GroupTabCallback tabCallback;

    @Override public void onResponse(Object response) {
        List<GroupNews> data = (List<GroupNews>) response;
        onNewsLoaded(data);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set. A bundle without the key gives false, which selects the
        // new feed.
        isHot = getArguments().getBoolean(POSTS_TYPE_KEY);
    }

    @Override public RecyclerView.Adapter createAdapter(Context context) {
        if (adapter == null) {
            adapter = new FansNewsAdapter(getActivity());
        }
        return adapter;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = getRecyclerView();
        recyclerView.addOnScrollListener(new RecyclerScrollListener(this, recyclerView));
        // Tells the parent tab fragment that this list exists, so it can attach itself as the tab
        // callback.
        EventBus.getDefault().post(new FansListRefreshEvent(isHot));
    }

    /**
     * Locale.US keeps the page number in ASCII digits. For example, page 2 of the hot feed gives
     * ".../homepage?pn=2&type=hot".
     */
    @Override public ListRequest buildRequest(boolean refresh) {
        this.refreshing = refresh;
        String url;
        if (isHot) {
            url = String.format(Locale.US,
                "http://server.app.example/sns/posts/homepage?pn=%d&type=hot", getPage());
        } else {
            url = String.format(Locale.US,
                "http://server.app.example/sns/posts/homepage?pn=%d&type=new", getPage());
        }
        return new ListRequest(Request.Method.GET, url, null, false,
            new NewsListTypeToken(this).getType(), this, this);
    }

    /**
     * The base class handles the response first. A null list is otherwise ignored. An empty list
     * stops paging, then either shows the empty state (no items and not loading) or clears the
     * items on refresh. A non-empty list is merged through RecyclerAdapterUtils, except for hot
     * pages that are not full loads, which go on to the tohome request.
     */
    public void onNewsLoaded(List<GroupNews> data) {
        super.onResponse(data);
        if (data != null) {
            if (!data.isEmpty()) {
                // Pages hold up to 10 posts. A result of 10 keeps paging on, while 7 marks the
                // last page.
                setHasMore(data.size() >= 10);
                if (!isHot) {
                    RecyclerAdapterUtils.refreshItems(adapter, data, refreshing);
                } else {
                    if (refreshing) {
                        needsFullLoad = false;
                    }
                    if (!needsFullLoad) {
                        // The page is not shown here. It is handed to the tohome response
                        // listener.
                        sendToHomeRequest(adapter, data, refreshing);
                    } else {
                        RecyclerAdapterUtils.refreshItems(adapter, data, refreshing);
                    }
                }
            } else {
                setHasMore(false);
                if (adapter.getItems().isEmpty() && !adapter.isLoading()) {
                    showEmpty(true);
                } else {
                    if (refreshing) {
                        adapter.getItems().clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * GETs the tohome endpoint. NewsResponseListener is given this page's data, and
     * NewsErrorListener handles failure.
     */
    private void sendToHomeRequest(final FansNewsAdapter append, final List<GroupNews> data,
        final boolean refreshing) {
        JsonObjectRequest toHomeRequest = new JsonObjectRequest(Request.Method.GET,
            "http://server.app.example/sns/posts/tohome",
            new NewsResponseListener(this, data), new NewsErrorListener(this));
        VolleyManager.addToRequestQueue(toHomeRequest);
    }

    /**
     * Removes only the first post whose id matches. Returning right after the remove avoids a
     * ConcurrentModificationException from going on iterating the list that was just changed.
     */
    public void onEventMainThread(NewsDeletedEvent event) {
        if (adapter.getItems() == null || adapter.getItems().isEmpty()) {
            return;
        }
        for (GroupNews item : adapter.getItems()) {
            if (android.text.TextUtils.equals(item.getId(), event.newsId)) {
                adapter.getItems().remove(item);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
    }

    public GroupTabCallback getTabCallback() {
        return tabCallback;
    }

    public void setTabCallback(GroupTabCallback tabCallback) {
        this.tabCallback = tabCallback;
    }
}
