/*
 * Scales the span's drawable to the height of the surrounding text while keeping its aspect ratio,
 * and reports that width as the span's size; drawing centres the drawable on the middle of the
 * font's ascent and descent.
 */
package cool.score.android.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An icon in a line of text (an emoji, a badge), drawn as high as the text and centred on it.
 */
public class EmojiSpan extends ImageSpan {

    public EmojiSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public EmojiSpan(Context context, Integer resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint.FontMetricsInt textMetrics = paint.getFontMetricsInt();
        int height = textMetrics.descent - textMetrics.ascent;
        Drawable drawable = scaledDrawable(height);
        // The line keeps the text's own metrics, so the icon never makes the line taller.
        if (fm != null) {
            fm.ascent = textMetrics.ascent;
            fm.descent = textMetrics.descent;
            fm.top = textMetrics.top;
            fm.bottom = textMetrics.bottom;
        }
        return drawable.getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Paint.FontMetricsInt textMetrics = paint.getFontMetricsInt();
        int height = textMetrics.descent - textMetrics.ascent;
        Drawable drawable = scaledDrawable(height);
        // Centred on the text: halfway between the ascent and the descent of the line's font.
        int centerY = y + (textMetrics.descent + textMetrics.ascent) / 2;
        canvas.save();
        // With ascent -32 and descent 8 the height is 40 and the centre is y - 12, so the icon's
        // top lands at y - 32, the ascent, and its bottom at y + 8, the descent.
        canvas.translate(x, centerY - drawable.getBounds().bottom / 2);
        drawable.draw(canvas);
        canvas.restore();
    }

    private Drawable scaledDrawable(int height) {
        Drawable drawable = getDrawable();
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // A 48x24 drawable scaled to height 40 is 80 wide; with no intrinsic height (such as -1)
        // the icon is made square.
        int width = intrinsicHeight > 0 ? intrinsicWidth * height / intrinsicHeight : height;
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }
}
