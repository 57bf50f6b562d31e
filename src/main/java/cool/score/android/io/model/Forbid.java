/*
 * Carries a single message string, read through getMsg.
 */
package cool.score.android.io.model;

public class Forbid {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
