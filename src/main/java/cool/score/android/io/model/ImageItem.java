/*
 * Wraps a single image string, readable only through getImage.
 */
package cool.score.android.io.model;

public class ImageItem {
    private String image;

    public String getImage() {
        return image;
    }
}
