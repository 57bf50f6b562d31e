/*
 * Connects a PushSwitchFragment to its inflated view. bind stores the push_title TextView in
 * mPushTitle and sends clicks on push_off and push_on to the fragment's onClick through debouncing
 * listeners. unbind clears the field. All three views are looked up as required, so a layout
 * missing any of them fails at bind time.
 */
package cool.score.android.ui.live;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cool.score.android.R;

public class PushSwitchFragment$$ViewBinder<T extends PushSwitchFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mPushTitle = finder.castView((View) finder.findRequiredView(source, R.id.push_title, "field 'mPushTitle'"), R.id.push_title, "field 'mPushTitle'");
        View view;
        view = (View) finder.findRequiredView(source, R.id.push_off, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.push_on, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field is dropped; the click listeners stay on the views.
        target.mPushTitle = null;
    }
}
