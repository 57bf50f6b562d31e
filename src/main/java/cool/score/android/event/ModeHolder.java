/*
 * Wraps one int mode in a public mutable field.
 */
package cool.score.android.event;

public class ModeHolder {

    public int mode;

    public ModeHolder(int mode) {
        this.mode = mode;
    }
}
