package cool.score.android.util;

import android.content.Context;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;

/**
 * Crash reports and app upgrades through Bugly (crash report + Beta upgrade module).
 */
public class BuglyUtils {

    /**
     * Starts crash reporting and the automatic upgrade check, tagged with the store channel.
     */
    public static void initBugly(Context context) {
        BuglyStrategy strategy = new BuglyStrategy();
        strategy.setAppChannel(AppUtils.getChannelId());
        Beta.autoCheckUpgrade = true;
        Bugly.init(context.getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
    }

    /**
     * A check the user asked for: Beta shows its checking toast and the upgrade dialog.
     */
    public static void checkUpgrade() {
        Beta.checkUpgrade();
    }
}
