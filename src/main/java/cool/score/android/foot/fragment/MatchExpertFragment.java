/*
 * Shows the lottery posts attached to one match. The caller sets the match id, and
 * getDefaultRequest builds an authenticated, uncached request for that match's details.
 * showMatchPosts then either hands the returned posts to the adapter or shows the empty state. The
 * view field is bound when the content view is inflated and unbound when the fragment is
 * destroyed.
 */
package cool.score.android.foot.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;

import cool.score.android.R;
import cool.score.android.foot.adapter.LotteryPostsAdapter3;
import cool.score.android.io.model.MatchLotteryPosts;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.ui.common.RequestFragment;
import cool.score.android.ui.widget.WrapContentLinearLayoutManager;

import java.util.Locale;

public class MatchExpertFragment extends RequestFragment {

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private LotteryPostsAdapter3 adapter;
    /**
     * Must be set through setMatchId before the request is built. A null id is formatted into the
     * URL as the text "null".
     */
    private String matchId;

    @Override
    public void onResponse(Object response) {
        showMatchPosts((MatchLotteryPosts) response);
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        // Bound here, before onViewCreated, so mRecyclerView is ready when the layout manager and
        // adapter are attached.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // A new adapter is made each time the view is created, so posts loaded for an earlier view
        // are not carried over.
        adapter = new LotteryPostsAdapter3(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);

        setEmptyIcon(R.drawable.icon_no_data);
        setEmptyText(R.string.empty_data);
    }

    @Override
    public BaseRequest getDefaultRequest() {
        GsonRequest request = new GsonRequest<>(Request.Method.GET, String.format(Locale.getDefault(), "https://api.sportsfeed.example/lottery/matches/details/%s", matchId),
                new TypeToken<Result<MatchLotteryPosts>>() {
                }.getType(), this, this);
        // Caching is off, so each load fetches the match details from the network.
        request.setShouldCache(false);
        request.setNeedAuth(true);
        return request;
    }

    public void showMatchPosts(MatchLotteryPosts result) {
        super.onResponse(result);
        // A null result, a null post list and an empty post list all lead to the empty view.
        if (result != null && result.getLotteryPosts() != null && result.getLotteryPosts().size() > 0) {
            adapter.setData(result.getLotteryPosts());
        } else {
            setEmptyVisible(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view field after the base teardown.
        ButterKnife.unbind(this);
    }
}
