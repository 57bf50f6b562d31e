/*
 * Loads the World Cup topic list with one GET request and shows it as a three-column grid of
 * WorldCupSpecialListAdapter cells. Any empty or null result shows the empty view instead. The
 * topics in a response replace the adapter's items through RecyclerAdapterUtils.
 */
package cool.score.android.ui.news.special;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;

import cool.score.android.R;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.SpecialColumnistResult;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;
import cool.score.android.ui.widget.MySpacingItemDecoration;
import cool.score.android.ui.widget.WrapContentGridLayoutManager;
import cool.score.android.util.AppUtils;
import cool.score.android.util.DisplayUtils;

public class WorldCupSpecialListFragment extends RequestListFragment {
    private WorldCupSpecialListAdapter adapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int spanCount = 3;
        int itemWidth = DisplayUtils.dpToPx(92.0F);
        int paddingLeft = DisplayUtils.dpToPx(15.0F);
        // Splits the width left after three fixed cells and both side paddings between the two
        // gaps, using integer division. Example: on a screen 360 px wide where 1 dp is 1 px, (360
        // - 276 - 30) / 2 = 27 px per gap.
        int widthSpace = (AppUtils.getScreenWidth() - spanCount * itemWidth - 2 * paddingLeft) / (spanCount - 1);
        int hSpace = DisplayUtils.dpToPx(20.0F);

        // Pads only left and right, matching the paddingLeft taken out of the width in the gap
        // calculation.
        getRecyclerView().setPadding(paddingLeft, 0, paddingLeft, 0);
        getRecyclerView().addItemDecoration(new MySpacingItemDecoration(spanCount, widthSpace, hSpace, false, true, false));
        getRecyclerView().setVerticalScrollBarEnabled(false);
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        adapter = new WorldCupSpecialListAdapter();
        return adapter;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // The span count of 3 has to match spanCount above, or the computed gaps will not fit the
        // columns.
        return new WrapContentGridLayoutManager(getContext(), 3);
    }

    @Override
    public BaseRequest requestPage(boolean refresh) {
        // The refresh flag is not used, so every page request asks for the same full topic list;
        // the fragment handles both success and error.
        return new GsonRequest<>(Request.Method.GET, "http://api.sportsnews.example/worldCup/topics",
                new TypeToken<Result<SpecialColumnistResult>>() {
                }.getType(), this, this);
    }

    @Override
    public void onResponse(Object response) {
        showTopics((SpecialColumnistResult) response);
    }

    public void showTopics(SpecialColumnistResult result) {
        // The base handling runs first for every response, and only after that is an empty result
        // turned into the empty view.
        super.onResponse(result);
        // A null result, a null topic list and an empty list all give the same empty state, and
        // the adapter keeps its previous items.
        if (result == null || result.getTopics() == null || result.getTopics().size() <= 0) {
            setEmptyText(R.string.empty_data);
            setEmptyIcon(R.drawable.icon_no_data);
            showEmptyView(true);
            return;
        }
        RecyclerAdapterUtils.refreshItems(adapter, result.getTopics(), true);
    }
}
