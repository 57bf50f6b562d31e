package cool.score.android.ui.data;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler the binder puts on the type view: it hands the click to the fragment's onClick,
 * with ButterKnife's debouncing so a double tap opens the type list only once.
 */
class DataClickListener<T extends DataFragment> extends DebouncingOnClickListener {

    private final T target;

    DataClickListener(DataFragment$$ViewBinder<T> binder, T target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
