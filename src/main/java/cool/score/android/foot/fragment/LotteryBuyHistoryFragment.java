/*
 * Pages through the current user's purchase history of lottery posts into a LotteryPostsAdapter,
 * 20 items per request. requestPage notes whether the request is a refresh and builds an
 * authenticated request whose reply comes back to this fragment. onResponse passes the reply to
 * onBuyHistoryLoaded, which first runs the base handling. It then either adds or replaces items,
 * or deals with an empty page by showing the empty view or clearing old rows.
 */
package cool.score.android.foot.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;

import cool.score.android.R;
import cool.score.android.foot.adapter.LotteryPostsAdapter;
import cool.score.android.io.model.FootHistoryBean;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.AccountModel;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;

import java.util.Locale;

public class LotteryBuyHistoryFragment extends RequestListFragment {

  /**
   * Set by requestPage and read when the reply arrives, to decide whether items replace the list
   * or are appended.
   */
  private boolean isRefresh;
  private LotteryPostsAdapter buyHistoryAdapter;

  @Override public void onResponse(Object response) {
    onBuyHistoryLoaded((FootHistoryBean) response);
  }

  @Override public RecyclerView.Adapter createAdapter(Context context) {
    if (buyHistoryAdapter == null) {
      buyHistoryAdapter = new LotteryPostsAdapter(getActivity());
    }
    return buyHistoryAdapter;
  }

  @Override public View createContentView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_lottery_recomment_all, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setEmptyIcon(R.drawable.icon_empty_buy_history);
    setEmptyText(R.string.empty_lottery_buy_history_data);
  }

  @Override public BaseRequest requestPage(boolean refresh) {
    isRefresh = refresh;
    // The page number comes from getListPosition, and the type filter limits results to lottery
    // posts.
    String url = String.format(Locale.US,
        "https://api.sports-app.example/user/%s/buyHistory?pn=%d&ps=%d&type=%s",
        AccountModel.getAccountId(), getListPosition(),
        20, "Lottery::Post");
    GsonRequest request =
        new GsonRequest<>(Request.Method.GET, url, new TypeToken<Result<FootHistoryBean>>() {}.getType(),
            this, this);
    request.setNeedAuth(true);

    return request;
  }

  public void onBuyHistoryLoaded(FootHistoryBean buyHistory) {
    // This calls the base onResponse directly; calling the overridden onResponse would route
    // straight back here in a loop.
    super.onResponse(buyHistory);
    // A null reply gets only the base handling, and the list and empty view stay as they were.
    boolean isSucceed = buyHistory != null;
    if (isSucceed) {
      if (buyHistory.getPostsRecod() != null && !buyHistory.getPostsRecod().isEmpty()) {
        showEmptyView(false);
        onVisibilityChanged(
            buyHistory.getPostsRecod().size() >= 10);
        RecyclerAdapterUtils.refreshItems(buyHistoryAdapter, buyHistory.getPostsRecod(),
            isRefresh);
      } else {
        onVisibilityChanged(false);
        // An empty page with nothing already shown brings up the empty icon and text.
        if (buyHistoryAdapter.getItems().isEmpty()) {
          showEmptyView(true);
        } else {
          // A refresh that returns nothing clears the old rows, while an empty load-more keeps
          // them.
          if (isRefresh) {
            buyHistoryAdapter.getItems().clear();
            buyHistoryAdapter.notifyDataSetChanged();
          } else {
            buyHistoryAdapter.notifyDataSetChanged();
          }
        }
      }
    }
  }
}
