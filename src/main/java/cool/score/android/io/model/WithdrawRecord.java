/*
 * One withdrawal: a long time, an int amount and an int payment status code.
 */
package cool.score.android.io.model;

public class WithdrawRecord {
    private long time;

    private int amount;

    private int payStatus;

    public long getTime() {
        return time;
    }

    public int getAmount() {
        return amount;
    }

    public int getPayStatus() {
        return payStatus;
    }
}
