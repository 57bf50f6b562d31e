/*
 * Shows the recommended posts of one group, identified by the id in the fragment arguments, and
 * keeps a count of posts flagged 2 near the top. Scrolling is reported to an optional host
 * controller. Event handlers edit the list in place: a NewsItemPresenter event records the
 * selected post, and later content, flag and toggle events remove it, change its essence, or move
 * it into or out of the leading block of flagged posts. topPostCount is built by countTopPosts on
 * each loaded page, reset on refresh, and adjusted by toggles.
 */
package cool.score.android.ui.group;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import cool.score.android.event.EnabledEvent;
import cool.score.android.event.EventMessages;
import cool.score.android.io.model.GroupNews;
import cool.score.android.io.model.Masters;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;
import cool.score.android.ui.hometeam.ScrollListener;
import cool.score.android.ui.hometeam.ScrollToTopListener;

import java.util.List;
import java.util.Locale;

public class GroupCircleFragment extends RequestListFragment implements ScrollToTopListener {

	@Override
	public void onResponse(Object o) {
		onPostsLoaded((List<GroupNews>) o);
	}

	private GroupNewsAdapter2 postAdapter;
	/**
	 * Set by requestPage and read by onPostsLoaded to decide whether an arriving page starts the
	 * list over.
	 */
	protected boolean refreshing;
	private ScrollListener hostController;
	private String groupId;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			// Stays null when no arguments were given, and is used as is in the request URL.
			groupId = args.getString("param_group_id");
		}
	}

	@Override
	public RecyclerView.Adapter createAdapter(Context context) {
		if (postAdapter == null) {
			postAdapter = new GroupNewsAdapter2(getActivity());
		}
		return postAdapter;
	}

	public void setHostController(ScrollListener scrollListener) {
		this.hostController = scrollListener;
	}

	public void setMasters(List<Masters> masters) {
		// Masters passed before createAdapter has run are dropped, since there is no adapter to
		// receive them.
		if (postAdapter != null) {
			postAdapter.setMasters(masters);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override public void onScrolled(final RecyclerView recyclerView,
					final int dx, final int dy) {
				if (hostController != null) {
					// Positive dy means the content moved toward later items.
					if (dy > 0) {
						hostController.onScrollDown();
					}
					// 检查recyclerView是否已经滚动到最顶部
					if (!recyclerView.canScrollVertically(-1)) {
						hostController.onTopReached(0);
					}
				}
			}

		});


	}

	@Override
	public BaseRequest requestPage(boolean isRefresh) {
		refreshing = isRefresh;
		String url;
		if (refreshing) {
			url = String.format(Locale.US, "http://api.sports-app.example/sns/group/%s/post/recommend?lastId=%s&pageSize=%d",
					groupId, "", 10);
		} else {
			// Load-more uses the last shown post's id as lastId; a refresh or an empty adapter
			// asks for the first page.
			if (postAdapter.getItems() != null && postAdapter.getItems().size() > 0) {
				url = String.format(Locale.US, "http://api.sports-app.example/sns/group/%s/post/recommend?lastId=%s&pageSize=%d",
						groupId, ((GroupNews) postAdapter.getItems().get(postAdapter.getItems().size() - 1)).getId(), 10);
			} else {
				url = String.format(Locale.US, "http://api.sports-app.example/sns/group/%s/post/recommend?lastId=%s&pageSize=%d",
						groupId, "", 10);
			}
		}
		return new GsonRequest<>(Request.Method.GET, url,
				new TypeToken<Result<List<GroupNews>>>(){}.getType(), this,this);
	}


	public void onPostsLoaded(List<GroupNews> data) {
		super.onResponse(data);
		if (data == null) { return; }

		if (!data.isEmpty()) {
			// Page size is 10, so only a full page passes true.
			onVisibilityChanged(data.size() >= 10);
			RecyclerAdapterUtils.refreshItems(postAdapter, data, refreshing);
			// Reset before counting, so after a refresh the count covers only the new first page.
			if (refreshing) { resetTopPostCount(); }
			countTopPosts(data);
		} else {
			onVisibilityChanged(false);

			// The empty state needs both no posts and no header.
			if (postAdapter.getItems().isEmpty() && !postAdapter.hasHeader()) {
				setEmptyState(true);
				resetTopPostCount();
			} else {
				// A refreshed empty page clears old posts and the top count; a load-more keeps
				// both.
				if (refreshing) {
					postAdapter.getItems().clear();
					postAdapter.notifyDataSetChanged();
					resetTopPostCount();
				} else {
					postAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
	}


	public void onEventMainThread(EnabledEvent event) {
		if (event.enabled) {
			// empty
		}
	}
	/**
	 * Last post reported through a NewsItemPresenter event; the content, flag and toggle handlers
	 * act on it.
	 */
	private GroupNews selectedPost = null;

	public void onEventMainThread(NewsItemPresenter presenter) {
		selectedPost = presenter.news;
	}
	public void onEventMainThread(EventMessages.ContentEvent event) {
		if (selectedPost != null) {
			// The post is taken off the list and selectedPost cleared, so a repeated event does
			// nothing.
			postAdapter.getItems().remove(selectedPost);
			postAdapter.notifyDataSetChanged();
			selectedPost = null;
		}
	}

	public void onEventMainThread(EventMessages.FlagEvent event) {
		if (selectedPost != null) {
			// Essence becomes 1 when enabled and 0 otherwise; the post stays selected.
			selectedPost.setEssence(event.enabled ? 1 : 0);
			postAdapter.notifyDataSetChanged();
		}
	}

	public void onEventMainThread(EventMessages.ToggleEvent event) {
		if (selectedPost != null) {
			// Flag 2 is the value countTopPosts counts as a top post. Showing moves the post to
			// index 0 and adds one to topPostCount. Hiding removes it, lowers the count, and puts
			// it right after the remaining flagged posts: with 3 counted and one hidden, the count
			// becomes 2 and the post lands at index 2.
			selectedPost.setFlag(event.visible ? 2 : 1);
			if (event.visible) {
				postAdapter.getItems().remove(selectedPost);
				postAdapter.getItems().add(0, selectedPost);
				topPostCount++;
			} else {
				postAdapter.getItems().remove(selectedPost);
				topPostCount--;
				postAdapter.getItems().add(topPostCount, selectedPost);
			}
			postAdapter.notifyDataSetChanged();
		}
	}

	private int topPostCount = 0;

	/**
	 * Adds to the running count and never lowers it, so callers reset it first when a page
	 * replaces the list.
	 */
	private void countTopPosts(List<GroupNews> data) {
		// 数数看一共有多少个置顶贴
		for (GroupNews post : data) {
			if (post.getFlag() == 2) { topPostCount++; }
		}
	}

	private void resetTopPostCount() {
		topPostCount = 0;
	}

	@Override public void scrollToTop() {
		if (hostController != null) {
			hostController.onTopReached(0);
		}
		// The host is told first, then the list jumps to the first item without animation.
		getRecyclerView().scrollToPosition(0);
	}
}
