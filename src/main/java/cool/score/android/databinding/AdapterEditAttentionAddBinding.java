/*
 * Maps the single root RelativeLayout of the add cell and nothing else. No ids are mapped and no
 * variables exist, and executeBindings is not overridden here. Whatever the cell shows or does is
 * set up by code outside this binding.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cool.score.android.R;

/**
 * The "add" cell at the end of the subscription editor. It has no variables.
 */
public class AdapterEditAttentionAddBinding extends DirtyFlagsBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // With no id map only slot 0, the root, is filled, which is why mapBindings below is asked
        // for one slot.
        sViewsWithIds = null;
    }

    @NonNull
    private final RelativeLayout mboundView0;

    public AdapterEditAttentionAddBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0x1L is the only dirty bit this binding uses, since it has no variable that would need a
        // bit of its own.
        super(bindingComponent, root, 0x1L);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static AdapterEditAttentionAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterEditAttentionAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AdapterEditAttentionAddBinding>inflate(inflater, R.layout.adapter_edit_attention_add, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AdapterEditAttentionAddBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must equal "layout/adapter_edit_attention_add_0" exactly. A view from another
        // layout, or one whose tag is null, throws instead of being bound.
        if (!"layout/adapter_edit_attention_add_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterEditAttentionAddBinding(bindingComponent, view);
    }
}
