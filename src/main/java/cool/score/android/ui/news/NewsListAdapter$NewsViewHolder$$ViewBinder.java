/*
 * Fills a NewsViewHolder's fields from the inflated row view. img1, title and divider must be
 * present. The other eight views are looked up optionally and stay null when the layout lacks
 * them. unbind sets all eleven fields back to null.
 */
package cool.score.android.ui.news;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;

public class NewsListAdapter$NewsViewHolder$$ViewBinder<T extends NewsListAdapter.NewsViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
        target.img1 = finder.castView(view, R.id.img1, "field 'img1'");
        // findOptionalView returns null for a missing id instead of failing. That lets one holder
        // serve the single-image, big-image and image-set layouts, which is why the adapter
        // null-checks these fields before use.
        view = finder.findOptionalView(source, R.id.img2, null);
        target.img2 = finder.castView(view, R.id.img2, "field 'img2'");
        view = finder.findOptionalView(source, R.id.img3, null);
        target.img3 = finder.castView(view, R.id.img3, "field 'img3'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findOptionalView(source, R.id.reply_count, null);
        target.replyCount = finder.castView(view, R.id.reply_count, "field 'replyCount'");
        view = finder.findOptionalView(source, R.id.special_column, null);
        target.specialColumn = finder.castView(view, R.id.special_column, "field 'specialColumn'");
        // divider is kept as a plain View, so no cast is needed.
        view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
        target.divider = view;
        view = finder.findOptionalView(source, R.id.to_top, null);
        target.toTop = finder.castView(view, R.id.to_top, "field 'toTop'");
        view = finder.findOptionalView(source, R.id.image_count, null);
        target.imageCount = finder.castView(view, R.id.image_count, "field 'imageCount'");
        view = finder.findOptionalView(source, R.id.duration, null);
        target.duration = finder.castView(view, R.id.duration, "field 'duration'");
        view = finder.findOptionalView(source, R.id.ad_tag, null);
        target.adTag = finder.castView(view, R.id.ad_tag, "field 'adTag'");
    }

    /**
     * Clearing the references lets the views be collected once the holder no longer uses them.
     */
    @Override
    public void unbind(T target) {
        target.img1 = null;
        target.img2 = null;
        target.img3 = null;
        target.title = null;
        target.replyCount = null;
        target.specialColumn = null;
        target.divider = null;
        target.toTop = null;
        target.imageCount = null;
        target.duration = null;
        target.adTag = null;
    }
}
