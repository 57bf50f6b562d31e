/*
 * Bundles a string id with two ints, pos and index, all public and mutable.
 */
package cool.score.android.event;

public class PositionedId {
    public String id;
    public int pos;
    public int index;

    public PositionedId(String id, int pos, int index) {
        this.id = id;
        this.pos = pos;
        this.index = index;
    }
}
