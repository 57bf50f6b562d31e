/*
 * Lists the logged-in user's purchased lottery courses from a paged, authenticated GET, with a gap
 * above each row and an empty-state icon and text. requestPage builds the request for the current
 * list position and records whether it is a refresh. The parsed body reaches onResponse, which
 * casts it and hands it to onHistoryLoaded. That method lets the base class handle the response
 * first, then chooses between the empty view and passing the records to the adapter.
 */
package cool.score.android.ui.lottery;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;

import cool.score.android.R;
import cool.score.android.adapter.BuyHistoryAdapter;
import cool.score.android.io.model.LotteryCourseBuyHistory;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.AccountModel;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;
import cool.score.android.util.DisplayUtils;

import java.util.Locale;

public class LotteryCourseBuyHistoryFragment extends RequestListFragment {
  private BuyHistoryAdapter mAdapter;
  /**
   * Written by each requestPage and read when a response arrives, so it reflects the most recent
   * request.
   */
  private boolean isRefresh;

  @Override public void onResponse(Object response) {
    onHistoryLoaded((LotteryCourseBuyHistory) response);
  }

  @Override public RecyclerView.Adapter createAdapter(Context context) {
    if (mAdapter == null) {
      mAdapter = new BuyHistoryAdapter(getActivity());
    }

    return mAdapter;
  }

  @Override public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_lottery_course_buy_history, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setEmptyIcon(R.drawable.icon_empty_buy_history);
    setEmptyText(R.string.empty_lottery_buy_history_data);

    getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every row, including the first, gets a 20 dp gap above it.
        outRect.top = DisplayUtils.dpToPx(20.0f);
      }
    });
  }

  @Override public BaseRequest requestPage(boolean refresh) {
    isRefresh = refresh;
    // pn is the current list position, ps a fixed page size of 20, and type limits records to
    // lottery courses; Locale.US keeps the numbers in ASCII digits.
    String url = String.format(Locale.US, "https://api.score-app.example/user/%s/buyHistory?pn=%d&ps=%d&type=%s",
        AccountModel.getAccountId(), getListPosition(), 20, "Lottery::Course");
    GsonRequest request;
    TypeToken<Result<LotteryCourseBuyHistory>> tt = new TypeToken<Result<LotteryCourseBuyHistory>>() {
    };
    request = new GsonRequest<>(Request.Method.GET, url, tt.getType(), this, this);
    request.setNeedAuth(true);
    return request;
  }

  public void onHistoryLoaded(LotteryCourseBuyHistory result) {
    super.onResponse(result);

    // The base class has already seen the response, so a null result leaves the list as it was.
    if (result == null) {
      return;
    }

    // On an empty page, the empty view shows when the adapter ends up holding nothing. A refresh
    // clears old items; a later page keeps them.
    if (result.getCoursesRecord() == null || result.getCoursesRecord().isEmpty()) {
      onVisibilityChanged(false);
      if (mAdapter.getItems().isEmpty()) {
        setEmptyViewVisible(true);
      } else {
        if (isRefresh) {
          mAdapter.getItems().clear();
          mAdapter.notifyDataSetChanged();
          setEmptyViewVisible(true);
        } else {
          mAdapter.notifyDataSetChanged();
        }
      }
    } else {
      setEmptyViewVisible(false);
      // True only when the page held at least 10 records, e.g. 12 gives true and 7 false; an empty
      // page always passes false.
      onVisibilityChanged(result.getCoursesRecord().size() >= 10);
      // isRefresh is passed on so the utility can tell a refreshed first page from a later one.
      RecyclerAdapterUtils.refreshItems(mAdapter, result.getCoursesRecord(), isRefresh);
    }
  }
}
