/*
 * Read-only pairing of a Subscribes item with an int option.
 */
package cool.score.android.io.model;

public class SubscribeInfoEvent {
    private Subscribes item;

    private int option;

    public Subscribes getItem() {
        return item;
    }

    public int getOption() {
        return option;
    }
}
