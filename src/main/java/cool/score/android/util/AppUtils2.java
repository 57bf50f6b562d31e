/*
 * Static helpers: a check that a phone number is exactly 11 digits starting with 1, and two
 * per-channel flags. On the named distribution channel, a flag stays false until the stored review
 * version code is greater than the running app's version code.
 */
package cool.score.android.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils2 {

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public static boolean isValidPhone(String phone) {
        String pattern = "^1[0-9]{10}$";
        Pattern p = Pattern.compile(pattern);
        Matcher matcher = p.matcher(phone);
        return matcher.matches();
    }

    public static boolean isVivoChannelVisible() {
        // The default is 0, so on the VIVO channel the flag stays false until a larger review
        // version is stored; every other channel gets true.
        int reviewVersionCode = PreferenceUtils.getInt("vivo_review_version", 0);
        boolean isVivo = "VIVO".equals(AppUtils.getChannelId());
        return !isVivo || reviewVersionCode > AppUtils.getAppVersionCode();
    }


    public static boolean isYybChannelVisible() {
        int reviewVersionCode = PreferenceUtils.getInt("yyb_review_version", 0);
        boolean isYyb = "yingyongbao".equals(AppUtils.getChannelId());
        return !isYyb || reviewVersionCode > AppUtils.getAppVersionCode();
    }
}
