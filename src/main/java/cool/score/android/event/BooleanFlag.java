/*
 * Carries one boolean flag that stays mutable after construction.
 */
package cool.score.android.event;

public class BooleanFlag {

    public boolean flag;

    public BooleanFlag(boolean flag) {
        this.flag = flag;
    }

}
