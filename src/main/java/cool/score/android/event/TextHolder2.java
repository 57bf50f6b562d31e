/*
 * Wraps one string text that is fixed once constructed.
 */
package cool.score.android.event;

public class TextHolder2 {
    public final String text;

    public TextHolder2(String text) {
        this.text = text;
    }


}
