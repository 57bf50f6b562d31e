package cool.score.android.ui.news.column;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cool.score.android.BaseApplication;
import cool.score.android.R;
import cool.score.android.event.ItemHolder;
import cool.score.android.io.model.Column;
import cool.score.android.model.ColumnHelper;
import cool.score.android.ui.common.BaseFragment;
import cool.score.android.ui.widget.WrapContentGridLayoutManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Column editor laid over the news tabs (MainTabFragment adds it into column_type_fragment). It
 * shows the same columns as the tabs, in tab order. Dragging a column reorders the tabs; the
 * headline column "tt" stays first. Tapping a column selects its tab and closes the editor. A
 * changed order is saved to the column table (which makes MainTabFragment rebuild its pages
 * through ColumnHolder2) and uploaded to the user's settings.
 */
public class ColumnFragment extends BaseFragment {

    private List<Column> columns = new ArrayList<>();
    private ColumnAdapter adapter;
    private boolean changed;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same exclusions as MainTabFragment, so index i here is tab i there.
        columns.addAll(ColumnHelper.loadColumnsExcept("cq", "duanshipin", "jc"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_type, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView grid = (RecyclerView) view.findViewById(R.id.grid);
        grid.setLayoutManager(new WrapContentGridLayoutManager(getActivity(), 4));
        adapter = new ColumnAdapter();
        grid.setAdapter(adapter);

        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // The headline column cannot be moved.
                if (isFixed(viewHolder.getAdapterPosition())) {
                    return makeMovementFlags(0, 0);
                }
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                  RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // Nothing can be dropped in front of the headline column.
                if (fromPosition < 0 || toPosition < 0 || toPosition >= columns.size() || isFixed(toPosition)) {
                    return false;
                }
                columns.add(toPosition, columns.remove(fromPosition));
                adapter.notifyItemMoved(fromPosition, toPosition);
                changed = true;
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(grid);

        view.findViewById(R.id.hide_navigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideColumns();
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes every touch so it does not reach the pages under the editor.
                return true;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaving the editor in any other way keeps the new order too.
        saveIfChanged();
    }

    private boolean isFixed(int position) {
        return position == 0 && position < columns.size()
                && TextUtils.equals(Column.KEY_TT, columns.get(position).getKey());
    }

    /**
     * The table is replaced as a whole, so the rows this editor does not show (the excluded keys
     * and types above 10) are written back after the edited ones.
     */
    private void saveIfChanged() {
        if (!changed) {
            return;
        }
        changed = false;
        Set<String> editedKeys = new HashSet<>();
        for (Column column : columns) {
            editedKeys.add(column.getKey());
        }
        List<Column> all = new ArrayList<>(columns);
        List<Column> stored = BaseApplication.getDao().createDefaultSession().getColumnDao().loadAll();
        for (Column column : stored) {
            if (!editedKeys.contains(column.getKey())) {
                all.add(column);
            }
        }
        ColumnHelper.saveColumns(all);
        ColumnHelper.uploadColumns(all);
    }

    private void hideColumns() {
        saveIfChanged();
        if (getView() != null && getActivity() != null) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            Fragment fragment = fm.findFragmentById(R.id.column_type_fragment);
            if (fragment != null) {
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_top_out, 0, 0, 0);
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    class ColumnHolder extends RecyclerView.ViewHolder {
        TextView name;

        ColumnHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.type);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position < 0) {
                        return;
                    }
                    // Saved first, so the tabs already have the new order when the page is picked.
                    saveIfChanged();
                    EventBus.getDefault().post(new ItemHolder(position));
                    hideColumns();
                }
            });
        }
    }

    class ColumnAdapter extends RecyclerView.Adapter<ColumnHolder> {

        @Override
        public ColumnHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ColumnHolder(View.inflate(parent.getContext(), R.layout.adapter_data_tab_type, null));
        }

        @Override
        public void onBindViewHolder(ColumnHolder holder, int position) {
            holder.name.setText(columns.get(position).getName());
        }

        @Override
        public int getItemCount() {
            return columns.size();
        }
    }
}
