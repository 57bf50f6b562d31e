/*
 * Holds a column id string; the empty constructor leaves it null.
 */
package cool.score.android.event;

public class ColumnHolder {

    public String columnId;

    public ColumnHolder() {
    }
}
