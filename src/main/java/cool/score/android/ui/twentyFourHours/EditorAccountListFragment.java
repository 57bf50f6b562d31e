/*
 * Lists account categories in a four-column grid loaded by one GET request, keeping the user's
 * follow taps in the adapter until they leave. On back it compares the adapter's set with the
 * stored one and, if they differ, uploads the adapter's set and posts a MessageEvent.
 * MessageEvents with a message and account changes make the adapter reload its set from storage
 * and redraw.
 */
package cool.score.android.ui.twentyFourHours;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;

import cool.score.android.event.AccountChangeEvent;
import cool.score.android.event.MessageEvent;
import cool.score.android.io.model.GroupCategory;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.UnfavoriteAccounts;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;
import cool.score.android.ui.widget.WrapContentGridLayoutManager;
import cool.score.android.util.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EditorAccountListFragment extends RequestListFragment {
    private CategoryListAdapter adapter;

    /**
     * Saved by requestPage and passed on to RecyclerAdapterUtils.refreshItems when the response
     * arrives.
     */
    private boolean refresh;

    @Override
    public void onResponse(Object response) {
        List<GroupCategory> items = (List<GroupCategory>) response;
        showCategories(items);
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        adapter = new CategoryListAdapter();
        return adapter;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new WrapContentGridLayoutManager(getContext(), 4);
    }

    @Override
    public BaseRequest requestPage(boolean refresh) {
        this.refresh = refresh;
        GsonRequest<Result<List<GroupCategory>>> request = new GsonRequest<>(Request.Method.GET, "https://api.newsapp.example/sns/groups/wc",
                new TypeToken<Result<List<GroupCategory>>>() {}.getType(), this, this);
        return request;
    }

    public void showCategories(List<GroupCategory> categories) {
        // The base handler runs before the adapter is touched; a null or empty list shows the
        // empty view and leaves the adapter's items as they were.
        super.onResponse(categories);
        if (categories != null && categories.size() > 0) {
            onVisibilityChanged(false);
            RecyclerAdapterUtils.refreshItems(adapter, categories, refresh);
            List<String> categoryIds = new ArrayList<>();
            for (GroupCategory category : categories) {
                categoryIds.add(category.getId());
            }
        } else {
            setEmptyViewVisible(true);
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean hasChange = true;
        // Different sizes count as a change at once; equal sizes are not enough, so each adapter
        // id is also looked up, e.g. stored {a, b} and adapter {a, c} differ at c.
        if (UnfavoriteAccounts.getUnfavoriteAccounts().size() == adapter.getFollowedIds().size()) {
            hasChange = false;
            for(String itemId : adapter.getFollowedIds()) {
                if(!UnfavoriteAccounts.getUnfavoriteAccounts().contains(itemId.trim())) {
                    hasChange = true;
                    break;
                }
            }
        }
        if (hasChange) {
            LogUtils.debug("score-xh", "onBackPressed hasChange ");
            UnfavoriteAccounts.uploadUnfavorites(adapter.getFollowedIds());
            // Other screens are told to refresh; TwentyFourHoursFragment scrolls its general feed
            // to the top on any MessageEvent.
            EventBus.getDefault().post(new MessageEvent());
        }
        return super.onBackPressed();
    }

    public void onEvent(MessageEvent event) {
        // Only events with a non-empty message reload, and the reload discards grid taps not yet
        // uploaded.
        if (!TextUtils.isEmpty(event.message)) {
            adapter.reloadFollowedIds();
            adapter.notifyDataSetChanged();
        }
    }

    public void onEvent(AccountChangeEvent event) {
        // An account change always reloads the set from storage and redraws every row.
        adapter.reloadFollowedIds();
        adapter.notifyDataSetChanged();
    }

    
}
