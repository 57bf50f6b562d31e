/*
 * Shows a paged list of lottery-course search results for the key passed in the fragment
 * arguments. requestPage builds a POST whose "query" parameter is a JSON array holding one
 * SearchRequest for the current page, 10 per page. The response reaches onResponse, which hands it
 * to handleSearchResult. That method fills the adapter and advances the page counter. The
 * isRefresh flag, set in requestPage and read in handleSearchResult, decides whether a response
 * replaces the list or adds to it. Network errors and null results switch the base fragment's
 * empty view to an icon and text.
 */
package cool.score.android.ui.pc;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cool.score.android.R;
import cool.score.android.databinding.SearchLotteryCourseItemBinding;
import cool.score.android.databinding.SearchTitleItemBinding;
import cool.score.android.event.SearchResultClickHandler;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.SearchLotteryCourse;
import cool.score.android.io.model.SearchRequest;
import cool.score.android.io.model.SearchResult;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.ui.common.LoadMoreAdapter;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchLotteryCourseLookMoreFragment extends RequestListFragment {

  private LotteryCourseAdapter adapter;
  private String mKey;
  private List<SearchRequest> requests = new ArrayList<SearchRequest>();
  private Gson gson = new Gson();
  private int page = 1;
  private boolean isRefresh;

  /**
   * Every successful response is cast to SearchResult here, so a response of any other type throws
   * ClassCastException.
   */
  @Override public void onResponse(Object o) {
    handleSearchResult((SearchResult) o);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    Bundle bundle = getArguments();
    // The fragment must be created with an arguments bundle, because a null getArguments() throws
    // here; the key is stored before the base class's onViewCreated runs.
    mKey = bundle.getString("key");
    super.onViewCreated(view, savedInstanceState);
  }

  /**
   * The shared list is cleared first, so the JSON is always a one-element array; for example, on
   * the third page it describes page 3, size 10, type "lotteryCourse".
   */
  private String buildQuery() {

    requests.clear();
    SearchRequest post = new SearchRequest();
    post.setKey(mKey);
    post.setPn(page);
    post.setPs(10);
    post.setType("lotteryCourse");
    requests.add(post);
    return gson.toJson(requests);
  }

  @Override public RecyclerView.Adapter createAdapter(Context context) {
    // The adapter is created once and reused, so handleSearchResult always works on the same
    // instance that the base class shows.
    if (adapter == null) {
      adapter = new LotteryCourseAdapter(getActivity());
    }
    return adapter;
  }

  @Override public BaseRequest requestPage(boolean clean) {
    // A clean (refresh) request restarts at page 1; otherwise it asks for the page left by the
    // last successful response, for example page 3 after two loaded pages.
    isRefresh = clean;
    if (isRefresh) {
      page = 1;
    }
    // The format string has no placeholders, so this yields the URL unchanged.
    String url =
        String.format(Locale.getDefault(), "http://api.sports-search.example/search/all");
    GsonRequest<Result<SearchResult>> request =
        new GsonRequest<Result<SearchResult>>(Request.Method.POST, url,
            new TypeToken<Result<SearchResult>>() {
            }.getType(), this, this);
    request.addParam("query", buildQuery());
    return request;
  }

  /**
   * The page counter and items are left alone, so the next load asks for the same page again.
   */
  @Override public void onErrorResponse(VolleyError error) {
    setLoadComplete(true);
    setEmptyIcon(R.drawable.icon_net_err);
    setEmptyText(R.string.err_net);
  }

  private void showEmptyState() {
    setLoadComplete(true);
    setEmptyIcon(0);
    setEmptyText(R.string.empty_result);
  }

  public void handleSearchResult(SearchResult rst) {
    super.onResponse(rst);
    if (rst != null) {
      // More pages are offered only when a full page of 10 came back; for example, 7 results turn
      // loading more off.
      onVisibilityChanged(rst.getLotteryCourses().size() >= 10);
      // isRefresh tells the helper whether these results start a new list or continue the current
      // one.
      RecyclerAdapterUtils.refreshItems(adapter, rst.getLotteryCourses(), isRefresh);
      // The page advances only after a non-null result, so a failed or empty load does not skip a
      // page.
      page++;
    } else {
      onVisibilityChanged(false);
      if (adapter.getItems().isEmpty() && !adapter.hasHeader()) {
        showEmptyState();
      } else if (isRefresh) {
        showEmptyState();
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
      } else {
        // A load-more that returns nothing keeps the current items and only redraws them.
        adapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * The list has one title row above the course rows, and each row is filled through data binding.
   */
  public class LotteryCourseAdapter extends LoadMoreAdapter<SearchLotteryCourse> {

    protected LayoutInflater mInflater;

    public LotteryCourseAdapter(Context mContext) {
      this.mInflater = LayoutInflater.from(mContext);
    }

    @Override public boolean hasHeader() {
      return true;
    }

    @Override public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent,
        int viewType) {
      SearchLotteryCourseItemBinding binding =
          SearchLotteryCourseItemBinding.inflate(mInflater, parent, false);
      return new CourseItemHolder(binding);
    }

    @Override public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
      CourseItemHolder itemHolder = (CourseItemHolder) holder;
      itemHolder.binding.setCourse(mItems.get(position));
      itemHolder.binding.setVisibility(View.VISIBLE);
      itemHolder.binding.setSearchResultClickEvent(new SearchResultClickHandler());
      itemHolder.binding.executePendingBindings();
    }

    @Override public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent,
        int viewType) {
      SearchTitleItemBinding binding = SearchTitleItemBinding.inflate(mInflater, parent, false);
      return new CourseHeaderHolder(binding);
    }

    @Override public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
      CourseHeaderHolder headerHolder = (CourseHeaderHolder) holder;
      // The title wraps the key in quotes between the literal prefix and suffix, then appends the
      // string resource; for example, the key abc gives 含有"abc"的 followed by the resource text.
      headerHolder.binding.setText(
          "含有\"" + mKey + "\"的" + getString(R.string.search_lottery_course));
      // The title is GONE while the list is empty, so an empty result shows no title row.
      headerHolder.binding.setVisibility(mItems.size() > 0 ? View.VISIBLE : View.GONE);
      headerHolder.binding.executePendingBindings();
    }

    /**
     * Each holder keeps its binding so that bind calls can set variables without looking up views
     * again.
     */
    class CourseItemHolder extends RecyclerView.ViewHolder {

      SearchLotteryCourseItemBinding binding;

      public CourseItemHolder(SearchLotteryCourseItemBinding itemView) {
        super(itemView.getRoot());
        this.binding = itemView;
      }
    }

    class CourseHeaderHolder extends RecyclerView.ViewHolder {

      SearchTitleItemBinding binding;

      public CourseHeaderHolder(SearchTitleItemBinding itemView) {
        super(itemView.getRoot());
        this.binding = itemView;
      }
    }
  }
}
