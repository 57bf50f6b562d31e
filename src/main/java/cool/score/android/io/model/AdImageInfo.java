/*
 * Describes an ad image by URL and size. Width and height are Strings, so callers must parse them
 * before doing arithmetic.
 */
package cool.score.android.io.model;

import java.io.Serializable;

public class AdImageInfo implements Serializable {
    private String url;

    private String width;

    private String height;

    public String getUrl() {
        return url;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
