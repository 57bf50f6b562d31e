package cool.score.android.util;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.onlineconfig.OnlineConfigAgent;

/**
 * Store-review gating through Umeng online config, which only the baidu channel fetches.
 */
public class OnlineConfigUtils {

    private static final String CHANNEL_BAIDU = "baidu";

    private static final String KEY_REVIEW_VERSION = "baidu_review_version";

    public static void updateOnlineConfig(Context context) {
        OnlineConfigAgent.getInstance().updateOnlineConfig(context);
    }

    /**
     * Always true off the baidu channel. On it, true only while the online review version exceeds
     * the installed version code; a missing or bad value counts as 0 and hides the entries.
     */
    public static boolean isReviewRequired(Context context) {
        if (!CHANNEL_BAIDU.equals(AppUtils.getChannelId())) {
            return true;
        }
        String value = OnlineConfigAgent.getInstance().getConfigParams(context, KEY_REVIEW_VERSION);
        int reviewVersionCode = 0;
        if (!TextUtils.isEmpty(value)) {
            try {
                reviewVersionCode = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return reviewVersionCode > AppUtils.getAppVersionCode();
    }
}
