/*
 * List of a team's fan-group posts, loaded page by page from a format URL where the cursor is the
 * id of the last post already shown. Each response sets the group id, fetches the group's
 * moderators for the adapter, forwards the team header map to a callback, toggles the create
 * button on refresh and replaces or appends posts. essenceCount tracks how many loaded posts have
 * flag 2 (pinned), and the EventBus handlers use it together with selectedNews, the last post
 * opened, to delete, mark or move that post in place. Scrolling and scrollToTop report back
 * through ScrollListener using the page position from setPosition.
 */
package cool.score.android.ui.hometeam;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.event.EventMessages;
import cool.score.android.io.model.GroupCategory;
import cool.score.android.io.model.GroupNews;
import cool.score.android.io.model.HomeTeamGroupNews;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;
import cool.score.android.ui.group.GroupNewsAdapter2;
import cool.score.android.ui.group.NewsItemPresenter;
import cool.score.android.util.network.VolleyManager;

import java.util.List;
import java.util.Locale;

public class HomeTeamFansSquareListFragment extends RequestListFragment implements ScrollToTopListener {

    private static final String PARAM_T_ID = "param_teamId";
    /**
     * Page size sent to the server, also used to tell whether a further page may exist.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Arguments in order: team id, bType, page size, cursor id (empty for the first page).
     */
    private static final String REQUEST_URL = "http://api.sports.example/team/%s/group?bType=%s&pageSize=%d&b=%s";
    private String teamId;
    private View createButton;
    /**
     * Set from each response; empty until the first response, so the create button opens the
     * editor with whatever value is current.
     */
    private String groupId;
    private GroupNewsAdapter2 groupAdapter;
    private boolean isRefresh;
    private ScrollListener scrollListener;
    private TeamHeadCallback teamHeadListener;
    /**
     * Index passed back in onTopReached so the listener knows which page reached its top.
     */
    private int mPosition;
    /**
     * Post from the last NewsItemPresenter event; the delete, flag and toggle events act on it and
     * then mostly leave it set.
     */
    private GroupNews selectedNews = null;
    /**
     * Number of loaded posts with flag 2, which sit at the front; used as the insert index when a
     * post is unpinned.
     */
    private int essenceCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            teamId = args.getString(PARAM_T_ID);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home_team_fans_square_list, container, false);
        createButton = v.findViewById(R.id.create);//创建话题或发话
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (AccountModel.isLoggedIn()) {
                    Navigator.openEditorForGroup(v.getContext(), groupId);
                } else {
                    Navigator.startLoginChoice(v.getContext());
                }
            }
        });
        return v;
    }

    private void setCreateVisible(boolean visible) {
        // Only valid after createContentView has assigned createButton.
        createButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            /*下滑时通知, 无法再上滑时即到顶部*/
                if (scrollListener != null) {
                    // Positive dy means the content moved up, reported as scrolling down; both
                    // callbacks can fire in the same call.
                    if (dy > 0) {

                        scrollListener.onScrollDown();
                    }
                    if (!recyclerView.canScrollVertically(-1)) {
                        scrollListener.onTopReached(mPosition);
                    }
                }
            }
        });
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        // One adapter is created and reused on later calls, so loaded items survive a new content
        // view.
        if (groupAdapter == null) {
            groupAdapter = new GroupNewsAdapter2(getActivity());
        }
        return groupAdapter;
    }

    @Override
    public BaseRequest requestPage(boolean refresh) {
        isRefresh = refresh;
        String bId;
        if (refresh) {
            bId = "";
        } else {
            List<GroupNews> posts = groupAdapter.getItems();
            if (!posts.isEmpty()) {
                // Cursor is the id of the last post shown, e.g. the last post's id "57" gives b=57
                // in the next request; an empty adapter falls back to the first page.
                bId = posts.get(posts.size() - 1).getId();
            } else {
                bId = "";
            }
        }
        String url = String.format(Locale.getDefault(), REQUEST_URL, teamId, "id", PAGE_SIZE, bId);
        return TextUtils.isEmpty(url) ? null : new GsonRequest<>(Request.Method.GET, url, new TypeToken<Result<HomeTeamGroupNews>>() {
        }.getType(), this, this);
    }

    @Override
    public void onResponse(Object response) {
        onNewsLoaded((HomeTeamGroupNews) response);
    }

    /*处理bean数据*/
    public void onNewsLoaded(HomeTeamGroupNews object) {
        // Base handling runs first, before the page items are applied.
        super.onResponse(object);
        if (object != null) {
            groupId = object.getGroupId();//话题对象有值时显示创建按钮
            loadGroupCategory(groupId);
            if (teamHeadListener != null) {
                teamHeadListener.onTeamHead(object.getTeamHeadMap());
            }
            if (isRefresh) {
                // Visible only when groupId is a positive number, e.g. "0" or empty hides it; only
                // a refresh changes it.
                setCreateVisible(!TextUtils.isEmpty(groupId) && Long.parseLong(groupId) > 0);
            }
            List<GroupNews> objects = object.getPosts();
            if (!objects.isEmpty()) {
                // E.g. 7 posts is fewer than 10, which turns further loading off; a full page of
                // 10 keeps it on.
                onVisibilityChanged(objects.size() < PAGE_SIZE ? false : true);
                RecyclerAdapterUtils.refreshItems(groupAdapter, objects, isRefresh);
                // essenceCount accumulates flag==2 posts across pages and is reset by a refresh and
                // the empty-state paths.
                if (isRefresh) {
                    resetEssenceCount();
                }
                // Only the new page is counted, so after appending, the total matches every pinned
                // post in the adapter.
                countEssence(objects);
            } else {
                showEmptyState();
            }
        } else {
            showEmptyState();//空数据处理
        }
    }

    private void showEmptyState() {
        onVisibilityChanged(false);//不允许刷新
        // With existing content, a refresh clears it to show the empty state, while a failed
        // load-more keeps the loaded posts.
        if (!groupAdapter.getItems().isEmpty() || groupAdapter.hasHeader()) {//adapter数据不为空
            if (isRefresh) {
                groupAdapter.getItems().clear();
                groupAdapter.notifyDataSetChanged();//清掉数据以显示空数据状态
                setEmptyIcon(R.drawable.icon_no_data);
                // A missing group id picks a different empty message than a group with no posts.
                setEmptyText(TextUtils.isEmpty(groupId) ? R.string.team_group_empty : R.string.empty_data);
                setLoadState(true);
                resetEssenceCount();
            } else {
                groupAdapter.notifyDataSetChanged();
            }
        } else {
            setEmptyIcon(R.drawable.icon_no_data);
            setEmptyText(TextUtils.isEmpty(groupId) ? R.string.team_group_empty : R.string.empty_data);
            setLoadState(true);
            resetEssenceCount();
        }
    }

    private void loadGroupCategory(String groupId) {
        // Runs on every page response; a failure is ignored and leaves the moderator list
        // unchanged.
        if (TextUtils.isEmpty(groupId))
            return;
        VolleyManager.addToRequestQueue(new GsonRequest<GroupCategory>(
                Request.Method.GET,
                String.format(Locale.getDefault(), "http://api.sports.example/sns/groups/%s", groupId), new TypeToken<Result<GroupCategory>>() {
        }.getType(),
                new Response.Listener<GroupCategory>() {
                    @Override
                    public void onResponse(GroupCategory response) {
                        handleCategory(response);
                    }

                    private void handleCategory(GroupCategory displayItem) {
                        if (null != groupAdapter) {
                            groupAdapter.setMasters(displayItem.getMasters());
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //获取版主信息失败时不处理
            }
        }));

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        setLoadState(true);
        setEmptyIcon(R.drawable.icon_net_err);
        setEmptyText(R.string.err_net);
    }

    public void changeTeam(String teamId) {
        // Old team's posts are cleared at once; essenceCount is reset when the refresh response
        // arrives.
        groupAdapter.getItems().clear();
        groupAdapter.notifyDataSetChanged();//先清空收到列表
        this.teamId = teamId;//需要更新的球队
        setRefreshing2(true);
    }

    @Override
    public void scrollToTop() {
        // Listener is told before the scroll so it can react to the top position.
        if (scrollListener != null) {
            scrollListener.onTopReached(mPosition);
        }
        getRecyclerView().scrollToPosition(0);
    }

    public void onEventMainThread(NewsItemPresenter presenter) {
        // EventBus main-thread handler: remembers the post whose presenter fired, for the
        // follow-up events below.
        selectedNews = presenter.news;//处理点击状态
    }

    public void onEventMainThread(EventMessages.ContentEvent event) {
        if (selectedNews != null) {//删除话题事件-删除对应数据并刷新
            // Decrements only when the post was actually in the list and was pinned.
            if (groupAdapter.getItems().remove(selectedNews) && selectedNews.getFlag() == 2) {
                essenceCount--;
            }
            groupAdapter.notifyDataSetChanged();
            selectedNews = null;
        }
    }

    public void onEventMainThread(EventMessages.FlagEvent event) {
        if (selectedNews != null) {//精华事件
            // Marks essence as 1 or 0 without moving the post.
            selectedNews.setEssence(event.enabled ? 1 : 0);
            groupAdapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(EventMessages.ToggleEvent event) {
        if (selectedNews != null) {//置顶事件 先删除 再添加
            // Flag 2 pins the post to the front; flag 1 unpins it.
            selectedNews.setFlag(event.visible ? 2 : 1);//修改置顶状态
            if (event.visible) {//加到最前面
                groupAdapter.getItems().remove(selectedNews);
                groupAdapter.getItems().add(0, selectedNews);
                essenceCount++;
            } else {//取消置顶 插到其余置顶项之后
                groupAdapter.getItems().remove(selectedNews);
                essenceCount--;
                // E.g. with 3 pinned posts, unpinning one drops the count to 2 and inserts it at
                // index 2, just after the two still pinned.
                groupAdapter.getItems().add(essenceCount, selectedNews);
            }
            groupAdapter.notifyDataSetChanged();
        }
    }

    /*每获取一个都计算下*/
    private void countEssence(List<GroupNews> posts) {
        for (GroupNews news : posts) {
            // Flag 2 is the pinned state set by the toggle handler.
            if (news.getFlag() == 2) {
                essenceCount++;
            }
        }
    }

    private void resetEssenceCount() {
        essenceCount = 0;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public void setTeamHeadListener(TeamHeadCallback teamHeadListener) {
        this.teamHeadListener = teamHeadListener;
    }
}
