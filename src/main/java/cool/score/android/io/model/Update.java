/*
 * An update offer: title and text to show, a download URL, the version name and an integer
 * versionCode that can be compared numerically.
 */
package cool.score.android.io.model;

public class Update {
    private String title;

    private String content;

    private String url;

    private String version;

    private int versionCode;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
