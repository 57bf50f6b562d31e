/*
 * Adapts the shared news list adapter for a topic page: every row uses one item type and layout,
 * no footer is used, and each row shows a title plus the first image URL. NewsViewHolder binds the
 * row's views and, on tap, opens the news detail for the item at the row's current layout
 * position.
 */
package cool.score.android.ui.news.topic;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.model.NewsNavigator;
import cool.score.android.ui.news.NewsListAdapter;

public class TopicNewsListAdapter extends NewsListAdapter {

    public TopicNewsListAdapter(Context context) {
        super(context);
    }

    @Override public boolean hasFooter() {
        return false;
    }

    @Override
    public int getBasicItemType(int position) {
        // Every row gets type 0, so createItemViewHolder never needs to look at viewType.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new NewsViewHolder(this, mInflater.inflate(R.layout.topic_news_listitem, parent, false));
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsViewHolder newsHolder = (NewsViewHolder) holder;
        newsHolder.title.setText(mItems.get(position).getTitle());
        // The image is set when a URL exists; with no URLs the view is cleared.
        if (!mItems.get(position).getImageUrls().isEmpty()) {
            newsHolder.img1.setImageURI(Uri.parse(mItems.get(position).getImageUrls().get(0)));
        } else {
            // Clearing matters because holders are recycled; without it a row with no image would
            // keep the previous item's picture.
            newsHolder.img1.setImageURI((Uri) null);
        }
    }

    static class NewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.img_1) SimpleDraweeView img1;
        @Bind(R.id.title) TextView title;
        final TopicNewsListAdapter adapter;
        public NewsViewHolder(TopicNewsListAdapter adapter, View view) {
            super(view);
	        this.adapter = adapter;
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The position is read at click time, so the id belongs to the item the row shows now,
            // even after the list has shifted.
            NewsNavigator.openNewsDetail(v.getContext(), adapter.mItems.get(getLayoutPosition()).getId());
        }
    }
}
