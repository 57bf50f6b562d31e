/*
 * Serializable container that can hold a list of ShortVideo items, a single ShortVideo and a list
 * of ShortVideoCategory entries; the class requires none of them.
 */
package cool.score.android.io.model;

import java.io.Serializable;
import java.util.List;

public class Videos implements Serializable {
    private List<ShortVideo> videos;
    private ShortVideo video;
    private List<ShortVideoCategory> categories;

    public List<ShortVideo> getVideos() {
        return videos;
    }

    public void setVideos(List<ShortVideo> videos) {
        this.videos = videos;
    }

    public ShortVideo getVideo() {
        return video;
    }

    public void setVideo(ShortVideo video) {
        this.video = video;
    }

    public List<ShortVideoCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<ShortVideoCategory> categories) {
        this.categories = categories;
    }
}
