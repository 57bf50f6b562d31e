/*
 * Binds a single TextView heading to two variables, a text and a boxed visibility. Each setter
 * stores its value, ORs its own bit into mDirtyFlags (0x1 for text, 0x2 for visibility) and
 * requests a rebind. executeBindings then snapshots the bits and updates the text, the visibility
 * or both, and the 0x4 bit from invalidateAll forces both.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cool.score.android.R;

public class SearchTitleItemBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.TextView titleText;
    // variables
    @Nullable
    private java.lang.Integer visibility;
    @Nullable
    private java.lang.String text;

    public SearchTitleItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The layout has exactly one bound view, the root TextView, found by its binding tag
        // because sViewsWithIds is null.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.titleText = (android.widget.TextView) bindings[0];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit; both tests in executeBindings (0x5 and 0x6) include
                // it, so the first pass sets text and visibility even if no setter ran.
                mDirtyFlags = 0x4L;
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
        if (87 == variableId) {
            setVisibility((java.lang.Integer) variable);
        }
        else if (76 == variableId) {
            setText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVisibility(@Nullable java.lang.Integer visibility) {
        this.visibility = visibility;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    public void setText(@Nullable java.lang.String text) {
        this.text = text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so that bits raised during this pass are kept for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String textValue = text;
        java.lang.Integer visibilityValue = visibility;
        int viewVisibility = 0;

        if ((dirtyFlags & 0x6L) != 0) {
            // A null visibility unboxes to 0, which is View.VISIBLE, so the heading is shown by
            // default.
            viewVisibility = DynamicUtil.safeUnbox(visibilityValue);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Text is written only on a text change or a full refresh, so a visibility-only change
            // leaves the text alone.
            TextViewBindingAdapter.setText(this.titleText, textValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.titleText.setVisibility(viewVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static SearchTitleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchTitleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return (SearchTitleItemBinding) DataBindingUtil.inflate(inflater, R.layout.adapter_search_title_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SearchTitleItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged as the root of adapter_search_title_item is accepted; any other tag,
        // including null, throws.
        if (!"layout/adapter_search_title_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchTitleItemBinding(bindingComponent, view);
    }
}
