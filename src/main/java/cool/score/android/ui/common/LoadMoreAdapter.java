/*
 * Adds a load-more footer to a list adapter with no header. All data rows use view type 0, and the
 * footer shows either a spinner or a text message chosen by an integer state. The base class binds
 * the footer through bindFooterViewHolder, which keeps the holder so that a later setState can
 * redraw it directly without a rebind.
 */
package cool.score.android.ui.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cool.score.android.R;

public abstract class LoadMoreAdapter<T> extends BaseMultiTypeAdapter<T> {

    /**
     * Footer state read by updateFooter. It starts at 0, which shows the loading spinner.
     */
    private int mState;
    /**
     * The last bound footer holder. It stays null until the footer is first bound, and until then
     * setState only records the state.
     */
    private FooterViewHolder mFooterHolder;
    private boolean mUseFooter = true;

    protected void setState(int state) {
        mState = state;
        if (mFooterHolder != null) {
            updateFooter(mFooterHolder);
        }
    }

    @Override
    public boolean hasHeader() {
        // With no header, the base class routing never reaches createHeaderViewHolder or
        // bindHeaderViewHolder.
        return false;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getBasicItemType(int position) {
        // A single data type, 0, keeps clear of the reserved header and footer types.
        return 0;
    }

    @Override
    public boolean hasFooter() {
        return mUseFooter;
    }

    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.adapter_footer, null);
        // The view was inflated without a parent and so has no layout params; setting them here
        // makes the footer span the list's width.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FooterViewHolder(view);
    }

    @Override
    public void bindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        mFooterHolder = (FooterViewHolder) holder;
        updateFooter(mFooterHolder);
    }

    // State 2: has more, state 1: no more, otherwise loading
    private void updateFooter(FooterViewHolder holder) {
        // For example, setState(1) hides the spinner and shows the no_more text.
        if (mState == 2) {
            holder.progressBar.setVisibility(View.GONE);
            holder.mNoMoreText.setVisibility(View.VISIBLE);
            holder.mNoMoreText.setText(R.string.has_more);
        } else if (mState == 1) {
            holder.progressBar.setVisibility(View.GONE);
            holder.mNoMoreText.setVisibility(View.VISIBLE);
            holder.mNoMoreText.setText(R.string.no_more);
        } else {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.mNoMoreText.setVisibility(View.GONE);
        }
    }

    public int getState() {
        return mState;
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;
        TextView mNoMoreText;

        FooterViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(android.R.id.progress);
            mNoMoreText = (TextView) view.findViewById(R.id.no_more);
        }
    }
}
