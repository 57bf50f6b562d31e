package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * The dirty flags of the bindings written here for layouts that have no generated binding: each
 * variable has a bit, and allDirty, the bit above them, asks for a full rebind. A binding without
 * variables has only that bit and binds nothing.
 */
public abstract class DirtyFlagsBinding extends ViewDataBinding {
    private final long allDirty;
    private long mDirtyFlags = -1L;

    DirtyFlagsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, long allDirty) {
        super(bindingComponent, root, 0);
        this.allDirty = allDirty;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = allDirty;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    /**
     * The variable of bit flag and id fieldId was set: its views bind again.
     */
    void variableChanged(long flag, int fieldId) {
        synchronized (this) {
            mDirtyFlags |= flag;
        }
        notifyPropertyChanged(fieldId);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flags set since the last bindings; they are cleared.
     */
    long takeDirtyFlags() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            return dirtyFlags;
        }
    }

    @Override
    protected void executeBindings() {
        takeDirtyFlags();
    }
}
