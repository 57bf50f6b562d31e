/*
 * Shows the name of a single competition in one list row. Setting the competition marks a dirty
 * bit and schedules a rebind. The rebind then writes the name into the row's text view.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cool.score.android.R;
import cool.score.android.io.model.Competition;

public class LeagueListItemBinding extends ViewDataBinding {
    /**
     * The layout includes no other layouts, so there is nothing to register here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final View divider;
    @NonNull
    public final RelativeLayout layout;
    @NonNull
    public final TextView textView;
    /**
     * Bit 1 marks a new competition and bit 2 a full invalidation; -1 makes the first pass bind.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private Competition competition;

    static {
        sViewsWithIds = new SparseIntArray();
        // The divider has an id but no expression, so it only needs a field in slot 2 of the three
        // view slots.
        sViewsWithIds.put(R.id.divider, 2);
    }

    public LeagueListItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means there are no observed local fields, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0);
        Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.divider = (View) objects[2];
        this.layout = (RelativeLayout) objects[0];
        this.layout.setTag(null);
        this.textView = (TextView) objects[1];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LeagueListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return LeagueListItemBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LeagueListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LeagueListItemBinding) DataBindingUtil.inflate(inflater, R.layout.adapter_league_list_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LeagueListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/adapter_league_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LeagueListItemBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 is the invalidate bit. It is inside the mask 3 used by executeBindings, so
            // the name is rewritten.
            this.mDirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean bl = true;
        // Id 8 is the only variable this layout declares; any other id is rejected with false.
        if (8 == variableId) {
            this.setCompetition((Competition) variable);
        } else {
            bl = false;
        }
        return bl;
    }

    public void setCompetition(@Nullable Competition competition) {
        this.competition = competition;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Competition competition = this.competition;
        String name = null;
        // A null competition leaves the name null, so the text view is set to null rather than
        // keeping the old name.
        if ((dirtyFlags & 3) != 0 && competition != null) {
            name = competition.getName();
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.textView, name);
        }
    }
}
