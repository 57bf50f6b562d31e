package cool.score.android.ui.news.topic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.model.NewsNavigator;

/**
 * Opens the news detail for the tapped row, using the layout position as the index into the
 * adapter's items.
 */
class TopicNewsListAdapter$NewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.img_1) SimpleDraweeView img1;
        @Bind(R.id.title) TextView title;
        final TopicNewsListAdapter adapter;
        public TopicNewsListAdapter$NewsViewHolder(TopicNewsListAdapter adapter, View view) {
            super(view);
	        this.adapter = adapter;
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            // The VdsAgent hook runs before navigation on every click.
            VdsAgent.onClick(this, v);
            NewsNavigator.openNewsDetail(v.getContext(), adapter.mItems.get(getLayoutPosition()).getId());
        }
    }
