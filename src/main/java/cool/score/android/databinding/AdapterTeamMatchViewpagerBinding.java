/*
 * Binds the team-match layout, a view pager with a page indicator under a linear root, and it has
 * no data variables to bind. The static id table tells mapBindings where each view lands in the
 * bindings array. The constructor casts the views out of that array. The inflate and bind
 * factories are the ways to get an instance. The dirty-flag word only records whether a rebind is
 * still pending.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cool.score.android.R;
import cool.score.android.ui.view.IconPageIndicator;
import cool.score.android.ui.view.WrapContentHeightViewPager;

public class AdapterTeamMatchViewpagerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, and these ids put the pager in slot 1 and the indicator in slot 2;
        // the constructor's casts read those same slots, so the numbers and the casts have to
        // change together.
        sViewsWithIds.put(R.id.team_match_viewpager, 1);
        sViewsWithIds.put(R.id.indicator, 2);
    }
    @NonNull
    public final IconPageIndicator indicator;
    @NonNull
    public final WrapContentHeightViewPager teamMatchViewpager;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * It starts with every bit set, so the binding counts as pending until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public AdapterTeamMatchViewpagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root plus the two id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.indicator = (IconPageIndicator) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapping used to find the root.
        this.rootLayout.setTag(null);
        this.teamMatchViewpager = (WrapContentHeightViewPager) bindings[1];
        setRootTag(root);
        // Sets the single invalidate bit and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Only resets the pending state, so hasPendingBindings turns false; no view content
            // here depends on a variable.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static AdapterTeamMatchViewpagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterTeamMatchViewpagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (AdapterTeamMatchViewpagerBinding)DataBindingUtil.<AdapterTeamMatchViewpagerBinding>inflate(inflater, R.layout.adapter_team_match_viewpager, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AdapterTeamMatchViewpagerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The inflater tags a layout root with this string, so a view from any other layout throws
        // here instead of being cast into the wrong fields.
        if (!"layout/adapter_team_match_viewpager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterTeamMatchViewpagerBinding(bindingComponent, view);
    }
}
