/*
 * Drops repeated live items by id, as the feed loader does, and also records whether any newly
 * seen item had show status 1 or 2, exposed through the two getters. A refresh clears the seen ids
 * and both flags, so the flags describe only the pages loaded since the last refresh. Every
 * first-seen item stays in the list.
 */
package cool.score.android.io.callback;

import cool.score.android.io.model.Live;
import cool.score.android.io.model.Result;

import java.util.Iterator;
import java.util.List;

/**
 * 直播
 */

public class LiveLoader extends BaseLoader<List<Live>> {

    public LiveLoader() {
    }

    private boolean hasStatusOne = false;
    private boolean hasStatusTwo = false;
    public boolean getHasStatusOne() {
        return hasStatusOne;
    }
    public boolean getHasStatusTwo() {
        return hasStatusTwo;
    }

    @Override
    public boolean handleResult(Result<List<Live>> result) throws Exception {
        final List<Live> mLive = result.getData();

        if (getRefresh()) {
            seenIds.clear();
            hasStatusOne = false;
            hasStatusTwo = false;
        }

        for (Iterator<Live> iterator = mLive.iterator(); iterator.hasNext(); ) {
            Live live = iterator.next();

            // The continue statements only skip the second status check; an item is kept whether
            // or not it sets a flag.
            if (seenIds.add(live.getId())) {

                // remember whether a live with show status 1 or 2 has been seen
                if (!hasStatusOne && live.getShowStatus() == 1) {
                    hasStatusOne = true;
                    continue;
                }
                if (!hasStatusTwo && live.getShowStatus() == 2) {
                    hasStatusTwo = true;
                    continue;
                }
            } else {
                iterator.remove();
            }

        }

        // A page reduced to nothing returns false and keeps the previous data.
        if (!mLive.isEmpty()) {
            setData(mLive);
            return true;
        }

        return false;
    }

    @Override
    public void persist() {

    }
}
