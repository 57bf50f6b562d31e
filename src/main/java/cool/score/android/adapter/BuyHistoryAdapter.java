/*
 * Binds purchased lottery-course records into RecyclerView rows, reading them from the mItems list
 * inherited from LoadMoreAdapter. createItemViewHolder inflates a row and caches its sub-views in
 * a BuyHistoryHolder. bindItemViewHolder then fills that holder with the record's cover, title and
 * an optional watch-progress block. It also attaches a click handler that opens the record's
 * course through Navigator.
 */
package cool.score.android.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.io.model.LotteryCourseBuyHistory;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.LoadMoreAdapter;

public class BuyHistoryAdapter extends LoadMoreAdapter<LotteryCourseBuyHistory.CoursesRecordBean> {

    protected LayoutInflater mInflater;

    public BuyHistoryAdapter(Activity activity) {
        // One inflater is built from the activity here and reused for every row this adapter
        // creates.
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        return new BuyHistoryHolder(mInflater.inflate(R.layout.item_lottery_course_buy_history, parent, false));
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // An empty or null URL sets a null image, so a recycled row does not keep showing the
        // previous record's cover.
        String url = mItems.get(position).getCoverUrl();
        if (!TextUtils.isEmpty(url)) {
            ((BuyHistoryHolder) holder).coverView.setImageURI(Uri.parse(url));
        } else {
            ((BuyHistoryHolder) holder).coverView.setImageURI((Uri) null);
        }

        ((BuyHistoryHolder) holder).textView.setText(mItems.get(position).getTitle());

        // Each bind replaces the row's listener; the handler reads mItems at the captured position
        // when the click happens, not at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Navigator.openLotteryCourse(v.getContext(), mItems.get(position).getId());
            }
        });

        //观看记录
        LotteryCourseBuyHistory.CoursesRecordBean.LotteryWatchRecordsBean watchRecords = mItems.get(position).getLotteryWatchRecords();
        // Progress shows only when a watch record exists and its id is nonzero. Otherwise it is
        // set GONE, which also hides a block left visible by a recycled row. The int cast
        // truncates the ratio, so 42.9 shows as "42%".
        if (watchRecords != null && watchRecords.getId() != 0) {
            ((BuyHistoryHolder) holder).watchRecordLayout.setVisibility(View.VISIBLE);
            ((BuyHistoryHolder) holder).watchRecordTitle.setText(watchRecords.getChapterTitle());
            ((BuyHistoryHolder) holder).watchRecordPercentage.setText((int) watchRecords.getRatio() + "%");
        } else {
            ((BuyHistoryHolder) holder).watchRecordLayout.setVisibility(View.GONE);
        }
    }

    class BuyHistoryHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView coverView;
        TextView textView;
        RelativeLayout watchRecordLayout;
        TextView watchRecordTitle;
        TextView watchRecordPercentage;

        public BuyHistoryHolder(View view) {
            super(view);
            // The row is passed through AutoUtils.autoSize before its children are looked up and
            // cached.
            com.zhy.autolayout.utils.AutoUtils.autoSize(view);
            coverView = (SimpleDraweeView) view.findViewById(R.id.buy_history_cover);
            textView = (TextView) view.findViewById(R.id.buy_history_name);
            watchRecordLayout = (RelativeLayout) view.findViewById(R.id.watch_record_layout);
            watchRecordTitle = (TextView) view.findViewById(R.id.watch_record_title);
            watchRecordPercentage = (TextView) view.findViewById(R.id.watch_record_percentage);
        }
    }
}
