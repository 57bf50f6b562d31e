/*
 * Loads a team's news feed into a list, paging by the last item time that TeamNewsParser keeps,
 * and passes each reply's header data to a TeamHeadCallback. Scroll movement goes to a
 * ScrollListener so the parent can collapse or expand its header. While resumed, a Handler chain
 * polls an update URL at the interval the server returns and posts the parsed items on EventBus
 * instead of changing the list directly.
 */
package cool.score.android.ui.hometeam;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import cool.score.android.R;
import cool.score.android.event.ListItems;
import cool.score.android.event.TeamGamePollHolder;
import cool.score.android.io.model.HomeTeamFeed;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.TeamNewsData;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;
import cool.score.android.util.PreferenceUtils;
import cool.score.android.util.network.VolleyManager;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Locale;

public class HomeTeamNewsFragment
        extends RequestListFragment
        implements HomeTeamAdapter.OnFilterChangeListener, ScrollToTopListener {

    private ScrollListener headerListener;
    /**
     * Chosen by the parent argument; it selects feedType 1 instead of 3, the showLeagueNews flag
     * and whether the only-home-team preference applies.
     */
    private boolean showHomeTeam;
    /**
     * Gate for the polling chain: a poll message that arrives while paused is dropped and not
     * rescheduled, so onResume restarts the chain.
     */
    private boolean resumed;
    private String newsTeamId;
    private int feedType;
    /**
     * Page index passed back in onTopReached so the parent can tell whether this page is the one
     * on screen.
     */
    private int mPosition;

    private String updateUrl;
    /**
     * Remembers whether the request in flight was a refresh, for handleFeed and updateListState.
     */
    private boolean isRefresh;
    /**
     * Set while a page request is outstanding; cleared in handleFeed and onErrorResponse.
     */
    private boolean loading;
    private TeamHeadCallback teamHeadListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            newsTeamId = bundle.getString("param_teamId");
            showHomeTeam = bundle.getBoolean("is_show_home_team");
            // Without arguments, feedType stays 0 and newsTeamId stays null, which String.format
            // writes as "null" in the URLs.
            feedType = showHomeTeam ? 1 : 3;
        }

        updateUrl =
                String.format(
                        Locale.getDefault(),
                        "https://api.matchfeed.example/feed/team/update?teamId=%s",
                        newsTeamId);
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        // The adapter outlives the view, so recreating the view keeps its items.
        if (adapter == null) {
            adapter = new HomeTeamAdapter(getActivity(), this);
            adapter.setFilterListener(this);
        }
        return adapter;
    }

    protected HomeTeamAdapter adapter;

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // First poll runs 10 minutes after resuming (600000 ms).
        mHandler.sendEmptyMessageDelayed(0, 10 * 60 * 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    public void setHeaderListener(ScrollListener listener) {
        headerListener = listener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getRecyclerView()
                .addOnScrollListener(
                        new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                // A positive dy (content moving up) collapses the header, and
                                // canScrollVertically(-1) being false means the list is at its
                                // top, so the header may expand.
                                if (headerListener != null) {
                                    if (dy > 0) {
                                        headerListener.onScrollDown();
                                    }

                                    if (!recyclerView.canScrollVertically(-1)) {
                                        headerListener.onTopReached(mPosition);
                                    }
                                }
                            }
                        });
    }

    @Override
    public BaseRequest requestPage(boolean refresh) {
        // Returns no request while one is pending, so overlapping refresh and load-more calls
        // produce one fetch.
        if (loading) {
            return null;
        }

        loading = true;
        isRefresh = refresh;
        String url;
        int showAllFeeds = 0;

        if (showHomeTeam) {

            // showAllFeeds is 0 when the preference limits the feed to the home team, otherwise 1;
            // outside the home-team view it stays 0.
            showAllFeeds = PreferenceUtils.getBoolean("only_show_home_team", false) ? 0 : 1;
        }

        // A refresh sends b=0; a load-more sends the parser's last item time as the paging cursor.
        // Locale.US keeps the digits ASCII.
        if (refresh) {
            url =
                    String.format(
                            Locale.US,
                            "https://api.matchfeed.example/feed/team?teamId=%s&showAllFeeds=%d&b=%d&showLeagueNews=%b"
                            , newsTeamId,
                            showAllFeeds,
                            0,
                            showHomeTeam);
        } else
            url =
                    String.format(
                            Locale.US,
                            "https://api.matchfeed.example/feed/team?teamId=%s&showAllFeeds=%d&b=%d&showLeagueNews=%b"
                            , newsTeamId,
                            showAllFeeds,
                    TeamNewsParser.getLastTime(), showHomeTeam);
        if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            GsonRequest request =
                    new GsonRequest<>(Request.Method.GET,
                            url,
                            new TypeToken<Result<HomeTeamFeed>>() {}.getType(), this, this);

            request.setNeedAuth(true);

            return request;
        }
    }

    @Override
    public void onResponse(Object response) {
        handleFeed((HomeTeamFeed) response);
    }

    public void handleFeed(HomeTeamFeed data) {

        // Base-class handling runs first; this method then adds header, parsing and list updates.
        super.onResponse(data);

        if (null != data) {

            if (null != teamHeadListener) {
                // Header data is forwarded on every reply, load-more pages included.
                teamHeadListener.onTeamHead(data.getTeamHeadMap());
            }

            try {
                List<TeamNewsData> items = TeamNewsParser.parseFeed(data, isRefresh, feedType);
                // Passes true only when this page produced items and the parser holds a non-zero
                // last time for the next page.
                onVisibilityChanged(
                        (items != null && items.size() > 0) && TeamNewsParser.getLastTime() != 0);

                if (isRefresh) {
                    // Vote counts are hidden again after every refresh.
                    adapter.setShowVoteCount(false);
                }

                RecyclerAdapterUtils.refreshItems(adapter, items, isRefresh);
            } catch (Exception e) {
                e.printStackTrace();
                updateListState();
            }
        } else {
            updateListState();
        }
        // Cleared on both the success and the parse-failure paths; the network-error path clears
        // it in onErrorResponse.
        loading = false;
    }

    /**
     * Each message triggers one poll, and only while the fragment is resumed.
     */
    private Handler mHandler =
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (resumed) {
                        startAutoRefresh();
                    }
                }
            };

    private void startAutoRefresh() {
        GsonRequest request =
                new GsonRequest<>(Request.Method.GET,
                        updateUrl,
                        new TypeToken<Result<HomeTeamFeed>>() {}.getType(),
                        new Response.Listener<HomeTeamFeed>() {
                            @Override
                            public void onResponse(HomeTeamFeed response) {
                                try {
                                    List<TeamNewsData> items = TeamNewsParser.parseFeed(response, false,
                                            feedType);
                                    // Parsed updates are posted on EventBus and this method does
                                    // not insert them into the list.
                                    EventBus.getDefault().post(items);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    // Always reschedules, at the server's interval (10 minutes
                                    // without a payload): 30 s becomes 30000 ms. The long factor
                                    // avoids int overflow.
                                    mHandler.sendEmptyMessageDelayed(
                                            0, response != null
                                                    ? response.getUpdateIntervalSecond() * 1000L
                                                    : 10 * 60 * 1000);
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // After a network error the next poll is tried in 10 minutes.
                                mHandler.sendEmptyMessageDelayed(0, 10 * 60 * 1000);
                            }
                        });

        request.setNeedAuth(true);
        VolleyManager.addToRequestQueue(request);
    }

    private void updateListState() {
        onVisibilityChanged(false);

        // With no items and no header, only the empty state shows. A failed refresh also empties
        // the list, while a failed load-more keeps the items already shown.
        if (adapter.getItems().isEmpty() && !adapter.hasHeader()) {
            showNoDataState();
        } else {
            if (isRefresh) {
                showNoDataState();
                adapter.getItems().clear();
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        loading = false;
        // A network error always shows the error state, even over items already listed.
        setEmptyVisible(true);
        setEmptyIcon(R.drawable.icon_net_err);
        setEmptyText(R.string.err_net);
    }

    private void showNoDataState() {
        setEmptyVisible(true);
        setEmptyIcon(R.drawable.icon_no_data);
        setEmptyText(R.string.empty_data);
    }

    @Override
    public void scrollToTop() {

        // Expands the parent header before jumping, since scrollToPosition alone may not produce
        // the scroll callback that does so.
        if (headerListener != null) {
            headerListener.onTopReached(mPosition);
        }

        getRecyclerView().scrollToPosition(0);
    }

    public void onEventMainThread(ListItems.LikeItem event) {
        if (adapter != null) {
            // Marks the liked row and redraws just that row.
            adapter.setLikedPosition(event.positionInList);
            adapter.notifyItemChanged(event.positionInList);
        }
    }

    public void onEventMainThread(TeamGamePollHolder event) {
        if (adapter != null) {
            // Passes the user's poll choice and the match id to the adapter.
            adapter.setPollState(
                    event.getTeamGamePoll().getGameUserPoll().getChoice(),
                    event.getTeamGamePoll().getMatch().getId());
        }
    }

    @Override
    public void onClick() {
        // Starts the refresh indicator; the fetch itself depends on the base class reacting to it.
        setRefreshing(true);
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void setTeamHeadListener(TeamHeadCallback teamHeadListener) {
        this.teamHeadListener = teamHeadListener;
    }
}
