package cool.score.android.model;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import cool.score.android.format.TextFormatter;
import cool.score.android.io.model.Event;
import cool.score.android.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Match times and small text pieces for the match screens.
 */
public class TimeAndTextFormatter {

    private static final long DAY_MILLIS = 86400000L;

    /**
     * The kick-off clock, "HH:mm"; the day is shown apart (date headers, getRelativeDayName).
     */
    public static String formatDateTime(long time) {
        return DateUtils.formatMillis(time, DateUtils.timeFormat);
    }

    public static String formatDate(SimpleDateFormat format, long time) {
        return DateUtils.formatDate(format, time);
    }

    /**
     * "今天HH:mm", "昨天HH:mm", "明天HH:mm", else "MM-dd".
     */
    public static String formatRelativeDate(long time) {
        return TextFormatter.formatRelativeDate(time);
    }

    /**
     * A date header: "今天", "昨天" or "明天" for those days, else the date in format.
     */
    public static String formatRelativeDate(SimpleDateFormat format, long time) {
        String dayName = relativeDay(time);
        return dayName != null ? dayName : DateUtils.formatDate(format, time);
    }

    /**
     * "今天", "昨天" or "明天", else "M月d日".
     */
    public static String getRelativeDayName(long time) {
        String dayName = relativeDay(time);
        return dayName != null ? dayName : DateUtils.formatMillis(time, DateUtils.chineseMonthDayFormat);
    }

    /**
     * Today or yesterday, from the start of yesterday up to the end of today.
     */
    public static boolean isTodayOrYesterday(long time) {
        long todayStart = DateUtils.getTodayStartMillis();
        return time >= todayStart - DAY_MILLIS && time < todayStart + DAY_MILLIS;
    }

    public static boolean isFuture(long time) {
        return time > System.currentTimeMillis();
    }

    /**
     * The key of a sticky date header: yyyyMMdd, or yyyyMM00 when monthOnly, so rows of one day (one
     * month) share it. 2018-06-14 gives 20180614, or 20180600.
     */
    public static long getYearMonthKey(long time, boolean monthOnly) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        long key = calendar.get(Calendar.YEAR) * 10000L + (calendar.get(Calendar.MONTH) + 1) * 100L;
        if (!monthOnly) {
            key += calendar.get(Calendar.DAY_OF_MONTH);
        }
        return key;
    }

    public static int getEventIconRes(String code) {
        return Event.Code.getResId(code);
    }

    /**
     * The last part of a player name: "C·罗纳尔多" gives "罗纳尔多", "Lionel Messi" gives "Messi".
     * null gives "".
     */
    public static String getLastSegment(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String[] parts = name.trim().split("[·•.\\s]+");
        for (int i = parts.length - 1; i >= 0; i--) {
            if (!TextUtils.isEmpty(parts[i])) {
                return parts[i];
            }
        }
        return name;
    }

    /**
     * first in the text appearance firstStyle followed by second in secondStyle.
     */
    public static SpannableStringBuilder buildTwoStyleSpan(Context context, String first, int firstStyle, String second, int secondStyle) {
        String firstText = first != null ? first : "";
        String secondText = second != null ? second : "";
        SpannableStringBuilder builder = new SpannableStringBuilder(firstText + secondText);
        builder.setSpan(new TextAppearanceSpan(context, firstStyle), 0, firstText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new TextAppearanceSpan(context, secondStyle), firstText.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * The page of the picture-and-text live the match status gives, "" when it has none.
     */
    public static String buildImageUrl(String postUrl) {
        return TextUtils.isEmpty(postUrl) ? "" : postUrl.trim();
    }

    private static String relativeDay(long time) {
        long todayStart = DateUtils.getTodayStartMillis();
        if (time >= todayStart && time < todayStart + DAY_MILLIS) {
            return "今天";
        } else if (time >= todayStart - DAY_MILLIS && time < todayStart) {
            return "昨天";
        } else if (time >= todayStart + DAY_MILLIS && time < todayStart + 2 * DAY_MILLIS) {
            return "明天";
        }
        return null;
    }
}
