/*
 * Carries one selected flag in a public mutable field.
 */
package cool.score.android.event;

public class SelectionEvent {

    public boolean selected;

    public SelectionEvent(boolean selected) {
        this.selected = selected;
    }
}
