/*
 * Builds a hot comment as one SpannableString with two parts. The nickname plus colon gets one
 * color and its own click listener. The content and image markers get a second color and another
 * listener.
 */
package cool.score.android.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import cool.score.android.io.model.HotComment;

public class CommentSpanUtils {
    public static SpannableString buildCommentSpan(HotComment comment, int nickNameColor, int scoreColor, View.OnClickListener nickNameClickListener, View.OnClickListener commentClickListener) {
        // The text is the nickname, ": ", the content, then one [图片] marker for each non-empty
        // comma-separated entry of the images field. For example, "a.jpg,,b.jpg" adds two markers.
        StringBuffer nickName = new StringBuffer();
        nickName.append(comment.getUser().getNickname());
        nickName.append(": ");
        nickName.append(comment.getContent());
        if (comment.getImages() != null) {
            String[] images = comment.getImages().split(",");
            for (int i = 0; i < images.length; i++) {
                if (!TextUtils.isEmpty(images[i])) {
                    nickName.append("[图片]");
                }
            }
        }
        SpannableString spannableString = new SpannableString(nickName.toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(nickNameColor);
        // The nickname span ends at nickname length + 1, which covers the name and the colon. The
        // space after the colon falls in the content span.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the clickable text without an underline, and the content span below does
                // the same.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                nickNameClickListener.onClick(widget);
            }
        }, 0, comment.getUser().getNickname().length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(colorSpan, 0, comment.getUser().getNickname().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                commentClickListener.onClick(widget);
            }
        }, comment.getUser().getNickname().length() + 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Both color spans use the same boundaries as the clickable spans, so each color matches
        // its click target.
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(scoreColor);
        spannableString.setSpan(colorSpan2, comment.getUser().getNickname().length() + 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
