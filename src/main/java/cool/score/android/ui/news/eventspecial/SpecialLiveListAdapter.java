/*
 * Renders the live messages of an event special as rows in a load-more RecyclerView list. Each row
 * shows the sender's avatar and nickname, a creation time, HTML content with tappable links, and
 * an optional picture or GIF. bindItemViewHolder resets every part of a reused row for the current
 * item, sizes the picture from its stored dimensions, and holds back the GIF download off Wi-Fi
 * until the row is tapped. LiveHolder attaches its click handlers once per row and looks up the
 * item at click time through getAdapterPosition. Content taps go to the listener set by
 * updateFooter, and picture taps open an image viewer.
 */
package cool.score.android.ui.news.eventspecial;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.io.model.EventSpecialLiveMessage;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.LoadMoreAdapter;
import cool.score.android.ui.widget.CustomClickableSpan;
import cool.score.android.util.DateUtils;
import cool.score.android.util.AppUtils;
import cool.score.android.util.DisplayUtils;
import cool.score.android.util.NetworkUtils;

import java.util.ArrayList;

public class SpecialLiveListAdapter extends LoadMoreAdapter<EventSpecialLiveMessage> {
    /**
     * Used for inflation and link colors, and passed to Navigator when a link or picture is
     * opened.
     */
    private Context context;

    /**
     * Receives content-area taps. It stays null until updateFooter is called, and while it is null
     * those taps are ignored.
     */
    private OnLiveClickListener clickListener;

    public SpecialLiveListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new LiveHolder(LayoutInflater.from(context).inflate(R.layout.adapter_special_live, parent, false));
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LiveHolder liveHolder = (LiveHolder) holder;
        final EventSpecialLiveMessage live = getItem(position);

