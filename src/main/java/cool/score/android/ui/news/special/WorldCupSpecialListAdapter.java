/*
 * Shows World Cup topics as image-only grid cells, without a footer. Each cell loads the topic's
 * brand image and opens that topic when tapped, always with the topic tag.
 */
package cool.score.android.ui.news.special;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.io.model.SpecialColumnist;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.LoadMoreAdapter;

public class WorldCupSpecialListAdapter extends LoadMoreAdapter<SpecialColumnist> {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new SpecialHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_world_cup_special_list, parent, false));
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        SpecialHolder specialHolder = (SpecialHolder) holder;
        // A null entry leaves the holder as it was last bound, with its old image and old click
        // listener.
        final SpecialColumnist columnist = getItems().get(position);
        if (columnist != null) {
            // The image comes from the brand field, not the avatar that the header grid uses.
            specialHolder.item.setImageURI(Uri.parse(columnist.getBrand()));
            // The listener is replaced on every bind, and the final local variable ties it to this
            // position's topic.
            specialHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Navigator.openSpecialColumnist(v.getContext(), columnist, "type_header_topic");
                }
            });
        }
    }

    @Override
    public boolean hasFooter() {
        // With no footer, nothing is shown for loading more, so the list holds only what one
        // response provides.
        return false;
    }

    public class SpecialHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item)
        ImageView item;

        public SpecialHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
