/*
 * Read-only share details (type, tag, title, image) with one mutable flag, init.
 */
package cool.score.android.io.model;

public class ShareStarCardEvent {
    private String type;

    private String tag;

    private String title;

    private String image;

    /**
     * Defaults to false; the only field with a setter.
     */
    private boolean init;

    public String getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public boolean isInit() {
        return init;
    }

    public void setInit(boolean init) {
        this.init = init;
    }
}
