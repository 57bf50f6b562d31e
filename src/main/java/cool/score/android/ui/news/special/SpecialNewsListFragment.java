/*
 * Shows a news list for the column id in its arguments and, next to it, loads that column's
 * columnist or topic list for the adapter's header grid. The id ("shijiebei", "zt" or any other)
 * chooses the page name, the request endpoint, which part of the result is used and the
 * ObjectStorage key the list is cached under. Each time a load starts, onBeforeRequest queues the
 * header request, and the response fills the header and stores the list. Each time news is
 * delivered, the stored list is read back into the header.
 */
package cool.score.android.ui.news.special;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;

import cool.score.android.io.model.News;
import cool.score.android.io.model.PostModel;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.SpecialColumnist;
import cool.score.android.io.model.SpecialColumnistResult;
import cool.score.android.io.request.SpecialColumnistRequest;
import cool.score.android.ui.news.NewsListFragment;
import cool.score.android.util.ObjectStorage;
import cool.score.android.util.network.VolleyManager;

import java.lang.reflect.Type;
import java.util.List;

public class SpecialNewsListFragment extends NewsListFragment {
    /**
     * Set in onCreate, before createAdapter and before any request reads it.
     */
    private String columnId2;

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The unchecked cast assumes the loader returns a PostModel of News; a different result
        // type fails at the call site in deliverLoadResult.
        deliverLoadResult(loader, (PostModel<News>) data);
    }

    @Override
    protected String getPageName() {
        if ("shijiebei".equals(columnId2)) {
            return "ShijiebeiZhuanti";
        } else if ("zt".equals(columnId2)) {
            return "Zhuanti";
        } else {
            return "Zhuanlan";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        if (extras != null) {
            columnId2 = extras.getString("column_id");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        adapter = new SpecialNewsListAdapter(getActivity(), columnId2);
        return adapter;
    }

    @Override
    protected void onBeforeRequest() {
        super.onBeforeRequest();
        String url;
        if ("shijiebei".equals(columnId2)) {
            url = "http://api.sportsnews.example/worldCup/topics";
        } else if ("zt".equals(columnId2)) {
            url = "http://api.sportsnews.example/topics";
        } else {
            url = "http://api.sportsnews.example/columnists";
        }
        // The TypeToken subclass keeps the generic Result<SpecialColumnistResult> type, which a
        // plain class literal would lose, so Gson can parse the nested result.
        Type type = new TypeToken<Result<SpecialColumnistResult>>() {
        }.getType();
        // The fragment itself is passed as the error listener, and the success case goes to
        // columnistListener.
        SpecialColumnistRequest request = new SpecialColumnistRequest(url, type, columnistListener, this);
        VolleyManager.addToRequestQueue(request);
    }

    /**
     * Created with the fragment instance, but it reads columnId2 only when a response arrives, so
     * it sees the id set in onCreate.
     */
    Response.Listener<SpecialColumnistResult> columnistListener = new Response.Listener<SpecialColumnistResult>() {
        @Override
        public void onResponse(SpecialColumnistResult result) {
            showResult(result);
        }

        public void showResult(SpecialColumnistResult result) {
            // A null result changes nothing. A null or empty list inside it is also ignored by the
            // adapter, yet it is still passed on to be stored.
            if (result != null) {
                if ("shijiebei".equals(columnId2)) {
                    ((SpecialNewsListAdapter) adapter).setColumnists(result.getTopics());
                    ObjectStorage.putList("world_cup_topics", result.getTopics());
                } else if ("zt".equals(columnId2)) {
                    ((SpecialNewsListAdapter) adapter).setColumnists(result.getTopics());
                    ObjectStorage.putList("topics", result.getTopics());
                } else {
                    ((SpecialNewsListAdapter) adapter).setColumnists(result.getSpecialColumnist());
                    ObjectStorage.putList("columnist", result.getSpecialColumnist());
                }
            }
        }
    };

    @Override
    public void deliverLoadResult(Loader<PostModel<News>> loader, PostModel<News> data) {
        // The header list is applied after the news, using whatever was last stored under this
        // column's key. An empty or missing entry leaves the header as it was, because the adapter
        // skips null and empty lists.
        super.deliverLoadResult(loader, data);
        List<SpecialColumnist> columnists;
        if ("shijiebei".equals(columnId2)) {
            columnists = ObjectStorage.getList("world_cup_topics", SpecialColumnist[].class);
        } else if ("zt".equals(columnId2)) {
            columnists = ObjectStorage.getList("topics", SpecialColumnist[].class);
        } else {
            columnists = ObjectStorage.getList("columnist", SpecialColumnist[].class);
        }
        ((SpecialNewsListAdapter) adapter).setColumnists(columnists);
    }
}