        // A null item is skipped without touching the row's views.
        if (live == null) {
            return;
        }
        //头像
        if (!TextUtils.isEmpty(live.getSender().getAvatar())) {
            liveHolder.avatarImg.setImageURI(Uri.parse(live.getSender().getAvatar()));
        } else {
            // Holders are reused, so a null URI clears any avatar left from the row this holder
            // showed before.
            liveHolder.avatarImg.setImageURI((Uri) null);
        }
        //主播名称
        if (!TextUtils.isEmpty(live.getSender().getNickname())) {
            liveHolder.nameText.setText(live.getSender().getNickname());
        } else {
            liveHolder.nameText.setText("");
        }
        //时间
        String timeString;
        // Messages created within today's window (86,400,000 ms from the day start) show only the
        // time, and others show the month and day too. For example, a message from this morning
        // uses timeFormat and one from yesterday uses monthDayTimeFormat.
        long todayStartTime = DateUtils.getTodayStartMillis();
        long time = live.getCreatedAt();
        if (time >= todayStartTime && time < todayStartTime + 24 * 3600 * 1000) {
            timeString = DateUtils.formatMillis(time, DateUtils.timeFormat);
        } else {
            timeString = DateUtils.formatMillis(time, DateUtils.monthDayTimeFormat);
        }
        liveHolder.timeText.setText(timeString);
        //文本
        if (!TextUtils.isEmpty(live.getContent())) {
            liveHolder.contentText.setVisibility(View.VISIBLE);
            String content = live.getContent();
            // formatContent turns the HTML into styled text with link spans, and the SPANNABLE
            // buffer type keeps it as a Spannable inside the TextView.
            liveHolder.contentText.setText(formatContent(content), TextView.BufferType.SPANNABLE);
        } else {
            liveHolder.contentText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(live.getImg())) {
            liveHolder.imgLayout.setVisibility(View.VISIBLE);
            int imgHeight = live.getImgHeight();
            int imgWidth = live.getImgWidth();
            int maxWidth;
            // Landscape pictures get the screen width less 80dp and all others get half the screen
            // width, with the height keeping the stored aspect ratio. On a 1080px screen at 3x
            // density, a 400x300 picture becomes 840x630 and a 300x600 picture becomes 540x1080.
            if (imgWidth > imgHeight) {
                maxWidth = AppUtils.getScreenWidth() - DisplayUtils.dpToPx(80.0F);
            } else {
                maxWidth = AppUtils.getScreenWidth() / 2;
            }
            // A zero width falls back to a square box and avoids dividing by zero.
            int showHeight = imgWidth > 0 ? maxWidth * imgHeight / imgWidth : maxWidth;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(maxWidth, showHeight);
            int topMargin = 0;
            // The 12dp gap above the picture is only added when text sits above it.
            if (!TextUtils.isEmpty(live.getContent())) {
                topMargin = DisplayUtils.dpToPx(12.0F);
            }
            params.topMargin = topMargin;
            liveHolder.imgLayout.setLayoutParams(params);
            // The extension is the text after the last dot, compared case-sensitively. With no
            // dot, lastIndexOf gives -1 and the whole URL is compared.
            if (TextUtils.equals(live.getImg().substring(live.getImg().lastIndexOf(".") + 1), "gif")) {
                //处理gif

                //显示封面
                liveHolder.liveImg.setImageURI(Uri.parse(live.getImg()) + "?vframe/jpg/offset/0.1");
                // liveImg shows a still cover, loaded from the GIF URL with a query suffix
                // appended, until the animated view takes over.
                liveHolder.liveImg.setVisibility(View.VISIBLE);


                // When the final image arrives as an animation, this marks the item as loaded,
                // hides the cover, play icon and spinner, and starts playback. A null animatable
                // leaves the cover showing.
                BaseControllerListener listener = new BaseControllerListener() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
                        onGifLoaded(id, (ImageInfo) imageInfo, animatable);
                    }

                    public void onGifLoaded(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                        if (animatable == null) {
                            return;
                        }
                        // The flag is kept on the item, so later binds of this message load the
                        // GIF right away even off Wi-Fi.
                        live.setHasCkickToLoading(true);
                        liveHolder.liveImg.setVisibility(View.GONE);
                        liveHolder.gifIcon.setVisibility(View.GONE);
                        liveHolder.gifLoadingIcon.clearAnimation();
                        liveHolder.gifLoadingIcon.setVisibility(View.GONE);

                        animatable.start();
                    }
                };
                // Built on every bind and reusing the view's previous controller. It is only
                // attached when the GIF should load, and attaching it is what starts the download.
                final DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(live.getImg()))
                        .setOldController(liveHolder.liveGif.getController())
                        .setControllerListener(listener)
                        .build();
                // On Wi-Fi the GIF loads at once with the spinner showing. Off Wi-Fi it loads only
                // if this message was tapped or loaded before; otherwise the controller is
                // detached and the play icon waits for a tap.
                if (NetworkUtils.isWifiConnected()) {
                    liveHolder.liveGif.setController(controller);
                    liveHolder.gifIcon.setVisibility(View.GONE);
                    liveHolder.gifLoadingIcon.setVisibility(View.VISIBLE);
                } else {
                    if (live.isHasCkickToLoading()) {
                        liveHolder.gifIcon.setVisibility(View.GONE);
                        liveHolder.gifLoadingIcon.setVisibility(View.VISIBLE);
                        liveHolder.liveGif.setController(controller);
                    } else {
                        liveHolder.gifIcon.setVisibility(View.VISIBLE);
                        liveHolder.gifLoadingIcon.setVisibility(View.GONE);
                        // Detaching the controller also drops any GIF the reused holder was still
                        // showing.
                        liveHolder.liveGif.setController(null);
                    }
                    // The tap records the choice on the item, then loads the GIF the same way as
                    // the Wi-Fi path.
                    liveHolder.gifIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            live.setHasCkickToLoading(true);
                            liveHolder.liveGif.setController(controller);
                            liveHolder.gifIcon.setVisibility(View.GONE);
                            liveHolder.gifLoadingIcon.setVisibility(View.VISIBLE);
                        }
                    });
                }
            } else {
                // Plain pictures go straight to liveImg. The GIF icons are hidden and the GIF
                // controller cleared so nothing from an earlier GIF row shows through.
                liveHolder.liveImg.setImageURI(Uri.parse(live.getImg()));
                liveHolder.liveImg.setVisibility(View.VISIBLE);
                liveHolder.gifIcon.setVisibility(View.GONE);
                liveHolder.gifLoadingIcon.setVisibility(View.GONE);
                liveHolder.liveGif.setController(null);
            }
        } else {
            // With no picture, the whole picture block is hidden along with any size and margin
            // set on an earlier bind.
            liveHolder.imgLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the listener that receives content-area taps; passing null turns those taps off.
     */
    public void updateFooter(OnLiveClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Holds one row's views, bound by ButterKnife, and installs click handlers once when the
     * holder is created. The handlers look up the current item at click time, so they stay correct
     * as the holder is rebound.
     */
    class LiveHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.anchor_avatar)
        SimpleDraweeView avatarImg;
        @Bind(R.id.anchor_name)
        TextView nameText;
        @Bind(R.id.live_time)
        TextView timeText;
        @Bind(R.id.live_content_layout)
        LinearLayout contentLayout;
        @Bind(R.id.live_content)
        TextView contentText;
        @Bind(R.id.live_img_layout)
        RelativeLayout imgLayout;
        @Bind(R.id.live_img)
        SimpleDraweeView liveImg;
        @Bind(R.id.live_gif)
        SimpleDraweeView liveGif;
        @Bind(R.id.live_img_gif_icon)
        ImageView gifIcon;
        @Bind(R.id.live_gif_loading_icon)
        ProgressBar gifLoadingIcon;

        public LiveHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Content taps forward the current item to clickListener, which is checked for null on
            // each tap so it can be set after the row exists.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (clickListener != null) {
                        clickListener.onLiveClicked(getItem(getAdapterPosition()));
                    }
                }
            });
            // Tapping the still picture opens the image viewer on a one-element list at index 0.
            // An item without a picture URL does nothing.
            liveImg.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (!TextUtils.isEmpty(getItem(getAdapterPosition()).getImg())) {
                        ArrayList<String> urls = new ArrayList<String>();
                        urls.add(getItem(getAdapterPosition()).getImg());
                        Navigator.openImagesHideIndicator(context, urls, 0, true);
                    }
                }
            });
            // The animated view opens the same viewer with the same single URL.
            liveGif.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (!TextUtils.isEmpty(getItem(getAdapterPosition()).getImg())) {
                        ArrayList<String> urls = new ArrayList<String>();
                        urls.add(getItem(getAdapterPosition()).getImg());
                        Navigator.openImagesHideIndicator(context, urls, 0, true);
                    }
                }
            });

        }
    }

    /**
     * Callback for taps on a row's content area, receiving that row's message.
     */
    public interface OnLiveClickListener {
        public void onLiveClicked(EventSpecialLiveMessage live);
    }

    //替换url
    private void replaceUrlSpan(SpannableStringBuilder ssb, final URLSpan span) {
        // Copies the URL span's start, end and flags so the new span covers exactly the same text.
        int start = ssb.getSpanStart(span);
        int end = ssb.getSpanEnd(span);
        int flags = ssb.getSpanFlags(span);
        // The new span opens the link through Navigator.handleUrl with the adapter's context and
        // draws it in color c_5b9cf5 without an underline. The original URLSpan is left in place.
        ssb.setSpan(new CustomClickableSpan() {

            @Override
            @Instrumented
            public void onClick(View widget) {
                VdsAgent.onClick(this, widget);
                String url = span.getURL();
                Navigator.handleUrl(context, url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.c_5b9cf5));
                ds.setUnderlineText(false);
            }

        }, start, end, flags);
    }

    //替换所有的urlSpan
    private CharSequence formatContent(String content) {
        // Html.fromHtml treats raw line breaks as spaces, so each CRLF pair becomes <br> first to
        // keep the break. A lone \n is not converted.
        CharSequence originSpan = Html.fromHtml((content.replaceAll("\r\n", "<br>")));
        SpannableStringBuilder ssb = new SpannableStringBuilder(originSpan);
        // Every URLSpan in the parsed text gets a custom span laid over it. Text with no links is
        // returned as parsed.
        URLSpan[] list = ssb.getSpans(0, originSpan.length(), URLSpan.class);
        for (URLSpan span : list) {
            replaceUrlSpan(ssb, span);
        }
        return ssb;
    }
}
