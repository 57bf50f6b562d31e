/*
 * Pairs an integer index with an integer duration, both public and mutable.
 */
package cool.score.android.event;

public class IndexDuration {

    public IndexDuration(int index, int duration) {
        this.index = index;
        this.duration = duration;
    }
    
                    public int duration;
                    public int index;
}
