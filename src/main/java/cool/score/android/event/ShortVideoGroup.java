/*
 * Tracks one group of short videos by id: the video list, whether more pages exist, whether a load
 * is in progress and the current page number, all public and mutable.
 */
package cool.score.android.event;

import cool.score.android.io.model.ShortVideo;

import java.util.List;

public class ShortVideoGroup {

    public String id;
    public List<ShortVideo> list;

    public boolean hasMore;
    public boolean isLoading;

    public int page;

    public ShortVideoGroup(String id, List<ShortVideo> list, boolean hasMore, boolean isLoading, int page) {
        this.id = id;
        this.list = list;
        this.hasMore = hasMore;
        this.isLoading = isLoading;
        this.page = page;
    }


}
