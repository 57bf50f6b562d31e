/*
 * Carries an anchor id together with a final flag saying whether it is an expert.
 */
package cool.score.android.event;

public class AnchorFlag {
    public String anchorId;
    public final boolean expert;

    public AnchorFlag(String anchorId, boolean expert) {
        this.anchorId = anchorId;
        this.expert = expert;
    }
}
