/*
 * Pairs an Order with a long showCoins value from the same response; both are set only through the
 * setters or by deserialization.
 */
package cool.score.android.io.model;

public class OrderResult {
    private Order order;

    private long showCoins;

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public long getShowCoins() {
        return showCoins;
    }

    public void setShowCoins(long showCoins) {
        this.showCoins = showCoins;
    }
}
