package cool.score.android.ui.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;

/**
 * Holds one group cell; the zone view carries a click handler built with the owning adapter.
 */
class HotNewPostTabFragment$MyGroupAdapter$MyGroupViewHolder extends RecyclerView.ViewHolder {

    final HotNewPostTabFragment$MyGroupAdapter adapter;

    @Bind(R.id.icon) SimpleDraweeView icon;
    @Bind(R.id.name) TextView name;
    @Bind(R.id.zone) View zone;

    public HotNewPostTabFragment$MyGroupAdapter$MyGroupViewHolder(HotNewPostTabFragment$MyGroupAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        // Must come before the listener setup, since zone stays null until bound.
        ButterKnife.bind(this, v);
        zone.setOnClickListener(new GroupZoneClickListener(this, adapter));
    }
}
