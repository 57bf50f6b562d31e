/*
 * Wraps one mutable int count in an object.
 */
package cool.score.android.event;

public class IntCount {

    public IntCount(int count) {
        this.count = count;
    }

    public int count;
}
