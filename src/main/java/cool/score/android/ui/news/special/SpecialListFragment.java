/*
 * Shows the paged post list for one columnist or topic, with a header row and a title bar that
 * appears as the list scrolls. When the view is created, the fragment uses the columnist passed in
 * its arguments or fetches it by id, then hands it to the adapter header and the title. Pages come
 * from requestPage, which uses the last loaded post's time as the cursor, and they arrive in
 * handlePosts through onResponse. On teardown, an odd number of header subscription toggles posts
 * a SubscribeChangedEvent.
 */
package cool.score.android.ui.news.special;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cool.score.android.R;
import cool.score.android.event.SubscribeChangedEvent;
import cool.score.android.io.callback.NewsFeedLoader;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.io.request.NewsPostRequest;
import cool.score.android.io.model.News;
import cool.score.android.io.model.PostModel;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.Share;
import cool.score.android.io.model.SpecialColumnist;
import cool.score.android.io.model.SpecialColumnistData;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;
import cool.score.android.ui.common.ShareDialogFragment;
import cool.score.android.util.network.VolleyManager;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Locale;

public class SpecialListFragment extends RequestListFragment {
    /**
     * "type_header_columnist" selects the columnist endpoints, and any other value selects the
     * topic ones.
     */
    private String mType;
    /**
     * Used in every request; replaced by the columnist's own id when a columnist is passed in.
     */
    private String mId;

    @Bind(R.id.title_parent)
    RelativeLayout mTitleParent;

    @Bind(R.id.title)
    TextView mTitle;

    @Bind(R.id.divider)
    View mDivider;

    @BindDimen(R.dimen.special_header_height)
    int mHeaderHeight;
    /**
     * Running sum of vertical scroll deltas since the listener was attached, used as the distance
     * scrolled from the top.
     */
    private int scrollOffset;

    private SpecialListAdapter adapter;
    private SpecialColumnist columnist;

    /**
     * Kept across pages. It holds the accumulated news, whose last item gives the next cursor, and
     * its refresh flag tells handlePosts whether this page came from a refresh.
     */
    private NewsFeedLoader loader2;

