/*
 * Fills the header's expert grid, where each cell shows an expert's avatar and name from the list
 * given to setList, and tapping a cell opens that expert's detail page. The count is capped at
 * eight cells, so with the four-column grid in FootLotteryAdapter at most two rows appear.
 */
package cool.score.android.foot.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.io.model.LotteryExpert;
import cool.score.android.model.Navigator;

import java.util.List;

public class LotteryHeaderExpertAdapter extends RecyclerView.Adapter {

    private List<LotteryExpert> mList;

    protected LayoutInflater mInflater;

    public LotteryHeaderExpertAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list reference without notifying observers, so the caller must call a
     * notify method afterward for the grid to refresh.
     */
    public void setList(List<LotteryExpert> list) {
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createExpertViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindExpert((ExpertViewHolder) holder, position);
    }

    // shows at most 8 experts
    @Override
    public int getItemCount() {
        // For example, a null list gives 0, five experts give 5 and twelve experts give 8.
        int itemCount = 0;
        if (mList == null) {
            itemCount = 0;
        } else if (mList.size() <= 8) {
            itemCount = mList.size();
        } else {
            itemCount = 8;
        }
        return itemCount;
    }

    public ExpertViewHolder createExpertViewHolder(ViewGroup parent, int viewType) {
        return new ExpertViewHolder(mInflater.inflate(R.layout.item_lottery_header_expert, parent, false));
    }

    public void bindExpert(ExpertViewHolder holder, final int position) {
        // setImageURI with the avatar string makes the Fresco drawee load the image.
        holder.mExpertLogo.setImageURI(mList.get(position).getAvatar());
        holder.mExpertName.setText(mList.get(position).getName());
        // A new listener is set on each bind, replacing the one left from the holder's previous
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Navigator.openExpertDetail(v.getContext(), mList.get(position).getId());
            }
        });
    }

    class ExpertViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.expert_logo)
        SimpleDraweeView mExpertLogo;
        @Bind(R.id.expert_name)
        TextView mExpertName;

        ExpertViewHolder(View itemView) {
            super(itemView);
            // autoSize rescales the inflated cell's dimensions before ButterKnife binds its views.
            com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
