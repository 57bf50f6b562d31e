/*
 * Keeps typed references to a FrameLayout root, a custom pager and an icon page indicator, and
 * takes part in the data binding rebind cycle without binding any data. The constructor finds the
 * views, marks the binding dirty and asks for a rebind. executeBindings then only clears that
 * flag, so hasPendingBindings turns false after the first pass.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import cool.score.android.R;
import cool.score.android.ui.view.IconPageIndicator;
import cool.score.android.ui.widget.ViewPagerFixed;

public class ExpressionPagerBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The root takes slot 0, so the pager and indicator get slots 1 and 2, and mapBindings is
        // given 3 slots.
        viewIdMap.put(R.id.expression_pager, 1);
        viewIdMap.put(R.id.indicator, 2);
    }

    @NonNull
    public final ViewPagerFixed expressionPager;
    @NonNull
    public final IconPageIndicator indicator;
    // views
    @NonNull
    private final FrameLayout root;
    // dirty flag
    private long dirtyFlags = -1;

    public ExpressionPagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the number of observed local fields, since there are no variables.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewIdMap);
        this.expressionPager = (ViewPagerFixed) bindings[1];
        this.indicator = (IconPageIndicator) bindings[2];
        this.root = (FrameLayout) bindings[0];
        // bind has already checked the layout tag, so it is cleared before setRootTag links this
        // binding to the root view.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * There are no variables, so nothing is stored and every id is reported as set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static ExpressionPagerBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a view carrying the tag that inflation gave this layout is accepted; any other tag,
        // or none, throws.
        if (!"layout/fragment_expression_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExpressionPagerBinding(bindingComponent, view);
    }
}
