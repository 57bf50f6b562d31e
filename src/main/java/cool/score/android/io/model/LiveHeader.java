/*
 * Read-only banner item, extending BaseContent, made of an id, an image string and a redirect
 * described by an int type plus a target id and URL; no method chooses among the redirect fields.
 */
package cool.score.android.io.model;

public class LiveHeader extends BaseContent {
    private String id;

    private String image;

    private int redirectType;

    private String redirectId;

    private String redirectUrl;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getRedirectType() {
        return redirectType;
    }

    public String getRedirectId() {
        return redirectId;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
