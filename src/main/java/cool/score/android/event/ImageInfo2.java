/*
 * Holds an image URL fixed at construction and a mutable path; the one-argument constructor leaves
 * the path null.
 */
package cool.score.android.event;

public class ImageInfo2 {

    public final String imageUrl;
    public String imagePath;

    public ImageInfo2(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ImageInfo2(String imagePath, String imageUrl) {
        this.imageUrl = imageUrl;
        this.imagePath = imagePath;
    }

}
