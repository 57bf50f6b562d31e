/*
 * A video's URL and duration, both read-only, plus a settable pos; Serializable so the whole
 * object can go through Java serialization.
 */
package cool.score.android.io.model;

import java.io.Serializable;

public class Video implements Serializable {
    private String url;

    private long duration;

    private int pos;

    public String getUrl() {
        return url;
    }

    public long getDuration() {
        return duration;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
