package cool.score.android.ui.news;

import android.support.v4.view.ViewPager;

import cool.score.android.event.ColumnHolder;
import cool.score.android.event.ColumnSelectEvent;
import cool.score.android.io.model.Column;

import de.greenrobot.event.EventBus;

/**
 * Keeps the fragment's current title on the column shown, and tells the column pages which column
 * came into view (a list page refreshes itself when its data has expired).
 */
class NewsPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final MainNewsTabFragment fragment;

    NewsPageChangeListener(MainNewsTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        if (position < 0 || position >= fragment.columns.size()) {
            return;
        }
        Column column = fragment.columns.get(position);
        fragment.currentTitle = column.getName();
        EventBus.getDefault().post(new ColumnSelectEvent(column.getKey()));

        ColumnHolder holder = new ColumnHolder();
        holder.columnId = column.getKey();
        EventBus.getDefault().post(holder);
    }
}
