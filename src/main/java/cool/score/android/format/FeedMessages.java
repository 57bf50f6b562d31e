/*
 * Turns Feed records into the plain strings and styled spans shown for feed and notification
 * messages. getMessageType sorts a message into a class from 0 to 4 by its content, its quote and
 * its type number, and getActionText and getQuotePrefix map that class to text. The build* methods
 * assemble SpannableStringBuilders in which a nickname or one highlighted range gets a blue
 * foreground color, sometimes with a ClickableFeedSpan holding the message. buildSystemMessage
 * writes a notice chosen by the system-message item type string, using the private title helpers
 * and formatMuteDuration, and isSystemNotice and isDeleteNotice test against those same type
 * strings. Every method is static and keeps no state; colors are read through
 * BaseApplication.getInstance().
 */
package cool.score.android.format;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import cool.score.android.BaseApplication;
import cool.score.android.R;
import cool.score.android.io.model.Feed;
import cool.score.android.ui.view.ClickableFeedSpan;

public class FeedMessages {

    /**
     * Returns a class from 0 to 4. No content gives 1. With content and no quote, type 1 or 3
     * gives 0 and type 2 gives 2. With a quote, type 1 or 3 gives 3. Everything else gives 4,
     * including a quoteless message whose type is outside 1 to 3. Example: content present, quote
     * present, type 2 fails the first three tests and the fourth, so it gives 4.
     */
    public static int getMessageType(Feed message) {
        int messageType;

        // Content is tested before quote and type, so a message with null content is class 1
        // whatever its quote or type.
        if (message.getContent() != null) {
            if (message.getQuote() == null && message.getType() == 1) {
                messageType = 0;
            } else if (message.getQuote() == null && message.getType() == 3) {
                messageType = 0;
            } else if (message.getQuote() == null && message.getType() == 2) {
                messageType = 2;
            } else if (message.getType() == 1 || message.getType() == 3) {
                messageType = 3;
            } else {
                messageType = 4;
            }
        } else {
            messageType = 1;
        }

        return messageType;
    }

    public static String getActionText(Feed message) {
        int messageType = getMessageType(message);
        String text;
        switch (messageType) {
            case 1:
                text = "发表了帖子";
                break;
            case 0:
                text = "发表了评论";
                break;
            case 2:
                text = "回复了帖子";
                break;
            case 3:
            case 4:
                text = "回复了";
                break;
            default:
                text = "";
        }
        return text;
    }


    public static String getQuotePrefix(Feed message) {
        // The null chain is checked before the class lookup, so the nickname concatenation below
        // never reaches a null link.
        if (message.getQuote() == null || message.getQuote().getUser() == null || message.getQuote().getUser().getNickname() == null) {
            return "";
        }
        String prefix;
        int messageType = getMessageType(message);
        switch (messageType) {
            case 1:
                prefix = "";
                break;
            case 0:
                prefix = "";
                break;
            case 2:
                prefix = "";
                break;
            case 3:
            case 4:
                prefix = "@" + message.getQuote().getUser().getNickname() + ":";
                break;
            default:
                prefix = "";
                break;
        }

        return prefix;
    }

