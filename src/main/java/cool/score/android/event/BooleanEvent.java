/*
 * Carries one boolean flag that is fixed at construction.
 */
package cool.score.android.event;

public class BooleanEvent {

    public final boolean flag;

    public BooleanEvent(boolean flag) {
        this.flag = flag;
    }
}
