/*
 * Wraps the adapter handed to setAdapter in CyclicAdapter, which reports n + 2 pages and maps each
 * pager position back through getRealPosition before calling the wrapped adapter. Two paths keep
 * the pager off the copies: the listener added in init jumps to the page a copy stands for once a
 * scroll settles, and realObserver, after the wrapped adapter changes, forwards the change and
 * moves to position 1 when the current item is a copy or lies past the new end.
 */
package cool.score.android.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ViewPager that goes round: after the last page comes the first again, and before the first the
 * last. The adapter's n pages are shown as n + 2, with a copy of the last page before the first
 * and of the first after the last; settling on a copy jumps to the page it copies. getCurrentItem
 * therefore counts from 1 for the first page, and getRealPosition turns a pager position into
 * the adapter's.
 */
public class NewsListHeaderViewPager extends ViewPager {

    private PagerAdapter realAdapter;
    private CyclicAdapter cyclicAdapter;

    private final DataSetObserver realObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // The pager reads its page count from cyclicAdapter, so cyclicAdapter has to hear of
            // the change first.
            cyclicAdapter.notifyDataSetChanged();
            // The check for items beyond the count also catches a list that shrank, for example
            // from 5 to 2 pages while the pager is on position 4.
            if (getRealCount() > 0 && (getCurrentItem() == 0 || getCurrentItem() > getRealCount())) {
                setCurrentItem(1, false);
            }
        }
    };

    public NewsListHeaderViewPager(Context context) {
        super(context);
        init();
    }

    public NewsListHeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                int count = getRealCount();
                if (state == SCROLL_STATE_IDLE && count > 0) {
                    // With 3 pages, settling on 0, the copy of the last page, jumps to 3, and
                    // settling on 4, the copy of the first, jumps to 1; there is no smooth scroll,
                    // as both positions show the same page.
                    if (getCurrentItem() == 0) {
                        setCurrentItem(count, false);
                    } else if (getCurrentItem() == count + 1) {
                        setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (realAdapter != null) {
            // The old adapter must stop reaching this pager's observer.
            realAdapter.unregisterDataSetObserver(realObserver);
        }
        realAdapter = adapter;
        cyclicAdapter = adapter != null ? new CyclicAdapter() : null;
        super.setAdapter(cyclicAdapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(realObserver);
            if (getRealCount() > 0) {
                // The pager starts on the first real page rather than on its copy at 0.
                setCurrentItem(1, false);
            }
        }
    }

    /**
     * The adapter's page count.
     */
    public int getRealCount() {
        return realAdapter != null ? realAdapter.getCount() : 0;
    }

    /**
     * The adapter position a pager position shows.
     */
    public int getRealPosition(int position) {
        int count = getRealCount();
        if (count == 0) {
            return 0;
        }
        // With 3 pages, position 0 gives 2, 1 gives 0 and 4 gives 0; adding count before the last
        // % turns the -1 from position 0 into a positive value.
        return ((position - 1) % count + count) % count;
    }

    private class CyclicAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int count = getRealCount();
            // An empty adapter shows nothing, not two copies of nothing.
            return count > 0 ? count + 2 : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // One adapter position may be requested by more than one pager position; with a single
            // page, positions 0, 1 and 2 all map to 0.
            return realAdapter.instantiateItem(container, getRealPosition(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            realAdapter.destroyItem(container, getRealPosition(position), object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return realAdapter.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(Object object) {
            return realAdapter.getItemPosition(object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            realAdapter.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            realAdapter.finishUpdate(container);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return realAdapter.getPageTitle(getRealPosition(position));
        }

        @Override
        public Parcelable saveState() {
            return realAdapter.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            realAdapter.restoreState(state, loader);
        }
    }
}
