/*
 * Carries one final String tag, and stores null as given.
 */
package cool.score.android.event;

public class TabChangedEvent {
    public final String tag;

    public TabChangedEvent(String tag) {
        this.tag = tag;
    }
}
