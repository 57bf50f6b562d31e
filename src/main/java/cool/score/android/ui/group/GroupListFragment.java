/*
 * Two-pane picker that lists group categories on one side and the groups of the selected category
 * in a three-column grid. getDefaultRequest fetches every category with its groups, and
 * showCategories fills both adapters with the first category preselected. Selecting a category
 * arrives as an IntValue event that moves the highlight and filters the grid. The fragment
 * registers with EventBus in onCreate and unregisters in onDestroy, and binds its views in
 * createContentView.
 */
package cool.score.android.ui.group;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import cool.score.android.R;
import cool.score.android.event.IntValue;
import cool.score.android.io.model.GroupAllCategory;
import cool.score.android.io.model.GroupCategoryClassify;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.ui.common.RequestFragment;
import cool.score.android.ui.widget.WrapContentGridLayoutManager;
import cool.score.android.ui.widget.WrapContentLinearLayoutManager;

import de.greenrobot.event.EventBus;

public class GroupListFragment extends RequestFragment{

    @Bind(R.id.league_item)
    RecyclerView mClassifyRecyclerView;
    @Bind(R.id.team_item)
    RecyclerView mGroupRecyclerView;
    private GroupClassifyAdapter classifyAdapter;
    private GroupCategoryAdapter groupAdapter;
    private LinearLayoutManager classifyLayoutManager;
    private GridLayoutManager groupLayoutManager;
    private GroupAllCategory allCategories;
    /**
     * Position of the highlighted category; it starts at 0 to match the first category chosen in
     * showCategories.
     */
    private int selectedIndex = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        classifyAdapter = new GroupClassifyAdapter(getActivity());
        groupAdapter = new GroupCategoryAdapter(getActivity());
        classifyLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        // Groups are laid out three per row.
        groupLayoutManager = new WrapContentGridLayoutManager(getActivity(), 3);
        classifyLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mClassifyRecyclerView.setLayoutManager(classifyLayoutManager);
        mClassifyRecyclerView.setAdapter(classifyAdapter);
        mGroupRecyclerView.setLayoutManager(groupLayoutManager);
        mGroupRecyclerView.setAdapter(groupAdapter);

    }



    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_group_attention, parent, false);
        // Fills the two @Bind RecyclerView fields before onViewCreated configures them.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public BaseRequest getDefaultRequest() {
        return new GsonRequest<>(Request.Method.GET,
                "http://api.sports-app.example/sns/categories/all?hasGroups=true",
                new TypeToken<Result<GroupAllCategory>>() {}.getType(), this, this);
    }

    @Override
    public void onResponse(Object o) {
        showCategories((GroupAllCategory) o);
    }

    public void showCategories(GroupAllCategory categories) {
        // The base handler runs first; nothing is drawn if the fragment is no longer attached.
        super.onResponse(categories);
        if (getActivity() == null) {
            return;
        }
        allCategories = categories;
        if (allCategories != null) {
            classifyAdapter.setClassifies(allCategories.getCategories());
            // Expects at least one category, since the first category's id picks the groups shown
            // initially.
            groupAdapter.setCategories(allCategories.getCategoryGroupsMap(),
                    ((GroupCategoryClassify) allCategories.getCategories().get(0)).getId());
        }
    }

    /**
     * Moves the highlight from the old index to the new one, redraws only those two rows, and
     * filters the grid to the new category; for example, going from 0 to 2 clears row 0, marks row
     * 2, and then sets selectedIndex to 2. The same index is ignored.
     */
    public void onEvent(IntValue intValue) {
        if (selectedIndex != intValue.value) {
            ((GroupCategoryClassify) classifyAdapter.getClassifies().get(selectedIndex)).setSelect(false);
            ((GroupCategoryClassify) classifyAdapter.getClassifies().get(intValue.value)).setSelect(true);
            classifyAdapter.notifyItemChanged(selectedIndex);
            classifyAdapter.notifyItemChanged(intValue.value);
            selectedIndex = intValue.value;
            groupAdapter.selectCategory(((GroupCategoryClassify) classifyAdapter.getClassifies().get(selectedIndex)).getId());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // After the base error handling, the empty text is replaced with the retry message.
        setEmptyText(R.string.err_retry);
    }

    @Override
    public void onVisibilityChanged(final boolean visible) {
        // empty
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Views are unbound before the event bus registration is dropped.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
