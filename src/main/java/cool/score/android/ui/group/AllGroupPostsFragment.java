/*
 * Shows a feed of posts whose request leaves the groups filter empty, plus a create button that
 * opens the post editor for a signed-in user or the login choice otherwise. The base list asks
 * requestPage for each request and returns the parsed page through onResponse, which hands it to
 * onPostsLoaded. That method applies the page to the single shared adapter, using the refreshing
 * flag that the latest requestPage call recorded.
 */
package cool.score.android.ui.group;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.io.model.GroupNews;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.ListRequest;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;

import java.util.List;
import java.util.Locale;

public class AllGroupPostsFragment extends RequestListFragment {

    @Override
    public void onResponse(Object o) {
        // Unchecked cast that relies on requestPage declaring its response as a list of GroupNews.
        onPostsLoaded((List<GroupNews>) o);
    }

    private MyAttentionGroupPostAdapter postAdapter;
    /**
     * Written by requestPage and read by onPostsLoaded to decide how an arriving page is applied,
     * so it always reflects the most recently built request.
     */
    private boolean refreshing;


    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        // Built once and reused, so repeated createAdapter calls keep the same adapter and its
        // items.
        if (postAdapter == null) {
            postAdapter = new MyAttentionGroupPostAdapter(getActivity(), this, false);
        }
        return postAdapter;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_all_group, parent, false);
        contentView.findViewById(R.id.create).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Signed-in users go straight to the editor; everyone else is sent to the login
                // choice first.
                if (AccountModel.isLoggedIn()) {
                    Navigator.openEditorForGroup(getActivity(), "-1");
                } else {
                    Navigator.startLoginChoice(getActivity());
                }
            }
        });
        return contentView;
    }

    @Override
    public BaseRequest requestPage(boolean isRefresh) {
        refreshing = isRefresh;
        String url;
        // A refresh always asks for the first page, so lastId is left empty and current items are
        // ignored.
        if (refreshing) {
            url = String.format(Locale.US, "http://api.sports-app.example/sns/post?groups=%s&lastId=%s&pageSize=%d",
                    "", "", 10);
        } else {
            // Load-more uses the id of the last shown post as the lastId cursor, so with 10 posts
            // shown the cursor is the 10th post's id. With no items yet it falls back to the same
            // first-page URL as a refresh.
            if (postAdapter.getItems() != null && postAdapter.getItems().size() > 0) {
                url = String.format(Locale.US, "http://api.sports-app.example/sns/post?groups=%s&lastId=%s&pageSize=%d",
                        "", ((GroupNews) postAdapter.getItems().get(postAdapter.getItems().size() - 1)).getId(), 10);
            } else {
                url = String.format(Locale.US, "http://api.sports-app.example/sns/post?groups=%s&lastId=%s&pageSize=%d",
                        "", "", 10);
            }
        }
        return new ListRequest<>(Request.Method.GET, url, null, false,
                new TypeToken<Result<List<GroupNews>>>() {
                }.getType(), this, this);
    }


    public void onPostsLoaded(List<GroupNews> data) {
        // The base handler runs first and also sees null pages, which are then ignored here.
        super.onResponse(data);
        if (data == null) {
            return;
        }
        if (!data.isEmpty()) {
            setEmptyState(false);
            // 10 is the pageSize sent in requestPage: a full page of 10 passes true, while a short
            // page such as 7 passes false.
            onVisibilityChanged(data.size() >= 10);
            RecyclerAdapterUtils.refreshItems(postAdapter, data, refreshing);
        } else {
            onVisibilityChanged(false);

            // An empty page shows the empty state only when nothing is displayed; otherwise a
            // refresh drops the old posts and a load-more keeps them, redrawing in both cases.
            if (postAdapter.getItems().isEmpty()) {
                setEmptyState(true);
            } else {
                if (refreshing) {
                    postAdapter.getItems().clear();
                    postAdapter.notifyDataSetChanged();
                } else {
                    postAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
