/*
 * Shows a Finance object's three amounts and its withdrawal account in the activity_withdraw
 * layout. setFinance stores the object, sets dirty bit 0x1 and requests a rebind. executeBindings
 * then reads three int amounts, formats each with MoneyFormat.formatCents and picks the account
 * text, then writes all four text views together. Within one pass, extra bits in the local copy
 * chain the null checks: 0x20 marks a non-null finance and gates reading financeAccount, and 0x8
 * marks a non-null account and gates reading its account string. No change listener is registered
 * on the Finance object, so only another setFinance call refreshes the views.
 */
package cool.score.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cool.score.android.R;
import cool.score.android.io.model.Finance;

public class ActivityWithdrawBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 5 to 13 hold views that are only looked up. Slots 1 to 4 hold the four text views
        // filled by executeBindings, found through their tags, and slot 0 is the root, so the size
        // passed to mapBindings is 14.
        sViewsWithIds.put(cool.score.android.R.id.header_zone, 5);
        sViewsWithIds.put(cool.score.android.R.id.withdraw_total_label, 6);
        sViewsWithIds.put(cool.score.android.R.id.vertical_divider, 7);
        sViewsWithIds.put(cool.score.android.R.id.income_today_label, 8);
        sViewsWithIds.put(cool.score.android.R.id.income_total_label, 9);
        sViewsWithIds.put(cool.score.android.R.id.divider, 10);
        sViewsWithIds.put(cool.score.android.R.id.zfb_zone, 11);
        sViewsWithIds.put(cool.score.android.R.id.withdraw_apply, 12);
        sViewsWithIds.put(cool.score.android.R.id.withdraw_rule, 13);
    }
    // views
    @NonNull
    public final android.widget.TextView withdrawAccount;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.RelativeLayout headerZone;
    @NonNull
    public final android.widget.TextView incomeTodayValue;
    @NonNull
    public final android.widget.TextView incomeTodayLabel;
    @NonNull
    public final android.widget.TextView incomeTotalValue;
    @NonNull
    public final android.widget.TextView incomeTotalLabel;
    @NonNull
    private final android.widget.RelativeLayout root;
    @NonNull
    public final android.view.View verticalDivider;
    @NonNull
    public final android.widget.TextView withdrawApply;
    @NonNull
    public final android.widget.TextView withdrawRule;
    @NonNull
    public final android.widget.TextView availableAmount;
    @NonNull
    public final android.widget.TextView withdrawTotalLabel;
    @NonNull
    public final android.widget.RelativeLayout zfbZone;
    // variables
    @Nullable
    private Finance mFinance;

    public ActivityWithdrawBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.withdrawAccount = (android.widget.TextView) bindings[4];
        this.withdrawAccount.setTag(null);
        this.divider = (android.view.View) bindings[10];
        this.headerZone = (android.widget.RelativeLayout) bindings[5];
        this.incomeTodayValue = (android.widget.TextView) bindings[2];
        this.incomeTodayValue.setTag(null);
        this.incomeTodayLabel = (android.widget.TextView) bindings[8];
        this.incomeTotalValue = (android.widget.TextView) bindings[3];
        this.incomeTotalValue.setTag(null);
        this.incomeTotalLabel = (android.widget.TextView) bindings[9];
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.verticalDivider = (android.view.View) bindings[7];
        this.withdrawApply = (android.widget.TextView) bindings[12];
        this.withdrawRule = (android.widget.TextView) bindings[13];
        this.availableAmount = (android.widget.TextView) bindings[1];
        this.availableAmount.setTag(null);
        this.withdrawTotalLabel = (android.widget.TextView) bindings[6];
        this.zfbZone = (android.widget.RelativeLayout) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask, so the first pass and any invalidation rewrite all
                // four text views even when no finance has been set.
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
        // 16 is the only accepted id and goes through setFinance. Other ids return false.
        if (16 == variableId) {
            setFinance((Finance) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * There is no updateRegistration here, so edits made inside the Finance object show only after
     * setFinance is called again.
     */
    public void setFinance(@Nullable Finance Finance) {
        this.mFinance = Finance;
        synchronized(this) {
            // 0x1 also falls inside 0x3, so every text view is recomputed from the new object.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Nullable
    public Finance getFinance() {
        return mFinance;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The amounts start at 0, so with a null finance each of the three amounts is formatted
        // from 0.
        int financeIncomeAccumulate = 0;
        int financeAvailableAmount = 0;
        int financeIncomeToday = 0;
        java.lang.String financeIncomeTodayFormatted = null;
        boolean financeNonNull = false;
        cool.score.android.io.model.Finance.FinanceAccount financeFinanceAccount = null;
        java.lang.String financeAvailableAmountFormatted = null;
        java.lang.String financeFinanceAccountAccount = null;
        java.lang.String financeIncomeAccumulateFormatted = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once after the lock, so all reads in this pass use the same object.
        cool.score.android.io.model.Finance finance = mFinance;
        boolean financeFinanceAccountNonNull = false;
        boolean financeNonNullFinanceFinanceAccountNonNull = false;
        java.lang.String financeFinanceAccountNullFinanceFinanceAccountAccountWithdraw_unbound = null;

        // 0x3 covers a new finance (0x1) and an invalidation (0x2). Either bit leads to the same
        // full recompute.
        if ((dirtyFlags & 0x3L) != 0) {

                    if (finance != null) {
                        // read finance.incomeAccumulate
                        financeIncomeAccumulate = finance.getIncomeAccumulate();
                        // read finance.availableAmount
                        financeAvailableAmount = finance.getAvailableAmount();
                        // read finance.incomeToday
                        financeIncomeToday = finance.getIncomeToday();
                    }


                    // read finance != null
                    financeNonNull = finance != null;
            if((dirtyFlags & 0x3L) != 0) {
                // The local bit 0x20 set here decides below whether financeAccount is read. Bits
                // added to the local copy never reach mDirtyFlags.
                if(financeNonNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                financeAvailableAmountFormatted = cool.score.android.model.MoneyFormat.formatCents(financeAvailableAmount);
                financeIncomeAccumulateFormatted = cool.score.android.model.MoneyFormat.formatCents(financeIncomeAccumulate);
                financeIncomeTodayFormatted = cool.score.android.model.MoneyFormat.formatCents(financeIncomeToday);
        }
        // Runs only when finance was non-null in this pass, so the reads inside are guarded twice.
        if ((dirtyFlags & 0x20L) != 0) {

                if (finance != null) {
                    // read finance.financeAccount
                    financeFinanceAccount = finance.getFinanceAccount();
                }


                // read (finance.financeAccount) != (null)
                financeFinanceAccountNonNull = financeFinanceAccount != null;
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // read (finance != null) ? ((finance.financeAccount) != (null)) : (false)
                financeNonNullFinanceFinanceAccountNonNull = financeNonNull ? financeFinanceAccountNonNull : false;
            if((dirtyFlags & 0x3L) != 0) {
                if(financeNonNullFinanceFinanceAccountNonNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // Reads financeAccount again, then its account string. That string can itself be null, and
        // it is then passed to setText as null.
        if ((dirtyFlags & 0x8L) != 0) {

                if (finance != null) {
                    // read finance.financeAccount
                    financeFinanceAccount = finance.getFinanceAccount();
                }
                if (financeFinanceAccount != null) {
                    // read finance.financeAccount.account
                    financeFinanceAccountAccount = financeFinanceAccount.getAccount();
                }
        }
        // When this runs, exactly one source applies: the account string when finance and its
        // account are both present, otherwise the string resource looked up through
        // withdrawAccount's own resources.
        if ((dirtyFlags & 0x3L) != 0) {

                // without a bound account the "unbound" text is shown
                financeFinanceAccountNullFinanceFinanceAccountAccountWithdraw_unbound = ((financeNonNullFinanceFinanceAccountNonNull) ? (financeFinanceAccountAccount) : (withdrawAccount.getResources().getString(R.string.withdraw_unbound)));
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // All four texts are written in one block under the same 0x3 test, from the single
            // finance read above, so they always reflect the same Finance object.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.withdrawAccount, financeFinanceAccountNullFinanceFinanceAccountAccountWithdraw_unbound);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.incomeTodayValue, financeIncomeTodayFormatted);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.incomeTotalValue, financeIncomeAccumulateFormatted);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.availableAmount, financeAvailableAmountFormatted);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ActivityWithdrawBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Builds the binding only for a view tagged with this layout's marker. Any other tag,
        // including null, throws with that tag in the message.
        if (!"layout/activity_withdraw_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
            return new ActivityWithdrawBinding(bindingComponent, view);
    }
}
