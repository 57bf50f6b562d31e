/*
 * Shows an overlay grid of league types, four to a row, where the user can drag to reorder or tap
 * to pick one. Both paths post a MatchTypeHolder on the EventBus. A reorder saves the new order
 * with LeagueData and posts an empty holder, while a tap posts the chosen type. After a tap the
 * overlay removes itself from the activity's list_type_fragment container. types is the one list
 * read by the adapter, the drag callback and the row click handler, so all three see each move at
 * once.
 */
package cool.score.android.ui.data;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cool.score.android.R;
import cool.score.android.event.MatchTypeHolder;
import cool.score.android.io.model.MatchType;
import cool.score.android.model.LeagueData;
import cool.score.android.ui.common.BaseFragment;
import cool.score.android.ui.widget.WrapContentGridLayoutManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ListTypeFragment extends BaseFragment {

    private List<MatchType> types;
    private TypeAdapter adapter;
    /**
     * Defaults are paired by index. leagueLogos must therefore list icons in the same order as
     * leagueNames and hold at least as many entries.
     */
    private List<String> typeKeys = new ArrayList<>(LeagueData.leagueNames.keySet());
    private List<String> typeNames = new ArrayList<>(LeagueData.leagueNames.values());
    private List<Integer> typeIcons = new ArrayList<>(LeagueData.leagueLogos.values());

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_type, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView grid = (RecyclerView) view.findViewById(R.id.grid);
        grid.setLayoutManager(new WrapContentGridLayoutManager(getActivity(),4));
        // types must be set before the adapter is attached, since getItemCount reads it.
        types = buildMatchTypes();
        adapter = new TypeAdapter();
        grid.setAdapter(adapter);


        new ItemTouchHelper(new ItemTouchHelper.Callback() {

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int dragFlags;
                int swipeFlags;

                // With a grid manager, items drag in all four directions and swipe is off. Any
                // other manager gets vertical drag and horizontal swipe.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    swipeFlags = 0;
                } else {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
                }

                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();

                // Example: [A, B, C, D] moved from 0 to 2 becomes [B, C, A, D]. Each such step is
                // saved and posted at once, so DataTabFragment rebuilds its pages during the drag.
                if (toPosition < types.size() && toPosition >= 0) {
                    types.add(toPosition, types.remove(fromPosition));
                    adapter.notifyItemMoved(fromPosition, toPosition);
                    LeagueData.saveMatchTypes(types);
                    EventBus.getDefault().post(new MatchTypeHolder(null));
                }
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }


            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
            }
        }).attachToRecyclerView(grid);
        view.findViewById(R.id.hide_navigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                hideTypeList();
            }
        });
        // Consumes every touch on the overlay's root so touches do not fall through to the views
        // beneath.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }
    /**
     * An empty or missing saved list becomes one MatchType per default key, the same fallback
     * DataTabFragment applies to its list.
     */
    private List<MatchType> buildMatchTypes(){
        List<MatchType> types = LeagueData.loadMatchTypes();
        if (types == null) {
            types = new ArrayList<>();
        }
        if (types.size() == 0) {
            for (int i = 0; i<typeKeys.size(); i++) {
                types.add(new MatchType(typeKeys.get(i), typeNames.get(i), typeIcons.get(i)));
            }
        }
        return types;
    }

    private void hideTypeList() {
        // A null view means the overlay is already torn down, so nothing is removed.
        if (getView() != null) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            Fragment fragment = fm.findFragmentById(R.id.list_type_fragment);
            if (fragment != null) {
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_top_out, 0, 0, 0);
                transaction.remove(fragment);
                // Allowing state loss lets the removal go through even after the activity has
                // saved its state, where a plain commit would throw.
                transaction.commitAllowingStateLoss();
            }
        }
    }

    class TypeHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.type)
        TextView type;

        public TypeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A holder with no adapter position, such as one being removed, ignores the
                    // tap.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Posting the chosen type lets DataTabFragment jump to that key, and the
                    // overlay is then removed.
                    EventBus.getDefault().post(new MatchTypeHolder(types.get(getAdapterPosition())));
                    hideTypeList();
                }
            });
        }
    }

     /**
      * Uses the raw adapter type, so each holder is cast to TypeHolder on bind. Only TypeHolder
      * rows are ever created, inflated from adapter_data_tab_type.
      */
     class TypeAdapter extends RecyclerView.Adapter {

        @Override
         public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
             bindTypeHolder((TypeHolder) holder, position);
         }

        @Override
         public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
             return createTypeHolder(parent, viewType);
         }

         public TypeHolder createTypeHolder(ViewGroup parent, int viewType) {
             // Inflated without a parent, so the row takes no layout parameters from the grid.
             return new TypeHolder(View.inflate(parent.getContext(), R.layout.adapter_data_tab_type, null));
         }

         public void bindTypeHolder(TypeHolder holder, int position) {
            holder.type.setText(types.get(position).getName());
         }

         @Override
         public int getItemCount() {
             return types.size();
         }
    }
}
