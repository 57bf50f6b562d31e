/*
 * Shows the name of a GroupCategoryClassify in one text view. setClassify stores the object, sets
 * bit 0x1 and requests a rebind, while invalidateAll sets 0x2. executeBindings takes and clears
 * the pending bits and writes the name if either bit is set; a null classify writes null text.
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
import cool.score.android.io.model.GroupCategoryClassify;

public class GroupCategoryClassifyBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.divider, 2);
    }
    // views
    @NonNull
    public final View divider;
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final TextView textView;
    // variables
    @Nullable
    private GroupCategoryClassify classify;
    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x2, so a
     * binding counts as pending from the moment it exists.
     */
    private long mDirtyFlags = -1L;

    public GroupCategoryClassifyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.divider = (View) bindings[2];
        this.root = (RelativeLayout) bindings[0];
        // The bound views have their tags reset after mapping; the divider keeps its own tag.
        this.root.setTag(null);
        this.textView = (TextView) bindings[1];
        this.textView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with the full-refresh bit, which the 0x3 mask in
                // executeBindings matches.
                mDirtyFlags = 0x2L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than 20 returns false, which tells the caller that this binding did not
        // take the variable.
        if (20 == variableId) {
            setClassify((GroupCategoryClassify) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClassify(@Nullable GroupCategoryClassify classify) {
        this.classify = classify;
        synchronized(this) {
            // The bit is set under the lock so that a concurrent executeBindings cannot clear it
            // without acting on it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the snapshot and clears the flags in one locked step, so a change that arrives
            // afterwards schedules a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GroupCategoryClassify classify = this.classify;
        String name = null;

        // The mask 0x3 matches both a classify change and a full refresh.
        if ((dirtyFlags & 0x3L) != 0) {
            // read classify.name
            if (classify != null) {
                name = classify.getName();
            }

        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: a classify named "A" sets the text to "A", and a null classify sets it to
            // null.
            TextViewBindingAdapter.setText(this.textView, name);
        }
    }
    @NonNull
    public static GroupCategoryClassifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GroupCategoryClassifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (GroupCategoryClassifyBinding)DataBindingUtil.<GroupCategoryClassifyBinding>inflate(inflater, R.layout.adapter_group_category_classify, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static GroupCategoryClassifyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/adapter_group_category_classify_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GroupCategoryClassifyBinding(bindingComponent, view);
    }
}
