/*
 * Null-tolerant emptiness checks on raw collections, where null counts as empty.
 */
package cool.score.android.util;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isNotEmpty(Collection col) {
        return col != null && !col.isEmpty();
    }

    public static boolean isEmpty(Collection col) {
        return !isNotEmpty(col);
    }

    /**
     * Stops at the first non-empty collection; with no arguments, or only null and empty ones, the
     * result is true.
     */
    public static boolean isAllEmpty(Collection... cols) {
        boolean allEmpty = true;
        for (Collection col : cols) {
            if (isNotEmpty(col)) {
                allEmpty = false;
                break;
            }
        }
        return allEmpty;
    }

}
