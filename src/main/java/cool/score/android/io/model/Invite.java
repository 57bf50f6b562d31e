/*
 * Holds one recipient name string, exposed read-only through getToName.
 */
package cool.score.android.io.model;

public class Invite {
    private String toName;

    public String getToName() {
        return toName;
    }
}
