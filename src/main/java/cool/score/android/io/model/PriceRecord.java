/*
 * Holds a float cash amount, a long userValue and a list of AnchorBills. It is Serializable, so
 * its AnchorBills elements must also be serializable for Java serialization to succeed.
 */
package cool.score.android.io.model;

import java.io.Serializable;
import java.util.List;

/**
 * 明细
 */
public class PriceRecord implements Serializable{

    private float cash;
    private long userValue;
    private List<AnchorBills> anchorBills;

    public float getCash() {
        return cash;
    }

    public void setCash(float cash) {
        this.cash = cash;
    }

    public long getUserValue() {
        return userValue;
    }

    public void setUserValue(long userValue) {
        this.userValue = userValue;
    }

    public List<AnchorBills> getAnchorBills() {
        return anchorBills;
    }

    public void setAnchorBills(List<AnchorBills> anchorBills) {
        this.anchorBills = anchorBills;
    }
}
