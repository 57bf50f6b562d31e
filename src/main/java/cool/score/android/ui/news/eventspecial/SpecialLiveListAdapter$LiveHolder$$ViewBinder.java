/*
 * Wires the ten view fields of SpecialLiveListAdapter.LiveHolder to views found by id in an
 * inflated row layout, and clears them again on unbind. bind looks up each id with
 * findRequiredView, so a layout missing any of these ids fails at bind time with the quoted field
 * name in the message. castView then casts each view to the field's declared type.
 * ButterKnife.bind in the LiveHolder constructor drives this before any click listener is
 * attached.
 */
package cool.score.android.ui.news.eventspecial;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;

public class SpecialLiveListAdapter$LiveHolder$$ViewBinder<T extends SpecialLiveListAdapter.LiveHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of lines finds a required view, then casts and assigns it. The holder's
     * constructor relies on contentLayout, liveImg and liveGif being non-null once this returns.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.anchor_avatar, "field 'avatarImg'");
        target.avatarImg = finder.castView(view, R.id.anchor_avatar, "field 'avatarImg'");
        view = finder.findRequiredView(source, R.id.anchor_name, "field 'nameText'");
        target.nameText = finder.castView(view, R.id.anchor_name, "field 'nameText'");
        view = finder.findRequiredView(source, R.id.live_time, "field 'timeText'");
        target.timeText = finder.castView(view, R.id.live_time, "field 'timeText'");
        view = finder.findRequiredView(source, R.id.live_content_layout, "field 'contentLayout'");
        target.contentLayout = finder.castView(view, R.id.live_content_layout, "field 'contentLayout'");
        view = finder.findRequiredView(source, R.id.live_content, "field 'contentText'");
        target.contentText = finder.castView(view, R.id.live_content, "field 'contentText'");
        view = finder.findRequiredView(source, R.id.live_img_layout, "field 'imgLayout'");
        target.imgLayout = finder.castView(view, R.id.live_img_layout, "field 'imgLayout'");
        view = finder.findRequiredView(source, R.id.live_img, "field 'liveImg'");
        target.liveImg = finder.castView(view, R.id.live_img, "field 'liveImg'");
        view = finder.findRequiredView(source, R.id.live_gif, "field 'liveGif'");
        target.liveGif = finder.castView(view, R.id.live_gif, "field 'liveGif'");
        view = finder.findRequiredView(source, R.id.live_img_gif_icon, "field 'gifIcon'");
        target.gifIcon = finder.castView(view, R.id.live_img_gif_icon, "field 'gifIcon'");
        view = finder.findRequiredView(source, R.id.live_gif_loading_icon, "field 'gifLoadingIcon'");
        target.gifLoadingIcon = finder.castView(view, R.id.live_gif_loading_icon, "field 'gifLoadingIcon'");
    }

    /**
     * Sets every bound field back to null so the holder stops referencing the row's views. The
     * fields can't be used again until bind runs.
     */
    @Override public void unbind(T target) {
        target.avatarImg = null;
        target.nameText = null;
        target.timeText = null;
        target.contentLayout = null;
        target.contentText = null;
        target.imgLayout = null;
        target.liveImg = null;
        target.liveGif = null;
        target.gifIcon = null;
        target.gifLoadingIcon = null;
    }
}
