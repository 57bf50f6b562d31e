/*
 * Adapter for a channel's videos in a grid of two columns, built on ShortVideoListAdapter, whose
 * item list this class reads and binds. Each row shows a square cover and an optional title. A tap
 * tags every loaded video with this channel and opens the channel player at the tapped position,
 * passing the page number set via setPage.
 */
package cool.score.android.ui.shortvideo;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.io.model.ShortVideo;
import cool.score.android.io.model.VideoChannel;
import cool.score.android.model.Navigator;
import cool.score.android.util.DisplayUtils;

/**
 * 频道中的视频列表适配器
 */

public class ChannelVideoListAdapter extends ShortVideoListAdapter {

    private Context context;
    /**
     * Page number handed to Navigator on click; it stays 0 until setPage is called.
     */
    private int page;

    private VideoChannel channel;

    /**
     * The context must be an Activity, because bindItemViewHolder casts it to read the display
     * width.
     */
    public ChannelVideoListAdapter(Context context, VideoChannel channel) {
        super(context);
        this.context = context;
        this.channel = channel;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public int getDataItemCount() {
        // Counts only the loaded videos from the base list.
        return getItems().size();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        return new ChannelVideoHolder(LayoutInflater.from(context).inflate(R.layout.adapter_channel_video, parent, false));
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShortVideo video = getItem(position);
        ChannelVideoHolder viewHolder = (ChannelVideoHolder) holder;
        int videoWidth = video.getWidth();
        int videoHeight = video.getHeight();
        int itemSpace = DisplayUtils.dpToPx(2.0F);
        // Screen width minus one 2dp gap, halved into two columns; for example, a 1080 px screen
        // with a 6 px gap gives (1080 − 6) / 2 = 537 px.
        int itemWidth = (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() - 1 * itemSpace) / 2;
        int itemHeight = videoWidth == 0 ? 0 : videoHeight * itemWidth / videoWidth;
        // Width and height are both itemWidth, so every cover is square and cropped to the grid
        // cell regardless of the video's own aspect.
        viewHolder.videoImg.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));
        viewHolder.videoImg.setImageURI(Uri.parse(video.getCover_url()));
        // Empty or null titles use GONE rather than INVISIBLE, so the title takes no space.
        if (TextUtils.isEmpty(video.getTitle())) {
            viewHolder.title.setVisibility(View.GONE);
        } else {
            viewHolder.title.setVisibility(View.VISIBLE);
            viewHolder.title.setText(video.getTitle());
        }
    }


    class ChannelVideoHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.video_img)
        SimpleDraweeView videoImg;

        @Bind(R.id.video_title)
        TextView title;

        public ChannelVideoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Sets the channel as the feed of every loaded item, not just the tapped one,
                    // before the whole list is handed to the player.
                    for(ShortVideo shortVideo : getItems()) {
                        shortVideo.setFeed(channel);
                    }
                    // getAdapterPosition is read at click time, so the position is current even if
                    // items shifted after binding.
                    Navigator.openShortVideoChannel(context, getItems(),
                            getAdapterPosition(), true, channel, page);
                }
            });

        }
    }
}
