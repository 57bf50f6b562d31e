/*
 * Turns a list of News items into RecyclerView rows of six kinds: single image, big image, image
 * set, inline video, horizontal GIF strip and short video. An optional league header is added,
 * depending on the column key. getBasicItemType picks the kind from each item's fields,
 * createItemViewHolder inflates the matching holder, and bindItemViewHolder fills it or hands the
 * item to the holder's own bind method. Video rows share adapter state: currentPosition remembers
 * the row that last started playing and currentVideoView the inline player, so starting another
 * row or leaving the list rebinds the old row, and that bind stops its player. Click handlers map
 * adapter positions back to list indices through toDataPosition.
 */
package cool.score.android.ui.news;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cool.score.android.R;
import cool.score.android.io.model.Gif;
import cool.score.android.io.model.News;
import cool.score.android.io.model.Share;
import cool.score.android.io.model.ShortVideo;
import cool.score.android.model.ColumnHelper;
import cool.score.android.model.LeagueData;
import cool.score.android.model.Navigator;
import cool.score.android.model.NightModeHelper;
import cool.score.android.model.SocialActions;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.LoadMoreAdapter;
import cool.score.android.ui.common.ShareDialogFragment;
import cool.score.android.ui.data.DataLeagueFragment;
import cool.score.android.ui.widget.WrapContentLinearLayoutManager;
import cool.score.android.ui.widget.media.CustomMediaController;
import cool.score.android.ui.widget.media.VideoPlayerView;
import cool.score.android.ui.widget.media.core.MediaPlayerWrapper;
import cool.score.android.ui.widget.media.core.SimpleMainThreadMediaPlayerListener;
import cool.score.android.util.AppUtils;
import cool.score.android.util.DateUtils;
import cool.score.android.util.DisplayUtils;
import cool.score.android.util.ImageUtils;
import cool.score.android.util.LogUtils;
import cool.score.android.util.NetworkUtils;
import cool.score.android.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class NewsListAdapter extends LoadMoreAdapter<News> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Adapter position, not list index, of the video row that last started playing, or -1 before
     * any. It is compared with getAdapterPosition() and passed to notifyItemChanged. Only
     * setCurrentPosition can set it back to -1.
     */
    protected int currentPosition = -1;
    // cleared once the mobile network warning has been shown
    protected static boolean autoPlayEnabled = true;
    /**
     * Passed to Navigator.openNewsRedirect on every redirect click; it stays empty unless a
     * subclass assigns it.
     */
    protected String sourceTag = "";
    /**
     * Inline player of the VideoHolder that playVideoInline last started. Plain row clicks and
     * short-video playback set it to null, and callers read it through getCurrentVideoView.
     */
    protected VideoPlayerView currentVideoView;
    /**
     * Column key. Through ColumnHelper it decides whether the league header appears, and it
     * selects the league that header opens. It is null with the one-argument constructor.
     */
    private String mKey;

    public NewsListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Constructor for lists that belong to a column; the key drives hasHeader and the header's
     * navigation.
     */
    public NewsListAdapter(Context context, String key) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mKey = key;
    }

    /**
     * Adapter positions of rows not backed by mItems, counted after the header; toDataPosition
     * skips entries of -1. The array is empty here, so only the header shifts positions unless a
     * subclass overrides this.
     */
    protected int[] getSpecialPositions() {
        return new int[]{};
    }

    public VideoPlayerView getCurrentVideoView() {
        return currentVideoView;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Lets callers move or reset the playing-row marker. Setting it to -1 stops click handlers
     * from rebinding any row.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    public boolean hasHeader() {
        return ColumnHelper.shouldShowMatchLabel(mKey);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, as RecyclerView requires; the holder wires its
        // own clicks in its constructor.
        return new ScheduleHeaderHolder(mInflater.inflate(R.layout.adapter_news_league_header, parent, false));
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * View types: 0 single image, 1 big image, 2 image set, 6 video, 14 gif set, 15 short video,
     * -1 outside the data.
     */
    @Override
    public int getBasicItemType(int position) {
        // A position at or beyond the end of mItems yields -1.
        if (position >= mItems.size()) {
            return -1;
        } else {
            News news = mItems.get(position);
            if (news != null) {
                // Checks run in order. A channel-257 item with two or more gifs becomes a gif
                // strip whatever its image type. With exactly one gif it falls through to the
                // image-type checks.
                if (TextUtils.equals("257", news.getChannelType())
                        && news.getGifPostsList() != null
                        && news.getGifPostsList().size() > 1) {
                    return 14;
                } else if ("1".equals(news.getImageType())) {
                    return 0;
                } else if ("2".equals(news.getImageType())) {
                    // Example: imageType "2" with redirectType 11 and a short-video detail gives
                    // 15. imageType "2" with a video and any other redirect gives 6. imageType "2"
                    // with neither gives 1. A null item or an unrecognised image type ends at the
                    // fallback 0.
                    if (news.getRedirectType() != null && news.getRedirectType() == 11
                            && news.getShortVideoDetail() != null) {
                        return 15;
                    } else {
                        return news.getVideo() != null ? 6 : 1;
                    }
                } else if ("4".equals(news.getImageType())) {
                    return 2;
                }
            }
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Type 0 takes its layout from getItemLayoutId so subclasses can swap the compact row. Any
        // type not listed, -1 included, falls back to the single-image layout.
        if (viewType == 0) {
            return new NewsViewHolder(mInflater.inflate(getItemLayoutId(), parent, false));
        } else if (viewType == 1) {
            return new NewsViewHolder(mInflater.inflate(R.layout.adapter_new_list_single_image_big, parent, false));
        } else if (viewType == 2) {
            return new NewsViewHolder(mInflater.inflate(R.layout.adapter_new_list_image_set, parent, false));
        } else if (viewType == 6) {
            return new VideoHolder(mInflater.inflate(R.layout.adapter_new_list_video, parent, false));
        } else if (viewType == 14) {
            return new GifHolder(mInflater.inflate(R.layout.adapter_new_list_gif_set, parent, false));
        } else if (viewType == 15) {
            return new PlayVideoHolder(mInflater.inflate(R.layout.adapter_new_list_short_video, parent, false));
        }
        return new NewsViewHolder(mInflater.inflate(R.layout.adapter_new_list_single_image, parent, false));
    }

    /**
     * A layout returned by an override must still contain img1, title and divider, because the
     * binder requires those ids.
     */
    protected int getItemLayoutId() {
        return R.layout.adapter_new_list_single_image;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        News news = mItems.get(position);
        if (news != null) {
            // Each branch casts to the holder type that createItemViewHolder made for the same
            // view type, so the two methods must stay in step when a type is added.
            if (holder.getItemViewType() == 6) {
                VideoHolder videoHolder = (VideoHolder) holder;
                videoHolder.title.setText(news.getTitle().trim());
                // Read items are drawn grey, a lighter grey at night. Unread ones are white at
                // night and near-black by day. Click handlers repeat the same expression after
                // navigating, so the title picks up a newly recorded read state.
                videoHolder.title.setTextColor(SocialActions.isRead(news.getId(), 1) ? (NightModeHelper.isNightMode() ? 0xFF999999 : 0xFF707070) : (NightModeHelper.isNightMode() ? 0xFFFFFFFF : 0xFF2a2a2a));
                // The thumbnail is built for the full screen width because the video row shows a
                // wide image. A missing or empty first URL clears the image, so a recycled holder
                // doesn't keep the previous row's picture.
                if (!news.getImageUrls().isEmpty() && !TextUtils.isEmpty(news.getImageUrls().get(0))) {
                    videoHolder.img1.setImageURI(Uri.parse(ImageUtils.buildThumbnailUrl(news.getImageUrls().get(0), AppUtils.getScreenWidth())));
                } else {
                    videoHolder.img1.setImageURI((Uri) null);
                }
                if (videoHolder.replyCount != null) {
                    // The heat counter shows only for redirect types 0, 1, 3, 6 and 9; a heat
                    // value of 120, for instance, is shown as "120 热度". Any other or null redirect
                    // type hides it.
                    if (news.getRedirectType() != null && (news.getRedirectType() == 0 || news.getRedirectType() == 1 || news.getRedirectType() == 3 || news.getRedirectType() == 6 || news.getRedirectType() == 9)) {
                        videoHolder.replyCount.setVisibility(View.VISIBLE);
                        videoHolder.replyCount.setText(news.getHeatValue() + " 热度");
                    } else {
                        videoHolder.replyCount.setVisibility(View.GONE);
                    }
                }
                if (news.getVideo() != null) {
                    videoHolder.duration.setText(DateUtils.formatDuration(news.getVideo().getDuration()));
                    videoHolder.duration.setVisibility(View.VISIBLE);
                } else {
                    videoHolder.duration.setVisibility(View.GONE);
                }
                // Holders are recycled, so a holder that was playing another item is stopped and
                // put back in its thumbnail state: player and progress hidden, play button and
                // picture shown. Rebinding the current row through notifyItemChanged relies on
                // this to stop playback.
                videoHolder.videoView.stopPlay();
                videoHolder.videoView.setVisibility(View.GONE);
                videoHolder.videoPlayBtn.setVisibility(View.VISIBLE);
                videoHolder.img1.setVisibility(View.VISIBLE);
                videoHolder.progressBar.setVisibility(View.GONE);
                // The listeners capture this news object, so they are set again on every bind
                // rather than once in the constructor.
                videoHolder.bindClickListeners(news);
            } else if (holder.getItemViewType() == 15) {
                ((PlayVideoHolder) holder).bindNews(news);
            } else if (holder.getItemViewType() == 14) {
                ((GifHolder) holder).bind(news);
            } else {
                NewsViewHolder newsHolder = (NewsViewHolder) holder;
                // Title source and ad tag: ads use the ad extra's title and show the tag, gif
                // posts get a "GIF-" prefix, and others use the trimmed title. adTag exists only
                // in some layouts, hence the null checks.
                if (news.getAd() != null) {
                    newsHolder.title.setText(news.getAd().getExtra().getTitle());
                    if (newsHolder.adTag != null) {
                        newsHolder.adTag.setVisibility(View.VISIBLE);
                    }
                } else if (news.getGifPostsList() != null && !news.getGifPostsList().isEmpty()) {
                    newsHolder.title.setText("GIF-" + news.getTitle().trim());
                    if (newsHolder.adTag != null) {
                        newsHolder.adTag.setVisibility(View.GONE);
                    }
                } else {
                    newsHolder.title.setText(news.getTitle().trim());
                    if (newsHolder.adTag != null) {
                        newsHolder.adTag.setVisibility(View.GONE);
                    }
                }
                newsHolder.title.setTextColor(SocialActions.isRead(news.getId(), 1) ? (NightModeHelper.isNightMode() ? 0xFF999999 : 0xFF707070) : (NightModeHelper.isNightMode() ? 0xFFFFFFFF : 0xFF2a2a2a));
                // An ad row loads the ad image at the small thumbnail width. It hides heat, pin
                // marker, duration and column label, none of which is set from the ad.
                if (news.getAd() != null) {
                    newsHolder.img1.setImageURI(ImageUtils.buildThumbnailUrl(news.getAd().getExtra().getImage().getUrl(), DisplayUtils.getDimenPixelSize(R.dimen.small_img_width)));
                    if (newsHolder.replyCount != null) {
                        newsHolder.replyCount.setVisibility(View.GONE);
                    }
                    if (newsHolder.toTop != null) {
                        newsHolder.toTop.setVisibility(View.GONE);
                    }
                    if (newsHolder.duration != null) {
                        newsHolder.duration.setVisibility(View.GONE);
                    }
                    if (newsHolder.specialColumn != null) {
                        newsHolder.specialColumn.setVisibility(View.GONE);
                    }
                } else {
                    // The requested thumbnail width depends on the row type. Type 0 uses the
                    // small_img_width dimension, type 1 the full screen width and type 2 a third
                    // of it, so on a 1080-pixel screen a type-2 row asks for 360-pixel images. A
                    // type-0 gif post shows its first gif instead of the first image URL.
                    if (!news.getImageUrls().isEmpty() && !TextUtils.isEmpty(news.getImageUrls().get(0))) {
                        switch (holder.getItemViewType()) {
                            case 0:
                                if (news.getGifPostsList() != null && !news.getGifPostsList().isEmpty()) {
                                    newsHolder.img1.setImageURI(ImageUtils.buildThumbnailUrl(news.getGifPostsList().get(0).getImage(), DisplayUtils.getDimenPixelSize(R.dimen.small_img_width)));
                                } else {
                                    newsHolder.img1.setImageURI(ImageUtils.buildThumbnailUrl(news.getImageUrls().get(0), DisplayUtils.getDimenPixelSize(R.dimen.small_img_width)));
                                }
                                break;
                            case 1:
                                newsHolder.img1.setImageURI(ImageUtils.buildThumbnailUrl(news.getImageUrls().get(0), AppUtils.getScreenWidth()));
                                break;
                            case 2:
                                newsHolder.img1.setImageURI(ImageUtils.buildThumbnailUrl(news.getImageUrls().get(0), AppUtils.getScreenWidth() / 3));
                                break;
                        }
                    }
                    // img2 and img3 are loaded only when the holder's layout has them, the URL
                    // list has that many entries and the entry is non-empty.
                    if (newsHolder.img2 != null && news.getImageUrls().size() > 1 && !TextUtils.isEmpty(news.getImageUrls().get(1))) {
                        newsHolder.img2.setImageURI(ImageUtils.buildThumbnailUrl(news.getImageUrls().get(1), AppUtils.getScreenWidth() / 3));
                    }

                    if (newsHolder.img3 != null && news.getImageUrls().size() > 2 && !TextUtils.isEmpty(news.getImageUrls().get(2))) {
                        newsHolder.img3.setImageURI(ImageUtils.buildThumbnailUrl(news.getImageUrls().get(2), AppUtils.getScreenWidth() / 3));
                    }
                    // The count is shown with a 图 suffix, so 8 becomes "8图".
                    if (newsHolder.imageCount != null && news.getContentImagesCount() != null) {
                        newsHolder.imageCount.setText(news.getContentImagesCount() + "图");
                    }
                    if (newsHolder.replyCount != null) {
                        if (news.getRedirectType() != null && (news.getRedirectType() == 0 || news.getRedirectType() == 1 || news.getRedirectType() == 3 || news.getRedirectType() == 6 || news.getRedirectType() == 9)) {
                            newsHolder.replyCount.setVisibility(View.VISIBLE);
                            newsHolder.replyCount.setText(news.getHeatValue() + " 热度");
                        } else {
                            newsHolder.replyCount.setVisibility(View.GONE);
                        }
                    }
                    if (newsHolder.toTop != null) {
                        // Pinned items (toTop == 1) show the pin marker; any other value hides it.
                        newsHolder.toTop.setVisibility(news.getToTop() == 1 ? View.VISIBLE : View.GONE);
                    }
                    // A non-empty label is shown as the column tag; an empty or null label hides
                    // the view.
                    String label = news.getLabel();
                    if (newsHolder.specialColumn != null) {
                        if (!TextUtils.isEmpty(label)) {
                            newsHolder.specialColumn.setText(label);
                            newsHolder.specialColumn.setVisibility(View.VISIBLE);
                        } else {
                            newsHolder.specialColumn.setVisibility(View.GONE);
                        }
                    }
                    if (newsHolder.duration != null) {
                        if (news.getVideo() != null) {
                            newsHolder.duration.setText(DateUtils.formatDuration(news.getVideo().getDuration()));
                            newsHolder.duration.setVisibility(View.VISIBLE);
                        } else {
                            newsHolder.duration.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * 将 view typePosition 转换为 data position, 非数据返回 -1
     */
    public int toDataPosition(int position) {
        // Worked example with a header and special positions {3, -1}: adapter position 5 becomes 4
        // after the header step. The -1 entry is skipped, and 4 > 3 adds one to offset, giving
        // index 3. Adapter position 0 (the header) becomes -1 and fails the range check, as does
        // any result at or past mItems.size().
        if (hasHeader()) {
            position -= 1;
        }
        int offset = 0;
        // Special positions are compared against the header-adjusted position, and only positions
        // strictly greater than a special entry are shifted.
        for (int i = 0; i < getSpecialPositions().length; i++) {
            if (getSpecialPositions()[i] == -1) {
                continue;
            }
            if (position > getSpecialPositions()[i]) {
                offset++;
            }
        }
        int dataPosition = position - offset;
        if (dataPosition < 0 || dataPosition >= mItems.size()) {
            return -1;
        }
        return dataPosition;
    }

    class NewsViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img1)
        SimpleDraweeView img1;

        @Nullable
        @Bind(R.id.img2)
        SimpleDraweeView img2;

        @Nullable
        @Bind(R.id.img3)
        SimpleDraweeView img3;

        @Bind(R.id.title)
        TextView title;

        @Nullable
        @Bind(R.id.reply_count)
        TextView replyCount;

        @Nullable
        @Bind(R.id.special_column)
        TextView specialColumn;

        @Bind(R.id.divider)
        View divider;

        @Nullable
        @Bind(R.id.to_top)
        TextView toTop;

        @Nullable
        @Bind(R.id.image_count)
        TextView imageCount;

        @Nullable
        @Bind(R.id.duration)
        TextView duration;

        @Nullable
        @Bind(R.id.ad_tag)
        TextView adTag;

        NewsViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // The listener is set once and looks up the item at click time through
            // toDataPosition(getAdapterPosition()), so it stays correct after rows move. A result
            // of -1 or a null item makes the click do nothing.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // Reports the click to the analytics agent before handling it, as every click
                    // handler in this adapter does.
                    VdsAgent.onClick(this, view);
                    int position = toDataPosition(getAdapterPosition());
                    if (position != -1) {
                        News news = mItems.get(position);
                        if (news != null) {
                            // Ads open their target through the fallback URL handler, gif posts
                            // open the gif viewer at the first gif's comment post, and everything
                            // else goes through the news redirect with sourceTag.
                            if (news.getAd() != null) {
                                Navigator.handleUrlWithFallback(mContext, news.getAd().getAdType(), news.getAd().getTargetUrl(), news.getAd().getExtra().getTitle());
                            } else if (news.getGifPostsList() != null && !news.getGifPostsList().isEmpty()) {
                                Navigator.openGifWithPostId(mContext, news.getGifPostsList().get(0).getCommentPostId(), news.getId());
                            } else {
                                Navigator.openNewsRedirect(view.getContext(), news, sourceTag);
                            }
                            title.setTextColor(SocialActions.isRead(news.getId(), 1) ? (NightModeHelper.isNightMode() ? 0xFF999999 : 0xFF707070) : (NightModeHelper.isNightMode() ? 0xFFFFFFFF : 0xFF2a2a2a));
                            // Asks RecyclerView to rebind the row that was playing, and that row's
                            // bind calls stopPlay. The size check skips a stale position after the
                            // list shrank. currentVideoView is cleared because no inline player is
                            // active any more.
                            if (currentPosition != -1 && currentPosition < getItems().size()) {
                                notifyItemChanged(currentPosition);
                            }
                            currentVideoView = null;
                        }
                    }
                }
            });
        }
    }

    /**
     * Header row with two buttons. Both open the league data screen for mKey, titled with the
     * league's name from LeagueData. The schedule button selects tab 2 and the integral button tab
     * 0.
     */
    class ScheduleHeaderHolder extends RecyclerView.ViewHolder {
        View scheduleView;
        View integralView;

        public ScheduleHeaderHolder(View view) {
            super(view);
            // Looked up directly rather than through a binder; both ids must exist in the header
            // layout or the listener calls below fail.
            scheduleView = view.findViewById(R.id.news_schedule);
            integralView = view.findViewById(R.id.news_integral);
            scheduleView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Bundle args = new Bundle();
                    args.putString("key", mKey);
                    args.putInt("currentTab", 2);
                    Navigator.startSingleFragment(view.getContext(), LeagueData.leagueNames.get(mKey), DataLeagueFragment.class.getName(), mKey, args);
                }
            });
            integralView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Bundle args = new Bundle();
                    args.putString("key", mKey);
                    args.putInt("currentTab", 0);
                    Navigator.startSingleFragment(view.getContext(), LeagueData.leagueNames.get(mKey), DataLeagueFragment.class.getName(), mKey, args);
                }
            });
        }
    }

    /**
     * Type 14 row: a title above a horizontal strip of gif tiles. The strip is rebuilt with a new
     * layout manager and adapter on every bind.
     */
    protected class GifHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.title)
        TextView title;

        @Bind(R.id.gif_recycler)
        RecyclerView gifRecycler;

        /**
         * The bound item, kept so tile clicks can pass its id along with the tile's post.
         */
        private News news;
        private GifAdapter adapter;

        public GifHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

        }

        public void bind(final News news) {
            this.news = news;
            title.setText(news.getTitle());
            WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            gifRecycler.setLayoutManager(layoutManager);
            adapter = new GifAdapter(news.getGifPostsList());
            gifRecycler.setAdapter(adapter);
            // More than two gifs fill the width edge to edge. Exactly two, the minimum for this
            // row type, get 5 dp padding on both sides. Both branches set padding because the
            // holder is reused.
            if (news.getGifPostsList() != null && news.getGifPostsList().size() > 2) {
                gifRecycler.setPadding(0, 0, 0, 0);
            } else {
                gifRecycler.setPadding(DisplayUtils.dpToPx(5.0F), 0, DisplayUtils.dpToPx(5.0F), 0);
            }
            // A tap on the row opens the gif viewer at the first gif, or the article by id when
            // the list is empty. Like NewsViewHolder, it then rebinds the playing video row and
            // clears currentVideoView.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (news.getGifPostsList() != null && !news.getGifPostsList().isEmpty()) {
                        Navigator.openGifWithPostId(mContext, news.getGifPostsList().get(0).getCommentPostId(), news.getId());
                    } else {
                        Navigator.openArticle(mContext, news.getId(), news.getObjToJsonStr());
                    }
                    if (currentPosition != -1 && currentPosition < getItems().size()) {
                        notifyItemChanged(currentPosition);
                    }
                    currentVideoView = null;
                }
            });
        }

        /**
         * Inner adapter listing the item's gifs plus one trailing entry that leads into the whole
         * set.
         */
        class GifAdapter extends RecyclerView.Adapter {

            private List<Gif> items;

            public GifAdapter(List<Gif> gifList) {
                // Copies the list so the appended entry does not change the News object's own gif
                // list. The extra entry reuses the first gif's post and comment post ids, so
                // tapping it opens the viewer at that post, and it shows a bundled resource image.
                // Type 14 rows always carry at least two gifs, so the entry is always added there.
                items = new ArrayList<>();
                items.addAll(gifList);
                if (gifList != null && !gifList.isEmpty()) {
                    Gif gif = new Gif();
                    gif.setTitle("进入GIF图集");
                    gif.setImage("res:///2131231387");
                    gif.setPostId(gifList.get(0).getPostId());
                    gif.setCommentPostId(gifList.get(0).getCommentPostId());
                    items.add(gif);
                }
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new GifItemHolder(mInflater.inflate(R.layout.adapter_news_gif_item, parent, false));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                GifItemHolder viewHolder = (GifItemHolder) holder;
                Gif gif = items.get(position);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
                // Three tiles share the screen width minus 30 dp of gaps. On a 1080-pixel screen
                // at density 3 that is (1080 - 90) / 3 = 330 pixels per tile.
                int itemWidth=(AppUtils.getScreenWidth() - DisplayUtils.dpToPx(30.0F)) / 3;
                layoutParams.width = itemWidth;
                viewHolder.coverView.setImageURI(Uri.parse(gif.getImage()));
                // The last entry is the set link: no logo, a centred title and a right margin as
                // well. Other tiles get only a left margin. Both branches reset gravity, logo and
                // margins because tile holders are recycled.
                if (position == getItemCount() - 1) {
                    viewHolder.logoView.setVisibility(View.GONE);
                    viewHolder.titleView.setGravity(Gravity.CENTER);
                    layoutParams.setMargins(DisplayUtils.dpToPx(5.0F), 0, DisplayUtils.dpToPx(5.0F), 0);
                } else {
                    layoutParams.setMargins(DisplayUtils.dpToPx(5.0F), 0, 0, 0);
                    viewHolder.logoView.setVisibility(View.VISIBLE);
                    viewHolder.titleView.setGravity(Gravity.LEFT);
                }
                // The tag view is hidden for an empty or null tag, so a recycled tile doesn't keep
                // a previous tag.
                if (TextUtils.isEmpty(gif.getTag())) {
                    viewHolder.tagView.setVisibility(View.GONE);
                } else {
                    viewHolder.tagView.setVisibility(View.VISIBLE);
                    viewHolder.tagView.setText(gif.getTag());
                }
                String innerHtml;
                // A duration other than null or "0" goes before the title in bold monospace. For
                // example, duration "12" with title "Goal" renders from "<b><tt>12’</tt></b>Goal".
                if (gif.getDuration() != null && !TextUtils.equals(gif.getDuration(), "0")) {
                    innerHtml = "<b><tt>" + gif.getDuration() + "’</tt></b>" + gif.getTitle();
                } else {
                    innerHtml = gif.getTitle();
                }
                viewHolder.titleView.setText(Html.fromHtml(innerHtml));
            }

            @Override
            public int getItemCount() {
                return items == null ? 0 : items.size();
            }

            private class GifItemHolder extends RecyclerView.ViewHolder {

                SimpleDraweeView coverView;
                TextView logoView;
                TextView tagView;
                TextView titleView;

                public GifItemHolder(View itemView) {
                    super(itemView);
                    coverView = (SimpleDraweeView) itemView.findViewById(R.id.gif_cover);
                    logoView = (TextView) itemView.findViewById(R.id.gif_logo);
                    tagView = (TextView) itemView.findViewById(R.id.gif_tag);
                    titleView = (TextView) itemView.findViewById(R.id.gif_title);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            // NO_POSITION means the tile is being removed or not yet laid out, so
                            // the click is ignored rather than indexing items with -1. Otherwise
                            // the tile's own comment post id is opened together with the parent
                            // news id.
                            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            Navigator.openGifWithPostId(mContext, items.get(getAdapterPosition()).getCommentPostId(), news.getId());
                        }
                    });
                }
            }
        }
    }

    /**
     * Type 6 row: a thumbnail with a play button that plays the item's video inline. A media
     * controller can move the player into a full-screen container of the activity and back.
     */
    protected class VideoHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img1)
        SimpleDraweeView img1;

        @Bind(R.id.title)
        TextView title;

        @Nullable
        @Bind(R.id.reply_count)
        TextView replyCount;

        @Nullable
        @Bind(R.id.special_column)
        TextView specialColumn;

        @Nullable
        @Bind(R.id.divider)
        View divider;

        @Nullable
        @Bind(R.id.to_top)
        TextView toTop;

        @Bind(R.id.video_view)
        VideoPlayerView videoView;

        @Bind(R.id.video_play_btn)
        ImageView videoPlayBtn;

        @Bind(R.id.duration)
        TextView duration;

        @Bind(R.id.progress)
        ProgressBar progressBar;

        /**
         * Binding needs img1, title, video_view, video_play_btn, duration and progress in the
         * layout; the other four views may be missing and stay null.
         */
        public VideoHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindClickListeners(final News news) {
            // The row and the thumbnail both open the item's page and recolour the title. The play
            // button plays inline, asking first on mobile data.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Navigator.openNewsRedirect(v.getContext(), news, sourceTag);
                    title.setTextColor(SocialActions.isRead(news.getId(), 1) ? (NightModeHelper.isNightMode() ? 0xFF999999 : 0xFF707070) : (NightModeHelper.isNightMode() ? 0xFFFFFFFF : 0xFF2a2a2a));
                }
            });
            // keeps clicks on the video area from reaching the item
            itemView.findViewById(R.id.img_container).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                }
            });
            img1.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Navigator.openNewsRedirect(v.getContext(), news, sourceTag);
                    title.setTextColor(SocialActions.isRead(news.getId(), 1) ? (NightModeHelper.isNightMode() ? 0xFF999999 : 0xFF707070) : (NightModeHelper.isNightMode() ? 0xFFFFFFFF : 0xFF2a2a2a));
                }
            });
            videoPlayBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Warns only while the flag is set, Wi-Fi is off and the player is idle. The
                    // flag is cleared before the dialog appears, so even after cancelling, later
                    // taps on mobile data play at once. Continue plays inline; cancel does
                    // nothing.
                    if (autoPlayEnabled && !NetworkUtils.isWifiConnected() && !videoView.isPlaying()) {
                        autoPlayEnabled = false;
                        new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                                .setMessage(R.string.live_mobile_network_tip)
                                .setPositiveButton(R.string.live_mobile_network_continue, new DialogInterface.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        VdsAgent.onClick(this, dialog, which);
                                        playVideoInline();
                                    }
                                })
                                .setNegativeButton(R.string.live_mobile_network_cancel, null)
                                .create()
                                .show();
                    } else {
                        playVideoInline();
                    }
                }
            });
        }

        private void setupVideoPlayer(final News news) {
            // One-shot pre-draw listener: once img1 has its laid-out size, the player is scaled to
            // match and the listener removes itself. Returning false skips that frame's draw so
            // the next frame uses the new scale.
            img1.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    img1.getViewTreeObserver().removeOnPreDrawListener(this);
                    videoView.setVideoScale(img1.getWidth(), img1.getHeight());
                    return false;
                }
            });

            CustomMediaController mediaController = new CustomMediaController(itemView.getContext(), false, true);
            videoView.setMediaController(mediaController);
            videoView.setCurrentAspectRatio(0);
            // On completion in full screen the controller shrinks first, and onShrink then finds
            // PLAYBACK_COMPLETED and restores the thumbnail. Inline, the thumbnail is restored
            // directly and the saved position goes back to 0, so the next play starts at the
            // beginning.
            videoView.addMediaPlayerListener(new SimpleMainThreadMediaPlayerListener() {
                @Override
                public void onVideoCompletionMainThread(IMediaPlayer mp) {
                    if (videoView.getMediaController() != null && videoView.getMediaController().isFullscreen()) {
                        videoView.getMediaController().shrink();
                    } else {
                        videoView.setVisibility(View.GONE);
                        duration.setVisibility(View.VISIBLE);
                        videoPlayBtn.setVisibility(View.VISIBLE);
                        img1.setVisibility(View.VISIBLE);
                        news.getVideo().setPos(0);
                    }
                }
            });
            // Saving the position on pause lets a later playVideoInline, after the row was
            // rebound, seek back to it.
            mediaController.setOnPauseResumeListener(new CustomMediaController.OnPauseResumeListener() {
                @Override
                public void onPauseResume(boolean isPlaying) {
                    if (!isPlaying) {
                        news.getVideo().setPos(videoView.getCurrentPosition());
                    }
                }
            });
            mediaController.setOnExpandShrinkListener(new CustomMediaController.OnExpandShrinkListener() {
                @Override
                public void onExpand() {
                    // Expand reads the position before detaching the player from its inline
                    // parent. It then adds the player to the activity's fullscreen_video_container
                    // on a black background and resumes there. mContext must be an Activity for
                    // the cast.
                    int pos = videoView.getCurrentPosition();
                    ((ViewGroup)videoView.getParent()).removeView(videoView);
                    FrameLayout fullscreenContainer = (FrameLayout) ((Activity) mContext).findViewById(R.id.fullscreen_video_container);
                    if (fullscreenContainer != null) {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT);
                        params.gravity = Gravity.CENTER;
                        fullscreenContainer.setBackgroundColor(0xFF000000);
                        fullscreenContainer.addView(videoView, params);
                        fullscreenContainer.setVisibility(View.VISIBLE);
                        videoView.continuePlay(pos);
                    }
                }

                @Override
                public void onShrink() {
                    // Shrink captures position and completion state before removing the player
                    // from the full-screen container. It then puts the player back in
                    // img_container, sized like the thumbnail. A finished video shows the
                    // thumbnail again instead of resuming.
                    int pos = videoView.getCurrentPosition();
                    boolean isCompleted = videoView.getCurrentState() == MediaPlayerWrapper.State.PLAYBACK_COMPLETED;
                    FrameLayout fullscreenContainer = (FrameLayout) ((Activity) mContext).findViewById(R.id.fullscreen_video_container);
                    if (fullscreenContainer != null) {
                        fullscreenContainer.setBackgroundColor(0x00000000);
                        fullscreenContainer.removeView(videoView);
                        fullscreenContainer.setVisibility(View.GONE);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                img1.getWidth(),
                                img1.getHeight());
                        params.gravity = Gravity.CENTER;
                        ((FrameLayout)itemView.findViewById(R.id.img_container)).addView(videoView, params);
                        if (!isCompleted) {
                            videoView.continuePlay(pos);
                        } else {
                            videoView.setVisibility(View.GONE);
                            duration.setVisibility(View.VISIBLE);
                            videoPlayBtn.setVisibility(View.VISIBLE);
                            img1.setVisibility(View.VISIBLE);
                            news.getVideo().setPos(0);
                        }
                    }
                }
            });
        }

        private void playVideoInline() {
            currentVideoView = videoView;
            // The item is looked up again from the adapter position rather than taken from the
            // bound object, so it matches the row's current item.
            int position = toDataPosition(getAdapterPosition());
            if (position != -1) {
                News news = mItems.get(position);
                if (news != null) {
                    if (news.getVideo() != null && !TextUtils.isEmpty(news.getVideo().getUrl())) {
                        // Rebinding the previously playing row stops its player before this one
                        // starts. prevPosition keeps the old value for the resume check below.
                        if (currentPosition != -1 && currentPosition != getAdapterPosition()) {
                            notifyItemChanged(currentPosition);
                        }
                        int prevPosition = currentPosition;
                        currentPosition = getAdapterPosition();
                        videoView.setVisibility(View.VISIBLE);
                        duration.setVisibility(View.GONE);
                        videoPlayBtn.setVisibility(View.GONE);
                        img1.setVisibility(View.GONE);
                        // If this is the same row and its player is still in a playback state, it
                        // continues where it is. Otherwise a fresh player is set up and seeks to
                        // the position saved on pause, or to 0.
                        if (videoView.isInPlaybackState() && currentPosition == prevPosition) {
                            LogUtils.debug("NewsListAdapter", "videoview is inPlaybackState");
                            videoView.continuePlay(-1);
                        } else {
                            setupVideoPlayer(news);
                            videoView.startPlay(news.getVideo().getUrl());
                            videoView.seekTo(news.getVideo().getPos());
                        }
                    } else {
                        // Without a video URL the play button acts like a plain click and opens
                        // the item's page.
                        Navigator.openNewsRedirect(img1.getContext(), news, sourceTag);
                        title.setTextColor(SocialActions.isRead(news.getId(), 1) ? (NightModeHelper.isNightMode() ? 0xFF999999 : 0xFF707070) : (NightModeHelper.isNightMode() ? 0xFFFFFFFF : 0xFF2a2a2a));
                    }
                }
            }
        }
    }

    /**
     * Type 15 row: a muted inline short-video preview whose controls switch between playing, ready
     * and finished through setButtonState. Position and duration are kept on the item's
     * ShortVideo, so a rebound row shows its progress or offers replay.
     */
    protected class PlayVideoHolder extends RecyclerView.ViewHolder {

        /**
         * False when the item has no short-video media URL. Clicks then always open the full
         * short-video screen, using the item's redirect id.
         */
        private boolean autoPlay = true;

        @Bind(R.id.title)
        TextView title;

        @Bind(R.id.video_view)
        VideoPlayerView videoView;

        @Bind(R.id.img)
        SimpleDraweeView img1;

        @Bind(R.id.video_error_text)
        TextView errorText;

        @Bind(R.id.video_play_btn)
        ImageView videoPlayBtn;

        @Bind(R.id.video_replay_btn)
        TextView replayBtn;

        @Bind(R.id.video_share_btn)
        TextView shareBtn;

        @Bind(R.id.video_shade_view)
        View coverView;

        @Bind(R.id.loading_img)
        ProgressBar loadingImg;

        @Bind(R.id.duration)
        TextView duration;

        @Bind(R.id.video_seekbar)
        ProgressBar progressBar;

        @Bind(R.id.reply_count)
        TextView replyCount;

        private News news;

        /**
         * Last reported playback position; a time tick that repeats it is taken as buffering.
         * startPlayback seeds it from the saved position.
         */
        private long videoPos;

        /**
         * Every bound field is required here, so the layout must contain each id, plus
         * news_video_item_layout for the click handler.
         */
        public PlayVideoHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

        }

        public void bindNews(News news) {
            this.news = news;
            title.setText(news.getTitle().trim());
            title.setTextColor(SocialActions.isRead(news.getId(), 1) ? (NightModeHelper.isNightMode() ? 0xFF999999 : 0xFF707070) : (NightModeHelper.isNightMode() ? 0xFFFFFFFF : 0xFF2a2a2a));
            replyCount.setText(news.getHeatValue() + " 热度");
            // Stops whatever this recycled holder was playing before showing the new item.
            videoView.stopPlay();
            if (news.getShortVideoDetail() != null && news.getShortVideoDetail().getMedia_url() != null) {
                autoPlay = true;
                img1.setImageURI(Uri.parse(ImageUtils.buildThumbnailUrl(news.getShortVideoDetail().getCover_url(), AppUtils.getScreenWidth())));
                duration.setVisibility(View.GONE);
                // The progress bar is restored from values kept on the ShortVideo, so a rebound
                // row shows how far it played. The long values are cast to int.
                progressBar.setMax((int) news.getShortVideoDetail().getVideoDuration());
                progressBar.setProgress((int) news.getShortVideoDetail().getVideoPos());
                // A video counts as finished only when the saved position is non-zero and equals
                // the duration. Duration 15000 with position 15000 gives state 2 (replay and
                // share). Position 0, including before the first play when both values are 0,
                // gives state 1.
                if (news.getShortVideoDetail().getVideoPos() == 0 || news.getShortVideoDetail().getVideoPos() != news.getShortVideoDetail().getVideoDuration()) {
                    setButtonState(1);
                } else {
                    setButtonState(2);
                }
            } else {
                autoPlay = false;
                setButtonState(1);
            }
        }

        /**
         * Sets the player muted, cached and reporting progress, and replaces its state listener;
         * startPlayback calls this before each start. Callbacks are posted to the UI thread, which
         * needs mContext to be an Activity; otherwise they are only logged.
         */
        private void bindVideoCallbacks() {
            videoView.setFocusable(false);
            videoView.muteVideo();
            videoView.setUseCache(true);
            videoView.setNeedProgress(true);
            videoView.setOnVideoStateChangedListener(new MediaPlayerWrapper.VideoStateListener() {
                @Override
                public void onVideoPlayTimeChanged(final long videoPos) {
                    if (mContext != null && mContext instanceof Activity) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Updates happen only while playing: shade and thumbnail are
                                // hidden and the bar advances. Otherwise only the spinner is
                                // hidden.
                                if (videoView.isPlaying()) {
                                    coverView.setVisibility(View.GONE);
                                    img1.setVisibility(View.GONE);
                                    // an unchanged position means the player is buffering
                                    if (PlayVideoHolder.this.videoPos != videoPos) {
                                        PlayVideoHolder.this.videoPos = videoPos;
                                        loadingImg.setVisibility(View.GONE);
                                    } else {
                                        loadingImg.setVisibility(View.VISIBLE);
                                    }
                                    progressBar.setProgress((int) PlayVideoHolder.this.videoPos);
                                } else {
                                    loadingImg.setVisibility(View.GONE);
                                }
                            }
                        });
                    } else {
                        LogUtils.debug("NewsListAdapter", "In NewsListAdapter, mContext == null || !(mContext instanceof Activity)");
                    }
                }

                @Override
                public void onVideoStateChanged(final MediaPlayerWrapper.State oldState, final MediaPlayerWrapper.State newState) {
                    LogUtils.debug("video--", "onVideoStateChanged " + oldState + " --> " + newState);
                    if (mContext != null && mContext instanceof Activity) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On start: the real duration is recorded on the item, and the
                                // saved position is resumed when the player comes straight from
                                // PREPARED. Half a second later the thumbnail and shade are hidden
                                // and the playing layout is shown.
                                if (newState == MediaPlayerWrapper.State.STARTED) {
                                    progressBar.setMax(videoView.getDuration());
                                    news.getShortVideoDetail().setVideoDuration(videoView.getDuration());
                                    if (oldState == MediaPlayerWrapper.State.PREPARED) {
                                        videoView.seekTo(news.getShortVideoDetail().getVideoPos());
                                    }
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            img1.setVisibility(View.GONE);
                                            coverView.setVisibility(View.GONE);
                                            setButtonState(0);
                                        }
                                    }, 500);
                                } else if (newState == MediaPlayerWrapper.State.PAUSED) {
                                    // Pause and error store the current position, so a later start
                                    // resumes there. Completion stores the duration as the
                                    // position, which bindNews and startPlayback treat as
                                    // finished, and rewinds the player.
                                    news.getShortVideoDetail().setVideoPos(videoView.getCurrentPosition());
                                    setButtonState(1);
                                } else if (newState == MediaPlayerWrapper.State.PLAYBACK_COMPLETED) {
                                    news.getShortVideoDetail().setVideoPos(news.getShortVideoDetail().getVideoDuration());
                                    videoView.seekTo(0L);
                                    setButtonState(2);
                                } else if (newState == MediaPlayerWrapper.State.ERROR) {
                                    news.getShortVideoDetail().setVideoPos(videoView.getCurrentPosition());
                                    // The error text doubles as the retry button, which onClick
                                    // wires to startPlayback.
                                    errorText.setText("视频加载出错 , 点击重试");
                                    errorText.setVisibility(View.VISIBLE);
                                    loadingImg.setVisibility(View.GONE);
                                    img1.setVisibility(View.GONE);
                                    coverView.setVisibility(View.GONE);
                                }
                            }
                        });
                    } else {
                        LogUtils.debug("NewsListAdapter", "In NewsListAdapter, mContext == null || !(mContext instanceof Activity)");
                    }
                }
            });
        }

        @OnClick({
                R.id.video_replay_btn,
                R.id.video_play_btn,
                R.id.video_share_btn,
                R.id.news_video_item_layout,
                R.id.video_error_text
        })
        @Instrumented
        public void onClick(View v) {
            // One handler for the five bound views, dispatched on view id; the binder wraps it in
            // a debouncing listener.
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.video_play_btn:
                    // Inline play needs a media URL, Wi-Fi and the short-video autoplay setting,
                    // which defaults to on. Otherwise the item is marked read and the full
                    // short-video screen opens at position 0. An item without short-video detail
                    // has autoPlay false, so it gets an empty ShortVideo carrying the redirect id.
                    if (autoPlay && NetworkUtils.isWifiConnected() && PreferenceUtils.getBoolean("setting_shortvideo_autoplay", true)) {
                        startPlayback();
                        break;
                    } else {
                        SocialActions.markRead(news.getId(), 1);
                        ShortVideo shortVideo = news.getShortVideoDetail();
                        if (shortVideo == null) {
                            shortVideo = new ShortVideo();
                        }
                        if (!autoPlay) {
                            shortVideo.setId(news.getRedirectStrId());
                        }
                        Navigator.openShortVideoFromNews(mContext, shortVideo, 0, true);
                        title.setTextColor(SocialActions.isRead(news.getId(), 1) ? (NightModeHelper.isNightMode() ? 0xFF999999 : 0xFF707070) : (NightModeHelper.isNightMode() ? 0xFFFFFFFF : 0xFF2a2a2a));
                    }
                    break;
                case R.id.video_replay_btn:
                    // Replay resets the saved position to 0 first, because startPlayback returns
                    // early for a finished video. Off Wi-Fi it opens the full screen instead.
                    if (NetworkUtils.isWifiConnected()) {
                        news.getShortVideoDetail().setVideoPos(0L);
                        progressBar.setProgress(0);
                        startPlayback();
                    } else {
                        SocialActions.markRead(news.getId(), 1);
                        ShortVideo shortVideo = news.getShortVideoDetail();
                        if (shortVideo == null) {
                            shortVideo = new ShortVideo();
                        }
                        if (!autoPlay) {
                            shortVideo.setId(news.getRedirectStrId());
                        }
                        Navigator.openShortVideoFromNews(mContext, shortVideo, 0, true);
                        title.setTextColor(SocialActions.isRead(news.getId(), 1) ? (NightModeHelper.isNightMode() ? 0xFF999999 : 0xFF707070) : (NightModeHelper.isNightMode() ? 0xFFFFFFFF : 0xFF2a2a2a));
                    }
                    break;
                case R.id.video_share_btn:
                    share();
                    break;
                case R.id.news_video_item_layout:
                    SocialActions.markRead(news.getId(), 1);
                    ShortVideo shortVideo = news.getShortVideoDetail();
                    if (shortVideo == null) {
                        shortVideo = new ShortVideo();
                    }
                    // The current position is handed to the full screen only when this player is
                    // playing this item's URL, so playback continues there; otherwise it starts at
                    // 0.
                    int pos = 0;
                    if (!autoPlay) {
                        shortVideo.setId(news.getRedirectStrId());
                    } else if (TextUtils.equals(videoView.getVideoUrlDataSource(), shortVideo.getMedia_url())
                            && videoView.isPlaying()) {
                        pos = videoView.getCurrentPosition();
                    }
                    Navigator.openShortVideoFromNews(mContext, shortVideo, pos, true);
                    title.setTextColor(SocialActions.isRead(news.getId(), 1) ? (NightModeHelper.isNightMode() ? 0xFF999999 : 0xFF707070) : (NightModeHelper.isNightMode() ? 0xFFFFFFFF : 0xFF2a2a2a));
                    break;
                case R.id.video_error_text:
                    // Retry after an error resumes from the position stored by the ERROR handler.
                    startPlayback();
                    break;
            }
        }

        private void startPlayback() {
            // Does nothing for a finished video, that is a non-zero position equal to the
            // duration.
            if (news.getShortVideoDetail().getVideoPos() != 0 && news.getShortVideoDetail().getVideoPos() == news.getShortVideoDetail().getVideoDuration()) {
                return;
            }
            bindVideoCallbacks();

            // notifyItemChanged is wrapped because RecyclerView throws when it is called while
            // computing a layout or scrolling; a failure here is only logged.
            if (currentPosition != -1 && currentPosition != getAdapterPosition()) {
                try {
                    notifyItemChanged(currentPosition);
                } catch (Exception e) {
                    LogUtils.info("video--", "NewsListAdapter PlayVideoHolder playVideo notifyItemChanged");
                    LogUtils.info("video--", e.getMessage());
                }
            }
            currentPosition = getAdapterPosition();
            // currentVideoView is cleared because it only refers to a VideoHolder's inline player,
            // and that row has just been asked to rebind.
            currentVideoView = null;
            videoView.startPlay(news.getShortVideoDetail().getMedia_url());
            // Seeding videoPos with the saved position makes the first time tick at that position
            // show the loading spinner.
            videoPos = news.getShortVideoDetail().getVideoPos();
            // Thumbnail and shade stay visible until the STARTED handler hides them.
            img1.setVisibility(View.VISIBLE);
            coverView.setVisibility(View.VISIBLE);
            setButtonState(0);
        }

        /**
         * 0: playing, 1: ready to play, 2: playback finished.
         */
        public void setButtonState(int state) {
            // The heat count is hidden in every state, and values other than 0, 1 and 2 change
            // nothing else. State 0 leaves thumbnail and shade as they are, so callers decide
            // them. States 1 and 2 differ in play button versus replay and share, with the shade
            // shown only when finished.
            replyCount.setVisibility(View.GONE);
            if (state == 0) {
                videoPlayBtn.setVisibility(View.GONE);
                duration.setVisibility(View.GONE);
                replayBtn.setVisibility(View.GONE);
                shareBtn.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                loadingImg.setVisibility(View.VISIBLE);
            } else if (state == 1) {
                img1.setVisibility(View.VISIBLE);
                videoPlayBtn.setVisibility(View.VISIBLE);
                duration.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                replayBtn.setVisibility(View.GONE);
                shareBtn.setVisibility(View.GONE);
                coverView.setVisibility(View.GONE);
                loadingImg.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);
            } else if (state == 2) {
                img1.setVisibility(View.VISIBLE);
                videoPlayBtn.setVisibility(View.GONE);
                duration.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                replayBtn.setVisibility(View.VISIBLE);
                shareBtn.setVisibility(View.VISIBLE);
                coverView.setVisibility(View.VISIBLE);
                loadingImg.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);
            }
        }

        /**
         * Shares to all platforms using the video's title, or the feed name plus a fixed suffix
         * when the title is empty. The share also carries a fixed promotional line, a share page
         * URL with the video id and the cover image. mContext must be a FragmentActivity, and only
         * result, error and cancel show toasts. Items without short-video detail share nothing.
         */
        private void share() {
            Share share = new Share();
            ShortVideo shortVideo = news.getShortVideoDetail();
            if (shortVideo != null) {
                String title = TextUtils.isEmpty(shortVideo.getTitle()) ? shortVideo.getFeed().getName() + "的精彩短视频" : shortVideo.getTitle();
                share.setPlatform("all");
                share.setTitle(title);
                share.setContent("下载蓝鲸体育，海量视频不断更新");
                share.setUrl("http://api.sharehost.example/short_video_share.html?shortVideoId=" + shortVideo.getId());
                share.setImage(shortVideo.getCover_url());
                Navigator.showShareDialogWithListener((FragmentActivity) mContext, share, new ShareDialogFragment.ShareResultListener() {
                    @Override
                    public void onShare(Share share) {
                    }

                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        ToastHelper.showToastRes(R.string.share_success);
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        ToastHelper.showToastRes(R.string.share_failed);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        ToastHelper.showToastRes(R.string.share_canceled);
                    }
                });
            }
        }

    }
}
