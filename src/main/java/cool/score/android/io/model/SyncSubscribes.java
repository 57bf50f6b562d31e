/*
 * Type and sid pair fixed in the constructor, with no getters or setters.
 */
package cool.score.android.io.model;

public class SyncSubscribes {
    private String type;

    private String sid;

    public SyncSubscribes(String type, String sid) {
        this.type = type;
        this.sid = sid;
    }
}
