/*
 * Serializable, read-only splash ad with a name, adType and targetUrl, and an Extra holding its
 * image list.
 */
package cool.score.android.io.model;

import java.io.Serializable;
import java.util.List;

public class SplashAd implements Serializable {
    private String name;

    private String adType;

    private String targetUrl;

    private Extra extra;

    public String getName() {
        return name;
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
     * Serializable as well, since SplashAd serializes its extra field along with it.
     */
    public static class Extra implements Serializable {
        private List<AdImageInfo> images;

        public List<AdImageInfo> getImages() {
            return images;
        }
    }
}
