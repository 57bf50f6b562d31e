/*
 * Read-only push payload of a String id and an int type.
 */
package cool.score.android.io.model;

public class PushContent {
    private String id;

    private int type;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
