/*
 * Response holder with an int return code, an anchor User and a Show, all read-only.
 */
package cool.score.android.io.model;

public class NewLive {
    private int ret;

    private User anchor;

    private Show show;

    public int getRet() {
        return ret;
    }

    public User getAnchor() {
        return anchor;
    }

    public Show getShow() {
        return show;
    }
}
