/*
 * Holds two static lookup tables keyed by the same gift ids 1 to 8, giving each gift a price and a
 * drawable resource; both are filled once when the class loads.
 */
package cool.score.android.model;

import android.util.SparseArray;
import android.util.SparseIntArray;

import cool.score.android.R;

public class GiftConfig {

    /**
     * An absent id gives null from giftPrices.get and 0 from giftIcons.get, so callers must handle
     * unknown gifts.
     */
    public final static SparseArray<Double> giftPrices = new SparseArray<>();
    public final static SparseIntArray giftIcons = new SparseIntArray();

    static {
        giftPrices.put(1, 0.1D);
        giftPrices.put(3, 0.1D);
        giftPrices.put(2, 0.5D);
        giftPrices.put(4, 3.9D);
        giftPrices.put(5, 4.9D);
        giftPrices.put(6, 9.9D);
        giftPrices.put(7, 99D);
        giftPrices.put(8, 199D);

        giftIcons.put(1, R.drawable.ic_gift_rp);
        giftIcons.put(3, R.drawable.ic_gift_mg);
        giftIcons.put(2, R.drawable.ic_gift_ssmy);
        giftIcons.put(4, R.drawable.ic_gift_svqy);
        giftIcons.put(5, R.drawable.ic_gift_zqg);
        giftIcons.put(6, R.drawable.ic_gift_jx);
        giftIcons.put(7, R.drawable.ic_gift_cppc);
        giftIcons.put(8, R.drawable.ic_gift_hjbs);
    }
}
