/*
 * Groups news items under sticky year-month headers. Each row's header id is the year-month key of
 * its original publish date, so neighbouring items with the same key share one header. The header
 * view shows that date formatted with DateUtils.chineseDateFormat.
 */
package cool.score.android.ui.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import cool.score.android.R;
import cool.score.android.model.TimeAndTextFormatter;
import cool.score.android.util.DateUtils;

public class NewsHeadTimeAdapter extends NewsListAdapter implements StickyRecyclerHeadersAdapter {

    public NewsHeadTimeAdapter(Context context) {
        super(context);
    }

    @Override
    public long getHeaderId(int position) {
        // A null item gets -1 instead of a date key, so no publish date is read for it.
        return getItem(position) == null ? -1 : TimeAndTextFormatter.getYearMonthKey(getItem(position).getOriginalPublishDate(),false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The header layout is inflated without attaching it, because the sticky-header library
        // places it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_transfer_head_time, parent, false);
        return new TimeHeadHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        ((TimeHeadHolder) viewholder).time.setText(DateUtils.formatMillis(getItem(position).getOriginalPublishDate(), DateUtils.chineseDateFormat));
    }

    public static class TimeHeadHolder extends RecyclerView.ViewHolder{
        public TextView time;

        public TimeHeadHolder(View itemView) {
            super(itemView);
            // The header layout must contain a TextView with the id time.
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
