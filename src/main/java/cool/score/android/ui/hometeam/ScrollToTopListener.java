/*
 * Callback interface for something that can scroll its content back to the top.
 */
package cool.score.android.ui.hometeam;

public interface ScrollToTopListener {

    void scrollToTop();

}
