/*
 * Formats cent amounts and maps a pay status code to display text and an ARGB colour.
 */
package cool.score.android.model;

import java.text.DecimalFormat;

public class MoneyFormat {

    public static String formatCents(int cents) {
        // Divides by 100.0 and keeps two decimals, so 1234 gives "12.34" and 5 gives "0.05".
        return new DecimalFormat("#0.00").format(cents / 100.0);
    }

    public static String getPayStatusText(int status) {
        switch (status) {
            case 0:
                return "审核中";
            case 1:
                return "已支付";
            default:
                return "";
        }
    }

    public static int getPayStatusColor(int status) {
        switch (status) {
            case 0:
                return 0xffff2424;
            default:
                return 0xff707070;
        }
    }
}
