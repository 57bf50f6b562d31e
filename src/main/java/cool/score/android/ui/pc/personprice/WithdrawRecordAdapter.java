/*
 * Renders WithdrawRecord items for the record list fragment. LoadMoreAdapter holds the items.
 * These overrides inflate one data-bound row per holder and push the record at each position into
 * that row.
 */
package cool.score.android.ui.pc.personprice;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cool.score.android.R;
import cool.score.android.databinding.WithdrawRecordBinding;
import cool.score.android.io.model.WithdrawRecord;
import cool.score.android.ui.common.LoadMoreAdapter;

public class WithdrawRecordAdapter extends LoadMoreAdapter<WithdrawRecord> {
    /**
     * Created once from the given context and reused for every row.
     */
    private LayoutInflater mInflater;

    public WithdrawRecordAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because the RecyclerView adds the row itself.
        WithdrawRecordBinding binding = DataBindingUtil.inflate(mInflater,
                R.layout.adapter_withdraw_record, parent, false);
        return new WithdrawRecordViewHolder(binding);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        WithdrawRecordViewHolder viewHolder = (WithdrawRecordViewHolder)holder;
        // 89 is the generated data binding variable id for the record
        viewHolder.binding.setVariable(89, getItem(position));
        // Applies the binding now rather than on the next frame, so a recycled row does not
        // briefly show the previous record while scrolling.
        viewHolder.binding.executePendingBindings();
    }

    class WithdrawRecordViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so bindItemViewHolder can rebind the row without looking up its views again.
         */
        WithdrawRecordBinding binding;
        public WithdrawRecordViewHolder(WithdrawRecordBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
