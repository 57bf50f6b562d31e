/*
 * Binds the fragment's title bar, title and divider views, attaches the back and share click
 * handlers, and reads the header height in pixels from resources. All three views and both buttons
 * are required, and a missing id makes binding throw. unbind clears the three view fields only;
 * the header height and the click listeners stay as set.
 */
package cool.score.android.ui.news.special;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SpecialListFragment$$ViewBinder<T extends cool.score.android.ui.news.special.SpecialListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, cool.score.android.R.id.title_parent, "field 'mTitleParent'");
        target.mTitleParent = finder.castView(view, cool.score.android.R.id.title_parent, "field 'mTitleParent'");
        view = finder.findRequiredView(source, cool.score.android.R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, cool.score.android.R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, cool.score.android.R.id.divider, "field 'mDivider'");
        target.mDivider = view;
        view = finder.findRequiredView(source, cool.score.android.R.id.back, "method 'back'");
        // DebouncingOnClickListener drops clicks that follow too quickly after the previous one,
        // so a rapid double tap finishes the activity or opens sharing once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View v) {
                        target.back(v);
                    }
                });
        view = finder.findRequiredView(source, cool.score.android.R.id.share, "method 'share'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View v) {
                        target.share(v);
                    }
                });
        Context context = finder.getContext(source);
        // getDimensionPixelSize converts the dimension to whole pixels. The fragment compares its
        // accumulated scroll offset against this value to decide when to show the title bar.
        target.mHeaderHeight = context.getResources().getDimensionPixelSize(cool.score.android.R.dimen.special_header_height);
    }

    @Override
    public void unbind(T target) {
        target.mTitleParent = null;
        target.mTitle = null;
        target.mDivider = null;
    }
}
