/*
 * Carries one enabled flag that is fixed at construction.
 */
package cool.score.android.event;

public class EnabledEvent {

    public final boolean enabled;

    public EnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
