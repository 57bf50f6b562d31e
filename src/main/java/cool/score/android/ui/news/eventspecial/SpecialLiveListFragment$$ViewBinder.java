/*
 * Binds SpecialLiveListFragment's haveNewText field to the live_have_new_text view and sends that
 * view's clicks to the fragment's onClick. The view is required, so binding fails if the layout
 * lacks it. DebouncingOnClickListener drops a repeat click that arrives before the previous one
 * has been handled. unbind clears only the field, not the listener.
 */
package cool.score.android.ui.news.eventspecial;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cool.score.android.R;

public class SpecialLiveListFragment$$ViewBinder<T extends SpecialLiveListFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.live_have_new_text, "field 'haveNewText' and method 'onClick'");
        target.haveNewText = finder.castView(view, R.id.live_have_new_text, "field 'haveNewText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override public void unbind(T target) {
        target.haveNewText = null;
    }
}
