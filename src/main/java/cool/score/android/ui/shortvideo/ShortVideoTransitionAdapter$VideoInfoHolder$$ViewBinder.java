/*
 * Wires a VideoInfoHolder to its inflated row view. bind looks up each required child by resource
 * id, casts it into the matching holder field, and puts a debouncing click listener on eight of
 * those views; every listener forwards to the holder's single onClick, which branches on the view
 * id. unbind nulls the fourteen view fields again but leaves the listeners on the views. bind has
 * to run before any holder code reads these fields, and the holder constructor does that through
 * ButterKnife.bind.
 */
package cool.score.android.ui.shortvideo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;
import cool.score.android.ui.widget.media.VideoPlayerView;

/**
 * Generic over T so one binder serves VideoInfoHolder and any subclass; it writes the holder's
 * fields directly, so those fields must stay visible to this package.
 */
public class ShortVideoTransitionAdapter$VideoInfoHolder$$ViewBinder<T extends ShortVideoTransitionAdapter.VideoInfoHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The single view variable is reused for every lookup. findRequiredView fails with an
        // exception when the id is absent from the layout, and the quoted text names the field or
        // method in that failure message.
        View view;
        view = finder.findRequiredView(source, R.id.video_layout, "field 'videoLayout'");
        // castView returns the view typed as the receiving field (FrameLayout here), so a layout
        // change to another widget type fails here instead of later.
        target.videoLayout = finder.castView(view, R.id.video_layout, "field 'videoLayout'");
        view = finder.findRequiredView(source, R.id.video, "field 'videoView'");
        target.videoView = finder.castView(view, R.id.video, "field 'videoView'");
        view = finder.findRequiredView(source, R.id.img1, "field 'videoImg'");
        target.videoImg = finder.castView(view, R.id.img1, "field 'videoImg'");
        // The description names both a field and a method because this view is stored and is also
        // a click target.
        view = finder.findRequiredView(source, R.id.video_play_btn, "field 'playBtn' and method 'onClick'");
        target.playBtn = finder.castView(view, R.id.video_play_btn, "field 'playBtn'");
        // The debouncing listener ignores a second click that arrives right after the first, so a
        // quick double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The holder's onClick picks its behaviour by view.getId(), so each listener can
                // pass the clicked view unchanged.
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.loading_img, "field 'loadingImg'");
        target.loadingImg = finder.castView(view, R.id.loading_img, "field 'loadingImg'");
        view = finder.findRequiredView(source, R.id.video_title, "field 'title'");
        target.title = finder.castView(view, R.id.video_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.channel_img, "field 'channelImg' and method 'onClick'");
        target.channelImg = finder.castView(view, R.id.channel_img, "field 'channelImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.channel_name, "field 'channelName'");
        target.channelName = finder.castView(view, R.id.channel_name, "field 'channelName'");
        view = finder.findRequiredView(source, R.id.video_like_tab, "field 'likeTab' and method 'onClick'");
        target.likeTab = finder.castView(view, R.id.video_like_tab, "field 'likeTab'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.video_favorite_tab, "field 'favoriteTab' and method 'onClick'");
        target.favoriteTab = finder.castView(view, R.id.video_favorite_tab, "field 'favoriteTab'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.video_comment_tab, "field 'commentTab' and method 'onClick'");
        target.commentTab = finder.castView(view, R.id.video_comment_tab, "field 'commentTab'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.video_share_tab, "field 'shareTab' and method 'onClick'");
        target.shareTab = finder.castView(view, R.id.video_share_tab, "field 'shareTab'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.cover_zone, "field 'coverZone'");
        target.coverZone = finder.castView(view, R.id.cover_zone, "field 'coverZone'");
        view = finder.findRequiredView(source, R.id.full_back_img, "field 'backImg' and method 'onClick'");
        target.backImg = finder.castView(view, R.id.full_back_img, "field 'backImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This id is only a click target: the holder has no field for it, so nothing is assigned
        // here and unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.video_auto_play_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears the same fields bind set, in the same order, so the holder no longer holds its
        // row's views; click listeners remain set on the views themselves.
        target.videoLayout = null;
        target.videoView = null;
        target.videoImg = null;
        target.playBtn = null;
        target.loadingImg = null;
        target.title = null;
        target.channelImg = null;
        target.channelName = null;
        target.likeTab = null;
        target.favoriteTab = null;
        target.commentTab = null;
        target.shareTab = null;
        target.coverZone = null;
        target.backImg = null;
    }
}
