/*
 * Static text helpers: MD5 digests as hex, byte-to-hex encoding, HTML entity unescaping, comma
 * joining, and turning HTML text with bracketed names into a SpannableString with emoji spans.
 * htmlToSpannable chains Html.fromHtml, unescapeHtml and an ExpressionRegistry lookup.
 */
package cool.score.android.util;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;

import cool.score.android.BaseApplication;
import cool.score.android.model.ExpressionRegistry;
import cool.score.android.ui.view.EmojiSpan;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class StringUtils {
    static StringUtils instance;

    static {
        instance = new StringUtils();
    }

    private StringUtils() {
    }

    /**
     * Hashes s in the platform default charset and hex-encodes the 16-byte digest into 32
     * characters; returns null if MD5 is unavailable, and a null s throws NullPointerException.
     */
    public static String md5(String s) {
        String result = null;

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(s.getBytes());
            result = toHex(md5.digest());
        } catch (NoSuchAlgorithmException e) {
        }

        return result;
    }

    /**
     * Each byte gives two characters, high nibble first: byte -1 becomes j = 255, indexing
     * hexDigits at 15 and 15. Output is twice the input length; an empty array gives an empty
     * string.
     */
    public static String toHex(byte[] bytes) {
        char[] hexDigits = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65, 66, 67, 68, 69, 70};
        char[] hex = new char[2 * bytes.length];
        int i = 0;
        for (byte b : bytes) {
            int j = 0xFF & b;
            hex[i++] = hexDigits[(j >>> 4 & 0xF)];
            hex[i++] = hexDigits[(j & 0xF)];
        }
        return new String(hex);
    }

    /**
     * 反转义特殊字符.
     */
    public static String unescapeHtml(String s) {
        if (s == null) {
            s = "";
        }
        // &amp; is replaced before &lt; and &gt;, so "&amp;lt;" becomes "&lt;" and then "<".
        s = s.replaceAll("&quot;", "\"");
        s = s.replaceAll("&amp;", "&");
        s = s.replaceAll("&lt;", "<");
        s = s.replaceAll("&gt;", ">");
        // With the second "&amp;" pass, "&amp;amp;" ends as a single "&".
        s = s.replaceAll("&amp;", "&");
        s = s.replaceAll("&nbsp;", " ");
        return s;
    }

    public static String codePointToString(int codePoint) {
        return new String(Character.toChars(codePoint));
    }

    /**
     * Commas with no spaces and none trailing: ["a", "b"] gives "a,b"; an empty list gives "".
     */
    public static String join(List<String> items) {
        String result = "";
        for (int i = 0; i < items.size(); i++) {
            result += items.get(i);
            if (i < items.size() - 1) {
                result += ",";
            }
        }
        return result;
    }


    /**
     * The order follows the set's iteration order.
     */
    public static String join(Set<String> items) {
        List<String> temp = new ArrayList<>();
        temp.addAll(items);
        return join(temp);
    }

    public static SpannableString htmlToSpannable(String rencent) {
        rencent = unescapeHtml(String.valueOf(Html.fromHtml(rencent))).trim();

        SpannableString spannableString = new SpannableString(rencent);

        // Each [name] whose "emoji_" + name key exists gets an EmojiSpan covering both brackets:
        // "hi[smile]" gives start 2, end 8, name "smile", span 2 to 9. The search resumes after
        // start, and a [ with no later ] ends the scan.
        int start = rencent.indexOf("[");
        while (start >= 0) {
            int end = rencent.indexOf("]", start);
            if (end > start) {
                String text = rencent.substring(start + 1, end);
                Integer resId = ExpressionRegistry.drawableIdsByChineseName.get("emoji_" + text);
                if (resId != null)
                    spannableString.setSpan(new EmojiSpan(BaseApplication.getInstance(), resId, 1), start, end + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                break;
            }
            start = rencent.indexOf("[", start + 1);
        }

        return spannableString;
    }
}
