/*
 * Shows the hot-news list with sticky time headers drawn by a decoration over the adapter made
 * here, and builds the paging URL from the column id and a time cursor. A refresh leaves b empty;
 * later pages set b from the oldest loaded post's publish date.
 */
package cool.score.android.ui.news;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import cool.score.android.io.model.News;

import java.util.List;

public class HotNewsListFragment extends NewsListFragment {

  @Override public RecyclerView.Adapter createAdapter(Context context) {
    adapter = new NewsHeadTimeAdapter(context);
    return adapter;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The cast needs the adapter made in createAdapter to implement StickyRecyclerHeadersAdapter.
    getRecyclerView().addItemDecoration(
        new StickyRecyclerHeadersDecoration((StickyRecyclerHeadersAdapter) adapter));
  }

  @Override protected String buildUrl(boolean onRefresh) {
    String url = "";
    if (onRefresh) {
      url = String.format("http://api.newsapp.example/posts?t=%s&b=%s", columnId, "");
    } else {
      List<News> snapshot = newsStore.getNews();
      // With nothing loaded yet, the empty url set above is returned. Otherwise one day,
      // 86,400,000 ms, is subtracted from that date.
      if (!snapshot.isEmpty()) {
        // next page starts one day before the oldest loaded post
        url = String.format("http://api.newsapp.example/posts?t=%s&b=%s", columnId,
            snapshot.get(snapshot.size() - 1).getOriginalPublishDate() - 24 * 60 * 60 * 1000);
      }
    }
    return url;
  }

  @Override protected int getPageSize() {
    return 1;
  }
}
