/*
 * Shows a paged list of lottery-expert search results for the key taken from the fragment
 * arguments. Each page request is a POST whose "query" parameter is a one-element JSON array with
 * the key, page number, size 10 and type "lotteryExpert". onResponse forwards each result to
 * handleSearchResult, which updates the adapter. isRefresh and page are shared state between the
 * request and the response: requestPage sets them, and handleSearchResult reads isRefresh and
 * increments page. Failures switch the base fragment's empty view to an error icon, and null
 * results switch it to an empty message.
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
import cool.score.android.databinding.SearchLotteryExpertItemBinding;
import cool.score.android.databinding.SearchTitleItemBinding;
import cool.score.android.event.SearchResultClickHandler;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.SearchLotteryExpert;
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

public class SearchLotteryExpertLookMoreFragment extends RequestListFragment {

  private LotteryExpertAdapter adapter;
  private String mKey;
  private List<SearchRequest> requests = new ArrayList<SearchRequest>();
  private Gson gson = new Gson();
  private int page = 1;
  private boolean isRefresh;

  /**
   * The base class calls this with the parsed response, and the cast requires it to be a
   * SearchResult.
   */
  @Override public void onResponse(Object o) {
    handleSearchResult((SearchResult) o);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    Bundle bundle = getArguments();
    // This throws when the fragment has no arguments bundle; mKey is set before the base class's
    // onViewCreated is called.
    mKey = bundle.getString("key");
    super.onViewCreated(view, savedInstanceState);
  }

  /**
   * The reused list is cleared, so a query never carries earlier pages; page 2, for example,
   * serializes a single request for page 2 of size 10.
   */
  private String buildQuery() {

    requests.clear();
    SearchRequest post = new SearchRequest();
    post.setKey(mKey);
    post.setPn(page);
    post.setPs(10);
    post.setType("lotteryExpert");
    requests.add(post);
    return gson.toJson(requests);
  }

  @Override public RecyclerView.Adapter createAdapter(Context context) {
    // The adapter is made lazily and kept, so repeated createAdapter calls share one instance with
    // handleSearchResult.
    if (adapter == null) {
      adapter = new LotteryExpertAdapter(getActivity());
    }
    return adapter;
  }

  @Override public BaseRequest requestPage(boolean clean) {
    // Refreshing resets the page to 1, while loading more keeps the page that the previous success
    // advanced to.
    isRefresh = clean;
    if (isRefresh) {
      page = 1;
    }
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
   * Only the empty view changes, so page stays put and a retry requests the same page.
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
      // A page counts as full at 10 entries, which is the size asked for; fewer than 10 means no
      // further page is expected.
      onVisibilityChanged(rst.getLotteryExperts().size() >= 10);
      // A refresh replaces the list and a load-more adds to it, as selected by isRefresh.
      RecyclerAdapterUtils.refreshItems(adapter, rst.getLotteryExperts(), isRefresh);
      // Incremented only on a non-null result, so the next non-clean request asks for the
      // following page.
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
        // A load-more that yields nothing keeps the list as it is.
        adapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * The adapter puts a title row above the rows for expert results.
   */
  public class LotteryExpertAdapter extends LoadMoreAdapter<SearchLotteryExpert> {

    protected LayoutInflater mInflater;

    public LotteryExpertAdapter(Context mContext) {
      this.mInflater = LayoutInflater.from(mContext);
    }

    @Override public boolean hasHeader() {
      return true;
    }

    @Override public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent,
        int viewType) {
      SearchLotteryExpertItemBinding binding =
          SearchLotteryExpertItemBinding.inflate(mInflater, parent, false);
      return new ExpertItemHolder(binding);
    }

    @Override public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
      ExpertItemHolder itemHolder = (ExpertItemHolder) holder;
      itemHolder.binding.setExpert(mItems.get(position));
      // Every row binds the position variable as 0, whatever its place in the list.
      itemHolder.binding.setPosition(0);
      itemHolder.binding.setSearchResultClickEvent(new SearchResultClickHandler());
      itemHolder.binding.executePendingBindings();
    }

    @Override public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent,
        int viewType) {
      SearchTitleItemBinding binding = SearchTitleItemBinding.inflate(mInflater, parent, false);
      return new ExpertHeaderHolder(binding);
    }

    @Override public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
      ExpertHeaderHolder headerHolder = (ExpertHeaderHolder) holder;
      // The title joins the literal text, the quoted key and the expert string resource.
      headerHolder.binding.setText(
          "含有\"" + mKey + "\"的" + getString(R.string.search_lottery_expert));
      // The title row is hidden while there are no items.
      headerHolder.binding.setVisibility(mItems.size() > 0 ? View.VISIBLE : View.GONE);
      headerHolder.binding.executePendingBindings();
    }

    class ExpertItemHolder extends RecyclerView.ViewHolder {

      SearchLotteryExpertItemBinding binding;

      public ExpertItemHolder(SearchLotteryExpertItemBinding itemView) {
        super(itemView.getRoot());
        this.binding = itemView;
      }
    }

    class ExpertHeaderHolder extends RecyclerView.ViewHolder {

      SearchTitleItemBinding binding;

      public ExpertHeaderHolder(SearchTitleItemBinding itemView) {
        super(itemView.getRoot());
        this.binding = itemView;
      }
    }
  }
}
