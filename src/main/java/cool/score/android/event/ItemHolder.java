/*
 * Wraps one mutable int item in an object.
 */
package cool.score.android.event;

public class ItemHolder {
    public ItemHolder(int item) {
        this.item = item;
    }

    public int item;
}
