/*
 * Loads the user's favorites page by page through authenticated requests and shows them in
 * FavoriteLisAdapter, building on RequestListFragment's request and list handling. createRequest
 * builds either a refresh request or a request for the next page keyed by the last item's
 * updatedAt, and stores which kind it was in refreshing. The response reaches showFavorites, which
 * filters out deleted videos and GIFs, merges the rest, and may chain the next page. Two event
 * handlers keep the list in step with removals made elsewhere: one drops a single item by id, the
 * other shows the empty state.
 */
package cool.score.android.ui.pc;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import cool.score.android.R;
import cool.score.android.event.ClickEvent;
import cool.score.android.event.LabelHolder;
import cool.score.android.io.model.Favorite;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;
import cool.score.android.util.DisplayUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class FavoriteListFragment extends RequestListFragment {
    /**
     * Created once in createAdapter and reused afterwards, so the loaded items survive a repeated
     * createAdapter call.
     */
    private FavoriteLisAdapter adapter;

    @Override
    public void onResponse(Object response) {
        // The unchecked cast matches the Result<List<Favorite>> type that createRequest gives the
        // GsonRequest.
        showFavorites((List<Favorite>) response);
    }

    /**
     * Written by createRequest and read by showFavorites, so it must describe the request whose
     * response is being shown; it decides whether new items replace or extend the list.
     */
    protected boolean refreshing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context activity) {
        if (adapter == null) {
            adapter = new FavoriteLisAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 5 dp of top and bottom padding, converted to pixels for the screen density.
        final int padding = DisplayUtils.dpToPx(5.0F);
        getRecyclerView().setPadding(0, padding, 0, padding);
        setEmptyTextRes(R.string.empty_collection);
        setEmptyImageRes(R.drawable.icon_empty_collection);

    }

    @Override
    public BaseRequest createRequest(boolean isRefresh) {
        refreshing = isRefresh;
        GsonRequest request = null;
        String url = null;
        if (isRefresh) {
            // Refresh
            final int b = 0;
            url = String.format(Locale.US, "http://api.example/favorites?b=%d&isSimple=%s", b, "false");

        } else {
            // Not Refresh
            List<Favorite> favorites = adapter.getItems();
            // With no items loaded there is no cursor, so url stays null and null is returned
            // instead of a request.
            if (favorites != null && !favorites.isEmpty()) {
                final Favorite lastItem = favorites.get(favorites.size() - 1);
                // The cursor is the last item's updatedAt; e.g. a last item with updatedAt 1500
                // sends b=1500 for the next page.
                final long b = lastItem.getUpdatedAt();
                url = String.format(Locale.US, "http://api.example/favorites?b=%d&isSimple=%s", b, "false");
            }
        }
        if (!TextUtils.isEmpty(url)) {
            request = new GsonRequest<>(Request.Method.GET, url,
                    new TypeToken<Result<List<Favorite>>>() {
                    }.getType(), this, this);
            request.setNeedAuth(true);
        }
        return request;
    }

    public void showFavorites(final List<Favorite> favorites) {
        // The parent's handling runs first, even when the list is null.
        super.onResponse(favorites);
        if (favorites == null) {
            return;
        }
        if (favorites.isEmpty()) {
            onVisibilityChanged(false);
            // Load-more is already off for an empty page. With nothing shown and no header, the
            // empty view appears; otherwise a refresh clears the old items and a load-more keeps
            // them.
            if (adapter.getItems().isEmpty() && !adapter.hasHeader()) {
                setEmptyVisible(true);
            } else {
                if (refreshing) {
                    adapter.getItems().clear();
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            // A page of 10 or more keeps load-more on; a shorter page is taken as the last one.
            onVisibilityChanged(favorites.size() < 10 ? false : true);
            //去掉服务器侧的删除视频
            for (int i = 0, count = favorites.size(); i < count; i++) {
                // Drops a ShortVideo with no detail, id or media URL, and a GIF with no post or
                // comment post id. After a removal, i and count both drop by one, so the element
                // that moved into index i is checked next. E.g. for [A, bad, C], bad goes at i=1,
                // i returns to 0, then 1, and C is checked.
                if ("ShortVideo".equals(favorites.get(i).getItemType()) && (favorites.get(i).getShortVideoDetail() == null ||
                        TextUtils.isEmpty(favorites.get(i).getShortVideoDetail().getId()) ||
                        TextUtils.isEmpty(favorites.get(i).getShortVideoDetail().getMedia_url())) || ("GIF".equals(favorites.get(i).getItemType()) &&
                        (favorites.get(i).getGifPosts() == null || TextUtils.isEmpty(favorites.get(i).getGifPosts().getCommentPostId())))) {
                    favorites.remove(i);
                    i--;
                    count--;
                }
            }
            // refreshing decides whether these items replace the current ones or are appended.
            RecyclerAdapterUtils.refreshItems(adapter, favorites, refreshing);
            // After 500 ms, if the filtered page still holds 10 or more and the last row is
            // visible, the next page is requested at once, so a short screen fills without a
            // scroll.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (favorites.size() >= 10) {
                        final LinearLayoutManager llm = (LinearLayoutManager) getRecyclerView().getLayoutManager();
                        if (llm.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                            loadData(false, false);
                        }
                    }
                }
            }, 500);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
    }

    /**
     * Removes only the first item whose id equals event.label; position counts from 0 through
     * mItems and is reported to the adapter as the removed row.
     */
    public void onEvent(LabelHolder event) {//移除收藏页面的指定数据
        String id = event.label;
        Iterator<Favorite> iterator = adapter.mItems.iterator();
        int position = 0;
        while (iterator.hasNext()) {
            if (TextUtils.equals(id, iterator.next().getItemId())) {
                iterator.remove();
                adapter.notifyItemRemoved(position);
                break;
            }
            position++;
        }
        if (adapter.mItems.size() == 0) {
            setEmpty();
        }
    }

    /**
     * Posted by FavoriteLisAdapter when its last item is deleted.
     */
    public void onEventMainThread(ClickEvent clickEvent) {//移除收藏页面的所有数据
        setEmpty();
    }

    /**
     * Sets the empty text and image again before showing the empty view.
     */
    private void setEmpty() {
        showEmptyText(R.string.empty_collection);
        showEmptyImage(R.drawable.icon_empty_collection);
        setEmptyVisible(true);
    }
}
