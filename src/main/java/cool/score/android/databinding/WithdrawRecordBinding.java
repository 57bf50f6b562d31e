/*
 * Binds one row of a withdrawal record list: the amount, time and pay status texts plus the status
 * colour, all derived from a single WithdrawRecord. setRecord stores the record, sets a dirty bit
 * and asks for a rebind. executeBindings formats the values through DateUtils and MoneyFormat and
 * writes them to the three text views. All four views are found by binding tags, so no id map is
 * needed.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cool.score.android.io.model.WithdrawRecord;
import cool.score.android.model.MoneyFormat;
import cool.score.android.util.DateUtils;

public class WithdrawRecordBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    @NonNull
    public final TextView amount;
    // variables
    @Nullable
    private WithdrawRecord record;
    // views
    @NonNull
    private final RelativeLayout contentLayout;
    @NonNull
    private final TextView timeLabel;
    @NonNull
    private final TextView statusLabel;
    // dirty flag
    private long dirtyFlags = -1;

    public WithdrawRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewIdMap);
        this.amount = (TextView) bindings[1];
        this.amount.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.timeLabel = (TextView) bindings[2];
        this.timeLabel.setTag(null);
        this.statusLabel = (TextView) bindings[3];
        this.statusLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 means a record was set and 0x2 means a full invalidation.
                // executeBindings does its work when either bit is set (mask 0x3).
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is refused with false, and the stored record is left unchanged.
        if (89 == variableId) {
            setRecord((WithdrawRecord) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRecord(@Nullable WithdrawRecord record) {
        this.record = record;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(89);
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
            dirtyFlags = this.dirtyFlags;
            // The flags are copied and cleared under the lock, so a setRecord during this pass
            // marks the binding dirty again instead of being lost.
            this.dirtyFlags = 0;
        }
        cool.score.android.io.model.WithdrawRecord record = this.record;
        java.lang.String dateFormatFormatTimeRecordGetTime = null;
        long recordTime = 0;
        int recordAmount = 0;
        java.lang.String amountText = null;
        java.lang.String payStatusText = null;
        int payStatusColor = 0;
        int recordPayStatus = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null record leaves time, amount and status at 0. Those zeros are still
                // formatted and shown; the texts are not cleared.
                if(record != null) {
                    // read record.getTime()
                    recordTime = record.getTime();
                    // read record.getAmount()
                    recordAmount = record.getAmount();
                    // read record.getPayStatus()
                    recordPayStatus = record.getPayStatus();
                }
                dateFormatFormatTimeRecordGetTime = DateUtils.formatMillis(recordTime, DateUtils.dateFormat);
                java.lang.String formattedAmount = MoneyFormat.formatCents(recordAmount);
                payStatusText = MoneyFormat.getPayStatusText(recordPayStatus);
                payStatusColor = MoneyFormat.getPayStatusColor(recordPayStatus);
                // The formatted amount always gets a plus sign in front, so a formatted value X is
                // shown as +X.
                amountText = ("+") + (formattedAmount);
        }
        // This uses the same mask as the block above, so texts and colour are written exactly when
        // they were recomputed. The int from getPayStatusColor goes straight to setTextColor.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.amount, amountText);
            TextViewBindingAdapter.setText(this.timeLabel, dateFormatFormatTimeRecordGetTime);
            TextViewBindingAdapter.setText(this.statusLabel, payStatusText);
            this.statusLabel.setTextColor(payStatusColor);
        }
    }
    @NonNull
    public static WithdrawRecordBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a view whose tag matches this layout's binding tag is accepted; any other view
        // throws a RuntimeException before a binding is built.
        if (!"layout/adapter_withdraw_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WithdrawRecordBinding(bindingComponent, view);
    }
}
