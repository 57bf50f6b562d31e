package cool.score.android.util;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;

import cool.score.android.util.network.BackendUrlRewriter;

/**
 * Crash reports and app upgrades through Bugly (crash report + Beta upgrade module).
 */
public class BuglyUtils {

    /**
     * Starts crash reporting and the automatic upgrade check, tagged with the store channel.
     */
    public static void initBugly(Context context) {
        // Bugly reports to its own hosts, which the backend setting does not redirect: while the
        // app runs against the backend that setting names (tests, start command) it stays off.
        if (!TextUtils.isEmpty(System.getProperty(BackendUrlRewriter.PROPERTY))) {
            return;
        }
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
