/*
 * Holds a single showCoins amount as a double.
 */
package cool.score.android.io.model;

public class GiftResult {
    private double showCoins;

    public GiftResult(double showCoins) {
        this.showCoins = showCoins;
    }

    public double getShowCoins() {
        return showCoins;
    }

    public void setShowCoins(double showCoins) {
        this.showCoins = showCoins;
    }

    /**
     * For showCoins 12.5 this returns "GiftResult{showCoins=12.5}".
     */
    @Override
    public String toString() {
        return "GiftResult{" +
                "showCoins=" + showCoins +
                '}';
    }
}
