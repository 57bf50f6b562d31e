/*
 * Reports whether an activity is usable: non-null, not finishing, and, only above API 17, also not
 * destroyed.
 */
package cool.score.android.util.display;

import android.app.Activity;
import android.os.Build;

public class ActivityUtil {
    public static boolean isActivityAlive(Activity activity) {
        boolean alive = activity != null && !activity.isFinishing();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            alive = alive && !activity.isDestroyed();
        }
        return alive;
    }
}
