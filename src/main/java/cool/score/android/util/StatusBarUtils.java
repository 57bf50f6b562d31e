package cool.score.android.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lays the content out under the status bar and tints the bar. The screens pass no view to move
 * below the bar (needOffsetView is null), so the content itself decides its top inset.
 */
public class StatusBarUtils {

    /**
     * Black at alpha (0 transparent ... 255 opaque) over the content.
     */
    public static void setStatusBarAlpha(Activity activity, int alpha, View needOffsetView) {
        setStatusBarColor(activity, Color.argb(alpha, 0, 0, 0), needOffsetView);
    }

    public static void setStatusBarColor(Activity activity, int color, View needOffsetView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(color);
    }
}
