package cool.score.android.ui.data;

import android.support.v4.view.ViewPager;

import cool.score.android.event.TabChangedEvent;

import de.greenrobot.event.EventBus;

/**
 * When the user moves to another type page, the selected label's key is posted again, so the page
 * that comes into view shows the same catalog entry as the label row.
 */
class DataPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final DataFragment fragment;

    DataPageChangeListener(DataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        if (fragment.currentTag != null) {
            EventBus.getDefault().post(new TabChangedEvent(fragment.currentTag));
        }
    }
}
