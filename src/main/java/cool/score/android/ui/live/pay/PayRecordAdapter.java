/*
 * Supplies pay-record rows to a RecyclerView through LoadMoreAdapter. Each row is inflated through
 * the AdapterPayRecordBinding data-binding class. Binding a row sets the record at that position
 * as the binding's variable and applies it at once.
 */
package cool.score.android.ui.live.pay;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cool.score.android.databinding.AdapterPayRecordBinding;
import cool.score.android.io.model.PayRecord;
import cool.score.android.ui.common.LoadMoreAdapter;

public class PayRecordAdapter extends LoadMoreAdapter<PayRecord> {
    protected LayoutInflater mInflater;
    private Context mContext;

    public PayRecordAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new PayRecordViewHolder(AdapterPayRecordBinding.inflate(mInflater, parent, false));
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        PayRecordViewHolder h = (PayRecordViewHolder) holder;
        // 46 is the generated data-binding variable id for the record
        h.binding.setVariable(46, getItem(position));
        // executePendingBindings applies the new record immediately rather than on the next frame,
        // so a recycled row does not briefly show the previous record's values.
        h.binding.executePendingBindings();
    }

    class PayRecordViewHolder extends RecyclerView.ViewHolder{
        public PayRecordViewHolder(AdapterPayRecordBinding dataBinding) {
            super(dataBinding.getRoot());
            binding = dataBinding;
        }

        AdapterPayRecordBinding binding;
    }
}
