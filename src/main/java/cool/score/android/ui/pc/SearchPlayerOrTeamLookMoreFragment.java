/*
 * Shows paged team-and-player search results for the key in the fragment arguments, and can switch
 * to a player-only query during paging. Requests start with type "teamPlayer". When a returned
 * page contains an entry whose getType() is 2, later requests use type "player" with an offset,
 * and the page restarts at 1. requestPage writes page, isPlayerSearch and playerOffset, buildQuery
 * reads them, and handleSearchResult updates them, so the three fields carry the paging mode
 * between calls. A refresh resets all three, so every refresh begins in team mode.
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
import cool.score.android.databinding.SearchPlayerOrTeamItemBinding;
import cool.score.android.databinding.SearchTitleItemBinding;
import cool.score.android.event.SearchResultClickHandler;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.SearchRequest;
import cool.score.android.io.model.SearchResult;
import cool.score.android.io.model.SearchTeamOrPlayer;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.ui.common.LoadMoreAdapter;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchPlayerOrTeamLookMoreFragment extends RequestListFragment {

  private PlayerOrTeamAdapter adapter;
  private String mKey;
  private boolean isPlayerSearch;
  private List<SearchRequest> requests = new ArrayList<SearchRequest>();
  private Gson gson = new Gson();
  /**
   * -1 is the starting value and is sent only after the switch has set a real offset.
   */
  private int playerOffset = -1;
  private int page = 1;
  private boolean isRefresh;

  @Override public void onResponse(Object o) {
    handleSearchResult((SearchResult) o);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    Bundle bundle = getArguments();
    mKey = bundle.getString("key");
    super.onViewCreated(view, savedInstanceState);
  }

  /**
   * The offset is added only in player mode; in team mode the single request carries only the key,
   * page, size 10 and type.
   */
  private String buildQuery() {
    requests.clear();
    SearchRequest post = new SearchRequest();
    post.setKey(mKey);
    post.setPn(page);
    post.setPs(10);
    if (isPlayerSearch) {
      post.setType("player");
      post.setOffset(playerOffset);
    } else {
      post.setType("teamPlayer");
    }
    requests.add(post);
    return gson.toJson(requests);
  }

  @Override public RecyclerView.Adapter createAdapter(Context context) {
    if (adapter == null) {
      adapter = new PlayerOrTeamAdapter(getActivity());
    }
    return adapter;
  }

  @Override public BaseRequest requestPage(boolean clean) {
    // A refresh restarts the whole sequence: page 1, team mode and the starting offset.
    isRefresh = clean;
    if (isRefresh) {
      page = 1;
      isPlayerSearch = false;
      playerOffset = -1;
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
   * Paging state stays unchanged, so the next load repeats the same request.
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
    // The mode decides which list is read, and a null list for that mode is handled like a null
    // result.
    if (rst != null && (isPlayerSearch ? rst.getPlayers() : rst.getTeamPlayers()) != null) {
      onVisibilityChanged((isPlayerSearch ? rst.getPlayers().size() : rst.getTeamPlayers().size())
          >= 10);
      // The switch below runs after this call, so the page that holds the first match is stored
      // under the team query.
      RecyclerAdapterUtils.refreshItems(adapter, isPlayerSearch ? rst.getPlayers() : rst.getTeamPlayers(),
          isRefresh);
      // page is incremented before the check below, so a switch overrides it by setting page back
      // to 1.
      page++;

      // Once the first player entry shows up, further pages query players only
      if (!isPlayerSearch) {
        // The loop runs only in team mode and stops at the first match, so a mode switch happens
        // at most once per refresh.
        for (int i = 0; i < rst.getTeamPlayers().size(); ++i) {
          if (rst.getTeamPlayers().get(i).getType() == 2) {
            isPlayerSearch = true;
            // The offset is the number of entries from the first match to the end of the page,
            // inclusive. For example, with 10 entries and a match at index 6, offset = 4, and the
            // next request is page 1 of type "player" with offset 4.
            playerOffset = rst.getTeamPlayers().size() - i;
            page = 1;
            break;
          }
        }
      }
    } else {
      onVisibilityChanged(false);
      if (adapter.getItems().isEmpty() && !adapter.hasHeader()) {
        showEmptyState();
      } else if (isRefresh) {
        showEmptyState();
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
      } else {
        // A load-more with no results keeps the current rows.
        adapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * The adapter shows a title row above the team or player rows.
   */
  public class PlayerOrTeamAdapter extends LoadMoreAdapter<SearchTeamOrPlayer> {

    protected LayoutInflater mInflater;
    private Context mContext;

    public PlayerOrTeamAdapter(Context mContext) {
      this.mContext = mContext;
      this.mInflater = LayoutInflater.from(mContext);
    }

    @Override public boolean hasHeader() {
      return true;
    }

    @Override public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent,
        int viewType) {
      SearchPlayerOrTeamItemBinding binding =
          SearchPlayerOrTeamItemBinding.inflate(mInflater, parent, false);
      return new PlayerOrTeamItemHolder(binding);
    }

    @Override public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
      PlayerOrTeamItemHolder itemHolder = (PlayerOrTeamItemHolder) holder;
      itemHolder.binding.setPlayer(mItems.get(position));
      // Every row binds position 0, as in the other search lists.
      itemHolder.binding.setPosition(0);
      itemHolder.binding.setSearchResultClickEvent(new SearchResultClickHandler());
      itemHolder.binding.executePendingBindings();
    }

    @Override public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent,
        int viewType) {
      SearchTitleItemBinding binding = SearchTitleItemBinding.inflate(mInflater, parent, false);
      return new PlayerOrTeamHeaderHolder(binding);
    }

    @Override public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
      PlayerOrTeamHeaderHolder headerHolder = (PlayerOrTeamHeaderHolder) holder;
      headerHolder.binding.setText(
          "含有\"" + mKey + "\"的" + getString(R.string.search_player_or_team));
      // The title row is shown only when at least one item is present.
      headerHolder.binding.setVisibility(mItems.size() > 0 ? View.VISIBLE : View.GONE);
      headerHolder.binding.executePendingBindings();
    }

    class PlayerOrTeamItemHolder extends RecyclerView.ViewHolder {

      SearchPlayerOrTeamItemBinding binding;

      public PlayerOrTeamItemHolder(SearchPlayerOrTeamItemBinding itemView) {
        super(itemView.getRoot());
        this.binding = itemView;
      }
    }

    class PlayerOrTeamHeaderHolder extends RecyclerView.ViewHolder {

      SearchTitleItemBinding binding;

      public PlayerOrTeamHeaderHolder(SearchTitleItemBinding itemView) {
        super(itemView.getRoot());
        this.binding = itemView;
      }
    }
  }
}
