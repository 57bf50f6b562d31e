/*
 * Wraps one string value that stays mutable after construction.
 */
package cool.score.android.event;

public class TextValue {

    public String value;

    public TextValue(String value) {
        this.value = value;
    }

}
