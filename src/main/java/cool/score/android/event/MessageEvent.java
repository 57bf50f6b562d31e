/*
 * Holds a message and a success flag; the no-argument constructor leaves them null and false.
 */
package cool.score.android.event;

public class MessageEvent {

    public String message;
    public boolean success;

    public MessageEvent() {

    }

    public MessageEvent(String message, boolean success) {
        this.message = message;
        this.success = success;
    }
}
