/*
 * Wraps an untyped data object with an int type, both fixed at construction; callers must cast
 * data themselves.
 */
package cool.score.android.io.model;

public class TeamNewsData {
    private Object data;

    private int type;

    public TeamNewsData(Object data, int type) {
        this.data = data;
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public int getType() {
        return type;
    }
}
