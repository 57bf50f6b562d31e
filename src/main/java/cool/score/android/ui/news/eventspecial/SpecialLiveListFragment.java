/*
 * Shows the live message feed of an event special in a paged list, loading the first page only
 * once the fragment is both resumed and visible to the user. Pages are fetched by cursor, using
 * the id of the last message held, and handleResult appends them. insertNewMessage puts pushed
 * messages at the top and either scrolls there or, if the user has scrolled away, shows the
 * haveNewText banner. The event id comes from the hosting EventSpecialActivity. The click listener
 * must be set before the adapter is created to reach the rows.
 */
package cool.score.android.ui.news.eventspecial;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.io.model.EventSpecialLiveMessage;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.ui.common.RequestListFragment;

import java.util.List;
import java.util.Locale;

public class SpecialLiveListFragment extends RequestListFragment {

    /**
     * Created once and reused, so its items survive view recreation.
     */
    private SpecialLiveListAdapter adapter;
    private String mId;

    @Bind(R.id.live_have_new_text)
    RelativeLayout haveNewText;
    private SpecialLiveListAdapter.OnLiveClickListener clickListener;
    /**
     * resumed and requested together let onResume or setUserVisibleHint trigger the first load,
     * whichever of the two comes last, and only until a page has been requested.
     */
    private boolean resumed = false;
    private LinearLayoutManager layoutManager;
    private boolean requested = false;

    @Override
    public void onResponse(Object response) {
        handleResult((List<EventSpecialLiveMessage>) response);
    }

    @Override
    public boolean isEmptyViewEnabled() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Loads only if the fragment is also visible and no page has been requested yet.
        if (getUserVisibleHint() && !requested) {
            setLoadState(true, true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers the fragment becoming visible after it was already resumed.
        if (isVisibleToUser && resumed && !requested) {
            setLoadState(true, true);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_special_live_list, container, false);
        ButterKnife.bind(this, view);
        // The host activity must be an EventSpecialActivity, or this cast fails. Every later
        // requestPage needs mId.
        mId = ((EventSpecialActivity) (getActivity())).getEventId();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        // Hides the new-message banner once scrolling stops with the first row in view, since the
        // newest message is then on screen.
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (layoutManager.findFirstVisibleItemPosition() == 0) {
                        haveNewText.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        if (adapter == null) {
            adapter = new SpecialLiveListAdapter(getActivity());
            // The listener is passed only when the adapter is first made, so setClickListener has
            // to run before this.
            adapter.updateFooter(clickListener);
        }
        return adapter;
    }

    @Override
    public BaseRequest requestPage(boolean refreshing) {
        requested = true;
        String url;
        // The first page asks for pId=0 and later pages pass the id of the last message held, 20
        // per page. Each call continues from the current end of the list whatever the refreshing
        // argument.
        if (adapter.getItems().isEmpty()) {
            url = String.format(Locale.getDefault(), "http://api.livefeed.example/topicchannel/%s/live?pId=%s&ps=20", mId, "0");
        } else {
            url = String.format(Locale.getDefault(), "http://api.livefeed.example/topicchannel/%s/live?pId=%s&ps=20", mId, adapter.getItems().get(adapter.getItems()
                    .size() - 1).getId());
        }
        return new GsonRequest<List<EventSpecialLiveMessage>>(Request.Method.GET,
                url,
                new TypeToken<Result<List<EventSpecialLiveMessage>>>() {
                }.getType(), this, this);
    }

    public void handleResult(List<EventSpecialLiveMessage> result) {
        super.onResponse(result);

        if (result == null || result.isEmpty()) {
            // An empty page redraws the last row, and the empty view with live-specific text and
            // icon appears only if no messages are held at all.
            onVisibilityChanged(false);

            // loading
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
            if (adapter.getItems().isEmpty()) {
                setEmptyText(R.string.empty_special_live);
                setEmptyIcon(R.drawable.special_live_empty);
                showEmptyView(true);
            }

        } else {
            // A page of 10 or more messages passes true to onVisibilityChanged: 20 passes true, 7
            // passes false. New messages are appended and announced as a range; with 20 held and
            // 20 received, that is positions 20 to 39.
            onVisibilityChanged(result.size() >= 10);
            int oldEnd = adapter.getItems().size();

            adapter.getItems().addAll(result);
            adapter.notifyItemRangeInserted(oldEnd, result.size());

        }
    }

    @OnClick(R.id.live_have_new_text)
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.live_have_new_text:
                // Scrolls to the newest message and hides the banner without waiting for the
                // scroll to finish.
                getRecyclerView().smoothScrollToPosition(0);
                haveNewText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Inserts a pushed message at the top and hides the empty view, since the list now has
     * content. If the user has scrolled past the first row, the list stays put and the banner
     * shows. Otherwise the banner is hidden and the list jumps to the top so the message is seen.
     * The null checks let the insert run when the list or banner view is null.
     */
    public void insertNewMessage(EventSpecialLiveMessage message) {
        showEmptyView(false);
        if (getRecyclerView() != null
                && ((LinearLayoutManager) getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition()
                > 0) {

            haveNewText.setVisibility(View.VISIBLE);
            adapter.getItems().add(0, message);
            adapter.notifyItemInserted(0);
        } else {

            if (haveNewText != null) {
                haveNewText.setVisibility(View.GONE);
            }
            adapter.getItems().add(0, message);
            adapter.notifyItemInserted(0);
            if (getRecyclerView() != null) {
                getRecyclerView().scrollToPosition(0);
            }
        }
    }

    /**
     * Must be called before createAdapter to take effect.
     */
    public void setClickListener(SpecialLiveListAdapter.OnLiveClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public String getDefaultTitle() {
        return "直播";
    }

}
