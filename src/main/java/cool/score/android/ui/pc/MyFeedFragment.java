/*
 * Shows a user's comments (isFeed) with FeedAdapter or the user's posts with MyFeedAdapter, under
 * sticky headers. Paging works by time: a refresh asks with b=0, and load-more passes the time of
 * the last loaded item. FeedLoader goes into each request along with the current refresh flag. A
 * data observer invalidates the header cache on changes until onDestroyView removes it.
 * ArticleInfo events remove the last clicked comment row.
 */
package cool.score.android.ui.pc;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import cool.score.android.R;
import cool.score.android.event.ArticleInfo;
import cool.score.android.io.callback.FeedLoader;
import cool.score.android.io.model.Feed;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.ListRequest;
import cool.score.android.ui.common.LoadMoreAdapter;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;
import cool.score.android.ui.widget.StickyRecyclerGridHeadersDecoration;

import java.util.List;
import java.util.Locale;

public class MyFeedFragment extends RequestListFragment {

    String userId;
    private LoadMoreAdapter mAdapter;

    /**
     * Created in onCreate and handed to every ListRequest; its refresh flag is updated before each
     * request is built.
     */
    private FeedLoader mRequestHelper;
    private boolean isRefresh;
    /**
     * Registered in onViewCreated and removed in onDestroyView, because the adapter is kept in a
     * field and must not keep notifying a decoration from a destroyed view.
     */
    private RecyclerView.AdapterDataObserver headerObserver;

    private boolean isFeed;

    @Override
    public void onResponse(Object response) {
        this.showList((List<Feed>) response);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundles = getArguments();
        if (bundles != null) {
            this.userId = bundles.getString("param_userId");
            isFeed = bundles.getBoolean("param_is_feed", false);
        }

        mRequestHelper = new FeedLoader();
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        // The adapter type is fixed on the first call, so isFeed must already be read in onCreate;
        // it is not rebuilt if the flag changes later.
        if (mAdapter == null) {
            if (isFeed) {
                mAdapter = new FeedAdapter(getActivity());
            } else {
                mAdapter = new MyFeedAdapter(getActivity());
            }

        }
        return mAdapter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView list = (RecyclerView) view.findViewById(android.R.id.list);
        // Both adapter types are cast to StickyRecyclerHeadersAdapter here, so each must implement
        // it.
        final StickyRecyclerGridHeadersDecoration decoration = new StickyRecyclerGridHeadersDecoration((StickyRecyclerHeadersAdapter) mAdapter, 1);
        list.addItemDecoration(decoration);
        // Only onChanged is overridden, so only full data-set notifications clear the cached
        // headers; item-range notifications leave them as they are.
        headerObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                decoration.invalidateHeaders();
            }
        };
        mAdapter.registerAdapterDataObserver(headerObserver);


        // The own-list flag chooses between messages for the signed-in user and messages for
        // another user's list.
        if (getArguments().getBoolean("param_my_feed", false)) {
            if(isFeed) {
                setLoadingIcon(R.string.empty_comment);
            } else {
                setLoadingIcon(R.string.empty_publish);
            }

            setLoadingText(R.drawable.icon_empty_feeds);
        } else {
            if(isFeed) {
                setLoadingIcon(R.string.other_empty_comment);
            } else {
                setLoadingIcon(R.string.other_empty_publish);
            }

            setLoadingText(R.drawable.icon_no_data);
        }
    }

    @Override
    public BaseRequest requestPage(boolean refresh) {
        String url = null;

        this.isRefresh = refresh;
        // FeedLoader receives the same refresh flag as this fragment, so both treat the response
        // the same way.
        mRequestHelper.setRefresh(refresh);

        if (refresh) {
            if(isFeed) {
                url = String.format(Locale.US, "http://api.app.example/user/%s/feed?b=%d", userId, 0);
            } else {
                url = String.format(Locale.US, "http://api.app.example/user/%s/publish?b=%d", userId, 0);
            }
        } else {
            List<Feed> feeds = this.mAdapter.getItems();
            // With nothing loaded there is no time cursor, so no load-more request is made.
            if (feeds == null || feeds.isEmpty()) {
                return null;
            }
            if(isFeed) {
                // If the last loaded item has time 1200, the next page is requested with b=1200.
                url = String.format(Locale.US, "http://api.app.example/user/%s/feed?b=%d", userId, feeds.get(feeds.size() - 1).getTime());
            } else {
                url = String.format(Locale.US, "http://api.app.example/user/%s/publish?b=%d", userId, feeds.get(feeds.size() - 1).getTime());
            }

        }

        return TextUtils.isEmpty(url) ? null : new ListRequest<>(
                Request.Method.GET,
                url,
                mRequestHelper,
                false,
                new TypeToken<Result<List<Feed>>>() {
                }.getType(),
                this,
                this);
    }

    /**
     * Empty pages are handled as in the other lists: the empty view shows only when no items and
     * no header exist, and an empty refresh clears old rows. A refresh lets onPageChanged judge
     * the page size against 10. Load-more keeps the footer visible after any non-empty page, so a
     * page of 3 still triggers one more request, and only an empty page hides it.
     */
    public void showList(List<Feed> list) {
        super.onResponse(list);

        if (null != list) {
            if (list.isEmpty()) {
                onVisibilityChanged(false);
                if (mAdapter.getItems().isEmpty() && !mAdapter.hasHeader()) {
                    showEmpty(true);
                } else {
                    if (isRefresh) {
                        mAdapter.getItems().clear();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                if (this.isRefresh) {
                    onPageChanged(list.size(), 10);
                } else {
                    onVisibilityChanged(true);
                }

                RecyclerAdapterUtils.refreshItems(mAdapter, list, isRefresh);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
    }

    public void onEventMainThread(ArticleInfo info) {
        // The cast to FeedAdapter is reached only when isFeed is true, because && stops at the
        // first false test; a match removes the last clicked row.
        if (isFeed && info != null && info.subtitle == ((FeedAdapter) mAdapter).getLastClickedId()) {
            mAdapter.notifyItemRemoved(((FeedAdapter) mAdapter).getLastClickedPosition());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check keeps a second call from unregistering again, since the field is cleared
        // after the first.
        if (headerObserver != null) {
            mAdapter.unregisterAdapterDataObserver(headerObserver);
            headerObserver = null;
        }
    }
}
