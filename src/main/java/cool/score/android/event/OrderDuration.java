/*
 * Pairs an integer order with an integer duration, both public and mutable.
 */
package cool.score.android.event;

public class OrderDuration {

    public OrderDuration(int order, int duration) {
        this.order = order;
        this.duration = duration;
    }

    public int order;
    public int duration;


}
