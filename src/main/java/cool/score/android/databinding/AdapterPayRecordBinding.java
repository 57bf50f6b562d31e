/*
 * Shows a PayRecord as a row of three text views: title, time and status, with the status text
 * also coloured. setPayRecord stores the record and marks bit 0x1 through
 * DirtyFlagsBinding.variableChanged, which requests a rebind. executeBindings then takes and
 * clears the flags. If the record bit or the full bit 0x2 is set, it computes all four values and
 * writes them. The constructor maps the views and calls invalidateAll, so the first pass binds
 * everything.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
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
import cool.score.android.format.TextFormatter;
import cool.score.android.io.model.PayRecord;
import cool.score.android.model.MoneyFormat;
import cool.score.android.util.DateUtils;

/**
 * One recharge record: what was bought ("充值N bo币"), when, and the payment status in its colour.
 * Bit 0x1 marks payRecord changed and 0x2 a full rebind.
 */
public class AdapterPayRecordBinding extends DirtyFlagsBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Gives each view id its slot in the array that mapBindings fills. Slot 0 is kept for the
        // root RelativeLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.time_label, 2);
        sViewsWithIds.put(R.id.status_label, 3);
    }

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView timeLabel;
    @NonNull
    public final TextView statusLabel;
    @Nullable
    private PayRecord mPayRecord;

    public AdapterPayRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0x2 passed here is allDirty, so invalidateAll sets exactly that bit, and
        // executeBindings treats it like a changed record.
        super(bindingComponent, root, 0x2L);
        // The 4 counts the root plus the three ids above, so the highest slot used is 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's layout tag is cleared once the views are mapped. setRootTag then stores this
        // binding under a keyed tag, which is where DataBindingUtil.getBinding looks for it.
        this.mboundView0.setTag(null);
        this.title = (TextView) bindings[1];
        this.timeLabel = (TextView) bindings[2];
        this.statusLabel = (TextView) bindings[3];
        setRootTag(root);
        // The first pass runs even with no record. It clears the three texts and sets the status
        // colour to 0, which is fully transparent.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // This binding uses 46 as the id for payRecord. Any other id returns false, so callers can
        // tell the variable does not belong here.
        if (46 == variableId) {
            setPayRecord((PayRecord) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPayRecord(@Nullable PayRecord PayRecord) {
        this.mPayRecord = PayRecord;
        // There is no equality check, so setting the same record again still notifies id 46 and
        // rebinds.
        variableChanged(0x1L, 46);
    }

    @Override
    protected void executeBindings() {
        // The flags are read and zeroed under the lock. A setPayRecord that arrives after this
        // point sets a new bit and triggers another pass.
        long dirtyFlags = takeDirtyFlags();
        PayRecord record = mPayRecord;
        String titleText = null;
        String timeText = null;
        String statusText = null;
        int statusColor = 0;
        // The 0x3 mask covers both bits, a changed record or a full rebind. With a null record the
        // defaults stay: null texts and colour 0.
        if ((dirtyFlags & 0x3L) != 0) {
            if (record != null) {
                // read TextFormatter.describeRecharge(payRecord)
                titleText = TextFormatter.describeRecharge(record);
                // read DateUtils.formatMillis(payRecord.time, DateUtils.dateFormat)
                timeText = DateUtils.formatMillis(record.getTime(), DateUtils.dateFormat);
                // read MoneyFormat.getPayStatusText(payRecord.payStatus)
                statusText = MoneyFormat.getPayStatusText(record.getPayStatus());
                // This value goes to setTextColor, so getPayStatusColor must return an ARGB colour
                // int, not a colour resource id.
                statusColor = MoneyFormat.getPayStatusColor(record.getPayStatus());
            }
        }
        // This uses the same mask as the compute step, so the views are written only on a pass
        // that just computed their values.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.title, titleText);
            TextViewBindingAdapter.setText(this.timeLabel, timeText);
            TextViewBindingAdapter.setText(this.statusLabel, statusText);
            this.statusLabel.setTextColor(statusColor);
        }
    }

    @NonNull
    public static AdapterPayRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterPayRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AdapterPayRecordBinding>inflate(inflater, R.layout.adapter_pay_record, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AdapterPayRecordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for adapter_pay_record. Any other tag, or none, throws.
        if (!"layout/adapter_pay_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterPayRecordBinding(bindingComponent, view);
    }
}
