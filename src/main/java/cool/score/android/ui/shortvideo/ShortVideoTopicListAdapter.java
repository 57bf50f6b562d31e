/*
 * Adapter for topic category rows, built on LoadMoreAdapter. Each row shows a cover image, the
 * name prefixed with "# ", and a "Top" badge for the first three positions. A click opens that
 * category's topic page by id through Navigator.
 */
package cool.score.android.ui.shortvideo;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;
import cool.score.android.io.model.ShortVideoCategory;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.LoadMoreAdapter;

public class ShortVideoTopicListAdapter extends LoadMoreAdapter<ShortVideoCategory> {

    private Context context;

    public ShortVideoTopicListAdapter(Context context){
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        // Inflated without a parent, so layout parameters on the row's XML root are not applied.
        return new TopicHolder(LayoutInflater.from(context).inflate(R.layout.adapter_short_video_topic, null, false));
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ShortVideoCategory channel = getItem(position);
        TopicHolder holder = (TopicHolder) viewHolder;

        if(channel != null) {
            holder.img.setImageURI(Uri.parse(channel.getCover_url()));
            holder.nameText.setText("# " + channel.getName());
            // Position 0 shows "Top1" and position 2 shows "Top3"; from position 3 on the badge is
            // hidden. The else branch matters because holders are recycled.
            if(position < 3) {
                holder.topText.setVisibility(View.VISIBLE);
                holder.topText.setText("Top" + (position + 1));
            } else {
                holder.topText.setVisibility(View.GONE);
            }
        }
    }

    class TopicHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.topic_img) SimpleDraweeView img;
        @Bind(R.id.topic_name) TextView nameText;
        @Bind(R.id.topic_top) TextView topText;

        public TopicHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so the item opened matches the row's
                    // current place in the list.
                    Navigator.openSpecialShortVideo(context, getItem(getAdapterPosition()).getId());
                }
            });
        }
    }
}
