/*
 * Read-only payment entry: shown coin amount, an int status code and a long time.
 */
package cool.score.android.io.model;

public class PayRecord {
    private int showCoins;

    private int payStatus;

    private long time;

    public int getShowCoins() {
        return showCoins;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public long getTime() {
        return time;
    }
}
