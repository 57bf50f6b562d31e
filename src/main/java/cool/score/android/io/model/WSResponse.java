/*
 * Carries only a ret code, with no message or data.
 */
package cool.score.android.io.model;

public class WSResponse {
    private int ret;

    public int getRet() {
        return ret;
    }
}
