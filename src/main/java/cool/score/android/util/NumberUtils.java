/*
 * Formatting and a near-zero test for doubles.
 */
package cool.score.android.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtils {

    /**
     * Rounds up, away from zero, to two decimals and drops a zero fraction: 2.341 gives 2.35, 4.0
     * gives 4, and -1.231 gives -1.24.
     */
    public static String formatDecimal(double value) {
        BigDecimal bigDecimal = BigDecimal.valueOf(value);
        bigDecimal = bigDecimal.setScale(2, RoundingMode.UP);

        double rounded = bigDecimal.doubleValue();

        if (Math.round(rounded) - rounded == 0) {
            return String.valueOf((long) rounded);
        }
        return String.valueOf(rounded);
    }

    public static boolean isZero(double socres) {
        // Values within 0.0001 of zero count as zero.
        return Math.abs(socres) < 1e-4;
    }
}
