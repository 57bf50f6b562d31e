/*
 * Read-only pair of a token string and a url string.
 */
package cool.score.android.io.model;

public class QiNiuToken {
    private String token;

    private String url;

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }
}
