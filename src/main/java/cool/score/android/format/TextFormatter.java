/*
 * Static helpers that turn raw values into display text: a badge rule, relative dates,
 * icon-prefixed titles, and date, price and recharge strings. The date methods pass the timestamp
 * to DateUtils.formatMillis with one named pattern each. The title builders prepend two spaces and
 * cover only the first with an EmojiSpan, leaving the second as a gap before the text.
 */
package cool.score.android.format;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import cool.score.android.BaseApplication;
import cool.score.android.R;
import cool.score.android.io.model.PayRecord;
import cool.score.android.ui.view.EmojiSpan;
import cool.score.android.util.DateUtils;

/**
 * 文本相关的格式化，组装助手类
 */
public class TextFormatter {
    /**
     * Worked cases: a count of 0 gives false, and a count of 1 is true only for teamType 1. A
     * count of 2 is false for authorType 2 but true for any other type, and a count of 3 or more
     * is always true.
     */
    public static boolean canShowBadge(int teamType, int authorType, int recommendedNum) {
        if (recommendedNum == 0) {
            return false;
        } else if (recommendedNum == 1) {
            //数量为1时，仅类型为1才显示
            return teamType == 1;
        } else {
            //类型为2时需至少3个，其余至少2个
            return (authorType != 2 || recommendedNum >= 3) && recommendedNum >= 2;
        }
    }

    public static String formatRelativeDate(long time) {
        long todayStartTime = DateUtils.getTodayStartMillis();
        // The day windows are offsets of 86400000 ms, one day, from today's start. A time exactly
        // at tomorrow's start falls in the 明天 branch. Anything before yesterday or from the day
        // after tomorrow onward gets the short date format.
        if (time >= todayStartTime && time < todayStartTime + 86400000L) {
            //今天
            return "今天" + DateUtils.formatMillis(time, DateUtils.timeFormat);
        } else if (time >= todayStartTime - 86400000L
                && time < todayStartTime) {
            //昨天
            return "昨天" + DateUtils.formatMillis(time, DateUtils.timeFormat);
        } else if (time >= todayStartTime + 86400000L
                && time < todayStartTime + 172800000L) {
            //明天
            return "明天" + DateUtils.formatMillis(time, DateUtils.timeFormat);
        } else {
            return DateUtils.formatMillis(time, DateUtils.shortDateFormat);
        }
    }

    public static SpannableStringBuilder buildTitleWithBadge(String title, String errorHint, boolean isFinest) {
        // A null or empty title is replaced by errorHint, and the spaces are prepended only when
        // the badge is shown.
        SpannableStringBuilder resultBuilder = new SpannableStringBuilder((isFinest ? "  " : "") + (!TextUtils.isEmpty(title) ? title : errorHint));
        if (isFinest) {
            EmojiSpan emojiSpan = new EmojiSpan(BaseApplication.getInstance(), R.drawable.ic_essence);
            resultBuilder.setSpan(emojiSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return resultBuilder;
    }

    public static SpannableStringBuilder buildHighlightedText(String title, boolean isFinest) {
        SpannableStringBuilder resultBuilder = new SpannableStringBuilder(isFinest ? "  " : "");
        if (isFinest) {
            EmojiSpan emojiSpan = new EmojiSpan(BaseApplication.getInstance(), R.drawable.ic_essence);
            resultBuilder.setSpan(emojiSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // <em> search hits are rewritten to red font tags before Html.fromHtml parses them. title
        // must be non-null here, unlike in buildTitleWithBadge.
        resultBuilder.append(Html.fromHtml(title.replaceAll("<em>", "<font color=#ff2121>")
                .replaceAll("</em>", "</font>")));
        return resultBuilder;
    }

    public static SpannableStringBuilder buildTopTeamTitle(String title) {
        // The icon is always added here; there is no flag, unlike the other builders.
        SpannableStringBuilder resultBuilder = new SpannableStringBuilder("  " + title);
        EmojiSpan emojiSpan = new EmojiSpan(BaseApplication.getInstance(), R.drawable.ic_top_team);
        resultBuilder.setSpan(emojiSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return resultBuilder;
    }

    public static SpannableStringBuilder buildRecommendTitle(String title) {
        SpannableStringBuilder resultBuilder = new SpannableStringBuilder("  " + title);
        EmojiSpan emojiSpan = new EmojiSpan(BaseApplication.getInstance(), R.drawable.ic_team_recommend);
        resultBuilder.setSpan(emojiSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return resultBuilder;
    }

    public static String formatDateYmd(long time) {
        return DateUtils.formatMillis(time, DateUtils.dateFormat);
    }

    public static String formatMonthDay(long time) {
        return DateUtils.formatMillis(time, DateUtils.dateTimeFormat);
    }

    public static String formatTime(long time) {
        return DateUtils.formatMillis(time, DateUtils.monthDayTimeFormat);
    }

    public static String formatDateTimeFull(long time) {
        return DateUtils.formatMillis(time, DateUtils.chineseMonthDayFormat);
    }

    public static String formatClock(long time) {
        return DateUtils.formatMillis(time, DateUtils.yearFormat);
    }

    public static String formatPrice(float price) {
        // Uses float string conversion, so 12f gives "12.0元".
        return price + "元";
    }

    public static String describeRecharge(PayRecord record) {
        // Appends the record's getShowCoins value between the 充值 prefix and the bo币 suffix.
        return "充值" + record.getShowCoins() + "bo币";
    }
}
