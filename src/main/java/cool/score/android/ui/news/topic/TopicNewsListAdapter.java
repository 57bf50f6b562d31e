package cool.score.android.ui.news.topic;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cool.score.android.R;
import cool.score.android.ui.news.NewsListAdapter;

/**
 * Topic list variant with no footer, a single content view type and a title-plus-image row.
 */
public class TopicNewsListAdapter extends NewsListAdapter {

    public TopicNewsListAdapter(Context context) {
        super(context);
    }

    @Override public boolean hasFooter() {
        return false;
    }

    @Override
    public int getBasicItemType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new TopicNewsListAdapter$NewsViewHolder(this, mInflater.inflate(R.layout.topic_news_listitem, parent, false));
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopicNewsListAdapter$NewsViewHolder newsHolder = (TopicNewsListAdapter$NewsViewHolder) holder;
        newsHolder.title.setText(mItems.get(position).getTitle());
        // The image is set when a URL exists; with no URLs the view is cleared.
        if (!mItems.get(position).getImageUrls().isEmpty()) {
            newsHolder.img1.setImageURI(Uri.parse(mItems.get(position).getImageUrls().get(0)));
        } else {
            newsHolder.img1.setImageURI((Uri) null);
        }
    }


}
