/*
 * Binds the video_img and video_title views of a ChannelVideoHolder into its videoImg and title
 * fields using ButterKnife's Finder, and clears them again on unbind.
 */
package cool.score.android.ui.shortvideo;

import android.view.View;

import butterknife.ButterKnife;

import cool.score.android.R;

public class ChannelVideoListAdapter$ChannelVideoHolder$$ViewBinder<T extends ChannelVideoListAdapter.ChannelVideoHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is missing, and the string names the field in that
        // error.
        view = finder.findRequiredView(source, R.id.video_img, "field 'videoImg'");
        target.videoImg = finder.castView(view, R.id.video_img, "field 'videoImg'");
        view = finder.findRequiredView(source, R.id.video_title, "field 'title'");
        target.title = finder.castView(view, R.id.video_title, "field 'title'");
    }

    @Override
    public void unbind(T target) {
        // Drops the view references so the holder no longer keeps them alive.
        target.videoImg = null;
        target.title = null;
    }
}
