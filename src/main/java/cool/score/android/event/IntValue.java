/*
 * Wraps one mutable int value in an object.
 */
package cool.score.android.event;

public class IntValue {
    public IntValue(int value) {
        this.value = value;
    }

    public int value;
}
