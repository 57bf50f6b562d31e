/*
 * Holds one advertisement as data: a name, position, ad type, target URL, and an Extra with a
 * title and image. Serializing an AD writes the whole graph, so Extra and AdImageInfo must be
 * Serializable too, and both are.
 */
package cool.score.android.io.model;

import java.io.Serializable;

public class AD implements Serializable {
    private String name;

    private String position;

    private String adType;

    private String targetUrl;

    private Extra extra;

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getAdType() {
        return adType;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public Extra getExtra() {
        return extra;
    }

    /**
     * Serializable like its outer class because it is written as part of every AD that holds one.
     */
    public static class Extra implements Serializable {
        private String title;

        private AdImageInfo image;

        public String getTitle() {
            return title;
        }

        public AdImageInfo getImage() {
            return image;
        }
    }
}
