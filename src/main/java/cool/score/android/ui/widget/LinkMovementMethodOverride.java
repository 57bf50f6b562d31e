/*
 * A touch listener for a TextView that fires the ClickableSpan under the finger on ACTION_UP and
 * consumes DOWN and UP over a span. Everywhere else it returns false, so the view's own handling,
 * such as long press, still runs.
 */
package cool.score.android.ui.widget;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Desc: 反处理textView long click事件
 */
public class LinkMovementMethodOverride implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The cast requires that this listener be attached only to a TextView.
        TextView textView = (TextView) v;
        CharSequence text = textView.getText();
        if (text instanceof Spanned
                && (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_DOWN)) {
            Spanned spanned = (Spanned) text;
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Turns view coordinates into layout coordinates: remove the total padding, then add
            // the scroll offset so scrolled text maps to the right character.
            x -= textView.getTotalPaddingLeft();
            y -= textView.getTotalPaddingTop();
            x += textView.getScrollX();
            y += textView.getScrollY();
            Layout layout = textView.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // A zero-width range at off returns the spans covering that character; only the first
            // one is clicked.
            ClickableSpan[] link = spanned.getSpans(off, off, ClickableSpan.class);
            if (link.length != 0) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    link[0].onClick(textView);
                }
                return true;
            }
        }
        return false; // handle long press
    }

}
