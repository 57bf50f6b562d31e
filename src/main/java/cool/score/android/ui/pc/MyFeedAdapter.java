/*
 * Lists the user's own published feed entries in a RecyclerView using the PublishBinding row
 * layout. A year label and a divider per row are shown or hidden by comparing each entry's year
 * with its neighbours and with the current year. The sticky-header methods inflate
 * adapter_my_feed_flag and caption it with an entry's year. Tapping the article area opens type 1
 * entries as articles and type 2 entries as topics. Other types, and entries without a post, do
 * nothing.
 */
package cool.score.android.ui.pc;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import cool.score.android.R;
import cool.score.android.databinding.PublishBinding;
import cool.score.android.format.TextFormatter;
import cool.score.android.io.model.Feed;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.LoadMoreAdapter;

import java.util.Calendar;

public class MyFeedAdapter extends LoadMoreAdapter<Feed> implements
        StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private Context mContext;
    protected LayoutInflater mInflater;

    public MyFeedAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int itemType) {
        PublishBinding itemBinding = PublishBinding.inflate(mInflater, parent, false);
        return new MyFeedViewHolder(itemBinding);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMyFeedItem(holder, position);
    }

    @Override
    public long getHeaderId(int position) {
        // Every position returns -1, so no position's header id differs from another's.
        return -1;
    }

    private void bindMyFeedItem(RecyclerView.ViewHolder holder, int position) {
        MyFeedViewHolder myFeedVH = (MyFeedViewHolder) holder;

        myFeedVH.binding.setVariable(14, getItem(position));
        // Bindings are flushed before the year checks, which only change the visibility of
        // yearText and divider.
        myFeedVH.binding.executePendingBindings();

        // The formatted time is parsed as a year and must be an integer string. With current year
        // Y and rows from Y, Y-1, Y-1: row 0 hides its label because it is the current year, row 1
        // shows it because it differs from row 0, and row 2 hides it because it matches row 1.
        int year = Integer.parseInt(TextFormatter.formatClock(getItem(position).getTime()));
        if (year == Calendar.getInstance().get(Calendar.YEAR)) {
            myFeedVH.binding.yearText.setVisibility(View.GONE);
        } else if (position == 0) {
            myFeedVH.binding.yearText.setVisibility(View.VISIBLE);
        } else {
            int preYear = Integer.parseInt(TextFormatter.formatClock(getItem(position - 1).getTime()));
            if (year == preYear) {
                myFeedVH.binding.yearText.setVisibility(View.GONE);
            } else {
                myFeedVH.binding.yearText.setVisibility(View.VISIBLE);
            }
        }

        // The divider is hidden where the next row starts a different year. The last row has no
        // next row and shows its divider.
        if (position < getItems().size() - 1) {
            // For the same rows Y, Y-1, Y-1: row 0 hides its divider because row 1 is a different
            // year, row 1 keeps it because row 2 matches, and row 2 keeps it as the last row.
            int lastYear = Integer.parseInt(TextFormatter.formatClock(getItem(position + 1).getTime()));
            if (year != lastYear) {
                myFeedVH.binding.divider.setVisibility(View.GONE);
            } else {
                myFeedVH.binding.divider.setVisibility(View.VISIBLE);
            }
        } else {
            myFeedVH.binding.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_feed_flag, parent, false);

        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With a header row, positions after it are shifted back by one to reach the item;
        // position 0 stays as is. A null item leaves the caption unchanged.
        Feed item = getItem(hasHeader() && position > 0 ? position - 1 : position);
        if (item != null) {
            TextView textView = (TextView) holder.itemView;
            textView.setText(TextFormatter.formatClock(item.getTime()) + "年");
        }
    }

    class MyFeedViewHolder extends RecyclerView.ViewHolder {
        PublishBinding binding;

        public MyFeedViewHolder(PublishBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;

            itemBinding.articleZone.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The adapter position is used directly as the item index here, with no header
                    // offset.
                    Feed news = getItem(getAdapterPosition());
                    // Taps that map to no item, or to an item without a post, are ignored, and no
                    // last-clicked state is kept in this adapter.
                    if (news != null && news.getPost() != null) {
                        if (news.getType() == 1) {
                            Navigator.openArticle(v.getContext(),
                                    news.getPost().getId(), news.getPost().getObjToJsonStr());
                        } else if (news.getType() == 2) {
                            Navigator.openTopic(v.getContext(), news.getPost().getId(), null);
                        }
                    }
                }
            });
        }
    }

}
