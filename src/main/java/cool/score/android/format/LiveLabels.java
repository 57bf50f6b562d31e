/*
 * Builds live-stream labels: one method appends an icon drawn by an EmojiSpan after a text, and
 * the other picks a formatted count string resource by live status.
 */
package cool.score.android.format;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import cool.score.android.BaseApplication;
import cool.score.android.R;
import cool.score.android.ui.view.EmojiSpan;

public class LiveLabels {
    public static SpannableStringBuilder appendLiveIcon(String text) {
        // The added space is the char the EmojiSpan draws over, and the span covers only it.
        // Example: "Live" becomes "Live ", with the span at 4 to 5.
        String content = text + " ";
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        ssb.setSpan(new EmojiSpan(BaseApplication.getInstance(), R.drawable.ic_live_v),
                content.length() - 1, content.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    public static String getLiveCountText(int liveStatus, int count) {
        // Status 1 uses the live_seen format. Any other status uses live_live_finish_like_count.
        // Both are filled with count.
        if (liveStatus == 1) {
            return BaseApplication.getInstance().getString(R.string.live_seen, count);
        } else {
            return BaseApplication.getInstance().getString(R.string.live_live_finish_like_count, count);
        }
    }
}
