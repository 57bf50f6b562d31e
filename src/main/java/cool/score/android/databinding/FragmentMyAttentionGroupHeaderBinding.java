/*
 * Gives typed access to the views of the attention-group header layout, which binds no variables.
 * A caller either inflates the layout through the inflate overloads, which go through
 * DataBindingUtil, or wraps an existing view through bind, which checks the root tag first. Both
 * paths end in the constructor, which places views by id into a 4-slot array and casts each slot.
 * The dirty-flag methods only track whether a rebind is pending, since no view content is set.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cool.score.android.R;

public class FragmentMyAttentionGroupHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.my_group, 1);
        sViewsWithIds.put(R.id.indicator_parent, 2);
        sViewsWithIds.put(R.id.indicator, 3);
    }
    @NonNull
    public final ImageView indicator;
    @NonNull
    public final RelativeLayout indicatorParent;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView myGroup;

    /**
     * All bits are set initially, so the binding counts as pending until the first executeBindings
     * clears the flags.
     */
    private long mDirtyFlags = -1;
    public FragmentMyAttentionGroupHeaderBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root, 0);
        // The RecyclerView, the indicator's parent and the indicator are taken from slots 1, 2 and
        // 3 according to the map above.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.indicator = (ImageView) bindings[3];
        this.indicatorParent = (RelativeLayout) bindings[2];
        this.rootView = (LinearLayout) bindings[0];
        // Clears the layout marker tag from the root after the root has been matched to this
        // binding.
        this.rootView.setTag(null);
        this.myGroup = (RecyclerView) bindings[1];
        setRootTag(root);
        // Placed after all fields are set so that the requested rebind sees a fully built binding.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentMyAttentionGroupHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component as the fourth argument.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMyAttentionGroupHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates fragment_my_attention_group_header and casts the binding that DataBindingUtil
        // builds for that layout.
        return (FragmentMyAttentionGroupHeaderBinding)DataBindingUtil.<FragmentMyAttentionGroupHeaderBinding>inflate(inflater, R.layout.fragment_my_attention_group_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMyAttentionGroupHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
      // Rejects a view that was not inflated from this header layout, naming its actual tag in the
      // exception.
      if (!"layout/fragment_my_attention_group_header_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      }
      return new FragmentMyAttentionGroupHeaderBinding(component, view);
    }
}
