package cool.score.android.ui.news.headline;

import android.content.Context;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import cool.score.android.io.model.HeadLineExtra;
import cool.score.android.io.model.News;
import cool.score.android.io.model.PostModel;
import cool.score.android.io.request.HeadLineRequest;
import cool.score.android.model.HeadlineAdCache;
import cool.score.android.ui.news.NewsListFragment;
import cool.score.android.util.error.PlainError;
import cool.score.android.util.network.VolleyManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The headline column (type 1). Besides the news rows, a page carries the cards the adapter places
 * between them (lives, videos, columnists, topics, out-walls, answers, transfers, the game poll,
 * lottery experts). Posts of image type "3" are the header carousel, together with the cached slide
 * ads; the cached list ads are put in the rows at their positions. Each refresh also asks for the
 * header's special strip (upcoming matches, a topic or a transfer).
 */
public class HeadLineNewsListFragment extends NewsListFragment {

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        adapter = new HeadLineNewsListAdapter(getActivity());
        return adapter;
    }

    private HeadLineNewsListAdapter headlineAdapter() {
        return (HeadLineNewsListAdapter) adapter;
    }

    @Override
    protected void onBeforeRequest() {
        super.onBeforeRequest();
        requestHeaderExtra();
    }

    private void requestHeaderExtra() {
        HeadLineRequest<HeadLineExtra> request = new HeadLineRequest<>(Request.Method.GET,
                "https://api.headline.example/headline/specials",
                new Response.Listener<HeadLineExtra>() {
                    @Override
                    public void onResponse(HeadLineExtra extra) {
                        if (adapter != null && extra != null) {
                            headlineAdapter().setHeaderExtra(extra);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // ret 4: there is no special now, so the strip goes away.
                        if (adapter != null && error instanceof PlainError) {
                            headlineAdapter().clearHeaderExtra();
                        }
                    }
                });
        request.setNeedAuth(true);
        VolleyManager.addToRequestQueue(request);
    }

    @Override
    protected void showPosts(PostModel<News> postModel) {
        boolean refresh = newsStore.getRefresh();
        if (refresh && postModel.getAds() != null) {
            HeadlineAdCache.saveHeadlineAds(postModel.getAds());
        }
        headlineAdapter().setModel(postModel, refresh);
        super.showPosts(prepareRows(postModel, refresh));
        // Paging follows the page the server sent, not the rows left after taking the header out.
        onVisibilityChanged(postModel.getPosts().size() >= getPageSize());
    }

    @Override
    public void deliverLoadResult(Loader<PostModel<News>> loader, PostModel<News> data) {
        if (data == null || data.getPosts() == null) {
            super.deliverLoadResult(loader, data);
            return;
        }
        headlineAdapter().setModel(data, true);
        super.deliverLoadResult(loader, prepareRows(data, true));
    }

    /**
     * Takes the header posts out of the rows; on a first page also fills the header and puts the
     * cached list ads in. The loader's own list is left as it is, so paging and the cache keep the
     * server's posts.
     */
    private PostModel<News> prepareRows(PostModel<News> postModel, boolean firstPage) {
        List<News> rows = new ArrayList<>();
        List<News> header = new ArrayList<>();
        for (News news : postModel.getPosts()) {
            if (news != null && "3".equals(news.getImageType())) {
                header.add(news);
            } else {
                rows.add(news);
            }
        }
        if (firstPage) {
            header.addAll(HeadlineAdCache.getSlideNews());
            headlineAdapter().setHeaderNews(header);
            insertAds(rows);
        }
        return new PostModel<>(rows);
    }

    /**
     * Ad positions are 1-based rows; ads are placed in ascending order, so each lands at its own
     * position. A position past the last row is left out.
     */
    private void insertAds(List<News> rows) {
        List<Integer> positions = new ArrayList<>();
        for (String position : HeadlineAdCache.getHeadlineAdPositions()) {
            if (TextUtils.isEmpty(position)) {
                continue;
            }
            try {
                positions.add(Integer.parseInt(position.trim()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        Collections.sort(positions, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return a - b;
            }
        });
        for (Integer position : positions) {
            int index = position - 1;
            if (index >= 0 && index < rows.size()) {
                News ad = HeadlineAdCache.findHeadlineAd(String.valueOf(position));
                if (ad != null) {
                    rows.add(index, ad);
                }
            }
        }
    }
}
