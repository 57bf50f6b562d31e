/*
 * Callback for a scrolling list: downward scrolls and reaching the top.
 */
package cool.score.android.ui.hometeam;

public interface ScrollListener {
    void onTopReached(int position);

    void onScrollDown();
}
