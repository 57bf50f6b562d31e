/*
 * Wraps one string value that is final after construction.
 */
package cool.score.android.event;

public class TextHolder {

    public final String value;

    public TextHolder(String value) {
        this.value = value;
    }

}
