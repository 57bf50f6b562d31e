/*
 * Holds two ints, a start and a duration, set at construction.
 */
package cool.score.android.event;

public class ProgressInfo {

    public int start;
    public int duration;

    public ProgressInfo(int start, int duration) {
        this.start = start;
        this.duration = duration;
    }
}