    @Override
    public void onResponse(Object response) {
        // The cast assumes every response routed here is a page of news; handlePosts then calls
        // the base onResponse itself.
        handlePosts((PostModel<News>) response);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        Bundle args = getArguments();
        if (args != null) {
            mType = args.getString("type");
            mId = args.getString("param_id");
            columnist = (SpecialColumnist) args.getSerializable("param_columnist");
            // A passed columnist takes precedence over param_id, so the post requests match the
            // header being shown.
            if (columnist != null) {
                mId = columnist.getId();
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_special_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Without a columnist in the arguments, the fragment fetches one by mId, and the display
        // then happens later in the response callback.
        if (columnist == null)
            loadColumnist();
        else
            showColumnist(columnist);
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        // This covers a columnist known from the arguments; a columnist loaded later reaches the
        // adapter through showColumnist.
        adapter = new SpecialListAdapter(context, mType);
        if (columnist != null) {
            adapter.setColumnist(columnist);
            adapter.notifyDataSetChanged();
            setEmptyViewVisible(false);
        }
        return adapter;
    }

    @Override
    public BaseRequest requestPage(boolean refresh) {
        if (loader2 == null) {
            loader2 = new NewsFeedLoader(getActivity());
        }
        loader2.setRefresh(refresh);

        String url = "";
        // A refresh requests the newest posts with an empty b cursor. Loading more passes the last
        // loaded item's time as b; for example, a last item with time T requests posts before b=T.
        // With nothing loaded yet, url stays empty and null is returned, so no page is requested.
        if (refresh) {
            if ("type_header_columnist".equals(mType)) {
                url = String.format("http://api.newsfeed.example/columnists/%s/posts?b=%s", mId, "");
            } else {
                url = String.format("http://api.newsfeed.example/topics/%s/posts?b=%s", mId, "");
            }
        } else {
            List<News> newses = loader2.getNews();
            if (newses != null && !newses.isEmpty()) {
                News lastNews = newses.get(newses.size() - 1);
                if ("type_header_columnist".equals(mType)) {
                    url = String.format("http://api.newsfeed.example/columnists/%s/posts?b=%s", mId, (lastNews != null ? lastNews.getTime() : ""));
                } else {
                    url = String.format("http://api.newsfeed.example/topics/%s/posts?b=%s", mId, (lastNews != null ? lastNews.getTime() : ""));
                }
            }
        }
        if (!TextUtils.isEmpty(url)) {
            return new NewsPostRequest(Request.Method.GET, url, loader2, true,
                    new TypeToken<Result<PostModel<News>>>() {
                    }.getType(), this, this);
        }
        return null;
    }

    /**
     * The base onResponse runs first, then the page is applied to the adapter.
     */
    public void handlePosts(PostModel<News> post) {
        super.onResponse(post);
        if (post != null && post.getPosts() != null) {
            if (!post.getPosts().isEmpty()) {
                // On a non-empty page, the count is reported with 20 to the base paging. A refresh
                // also re-sets the header columnist, and the items go to refreshItems with the
                // refresh flag.
                onPageChanged(post.getPosts().size(), 20);
                if (loader2.getRefresh()) {
                    adapter.setColumnist(columnist);
                }
                RecyclerAdapterUtils.refreshItems(adapter, post.getPosts(), loader2.getRefresh());
            } else {
                // A null or empty post list calls onVisibilityChanged(false) and redraws the
                // adapter, whose header row remains.
                onVisibilityChanged(false);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            onVisibilityChanged(false);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * An empty mId sends no request. The error listener does nothing, so a failed load leaves the
     * header and title unset.
     */
    private void loadColumnist() {
        if (!TextUtils.isEmpty(mId)) {
            String url;
            if ("type_header_columnist".equals(mType)) {
                url = String.format(Locale.getDefault(), "http://api.newsfeed.example/columnists/%s", mId);
            } else {
                url = String.format(Locale.getDefault(), "http://api.newsfeed.example/topic/%s", mId);
            }
            GsonRequest<SpecialColumnistData> request = new GsonRequest<SpecialColumnistData>(
                    Request.Method.GET,
                    url, new TypeToken<Result<SpecialColumnistData>>() {
            }.getType(), new Response.Listener<SpecialColumnistData>() {
                @Override
                public void onResponse(SpecialColumnistData data) {
                    // The response carries separate columnist and topic fields, and mType picks
                    // which one to show.
                    if ("type_header_columnist".equals(mType)) {
                        columnist = data.columnist;
                    } else {
                        columnist = data.topic;
                    }
                    showColumnist(columnist);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            VolleyManager.addToRequestQueue(request);
        }
    }

    private void showColumnist(SpecialColumnist columnist) {
        // The adapter is null if the list has not been created yet; createAdapter then reads the
        // columnist field, which is assigned before this call on both paths.
        if (adapter != null) {
            adapter.setColumnist(columnist);
            adapter.notifyDataSetChanged();
            setEmptyViewVisible(false);
        }
        bindTitle(columnist);
    }

    @OnClick(R.id.back)
    public void back(View v) {
        getActivity().finish();
    }

    @OnClick(R.id.share)
    public void share(View v) {
        Share share = new Share();
        // Sharing does nothing until a columnist is known.
        if (columnist != null) {
            share.setPlatform("all");
            // The title prefix depends on mType and is followed by the name. The share link's type
            // parameter is "columnists" or "topics", followed by mId.
            share.setTitle(("type_header_columnist".equals(mType) ? "推荐专栏: " : "推荐专题: ") + columnist.getName());
            share.setContent(columnist.getAbout());
            share.setUrl(String.format(Locale.getDefault(), "https://api.newsfeed.example/topics_columns_share.html?type=%s&id=%s"
                    , "type_header_columnist".equals(mType) ? "columnists" : "topics", mId));
            share.setImage(columnist.getAvatar());
            // Only the result, error and cancel callbacks show a toast; onStart and onShare do
            // nothing.
            Navigator.showShareDialogWithListener(getActivity(), share, new ShareDialogFragment.ShareResultListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onShare(Share share) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    cool.score.android.model.ToastHelper.showToastRes(R.string.share_success);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    cool.score.android.model.ToastHelper.showToastRes(R.string.share_failed);
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    cool.score.android.model.ToastHelper.showToastRes(R.string.share_canceled);
                }
            });
        }
    }

    private void bindTitle(final SpecialColumnist columnist) {
        // If the view binding has not run, the title bar is looked up directly. Without a view the
        // method returns before adding the scroll listener or setting the title.
        if (mTitleParent == null) {
            View view = getView();
            if (view == null) {
                return;
            }
            mTitleParent = (RelativeLayout) view.findViewById(R.id.title_parent);
        }
        mTitleParent.setVisibility(View.VISIBLE);
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Show the title bar once the header has scrolled under it
                scrollOffset += dy;
                int parentBottom = mTitleParent.getBottom();
                // The threshold is the header height minus the title bar's bottom edge. For
                // example, with a 200px header and a bar bottom of 56, the threshold is 144: an
                // offset of 150 shows the opaque bar with its title and divider, and 144 or less
                // keeps it transparent and hidden.
                if (scrollOffset > mHeaderHeight - parentBottom) {
                    mTitleParent.setBackgroundResource(R.color.colorActionbar);
                    mTitle.setVisibility(View.VISIBLE);
                    mDivider.setVisibility(View.VISIBLE);
                } else {
                    mTitleParent.setBackgroundResource(R.color.transparent);
                    mTitle.setVisibility(View.GONE);
                    mDivider.setVisibility(View.GONE);
                }
            }
        });
        // The title text is set once here; only its visibility changes as the list scrolls.
        mTitle.setText(columnist.getName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Posts on the default EventBus when the header's subscription state ended up changed
        // during this view's life.
        if (adapter.isChanged()) {
            EventBus.getDefault().post(new SubscribeChangedEvent());
        }
    }
}
