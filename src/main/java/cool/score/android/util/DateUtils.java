/*
 * Keeps shared SimpleDateFormat instances and derives day starts, weekday names, countdown parts,
 * video durations and relative labels from epoch milliseconds. All Calendar work uses
 * Calendar.getInstance(), so the default time zone and locale apply. formatTimeAgo picks a
 * relative phrase or one of the formats, and the publish and update labels add a suffix to its
 * result.
 */
package cool.score.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats and day arithmetic in the default time zone. The formats are used on the main
 * thread only.
 */
public class DateUtils {

    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

    public static final SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    public static final SimpleDateFormat slashMonthDayTimeFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.CHINA);

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    /**
     * Same MM-dd pattern as dayFormat; formatTimeAgo uses this one.
     */
    public static final SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);

    public static final SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);

    public static final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.CHINA);

    /**
     * M and d are unpadded, so June 1 gives 6月1日.
     */
    public static final SimpleDateFormat chineseMonthDayFormat = new SimpleDateFormat("M月d日", Locale.CHINA);

    public static final SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA);

    public static final SimpleDateFormat chineseYearMonthFormat = new SimpleDateFormat("yyyy年M月", Locale.CHINA);

    // Keys of the read-state preferences: year-month-day without zero padding.
    private static final SimpleDateFormat dayKeyFormat = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);

    /**
     * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK where SUNDAY is 1.
     */
    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * The L on the first factor keeps the derived products in long arithmetic.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String formatMillis(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * formatMillis with the arguments in the other order.
     */
    public static String formatDate(SimpleDateFormat format, long millis) {
        return formatMillis(millis, format);
    }

    /**
     * Zeroes the time fields in the default zone, e.g. 14:35:20.123 becomes 00:00:00.000 of the
     * same day.
     */
    public static long getDayStartMillis(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static long getTodayStartMillis() {
        return getDayStartMillis(System.currentTimeMillis());
    }

    /**
     * "星期一" ... "星期日".
     */
    public static String getWeekdayName(Calendar cal) {
        // DAY_OF_WEEK runs from 1 to 7, so subtracting 1 indexes the array; Monday (2) gives 星期一.
        return WEEKDAYS[cal.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getWeekdayOfMillis(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        return getWeekdayName(cal);
    }

    /**
     * Whole hours of a remaining time, two digits at least.
     */
    public static String getHourOfDay(long remainingMillis) {
        // Not reduced modulo a day, so 30 hours gives "30". With the two methods below, 3,725,000
        // ms splits into "01", "02", "05".
        return String.format(Locale.getDefault(), "%02d", remainingMillis / HOUR);
    }

    public static String getMinuteOfHour(long remainingMillis) {
        return String.format(Locale.getDefault(), "%02d", remainingMillis % HOUR / MINUTE);
    }

    public static String getSecondOfMinute(long remainingMillis) {
        return String.format(Locale.getDefault(), "%02d", remainingMillis % MINUTE / 1000);
    }

    /**
     * A video length in seconds as m:ss, or h:mm:ss from one hour on.
     */
    public static String formatDuration(long seconds) {
        // Example: 3725 s gives h=1, m=2, s=5 and "1:02:05"; 125 s gives "02:05", minutes padded
        // to two digits.
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", m, s);
    }

    /**
     * 刚刚 within a minute, then minutes, hours ago; within a year the month and day, else the
     * full date.
     */
    public static String formatTimeAgo(long millis) {
        // A future time makes diff negative and falls into the first branch. Example: 90 minutes
        // ago is 5,400,000 ms, at least an hour, so 5,400,000 / 3,600,000 gives "1小时前".
        long diff = System.currentTimeMillis() - millis;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        // Past a day the calendar years are compared, not a span of 365 days, so a time from the
        // last day of the previous year already shows the full date.
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return formatMillis(millis, shortDateFormat);
        }
        return formatMillis(millis, dateFormat);
    }

    public static String formatPublishTime(long millis) {
        return formatTimeAgo(millis) + "发布";
    }

    public static String formatUpdateTime(long millis) {
        return formatTimeAgo(millis) + "更新";
    }

    /**
     * Parses a read-state key such as "2018-6-1"; null when it is not one.
     */
    public static Calendar parseCalendar(String date) {
        try {
            // The pattern also accepts padded input such as "2018-06-01"; ParseException becomes
            // null.
            Date parsed = dayKeyFormat.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(parsed);
            return cal;
        } catch (ParseException e) {
            return null;
        }
    }
}
