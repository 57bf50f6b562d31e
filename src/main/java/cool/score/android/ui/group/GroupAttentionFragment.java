/*
 * Shows posts from the groups the signed-in user subscribes to, using the same layout and create
 * button as the all-posts feed plus an empty panel that links to the group tab.
 * loadSubscribedGroups reads the stored subscriptions, turns them into categories, and builds the
 * comma-joined groupIds string that every requestPage call puts in the URL. Responses go through
 * onPostsLoaded into the shared adapter. Subscription and account events rerun
 * loadSubscribedGroups, and a logout switches to the empty state.
 */
package cool.score.android.ui.group;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.event.AccountChangeEvent;
import cool.score.android.event.LogoutEvent;
import cool.score.android.event.SubscribesChangedEvent;
import cool.score.android.io.model.GroupCategory;
import cool.score.android.io.model.GroupNews;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.Subscribes;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.ListRequest;
import cool.score.android.model.AccountModel;
import cool.score.android.model.GroupCategoryLoader;
import cool.score.android.model.Navigator;
import cool.score.android.model.SubscribesDbHelper;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;
import cool.score.android.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GroupAttentionFragment extends RequestListFragment {

    @Override
    public void onResponse(Object o) {
        // Unchecked cast that relies on requestPage declaring a list of GroupNews as the response
        // type.
        onPostsLoaded((List<GroupNews>) o);
    }

    private MyAttentionGroupPostAdapter postAdapter;
    /**
     * Comma-separated ids of the subscribed groups, rebuilt by each loadSubscribedGroups call and
     * read by requestPage.
     */
    private StringBuffer groupIds = new StringBuffer();
    private List<GroupCategory> categories = new ArrayList<>();
    private List<String> categoryIds = new ArrayList<>();
    /**
     * Records whether the last built request was a refresh, so onPostsLoaded can choose how to
     * apply the page.
     */
    private boolean refreshing;

    private View createButton;
    private LinearLayout emptyLayout;

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        if (postAdapter == null) {
            // Passes true where the all-posts feed passes false; the adapter receives this
            // fragment's categories later in loadSubscribedGroups.
            postAdapter = new MyAttentionGroupPostAdapter(getActivity(), this, true);
        }
        return postAdapter;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_all_group, parent, false);
        createButton = contentView.findViewById(R.id.create);
        emptyLayout = (LinearLayout) contentView.findViewById(R.id.empty_layout);
        TextView addAttention = (TextView) contentView.findViewById(R.id.add_attention);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (AccountModel.isLoggedIn()) {
                    Navigator.openEditorForGroup(getActivity(), "-1");
                } else {
                    Navigator.startLoginChoice(getActivity());
                }
            }
        });
        addAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The cast requires this fragment to sit two levels below a GroupTabFragment, as
                // it does when hosted by GroupNewPostFragment's tab host; any other placement
                // throws.
                if (AccountModel.isLoggedIn()) {
                   ((GroupTabFragment) getParentFragment().getParentFragment()).showGroupTab();
                }else {
                    Navigator.startLoginChoice(getActivity());
                }
            }
        });
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, because loadSubscribedGroups touches postAdapter and the
        // views found in createContentView.
        loadSubscribedGroups();
    }

    private void loadSubscribedGroups() {
        if (!AccountModel.isLoggedIn()) {
            setEmptyState(true);
        } else {
            // Only subscriptions that still map to a known group category are kept; none left
            // means the empty state.
            List<Subscribes> subscribesList = SubscribesDbHelper.loadValidSubscribes();
            	categories.clear();
            categories.addAll(GroupCategoryLoader.filterSubscribedGroups(subscribesList));
            if (categories.size() == 0) {
                setEmptyState(true);
            } else {
            	postAdapter.setCategories(categories);
                categoryIds.clear();
                for (GroupCategory category : categories) {
                    categoryIds.add(category.getId());
                }
                // Cleared first so a reload does not append to ids from an earlier run.
                groupIds.setLength(0);
                for (GroupCategory category : categories) {
                    groupIds.append(category.getId());
                    groupIds.append(",");
                }
                // Trims the trailing comma, so ids "3" and "7" give "3,7," and then "3,7".
                if (groupIds.toString().length() > 1) {
                    groupIds.deleteCharAt(groupIds.toString().length() - 1);
                }
                // Issued only after groupIds is complete, since requestPage builds its URL from
                // it.
                setRefreshing2(true);
            }
        }
    }

    @Override
    public boolean isPagingEnabled() {
        return false;
    }

    @Override
    public BaseRequest requestPage(boolean isRefresh) {
        refreshing = isRefresh;
        String url;
        // A refresh ignores the current items and asks for the first page of the subscribed
        // groups.
        if (refreshing) {
            url = String.format(Locale.US, "http://api.sports-app.example/sns/post?groups=%s&lastId=%s&pageSize=%d",
                    groupIds.toString(), "", 10);
        } else {
            // Load-more sends the last shown post's id as lastId; with no items it falls back to
            // the first-page URL.
            if (postAdapter.getItems() != null && postAdapter.getItems().size() > 0) {
                url = String.format(Locale.US, "http://api.sports-app.example/sns/post?groups=%s&lastId=%s&pageSize=%d",
                        groupIds.toString(), ((GroupNews) postAdapter.getItems().get(postAdapter.getItems().size() - 1)).getId(), 10);
            } else {
                url = String.format(Locale.US, "http://api.sports-app.example/sns/post?groups=%s&lastId=%s&pageSize=%d",
                        groupIds.toString(), "", 10);
            }
        }
        return new ListRequest<>(Request.Method.GET, url, null, false,
                new TypeToken<Result<List<GroupNews>>>() {
                }.getType(), this, this);
    }

    public void onPostsLoaded(List<GroupNews> data) {
        // The base handler runs before the null check, so it also sees null pages.
        super.onResponse(data);
        if (data == null) {
            return;
        }
        if (!data.isEmpty()) {
            setEmptyState(false);
            // Compares against the pageSize of 10 from requestPage: a full page passes true, a
            // shorter one false.
            onVisibilityChanged(data.size() >= 10);
            RecyclerAdapterUtils.refreshItems(postAdapter, data, refreshing);
        } else {
            onVisibilityChanged(false);

            // With nothing shown, an empty page means the empty panel; otherwise a refresh clears
            // old posts and a load-more keeps them.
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

    @Override
    public void setEmptyState(boolean emptiness) {
        // The base empty state follows only network availability, whatever emptiness says. Online
        // and empty shows the subscribe panel and hides the create button; offline always keeps
        // the button visible and hides the panel.
        super.setEmptyState(!NetworkUtils.isNetworkAvailable());
        emptyLayout.setVisibility(emptiness && NetworkUtils.isNetworkAvailable() ? View.VISIBLE : View.GONE);
        createButton.setVisibility(!emptiness || !NetworkUtils.isNetworkAvailable() ? View.VISIBLE : View.GONE);
    }

    /**
     * EventBus calls onEvent on the posting thread, so this reload runs on whichever thread sent
     * the change.
     */
    public void onEvent(SubscribesChangedEvent event) {
        loadSubscribedGroups();
    }

    public void onEventMainThread(AccountChangeEvent event) {
        loadSubscribedGroups();
    }

    public void onEventMainThread(LogoutEvent event) {
        // Only switches views to the empty state; posts already in the adapter are left as they
        // are.
        setEmptyState(true);
    }
}