    public static SpannableStringBuilder buildQuoteSpan(Feed message) {
        SpannableStringBuilder feedText = new SpannableStringBuilder();
        feedText.append("");
        if (message.getQuote() == null || message.getQuote().getUser() == null || message.getQuote().getUser().getNickname() == null) {
            return feedText;
        }
        String nickName = "@" + message.getQuote().getUser().getNickname() + ": ";

        SpannableString fromNameWithPrefix = new SpannableString(nickName);
        ForegroundColorSpan span;

        // Both spans cover the whole prefix, including "@" and the trailing ": ". Example:
        // nickname "Tom" gives "@Tom: ", length 6, so both spans run 0 to 6;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps them from growing over the body appended after.
        int prefixLen = nickName.length();
        span = new ForegroundColorSpan(BaseApplication.getInstance().getResources().getColor(R.color.tc_blue));
        // The clickable span is built with the message and 1, whereas the user-name spans in
        // buildUserNameSpan pass 2.
        ClickableFeedSpan clickableSpan = new ClickableFeedSpan(message, 1);

        fromNameWithPrefix.setSpan(clickableSpan, 0, prefixLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fromNameWithPrefix.setSpan(span, 0, prefixLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        feedText.append(fromNameWithPrefix);

        // Visible status 3 is tested before content, so a quote with that status shows the fixed
        // notice even if its content is present.
        if (message.getQuote().getVisibleStatus() == 3) {
            feedText.append("评论已被原作者删除");
        } else if (message.getQuote().getContent() != null) {
            feedText.append(message.getQuote().getContent());
        }

        return feedText;
    }

    /**
     * For item 3 the prefix is the quoted user's nickname plus a full-width colon. Any other item,
     * or item 3 without a quote user, falls back to the fixed "我：" prefix. The result stays empty
     * when the quote or its content is null, even with visible status 3, because that status test
     * sits inside the content guard.
     */
    public static SpannableStringBuilder buildQuoteText(Feed message, int item) {
        String prefixText = null;
        switch (item) {
            case 3:
                if (message.getQuote() != null && message.getQuote().getUser() != null) {
                    prefixText = message.getQuote().getUser().getNickname() + "：";
                }
                break;
        }
        if (prefixText == null) {
            prefixText = "我：";
        }

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append("");
        if (message.getQuote() != null && message.getQuote().getContent() != null) {
            ForegroundColorSpan fromNameSpan = new ForegroundColorSpan(BaseApplication.getInstance().getResources().getColor(R.color.tc_blue));
            SpannableString fromNameWithPrefix;
            if (message.getQuote().getVisibleStatus() == 3) {
                fromNameWithPrefix = new SpannableString(prefixText + "评论已被原作者删除");
            } else {
                fromNameWithPrefix = new SpannableString(prefixText + message.getQuote().getContent());
            }
            // Only the prefix is blue. Example: prefix "我：" has length 2, so the span runs 0 to 2
            // and the quoted text after it keeps the default color.
            fromNameWithPrefix.setSpan(fromNameSpan, 0, prefixText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanBuilder.append(fromNameWithPrefix);
        }

        return spanBuilder;
    }

    /**
     * Items 2 and 3 give the bare nickname, blue and clickable. Item 1 gives a possibly shortened
     * nickname followed by a fixed reply phrase, with only the name styled. Any other item value,
     * or a missing user or nickname, gives an empty builder.
     */
    public static SpannableStringBuilder buildUserNameSpan(Feed message, int item) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();

        if (message.getUser() == null || message.getUser().getNickname() == null) {
            return spanBuilder;
        }

        switch (item) {
            case 2:
            case 3: {
                String fromName = message.getUser().getNickname();
                SpannableString fromNameWithPrefix = new SpannableString(fromName);
                ForegroundColorSpan fromNameSpan = new ForegroundColorSpan(BaseApplication.getInstance().getResources().getColor(R.color.tc_blue));
                ClickableFeedSpan clickableSpan = new ClickableFeedSpan(message, 2);

                fromNameWithPrefix.setSpan(clickableSpan, 0, fromName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                fromNameWithPrefix.setSpan(fromNameSpan, 0, fromName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spanBuilder.append(fromNameWithPrefix);
                break;
            }
            case 1: {
                spanBuilder.append("");

                if (message.getUser() != null && message.getUser().getNickname() != null) {
                    String nickName;
                    // Names longer than 10 chars are cut to their first 10 plus "..". A 14-char
                    // name becomes 12 chars, and the spans cover those 12, dots included, but not
                    // the two spaces and phrase after them.
                    if (message.getUser().getNickname().length() > 10) {
                        nickName = message.getUser().getNickname().substring(0, 10) + "..";
                    } else {
                        nickName = message.getUser().getNickname();
                    }

                    SpannableString fromNameWithPrefix = new SpannableString(nickName + "  回复了我：");
                    ForegroundColorSpan fromNameSpan = new ForegroundColorSpan(BaseApplication.getInstance().getResources().getColor(R.color.tc_blue));
                    ClickableFeedSpan clickableSpan = new ClickableFeedSpan(message, 2);

                    fromNameWithPrefix.setSpan(clickableSpan, 0, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    fromNameWithPrefix.setSpan(fromNameSpan, 0, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spanBuilder.append(fromNameWithPrefix);
                    break;
                }
            }
        }

        return spanBuilder;
    }

    /**
     * Both null and empty content give the fixed "[图片]" placeholder, since TextUtils.isEmpty
     * treats them alike.
     */
    public static String getContentPreview(Feed message) {
        if (TextUtils.isEmpty(message.getContent())) {
            return "[图片]";
        } else {
            return message.getContent();
        }
    }

    /**
     * Builds one notice by item type and highlights a single range. sns_post, post_comment,
     * sns_comment, sns_post_no_reward, sns_post_essence and sns_post_sticky highlight the
     * shortened quoted title. The delete_* and mute_* types highlight the fixed rules phrase. An
     * unmatched or null type leaves the text empty and both indices 0, so the span covers an empty
     * range.
     */
    public static SpannableStringBuilder buildSystemMessage(Feed message) {
        StringBuilder feedText = new StringBuilder();
        int startIndex = 0;
        int endIndex = 0;
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        ForegroundColorSpan fromNameSpan = new ForegroundColorSpan(BaseApplication.getInstance().getResources().getColor(R.color.tc_blue));

        String notificationItem = message.getSystemMessageItemType();

        if ("sns_post".equals(notificationItem)) {
            feedText.append("恭喜您，您的帖子");
            String quotedText = getShortTitle(message);
            // startIndex is taken before the title is appended, so the range is exactly
            // quotedText. Example: title "ABCDEFGH" gives "“ABCDEF...”" (11 chars) after the
            // 8-char opening, so the range is 8 to 19.
            startIndex = feedText.length();
            endIndex = startIndex + quotedText.length();
            feedText.append(quotedText);
            feedText.append("被选上部落推荐啦，给您加上5个积分奖励，请至“我的-积分抽奖”进行抽奖。");

        } else if ("post_comment".equals(notificationItem) || "sns_comment".equals(notificationItem)) {
            feedText.append("您的评论");
            String quotedText = getShortTitle(message);
            startIndex = feedText.length();
            endIndex = startIndex + quotedText.length();
            feedText.append(quotedText);
            feedText.append("刚刚获得了10个赞，给您加上5个奖励积分，请至“我的-积分抽奖”进行抽奖。");

        } else if ("sns_post_no_reward".equals(notificationItem)) {
            feedText.append("恭喜您，您的帖子");
            String quotedText = getShortTitle(message);
            startIndex = feedText.length();
            endIndex = startIndex + quotedText.length();
            feedText.append(quotedText);
            feedText.append("被选上部落推荐啦!");

        } else if ("delete_comments".equals(notificationItem) || "delete_sns_comments".equals(notificationItem)) {
            feedText.append("您的评论");
            // Deletion notices quote the full, untruncated title or content through getQuotedTitle
            // and leave it unhighlighted. The highlight goes to the rules phrase appended next.
            String quotedText = getQuotedTitle(message);
            feedText.append(quotedText);
            feedText.append("违反橙园管理规范，现已被删除，请点击查看");
            // The range starts after the quoted text, so its length is always that of the fixed
            // rules phrase, whatever the user wrote.
            startIndex = feedText.length();
            feedText.append("橙园社区管理规范");
            endIndex = startIndex + "橙园社区管理规范".length();
            feedText.append(",按照管理规范发表合适的言论。");
        } else if ("delete_sns_posts".equals(notificationItem)) {
            feedText.append("您的帖子");
            String quotedText = getQuotedTitle(message);
            feedText.append(quotedText);
            feedText.append("违反橙园管理规范，现已被删除，请点击查看");
            startIndex = feedText.length();
            feedText.append("橙园社区管理规范");
            endIndex = startIndex + "橙园社区管理规范".length();
            feedText.append(",按照管理规范发表合适的言论。");

        } else if ("sns_post_essence".equals(notificationItem)) {
            feedText.append("恭喜您，您的帖子");
            String quotedText = getShortTitle(message);
            startIndex = feedText.length();
            endIndex = startIndex + quotedText.length();
            feedText.append(quotedText);
            feedText.append("被选为部落精品贴啦，给您加上5个积分奖励，请至“我的-积分抽奖”进行抽奖。");

        } else if ("sns_post_sticky".equals(notificationItem)) {
            feedText.append("恭喜您，您的帖子");
            String quotedText = getShortTitle(message);
            startIndex = feedText.length();
            endIndex = startIndex + quotedText.length();
            feedText.append(quotedText);
            feedText.append("被设置为部落置顶帖啦！");

        } else if ("mute_user_due_to_comment".equals(notificationItem) || "mute_user_due_to_sns_post".equals(notificationItem)) {
            feedText.append("因为您发表了不适当的言论，现已被禁言");
            // formatMuteDuration returns "" for mutes under one hour, and then the fixed phrase
            // runs straight into the comma.
            feedText.append(formatMuteDuration(message));
            feedText.append(",请点击查看");
            startIndex = feedText.length();
            feedText.append("橙园社区管理规范");
            endIndex = startIndex + "橙园社区管理规范".length();
            feedText.append(",按照管理规范发表合适的言论。");
        }

        // highlights the quoted title or the rules link
        SpannableString fromNameWithPrefix = new SpannableString(toHalfWidth(feedText.toString()));
        // toHalfWidth swaps chars one for one without changing length, so indices counted on
        // feedText still mark the same chars in the converted string.
        fromNameWithPrefix.setSpan(fromNameSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.append(fromNameWithPrefix);
        return spanBuilder;
    }

    /**
     * Maps ideographic space U+3000 (12288) to an ASCII space. It also maps full-width forms
     * U+FF01 to U+FF5E (65281 to 65374) down by 65248 onto ASCII 0x21 to 0x7E. Example: '，'
     * (65292) becomes ',' (44). Curly quotes U+201C and U+201D lie outside the range and are kept.
     */
    public static String toHalfWidth(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * Wraps the title in curly quotes, falling back to the content, and then to a fixed
     * placeholder when both are empty. Nothing is truncated, so the whole content may appear.
     */
    private static String getQuotedTitle(Feed message) {
        String quoteText;
        if (TextUtils.isEmpty(message.getTitle())) {
            if (TextUtils.isEmpty(message.getContent())) {
                quoteText = "“" + "分享图片" + "”";
            } else {
                quoteText = "“" + message.getContent() + "”";
            }
        } else {
            quoteText = "“" + message.getTitle() + "”";
        }
        return quoteText;

    }

    /**
     * Shows whole days and the whole hours left over, dropping minutes. Example: 90,000,000 ms is
     * 1 day (86,400,000) plus 3,600,000 ms, which gives "1天1小时". Exactly 86,400,000 gives "1天",
     * and anything under 3,600,000 gives "".
     */
    private static String formatMuteDuration(Feed message) {
        String duration = "";
        long millis = message.getMuteMillis();
        long hours = millis % (24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        long days = millis / (24 * 60 * 60 * 1000);
        if (days > 0) duration += days + "天";
        if (hours > 0) duration += hours + "小时";
        return duration;
    }

    /**
     * Uses the same fallback order as getQuotedTitle but cuts text longer than 6 chars to its
     * first 6 plus "...". Example: "Hello World" becomes "“Hello ...”".
     */
    private static String getShortTitle(Feed message) {
        String quoteText;
        if (TextUtils.isEmpty(message.getTitle())) {
            if (TextUtils.isEmpty(message.getContent())) {
                quoteText = "“" + "分享图片" + "”";
            } else {
                if (message.getContent().length() > 6) {
                    quoteText = "“" + message.getContent().substring(0, 6) + "..." + "”";
                } else {
                    quoteText = "“" + message.getContent() + "”";
                }
            }

        } else {
            if (message.getTitle().length() > 6) {
                quoteText = "“" + message.getTitle().substring(0, 6) + "..." + "”";
            } else {
                quoteText = "“" + message.getTitle() + "”";
            }
        }
        return quoteText;

    }

    /**
     * True for the five types whose notice in buildSystemMessage highlights the rules phrase: the
     * three deletion types and the two mute types.
     */
    public static boolean isDeleteNotice(Feed message) {
        String notificationItem = message.getSystemMessageItemType();
        return "delete_comments".equals(notificationItem) || "delete_sns_comments".equals(notificationItem)
                || "delete_sns_posts".equals(notificationItem)
                || "mute_user_due_to_comment".equals(notificationItem) || "mute_user_due_to_sns_post".equals(notificationItem);
    }

    /**
     * True for exactly the eleven type strings that buildSystemMessage writes text for. Any other
     * value, null included, gives false because the equals calls are made on the literals.
     */
    public static boolean isSystemNotice(Feed message) {
        String notificationItem = message.getSystemMessageItemType();
        return "delete_comments".equals(notificationItem) || "delete_sns_comments".equals(notificationItem)
                || "mute_user_due_to_comment".equals(notificationItem) || "mute_user_due_to_sns_post".equals(notificationItem)
                || "sns_post".equals(notificationItem) || "post_comment".equals(notificationItem)
                || "sns_comment".equals(notificationItem) || "sns_post_no_reward".equals(notificationItem)
                || "delete_sns_posts".equals(notificationItem) || "sns_post_essence".equals(notificationItem)
                || "sns_post_sticky".equals(notificationItem);
    }
}
