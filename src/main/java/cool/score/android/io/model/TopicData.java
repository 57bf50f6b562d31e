package cool.score.android.io.model;

import java.util.List;

/**
 * A community post as its editor takes it up again: the title, the text and the image URLs of
 * the post's content.
 */
public class TopicData {

    private String title;

    private String content;

    private List<String> images;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
