/*
 * Reuses the all-recommendations list screen with its own layout and a FootLotteryAdapter, and on
 * each refresh sends two extra requests. The recent-posts reply fills the adapter's cycling pager,
 * or hides that area when the reply is empty or fails. The experts reply fills the adapter's
 * expert list. Both handlers reach into adapter fields that can still be null, and a reply that
 * arrives before they exist is dropped.
 */
package cool.score.android.foot.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import cool.score.android.R;
import cool.score.android.event.AccountChangeEvent;
import cool.score.android.foot.adapter.FootLotteryAdapter;
import cool.score.android.io.model.LotteryExpert;
import cool.score.android.io.model.News;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.util.CollectionUtils;
import cool.score.android.util.network.VolleyManager;

import java.util.List;
import java.util.Locale;

public class FootLotteryFragment extends LotteryRecommendAllFragment {

  @Override public View createContentView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_foot_lottery, container, false);
  }

  /**
   * The adapter is built once and reused. The response handlers cast it to FootLotteryAdapter, so
   * it must remain that type.
   */
  @Override public RecyclerView.Adapter createAdapter(Context context) {
    if (adapter == null) {
      adapter = new FootLotteryAdapter(getActivity());
    }
    return adapter;
  }


  /**
   * The base refresh runs first. The two extra requests are then queued independently, and their
   * replies can arrive in either order.
   */
  @Override protected void onRefreshStart() {
    super.onRefreshStart();

    requestRecentPosts();
    requestExperts();
  }

  private void requestRecentPosts() {
    GsonRequest request = new GsonRequest<Result<List<News>>>(Request.Method.GET,
        "https://api.sports-app.example/lottery/ttposts",
        new TypeToken<Result<List<News>>>() {}.getType(), new Response.Listener() {
      // The cast expects the request to pass the inner list of the Result, not the wrapper.
      @Override public void onResponse(Object response) {
        handleNews((List<News>) response);
      }

      public void handleNews(List<News> list) {
        // If the pager is not there yet, the reply is ignored entirely, and nothing is hidden
        // either.
        if (((FootLotteryAdapter) adapter).pagerAdapter != null) {
          if (CollectionUtils.isNotEmpty(list)) {
            ((FootLotteryAdapter) adapter).pagerAdapter.setNews(list);
          } else {
            ((FootLotteryAdapter) adapter).setCyclicLayoutVisibility(View.GONE);
          }
        }
      }
    }, new Response.ErrorListener() {
      // A failed request hides the cycling area instead of leaving it empty.
      @Override public void onErrorResponse(VolleyError error) {
        ((FootLotteryAdapter) adapter).setCyclicLayoutVisibility(View.GONE);
      }
    });

    // Both requests are marked as needing authentication before they are queued.
    request.setNeedAuth(true);
    VolleyManager.addToRequestQueue(request);
  }

  //加载专家列表
  private void requestExperts() {
    // Only the first page of 8 experts is fetched, for every type, with sort type 0 and the follow
    // filter set to "0".
    int mPageSize = 8;
    int mPageNumber = 1;
    int mSortType = 0;
    String mUrl2 = String.format(Locale.US,
        "https://api.sports-app.example/lottery/experts?type=%s&pn=%d&ps=%d&sortType=%d&isFollow=%s",
        "all", mPageNumber, mPageSize, mSortType, "0");
    GsonRequest request = new GsonRequest<Result<List<LotteryExpert>>>(Request.Method.GET,
        mUrl2, new TypeToken<Result<List<LotteryExpert>>>() {}.getType(),
        new Response.Listener() {
          @Override public void onResponse(Object response) {
            handleExperts((List<LotteryExpert>) response);
          }

          public void handleExperts(List<LotteryExpert> list) {
            if (((FootLotteryAdapter) adapter).expertAdapter != null) {
              ((FootLotteryAdapter) adapter).expertAdapter.setList(list);
              ((FootLotteryAdapter) adapter).expertAdapter.notifyDataSetChanged();
            }
          }
        }, new Response.ErrorListener() {
      // Errors are ignored, so the expert list keeps whatever it showed before.
      @Override public void onErrorResponse(VolleyError error) {
      }
    });
    request.setNeedAuth(true);
    VolleyManager.addToRequestQueue(request);
  }

  /**
   * The event's contents are not read, so every account change is handled by the same call.
   */
  @Override public void onEventMainThread(AccountChangeEvent event) {
    setRefreshing2(true);
  }
}
