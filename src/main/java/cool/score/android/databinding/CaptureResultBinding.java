/*
 * Binds a capture-result layout to one boolean, so that its icon and its text both show either the
 * success resources or the failure resources. setSuccess stores the value, sets bit 0x1 in
 * mDirtyFlags and asks for a rebind. invalidateAll sets bit 0x2 instead. executeBindings later
 * takes and clears those bits under the object lock and, when either bit is set, picks both
 * resources from the boolean and pushes them to the views. bind checks the root view's tag before
 * it builds the binding.
 */
package cool.score.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cool.score.android.R;

public class CaptureResultBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.support.percent.PercentRelativeLayout mRootLayout;
    @NonNull
    public final android.widget.ImageView statusIcon;
    @NonNull
    private final android.widget.TextView statusText;
    // variables
    @Nullable
    private boolean success;

    public CaptureResultBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings returns the views of the inflated tree by binding index: 0 is the root, 1
        // the icon and 2 the text, and the casts below rely on that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.statusIcon = (android.widget.ImageView) bindings[1];
        // Each view's tag is only needed to find that view, so it is cleared once the view has
        // been captured.
        this.statusIcon.setTag(null);
        this.mRootLayout = (android.support.percent.PercentRelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.statusText = (android.widget.TextView) bindings[2];
        this.statusText.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills both views even if setSuccess
        // is never called; success then keeps its default of false, and the failure icon and text
        // are shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR, because bit 0x2 alone already makes
                // executeBindings refresh every view: each check there tests the mask 0x3.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this one variable ID is accepted; any other ID returns false and changes nothing.
        // The cast unboxes the value, so a null variable throws a NullPointerException.
        if (69 == variableId) {
            setSuccess((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSuccess(boolean success) {
        this.success = success;
        // The bit is set under the same lock that executeBindings uses to read and clear
        // mDirtyFlags, so a change made while a bind is running is kept for the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(69);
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
            dirtyFlags = mDirtyFlags;
            // Copying the flags and then zeroing them inside one lock means each change is
            // consumed by exactly one pass.
            mDirtyFlags = 0;
        }
        // split binding data
        java.lang.String bindingDataStatusText = null;
        boolean isSuccess = false;
        android.graphics.drawable.Drawable statusIconSrcCompat = null;

        isSuccess = success;

        if ((dirtyFlags & 0x3L) != 0) {
            if (isSuccess) {
                    dirtyFlags |= 0x8L | 0x20L;
            }
            else {
                    dirtyFlags |= 0x4L | 0x10L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (isSuccess) {
                    // Example: success true loads ic_capture_success together with the success
                    // string, and false loads ic_capture_failed together with the failed string,
                    // so the icon and the text come from the same branch of the boolean.
                    statusIconSrcCompat = getDrawableFromResource(statusIcon, R.drawable.ic_capture_success);
            }
            else {
                    statusIconSrcCompat = getDrawableFromResource(statusIcon, R.drawable.ic_capture_failed);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (isSuccess) {
                    bindingDataStatusText = statusText.getResources().getString(R.string.pc_qrcode_success);
            }
            else {
                    bindingDataStatusText = statusText.getResources().getString(R.string.pc_qrcode_failed);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.statusIcon, statusIconSrcCompat);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, bindingDataStatusText);
        }
    }
    @NonNull
    public static CaptureResultBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag written for this layout. Any other view, including one with
        // no tag, is rejected with a RuntimeException before a binding is built.
        if (!"layout/activity_capture_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CaptureResultBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): success
        flag 1 (0x2L): null
        flag 2 (0x4L): !success (R.string.pc_qrcode_failed)
        flag 3 (0x8L): success (R.string.pc_qrcode_success)
        flag 4 (0x10L): !success (R.drawable.ic_capture_failed)
        flag 5 (0x20L): success (R.drawable.ic_capture_success)
    flag mapping end*/
}
