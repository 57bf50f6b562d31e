/*
 * Wraps one string label that cannot be reassigned after construction.
 */
package cool.score.android.event;

public class LabelHolder {
    public LabelHolder(String label) {
        this.label = label;
    }

    public final String label;
}
