/*
 * Removes news posts whose id was already seen and keeps the whole page model as data when any
 * posts remain. A missing or empty page returns false before the seen ids are touched, even on a
 * refresh.
 */
package cool.score.android.io.callback;

import android.content.Context;

import cool.score.android.io.model.News;
import cool.score.android.io.model.PostModel;
import cool.score.android.io.model.Result;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class NewsFeedLoader extends ContextLoader<PostModel<News>> {
    /**
     * Hides the inherited seenIds, so this loader's ids live in its own set and not in the one
     * ContextLoader declares.
     */
    private HashSet<String> seenIds = new HashSet<>();

    public NewsFeedLoader(Context context) {
        super(context);
    }

    @Override
    public boolean handleResult(Result<PostModel<News>> result) throws Exception {
        PostModel<News> newsFeed = result.getData();

        if (newsFeed == null || newsFeed.getPosts() == null || newsFeed.getPosts().isEmpty()) {
            return false;
        }

        if (getRefresh()) {
            seenIds.clear();
        }

        final List<News> mNewsFeed = newsFeed.getPosts();
        for (Iterator<News> iterator = mNewsFeed.iterator(); iterator.hasNext(); ) {
            News news = iterator.next();

            // Null items are kept in the list rather than removed.
            if (news != null && !seenIds.add(news.getId())) {
                iterator.remove();
            }

        }

        if (!mNewsFeed.isEmpty()) {
            // The page model itself is stored, so getNews returns the filtered list inside it.
            setData(result.getData());
            return true;
        }

        return false;
    }

    @Override
    public void persist() {

    }

    public List<News> getNews() {
        return getData() != null ? getData().getPosts() : Collections.<News>emptyList();
    }
}
