/*
 * Carries one final int position, with no range check on it.
 */
package cool.score.android.event;

public class TabSelectEvent {
    public final int position;

    public TabSelectEvent(int position) {
        this.position = position;
    }
}
