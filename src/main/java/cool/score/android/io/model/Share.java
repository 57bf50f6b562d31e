/*
 * Mutable, Serializable share request: text, link, platform and several image sources, plus from
 * and addFrom values, each settable on its own.
 */
package cool.score.android.io.model;

import java.io.File;
import java.io.Serializable;

public class Share implements Serializable {
    private String title;

    private String content;

    /**
     * One of four image sources kept side by side (image, wbImage, imageResId, file); nothing here
     * picks among them or checks that any is set.
     */
    private String image;

    private String url;

    private String platform;

    private String wbImage;

    /**
     * Reads 0 when not set.
     */
    private int imageResId;

    /**
     * java.io.File is Serializable, so this path survives serialization with the other fields.
     */
    private File file;

    private int from;

    /**
     * Defaults to false.
     */
    private boolean addFrom;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getWbImage() {
        return wbImage;
    }

    public void setWbImage(String wbImage) {
        this.wbImage = wbImage;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public boolean isAddFrom() {
        return addFrom;
    }

    public void setAddFrom(boolean addFrom) {
        this.addFrom = addFrom;
    }
}
