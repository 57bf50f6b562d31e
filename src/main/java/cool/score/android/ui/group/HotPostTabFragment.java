/*
 * Shows a paged feed of recommended group posts in a list with a create-post button. requestPage
 * builds a GET request for 10 posts, keyed by the id of the last loaded post, and remembers
 * whether it was a refresh. The base list fragment delivers the parsed list to onResponse, which
 * passes it to handleResult. A refreshed first page is held back until a second request for pinned
 * posts finishes, so those can be placed above it; later pages are appended at once. A content
 * event removes the matching post from the list.
 */
package cool.score.android.ui.group;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.event.EventMessages;
import cool.score.android.io.model.GroupNews;
import cool.score.android.io.model.PostsToHome;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.JsonObjectRequest;
import cool.score.android.io.request.ListRequest;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;
import cool.score.android.util.network.VolleyManager;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class HotPostTabFragment extends RequestListFragment {
    private GroupNewsAdapter adapter;
    private boolean refresh;
    private List<PostsToHome> postsToHome;
    private String title;

    @Override
    public void onResponse(Object response) {
        // The cast is unchecked and relies on the list type given by the TypeToken in requestPage.
        handleResult((List<GroupNews>) response);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_hot_post_tab, container, false);
        view.findViewById(R.id.create).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Logged-in users open the editor with group id "-1"; everyone else is sent to the
                // login choice first.
                if (AccountModel.isLoggedIn()) {
                    Navigator.openEditorForGroup(getActivity(), "-1");
                } else {
                    Navigator.startLoginChoice(getActivity());
                }
            }
        });
        return view;
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        // Created once and reused, so the base fragment gets the same adapter and items each time
        // it asks.
        if (adapter == null) {
            adapter = new GroupNewsAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    public BaseRequest requestPage(boolean refresh) {
        // Saved for handleResult, which runs later when the response arrives and must know which
        // kind of page it holds.
        this.refresh = refresh;
        String URL;
        // Cursor paging: a refresh sends an empty lastId, and loading more sends the id of the
        // last post already shown, e.g. the tenth item's id after one page. An empty adapter also
        // falls back to an empty lastId.
        if (refresh) {
            URL = String.format(Locale.US, "http://api.service.example/sns/post/recommend?lastId=%s&pageSize=%d", "", 10);
        } else {
            if (adapter.getItems() != null && adapter.getItems().size() > 0) {
                GroupNews item = adapter.getItems().get(adapter.getItems().size() - 1);
                URL = String.format(Locale.US, "http://api.service.example/sns/post/recommend?lastId=%s&pageSize=%d", item.getId(), 10);
            } else {
                URL = String.format(Locale.US, "http://api.service.example/sns/post/recommend?lastId=%s&pageSize=%d", "", 10);
            }
        }
        // This fragment is passed as both the success listener and the error listener.
        return new ListRequest<>(Request.Method.GET, URL, null, false,
                new TypeToken<Result<List<GroupNews>>>() {
                }.getType(), this, this);
    }

    public void handleResult(List<GroupNews> result) {
        super.onResponse(result);
        if (result != null) {
            if (!result.isEmpty()) {
                // Passes true only when a full page came back: 10 posts give true, 7 give false.
                setEmptyState(result.size() >= 10);
                // A refresh waits for loadPostsToHome, which shows the page when that request ends
                // either way. A later page is appended now.
                if (refresh) {
                    loadPostsToHome(result);
                } else {
                    RecyclerAdapterUtils.refreshItems(adapter, result, refresh);
                }
            } else {
                setEmptyState(false);
                // Empty page: with no posts and no header, switch to the load state. On refresh,
                // clear the stale posts; otherwise just redraw.
                if (adapter.getItems().isEmpty() && !adapter.hasHeader()) {
                    setLoadState(true);
                } else if (refresh) {
                    adapter.getItems().clear();
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * Fetches pinned posts. When any exist, it puts one placeholder post at the front of result
     * and passes their group title and list to the adapter. Both the success and the error path
     * end by replacing the adapter's items with result, so a failed request still shows the
     * refreshed page, without the placeholder.
     */
    private void loadPostsToHome(final List<GroupNews> result) {
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, "http://api.service.example/sns/posts/tohome", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    JSONObject data = jsonObject.getJSONObject("data");
                    Iterator<String> keys = data.keys();
                    Type type = new TypeToken<List<PostsToHome>>() {
                    }.getType();
                    // Only the first key of data is used, since the loop always breaks after one
                    // pass; that key becomes the title.
                    while (keys.hasNext()) {
                        title = keys.next().toString();
                        postsToHome = new Gson().fromJson(data.get(title).toString(), type);
                        if (postsToHome.size() > 0) {
                            GroupNews groupNews = new GroupNews();
                            // The null id marks the placeholder. Sitting at index 0, it does not
                            // affect the lastId taken from the last item.
                            groupNews.setId(null);
                            result.add(0, groupNews);
                            adapter.setPosts(title, postsToHome);
                        }
                        break;
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged; the page is still shown below.
                    e.printStackTrace();
                }
                RecyclerAdapterUtils.refreshItems(adapter, result, true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                RecyclerAdapterUtils.refreshItems(adapter, result, true);
            }
        });
        VolleyManager.addToRequestQueue(objectRequest);
    }

    public void onEventMainThread(EventMessages.ContentEvent event) {
        // Removes the first post whose id equals event.content. It returns right after removing,
        // because continuing the for-each over the changed list would throw
        // ConcurrentModificationException.
        if (adapter.getItems() != null && !adapter.getItems().isEmpty()) {
            for (GroupNews item : adapter.getItems()) {
                if (TextUtils.equals(item.getId(), event.content)) {
                    adapter.getItems().remove(item);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }
}
