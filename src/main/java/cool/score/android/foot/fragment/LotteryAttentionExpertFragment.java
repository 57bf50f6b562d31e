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
import cool.score.android.event.ExpertActionEvent;
import cool.score.android.foot.adapter.ExpertMessageAdapter;
import cool.score.android.io.model.LotteryExpert;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.ListRequest;
import cool.score.android.model.AccountModel;
import cool.score.android.model.NoticeCounter;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Lists the experts the user follows, 20 per request, with the page taken from getListPosition.
 */
public class LotteryAttentionExpertFragment extends RequestListFragment {

  private boolean isRefresh;
  private ExpertMessageAdapter expertAdapter;
  /**
   * Holds experts loaded while this tab is not selected. Their unread markers are cleared once the
   * tab is selected.
   */
  private List<LotteryExpert> attentionExperts = new ArrayList<LotteryExpert>();
  private boolean mIsSelected;

  @Override public void onResponse(Object response) {
    List<LotteryExpert> experts = (List<LotteryExpert>) response;
    onExpertsLoaded(experts);
  }

  @Override public RecyclerView.Adapter createAdapter(Context context) {
    if (expertAdapter == null) {
      expertAdapter = new ExpertMessageAdapter(getActivity());
    }
    return expertAdapter;
  }

  @Override public View createContentView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_lottery_attention_expert, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    setLoadingIcon(R.string.no_subscribe_experts);
    setLoadingText(R.drawable.icon_no_data);
  }

  /**
   * Selecting the tab clears unread markers for every expert collected so far and then empties the
   * collection.
   */
  public void setSelected(boolean isSelected) {
    this.mIsSelected = isSelected;
    if (this.mIsSelected) {
      markExpertsRead(attentionExperts, true);
    }
  }

  @Override public BaseRequest requestPage(boolean refresh) {
    // The handler checks this flag to decide whether a response replaces the list or appends to
    // it.
    isRefresh = refresh;
    String url = String.format(Locale.US,
        "https://api.sports-app.example/user/%s/attentionExpert?pn=%d&ps=%d",
        AccountModel.getAccountId(), getListPosition(), 20);
    ListRequest<LotteryExpert> listRequest =
        new ListRequest<>(Request.Method.GET, url, null, false,
            new TypeToken<Result<List<LotteryExpert>>>() {}.getType(), this, this);
    listRequest.setNeedAuth(true);
    return listRequest;
  }

  public void onExpertsLoaded(List<LotteryExpert> experts) {
    // The base handler runs first. A null response leaves the list untouched.
    super.onResponse(experts);
    boolean isSucceed = experts != null;
    if (isSucceed) {
      if (!experts.isEmpty()) {
        // While the tab is selected, unread markers are cleared at once and nothing is collected.
        if (mIsSelected) {
          markExpertsRead(experts, false);
        } else {
          attentionExperts.addAll(experts);
        }
        showEmptyView(false);
        onVisibilityChanged(experts.size() >= 10);
        RecyclerAdapterUtils.refreshItems(expertAdapter, experts, isRefresh);
      } else {
        onVisibilityChanged(false);
        if (expertAdapter.getItems().isEmpty()) {
          showEmptyView(true);
        } else {
          if (isRefresh) {
            expertAdapter.getItems().clear();
            expertAdapter.notifyDataSetChanged();
          } else {
            expertAdapter.notifyDataSetChanged();
          }
        }
      }
    }
  }

  /**
   * Any expert action reloads the list from the first page.
   */
  public void onEvent(ExpertActionEvent event) {
    setRefreshing2(true);
  }

  /**
   * Only experts with an unread count above zero are sent, by id as a string. The set collapses
   * duplicate ids. With isClear true, the pending collection is emptied afterwards.
   */
  public void markExpertsRead(List<LotteryExpert> experts, boolean isClear) {
    Set<String> ids = new HashSet<>();
    for (LotteryExpert attentionExpert : experts) {
      if (attentionExpert.getUnReadCount() > 0) {
        ids.add(String.valueOf(attentionExpert.getId()));
      }
    }
    NoticeCounter.clearFollowedContents(ids, "followd_expert_contents");
    if (isClear) {
      attentionExperts.clear();
    }
  }
}
