/*
 * Supplies a RecyclerView of short video tiles with one optional row of topic tags at
 * categoryPosition. getBasicItemType picks the tag row only when categories are set and not empty;
 * bindItemViewHolder then fills tags or maps the adapter position to a video item. The item count
 * and the click navigation use the same position offset as binding, so these three must change
 * together.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;
import cool.score.android.io.model.ShortVideo;
import cool.score.android.io.model.ShortVideoCategory;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.LoadMoreAdapter;
import cool.score.android.util.DisplayUtils;

import java.util.List;

public class ShortVideoListAdapter extends LoadMoreAdapter<ShortVideo> {

  /**
   * Item type numbers returned by getBasicItemType and matched in createItemViewHolder and
   * bindItemViewHolder.
   */
  public final int typeVideo = 1;
  public final int typeSpecial = 2;

  private int categoryPosition;
  private List<ShortVideoCategory> categories;
  private Context context;

  public ShortVideoListAdapter(Context context) {
    this.context = context;
  }

  /**
   * Sets where the topic row goes and which topics it lists; with a null or empty list no topic
   * row is shown.
   */
  public void setCategories(int categoryPosition, List<ShortVideoCategory> categories) {
    this.categoryPosition = categoryPosition;
    this.categories = categories;
  }

  @Override
  public int getBasicItemType(int position) {
    return (position == categoryPosition && categories !=null && !categories.isEmpty()) ? typeSpecial : typeVideo;
  }

  @Override
  public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int itemType) {
    if (itemType == typeSpecial) {
      return new SpecialHolder(LayoutInflater.from(context)
          .inflate(R.layout.adapter_short_video_special, parent, false));
    } else {
      return new VideoHolder(LayoutInflater.from(context)
          .inflate(R.layout.adapter_short_video, parent, false));
    }
  }

  @Override
  public int getDataItemCount() {
    // With categories present the count equals the number of items, which leaves room for the
    // topic row; without them it is one less.
    return (categories != null && !categories.isEmpty()) ? getItems().size() : (getItems().size() - 1);
  }

  @Override
  public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    if (getItemViewType(position) == typeSpecial) {

      final SpecialHolder specialHolder = (SpecialHolder)holder;
      // Clears the tags left from an earlier bind, because holders are reused.
      specialHolder.linearLayout.removeAllViews();

      // Shows at most three topic tags, e.g. 5 categories give 3 tags plus a link to the full
      // topic list.
      int size = categories.size() < 4 ? categories.size() : 3;
      LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
      tvParams.topMargin = DisplayUtils.dpToPx(5);
      // A height of 0 with weight 1 splits the row's height evenly among the tags.
      tvParams.weight = 1;

      for (int i= 0; i < size; i++) {
        TextView tv = (TextView)LayoutInflater.from(context)
            .inflate(R.layout.item_short_video_special, null, false);
        tv.setLayoutParams(tvParams);
        tv.setText("# " + categories.get(i).getName());
        tv.setBackgroundResource(i == 0 ? R.drawable.bg_short_video_special1
                                        : (i == 1 ? R.drawable.bg_short_video_special2 : R.drawable.bg_short_video_special3));
        specialHolder.linearLayout.addView(tv);

        // Copied into a final local so each click listener opens its own category.
        final int categoryIndex = i;
        tv.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            Navigator.openSpecialShortVideo(context, categories.get(categoryIndex).getId());
          }
        });
      }

      if (categories.size() > 3) {
        TextView tv = (TextView)LayoutInflater.from(context)
            .inflate(R.layout.item_short_video_special, null, false);
        tv.setLayoutParams(tvParams);
        tv.setText("# 更多热门专题");
        tv.setBackgroundResource(R.drawable.bg_short_video_special_more);
        specialHolder.linearLayout.addView(tv);
        tv.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            Navigator.startSingleFragment(context, "热门专题", ShortVideoTopicListFragment.class.getName(), null, null);
          }
        });
      }

    } else if (getItemViewType(position) == typeVideo) {

      ShortVideo shortVideo;
      // Positions before the topic row read the item one index ahead, e.g. with categoryPosition
      // 2, positions 0 and 1 show items 1 and 2, and position 3 shows item 3.
      if (position < categoryPosition) {
        shortVideo = getItem(position + 1);
      } else {
        shortVideo = getItem(position);
      }

      VideoHolder videoHolder = (VideoHolder) holder;
      if (shortVideo != null) {

        int w = shortVideo.getWidth();
        int h = shortVideo.getHeight();
        // Tile width is half the screen width after a 2 dp gap, e.g. a 1080 px screen and a 6 px
        // gap give 537 px; the tile is then made square.
        int displayWidth = (((Activity) context).getWindowManager().getDefaultDisplay().getWidth()
            - (DisplayUtils.dpToPx(2) * 1)) / 2;

        int displayHeight = w != 0 ? h * displayWidth / w : 0;
        videoHolder.videoImg.setLayoutParams(
            new LinearLayout.LayoutParams(displayWidth, displayWidth));
        videoHolder.videoImg.setImageURI(Uri.parse(shortVideo.getCover_url()));

        // Shows the video title when it has one; otherwise shows the feed's avatar and name.
        if (!TextUtils.isEmpty(shortVideo.getTitle())) {
          videoHolder.channelImg.setVisibility(View.GONE);
          videoHolder.title.setText(shortVideo.getTitle());
        } else {
          videoHolder.channelImg.setVisibility(View.VISIBLE);
          videoHolder.channelImg.setImageURI(Uri.parse(shortVideo.getFeed().getAvatar_url()));
          videoHolder.title.setText(shortVideo.getFeed().getName());
        }

      }

    }
  }

  public boolean isSpecialType(int position) {
    return getItemViewType(position) == -2147483647 || getItemViewType(position) == Integer.MIN_VALUE;
  }


  class VideoHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.video_img)
    SimpleDraweeView videoImg;
    @Bind(R.id.channel_img)
    SimpleDraweeView channelImg;
    @Bind(R.id.video_title)
    TextView title;

    public VideoHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Opens the player with the whole item list, using the same position mapping as
          // bindItemViewHolder to pick the start index.
          Navigator.openShortVideoTransition(context, getItems(),
              getAdapterPosition() < categoryPosition ? (getAdapterPosition() + 1) : getAdapterPosition());
        }
      });
    }
  }

  class SpecialHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.special_layout)
    LinearLayout linearLayout;

    public SpecialHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }


}
