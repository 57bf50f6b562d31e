/*
 * Holds a path plus int width and height in public fields; only path also has a getter.
 */
package cool.score.android.io.model;

public class Photo {
    public String path;
    public int width;
    public int height;

    public String getPath() {
        return path;
    }
}
