/*
 * Binds a finance account to the unbind screen by showing the account's account string in one text
 * view; the withdraw view is only found by its id. setAccount, directly or through setVariable,
 * stores the account, marks bit 0x1 and schedules a pass. invalidateAll marks bit 0x2 instead.
 * executeBindings copies and clears the bits under the lock, then writes the text if either bit
 * was set.
 */
package cool.score.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import cool.score.android.R;
import cool.score.android.io.model.Finance;

public class ActivityAlipayUnbindBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds views that carry an id but no binding expression, so mapBindings can still place them;
     * withdrawApply goes to slot 2.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.withdraw_apply, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView accountText;
    @NonNull
    public final android.widget.TextView withdrawApply;
    @Nullable
    private Finance.FinanceAccount mAccount;
    // bit 0: account changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    public ActivityAlipayUnbindBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 3 sizes the slot array: the root is at 0, the account text at 1 and the
        // withdraw view at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.accountText = (android.widget.TextView) bindings[1];
        this.accountText.setTag(null);
        this.withdrawApply = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // The full-rebind bit makes the first pass write the text even if no account was ever set;
        // with a null account the text is set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The bit is assigned rather than ORed, because the one full-rebind bit is enough:
            // executeBindings tests both bits together.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 2 is the id of the account variable
        if (2 == variableId) {
            setAccount((Finance.FinanceAccount) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAccount(@Nullable Finance.FinanceAccount Account) {
        this.mAccount = Account;
        synchronized (this) {
            // ORing keeps a full-rebind bit that is already pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are copied and cleared in one locked step. A setter that runs during the
            // pass sets a fresh bit and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String accountAccount = null;
        Finance.FinanceAccount Account = mAccount;

        if ((dirtyFlags & 0x3L) != 0) {

            // A null account leaves accountAccount null, so the view's text is cleared.
            if (Account != null) {
                // read Account.account
                accountAccount = Account.getAccount();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.accountText, accountAccount);
        }
    }

    @NonNull
    public static ActivityAlipayUnbindBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag the inflater puts on this layout; any other view fails with
        // a RuntimeException.
        if (!"layout/activity_alipay_unbind_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAlipayUnbindBinding(bindingComponent, view);
    }
}
