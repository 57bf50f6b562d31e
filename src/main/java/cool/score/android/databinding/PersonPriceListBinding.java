/*
 * Binds one bill record to a list row that shows its date and its amount. setBills stores the
 * record and sets bit 0x1 of mDirtyFlags, and invalidateAll sets bit 0x2. executeBindings consumes
 * those bits under the object lock and, if either bit was set, formats both texts through
 * TextFormatter. bind accepts only a root view tagged for this row layout.
 */
package cool.score.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cool.score.android.format.TextFormatter;
import cool.score.android.io.model.AnchorBills;

public class PersonPriceListBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mRootLayout;
    @NonNull
    private final android.widget.TextView dateText;
    @NonNull
    private final android.widget.TextView priceText;
    // variables
    @Nullable
    private AnchorBills bills;

    public PersonPriceListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are three binding slots: 0 is the root, 1 the date text and 2 the price text.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.dateText = (android.widget.TextView) bindings[1];
        this.dateText.setTag(null);
        this.priceText = (android.widget.TextView) bindings[2];
        this.priceText.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so both texts are written on the first pass, even with bills
        // still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only this variable ID is handled. A value of another type fails the cast with a
        // ClassCastException.
        if (3 == variableId) {
            setBills((AnchorBills) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBills(@Nullable AnchorBills bills) {
        this.bills = bills;
        synchronized(this) {
            // The bit is set under the lock that executeBindings uses to take and clear the flags,
            // so an update made during a pass is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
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
            mDirtyFlags = 0;
        }
        // split binding data
        java.lang.String bindingDataDateText = null;
        long billsCreatedAt = 0;
        java.lang.String bindingDataPriceText = null;
        float billsSalary = 0f;
        AnchorBills bindingDataBills = bills;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null bills value leaves createdAt at 0 and salary at 0f, so the row shows the
            // formatter's output for those zeros instead of keeping the text of a reused row.
            if (bindingDataBills != null) {
                billsCreatedAt = bindingDataBills.getCreatedAt();
                billsSalary = bindingDataBills.getSalary();
            }
            // Both strings are rebuilt together whenever either dirty bit is set, because their
            // only source, bills, feeds both of them.
            bindingDataDateText = TextFormatter.formatDateYmd(billsCreatedAt);
            bindingDataPriceText = TextFormatter.formatPrice(billsSalary);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, bindingDataDateText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, bindingDataPriceText);
        }
    }
    @NonNull
    public static PersonPriceListBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects with a RuntimeException any view whose tag is not the one written for this row
        // layout, including a view with no tag.
        if (!"layout/adapter_person_price_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PersonPriceListBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bills
        flag 1 (0x2L): null
    flag mapping end*/
}
