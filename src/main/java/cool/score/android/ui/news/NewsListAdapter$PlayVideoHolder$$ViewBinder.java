/*
 * Binds every view a PlayVideoHolder needs from its short-video row, all of them required. It
 * routes clicks on five views (error text, play, replay, share and the whole item layout) to the
 * holder's single onClick method, which tells them apart by view id. unbind clears the twelve view
 * fields. The item layout has no field, so it has nothing to clear.
 */
package cool.score.android.ui.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;
import cool.score.android.ui.widget.media.VideoPlayerView;

public class NewsListAdapter$PlayVideoHolder$$ViewBinder<T extends NewsListAdapter.PlayVideoHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
        target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
        view = finder.findRequiredView(source, R.id.img, "field 'img1'");
        target.img1 = finder.castView(view, R.id.img, "field 'img1'");
        // The error text is both a field and a click target, so the description names the field
        // and the method for the failure message.
        view = finder.findRequiredView(source, R.id.video_error_text, "field 'errorText' and method 'onClick'");
        target.errorText = finder.castView(view, R.id.video_error_text, "field 'errorText'");
        // Each listener forwards to target.onClick through a debouncing wrapper, which drops a
        // repeated click that arrives before the previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.video_play_btn, "field 'videoPlayBtn' and method 'onClick'");
        target.videoPlayBtn = finder.castView(view, R.id.video_play_btn, "field 'videoPlayBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.video_replay_btn, "field 'replayBtn' and method 'onClick'");
        target.replayBtn = finder.castView(view, R.id.video_replay_btn, "field 'replayBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.video_share_btn, "field 'shareBtn' and method 'onClick'");
        target.shareBtn = finder.castView(view, R.id.video_share_btn, "field 'shareBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // coverView is stored as a plain View without a cast.
        view = finder.findRequiredView(source, R.id.video_shade_view, "field 'coverView'");
        target.coverView = view;
        view = finder.findRequiredView(source, R.id.loading_img, "field 'loadingImg'");
        target.loadingImg = finder.castView(view, R.id.loading_img, "field 'loadingImg'");
        view = finder.findRequiredView(source, R.id.duration, "field 'duration'");
        target.duration = finder.castView(view, R.id.duration, "field 'duration'");
        view = finder.findRequiredView(source, R.id.video_seekbar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.video_seekbar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.reply_count, "field 'replyCount'");
        target.replyCount = finder.castView(view, R.id.reply_count, "field 'replyCount'");
        // Only the click handler is attached here and no field keeps this view, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.news_video_item_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls only the fields; the click listeners stay on the views, which go away with the row.
     */
    @Override
    public void unbind(T target) {
        target.title = null;
        target.videoView = null;
        target.img1 = null;
        target.errorText = null;
        target.videoPlayBtn = null;
        target.replayBtn = null;
        target.shareBtn = null;
        target.coverView = null;
        target.loadingImg = null;
        target.duration = null;
        target.progressBar = null;
        target.replyCount = null;
    }
}
