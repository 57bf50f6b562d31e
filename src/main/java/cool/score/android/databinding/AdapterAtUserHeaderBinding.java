/*
 * Inflates or binds the user-pick section header and exposes its label as a public TextView. The
 * class has no variables, no setVariable and no executeBindings override. The binding only maps
 * views and checks the layout tag, and callers set the label text directly on attentionLabel.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cool.score.android.R;

/**
 * Section header of the user pick list. It has no variables; the adapter writes the label.
 */
public class AdapterAtUserHeaderBinding extends DirtyFlagsBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The value is the slot in the bindings array: attention_label goes to slot 1. Slot 0 is
        // the LinearLayout the constructor reads as mboundView0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.attention_label, 1);
    }

    @NonNull
    public final TextView attentionLabel;
    @NonNull
    private final LinearLayout mboundView0;

    public AdapterAtUserHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0x1L);
        // The count 2 matches the two slots read below, 0 and 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.attentionLabel = (TextView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // bind has already checked the layout tag by this point. Here it is cleared from the slot
        // 0 view before setRootTag(root) runs.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static AdapterAtUserHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterAtUserHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AdapterAtUserHeaderBinding>inflate(inflater, R.layout.adapter_at_user_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AdapterAtUserHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A foreign tag or a null tag fails this check and throws. A null tag gives a message
        // ending in "null".
        if (!"layout/adapter_at_user_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterAtUserHeaderBinding(bindingComponent, view);
    }
}
