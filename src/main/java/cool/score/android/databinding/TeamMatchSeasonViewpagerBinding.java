/*
 * Wraps a layout holding a WrapContentHeightViewPager and an IconPageIndicator, exposed as public
 * fields for callers to set up. It declares no variables, so its single dirty bit only marks that
 * a pass is pending, and executeBindings just clears it. inflate builds it from
 * adapter_team_match_season_viewpager, and bind attaches it to a view already inflated from that
 * layout.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cool.score.android.R;

public class TeamMatchSeasonViewpagerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final android.util.SparseIntArray VIEWS_WITH_IDS = new android.util.SparseIntArray();
    static {
        // The pager and indicator are found by resource id (slots 1 and 2); only the root in slot
        // 0 comes from a tag, which is why only its tag is cleared.
        VIEWS_WITH_IDS.put(R.id.team_match_season_viewpager, 1);
        VIEWS_WITH_IDS.put(R.id.indicator, 2);
    }
    // views
    @NonNull
    public final cool.score.android.ui.view.IconPageIndicator indicator;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final cool.score.android.ui.view.WrapContentHeightViewPager viewPager;

    public TeamMatchSeasonViewpagerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS);
        this.indicator = (cool.score.android.ui.view.IconPageIndicator) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.viewPager = (cool.score.android.ui.view.WrapContentHeightViewPager) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static TeamMatchSeasonViewpagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TeamMatchSeasonViewpagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return (TeamMatchSeasonViewpagerBinding) DataBindingUtil.inflate(inflater, R.layout.adapter_team_match_season_viewpager, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TeamMatchSeasonViewpagerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/adapter_team_match_season_viewpager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeamMatchSeasonViewpagerBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
