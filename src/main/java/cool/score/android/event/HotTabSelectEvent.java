/*
 * Carries one final boolean, selected, which is set once at construction.
 */
package cool.score.android.event;

public class HotTabSelectEvent {
    public final boolean selected;

    public HotTabSelectEvent(boolean selected) {
        this.selected = selected;
    }
}
