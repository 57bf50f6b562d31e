/*
 * Connects a GiftDialogFragment to its inflated layout. bind finds the send button and the amount
 * text as required views and stores them in mSend and mAmount. It attaches a debouncing listener
 * that forwards to the fragment's onClick on the send button and on each of the eight gift zones.
 * One local view variable is reused for every lookup, and unbind clears only the two fields.
 */
package cool.score.android.ui.live.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cool.score.android.R;

public class GiftDialogFragment$$ViewBinder<T extends GiftDialogFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The send view is both a field and a click source, so it is looked up once, cast into
        // mSend and then given its listener. The lookup description names both uses for the error
        // raised when the view is missing.
        view = (View) finder.findRequiredView(source, R.id.send, "field 'mSend' and method 'onClick'");
        target.mSend = finder.castView(view, R.id.send, "field 'mSend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The amount text only displays the balance and gets no listener.
        target.mAmount = finder.castView((View) finder.findRequiredView(source, R.id.amount, "field 'mAmount'"), R.id.amount, "field 'mAmount'");
        // Each gift zone is looked up only to attach a listener; the fragment tells the zones
        // apart by the id of the clicked view.
        view = (View) finder.findRequiredView(source, R.id.bo_1_character_zone, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.bo_1_rose_zone, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.bo_5_zone, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.bo_39_zone, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.bo_49_zone, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.bo_99_zone, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.bo_990_zone, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.bo_1990_zone, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The click listeners stay on the views; only the two fields are dropped.
        target.mSend = null;
        target.mAmount = null;
    }
}
