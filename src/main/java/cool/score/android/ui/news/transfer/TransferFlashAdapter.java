/*
 * Drives the transfer news feed with two kinds of header. The list header from LoadMoreAdapter is
 * a single top block with links to the team and bidder screens, a date label, and a switch whose
 * changes are posted as a SelectionEvent. Separately, the sticky header methods group rows by
 * year-month: getHeaderId gives each row a month key, and onCreateHeaderViewHolder and
 * onBindHeaderViewHolder draw a date label for that group. The rows themselves are bound by
 * TransferNewsAdapter.
 */
package cool.score.android.ui.news.transfer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import cool.score.android.R;
import cool.score.android.event.SelectionEvent;
import cool.score.android.model.Navigator;
import cool.score.android.model.TimeAndTextFormatter;
import cool.score.android.util.DateUtils;

import de.greenrobot.event.EventBus;

/**
 * 转会情报adapter
 */
public class TransferFlashAdapter extends TransferNewsAdapter implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    protected LayoutInflater mInflater;
    private Context mContext;
    /**
     * Set when the list header is created and read by bindItemViewHolder to fill the header's date
     * label; it is null until then.
     */
    private TransferFlashViewHolder headerHolder;
    /**
     * Local copy of the toggle state. It follows each switch change and is posted through
     * EventBus.
     */
    private boolean officialOnly = false;//是否只显示官方的情报
    /**
     * Recomputed from the first item on every getHeaderId call, so it carries no state between
     * calls.
     */
    private long currentYearMonthKey;

    public TransferFlashAdapter(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        headerHolder = new TransferFlashViewHolder(mInflater.inflate(R.layout.adapter_transfer_flash_header, parent, false));
        return headerHolder;
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public long getHeaderId(int position) {
        // Position 0 and missing items get -1, the same id given to rows in the first item's
        // month.
        if (position == 0 || getItem(position) == null) {
            return -1;
        }
        // Example: if item 0 and item position - 1 are both from March, the result is -1. If item
        // position - 1 is from February, February's key is returned and those rows form their own
        // group.
        currentYearMonthKey = TimeAndTextFormatter.getYearMonthKey(getItem(0).getOriginalPublishDate(), false);
        // 上一条与第一条同属一个月时不显示分组头，否则以上一条的年月作为分组
        if (currentYearMonthKey == TimeAndTextFormatter.getYearMonthKey(getItem(position - 1).getOriginalPublishDate(), false)) {
            return -1;
        } else {
            return TimeAndTextFormatter.getYearMonthKey(getItem(position - 1).getOriginalPublishDate(), false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_transfer_head_time, parent, false);
        return new TransferTimeViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.bindItemViewHolder(holder, position);
        // The list header's date label is set only when binding position 1, using the date of item
        // 0. The top block therefore shows the month whose rows get no sticky group header.
        if (headerHolder != null && position == 1) {
            headerHolder.time.setText(
                    DateUtils.formatMillis(getItem(position - 1).getOriginalPublishDate(), DateUtils.chineseDateFormat));
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips position 0 and rows whose previous item is missing; otherwise it labels the group
        // with the previous item's date in Chinese date format.
        if (position == 0 || getItem(position - 1) == null) {
            return;
        }
        ((TransferTimeViewHolder) holder).time.setText(
                DateUtils.formatMillis(getItem(position - 1).getOriginalPublishDate(), DateUtils.chineseDateFormat));
    }

    class TransferFlashViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        View teamTransferView;
        View topTransferView;
        TextView officialText;
        SwitchCompat officialSwitch;

        public TransferFlashViewHolder(View itemView) {
            super(itemView);
            teamTransferView = itemView.findViewById(R.id.team_transfer);
            topTransferView = itemView.findViewById(R.id.top_transfer);
            time = (TextView) itemView.findViewById(R.id.time);
            officialSwitch = (SwitchCompat) itemView.findViewById(R.id.official_switch);
            officialText = (TextView) itemView.findViewById(R.id.official_text);
            // The switch is set from the stored flag before its listener is attached, so this
            // initial setChecked posts no event and a recreated header shows the last choice.
            officialSwitch.setChecked(officialOnly);

            teamTransferView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // Reports the click to the VdsAgent analytics SDK, then opens the team
                    // transfer screen under the tag "transfer_team".
                    VdsAgent.onClick(this, view);
                    Navigator.startSingleFragment(view.getContext(),
                            view.getContext().getResources().getString(R.string.news_transfer_team),
                            TransferTeamFragment.class.getName(),
                            "transfer_team", null);
                }
            });
            topTransferView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // Opens TopBidderFragment as a single-fragment screen titled from
                    // news_transfer_king and tagged "transfer_top".
                    VdsAgent.onClick(this, view);
                    Navigator.startSingleFragment(view.getContext(),
                            view.getContext().getResources().getString(R.string.news_transfer_king),
                            TopBidderFragment.class.getName(),
                            "transfer_top", null);
                }
            });
            // Stores isChecked in the local flag, then posts it for
            // TransferTabFragment to reload with.
            officialSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @Instrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                    officialOnly = isChecked;
                    EventBus.getDefault().post(new SelectionEvent(officialOnly));
                }
            });
        }
    }

    /**
     * Holder for the sticky month header; it holds only the time label.
     */
    class TransferTimeViewHolder extends RecyclerView.ViewHolder {
        TextView time;

        public TransferTimeViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
