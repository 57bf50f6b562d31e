/*
 * Serializable holder for a single int payment status code.
 */
package cool.score.android.io.model;

import java.io.Serializable;

public class Order implements Serializable {
    private int payStatus;

    public int getPayStatus() {
        return payStatus;
    }
}
