/*
 * Binds VideoHolder's views from its row. Thumbnail, title, player, play button, duration and
 * progress bar are required. Reply count, column label, divider and pin marker are optional and
 * may stay null. Unlike NewsViewHolder's binder, divider is optional here. unbind nulls all ten
 * fields.
 */
package cool.score.android.ui.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;
import cool.score.android.ui.widget.media.VideoPlayerView;

public class NewsListAdapter$VideoHolder$$ViewBinder<T extends NewsListAdapter.VideoHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
        target.img1 = finder.castView(view, R.id.img1, "field 'img1'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findOptionalView(source, R.id.reply_count, null);
        target.replyCount = finder.castView(view, R.id.reply_count, "field 'replyCount'");
        view = finder.findOptionalView(source, R.id.special_column, null);
        target.specialColumn = finder.castView(view, R.id.special_column, "field 'specialColumn'");
        view = finder.findOptionalView(source, R.id.divider, null);
        target.divider = view;
        view = finder.findOptionalView(source, R.id.to_top, null);
        target.toTop = finder.castView(view, R.id.to_top, "field 'toTop'");
        // The player is required, so the video row layout must contain video_view or binding
        // fails.
        view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
        target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
        view = finder.findRequiredView(source, R.id.video_play_btn, "field 'videoPlayBtn'");
        target.videoPlayBtn = finder.castView(view, R.id.video_play_btn, "field 'videoPlayBtn'");
        view = finder.findRequiredView(source, R.id.duration, "field 'duration'");
        target.duration = finder.castView(view, R.id.duration, "field 'duration'");
        // The field progressBar is bound to the id progress, not to the seekbar id used by the
        // short-video row.
        view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
    }

    @Override
    public void unbind(T target) {
        target.img1 = null;
        target.title = null;
        target.replyCount = null;
        target.specialColumn = null;
        target.divider = null;
        target.toTop = null;
        target.videoView = null;
        target.videoPlayBtn = null;
        target.duration = null;
        target.progressBar = null;
    }
}
