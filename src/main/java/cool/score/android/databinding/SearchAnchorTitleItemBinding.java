/*
 * Binds a search section's title string to a single text view, showing an empty string for null.
 * setTitle stores the string and sets bit 0x1 of mDirtyFlags, and invalidateAll sets bit 0x2.
 * executeBindings takes and clears the flags under the object lock and, when either bit is set,
 * chooses the text and writes it. The inflate overloads and bind create instances for the
 * adapter_search_anchor_title_item layout.
 */
package cool.score.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class SearchAnchorTitleItemBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mRootLayout;
    @NonNull
    private final android.widget.TextView titleView;
    // variables
    @Nullable
    private String title;

    public SearchAnchorTitleItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are two slots: 0 is the root layout and 1 is the title view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        // Clears each view's tag after capture, tags the root with this binding, then marks
        // everything dirty so the first pass writes the title view even before setTitle.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 falls inside the mask 0x3 tested in executeBindings, so setting it alone
                // forces the text to be written.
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
        // Only this ID is handled. A non-String value fails the cast with a ClassCastException,
        // and other IDs return false.
        if (76 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized(this) {
            // The bit is set under the lock shared with executeBindings, so a title set during a
            // pass is applied on the next one.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing the flags under one lock means each setTitle call is consumed by
            // exactly one pass.
            mDirtyFlags = 0;
        }
        // split binding data
        java.lang.String bindingDataTitleView = null;
        java.lang.String bindingDataTitle = null;
        boolean titleEqualsNull = false;

        bindingDataTitle = title;

        if ((dirtyFlags & 0x3L) != 0) {
            // Only null is tested; an empty string counts as non-null and goes through unchanged.
            titleEqualsNull = (bindingDataTitle) == (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(titleEqualsNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            if(titleEqualsNull) {
                    // Null becomes an empty string, so a recycled title view is cleared instead of
                    // keeping older text. Example: null shows an empty string, while an empty
                    // title, or a title such as Top, is shown unchanged.
                    bindingDataTitleView = "";
            }
            else {
                    bindingDataTitleView = bindingDataTitle;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // The text is written only when bit 0x1 or 0x2 was set; with neither set, the view
            // keeps what it had.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, bindingDataTitleView);
        }
    }
    @NonNull
    public static SearchAnchorTitleItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with DataBindingUtil's default binding
        // component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SearchAnchorTitleItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates adapter_search_anchor_title_item; the cast relies on that layout producing this
        // binding class.
        return (SearchAnchorTitleItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, cool.score.android.R.layout.adapter_search_anchor_title_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SearchAnchorTitleItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any view lacking this layout's tag, including one with a null tag, is rejected with a
        // RuntimeException.
        if (!"layout/adapter_search_anchor_title_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchAnchorTitleItemBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): null
        flag 2 (0x4L): title != null
        flag 3 (0x8L): title == null
    flag mapping end*/
}
