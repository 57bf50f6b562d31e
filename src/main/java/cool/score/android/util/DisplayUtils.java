/*
 * Converts between dp, sp and pixels using display metrics; three methods read the
 * application-wide resources, while pxToDp uses the caller's context.
 */
package cool.score.android.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import cool.score.android.BaseApplication;

public class DisplayUtils {
    public static int dpToPx(float dpValue) {
        DisplayMetrics dm = BaseApplication.getInstance().getResources().getDisplayMetrics();
        // The cast truncates, so at density 2.625 a value of 5dp computes 13.125 and returns 13.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, dm);
    }

    public static int spToPx(float spValue) {
        DisplayMetrics dm = BaseApplication.getInstance().getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, dm);
    }

    public static float pxToDp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // The result is not rounded: at density 2.0, 30px gives 15.0.
        return px / density;
    }

    public static int getDimenPixelSize(int resId) {
        return BaseApplication.getInstance().getResources().getDimensionPixelSize(resId);
    }
}
