/*
 * Removes feeds whose id was already seen, editing the page in place, and keeps the page as data
 * only if anything remains; a refresh clears the seen ids first.
 */
package cool.score.android.io.callback;

import cool.score.android.io.model.Feed;
import cool.score.android.io.model.Result;

import java.util.Iterator;
import java.util.List;

public class FeedLoader extends BaseLoader<List<Feed>> {

    public FeedLoader() {
    }

    @Override
    public boolean handleResult(Result<List<Feed>> result) throws Exception {
        final List<Feed> feeds = result.getData();

        if (getRefresh()) {
            seenIds.clear();
        }

        for (Iterator<Feed> iterator = feeds.iterator(); iterator.hasNext(); ) {
            Feed feed = iterator.next();

            if (!seenIds.add(feed.getId())) {
                iterator.remove();
            }
        }

        if (!feeds.isEmpty()) {
            setData(feeds);
            // An emptied page returns false and leaves the previous data in place.
            return true;
        }

        return false;
    }

    @Override
    public void persist() {

    }
}
