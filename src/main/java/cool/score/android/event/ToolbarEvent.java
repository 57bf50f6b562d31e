/*
 * Carries an int code and a refresh flag. Both constructors that take arguments log the resulting
 * values at debug level, while the empty one logs nothing and leaves the values at 0 and false.
 */
package cool.score.android.event;

import cool.score.android.util.LogUtils;

public class ToolbarEvent {
    public int hashCode;
    public boolean needRefresh;

    public ToolbarEvent() {
    }

    public ToolbarEvent(int hashCode) {
        this.hashCode = hashCode;
        // The one-argument form always sets needRefresh to false.
        this.needRefresh = false;
        LogUtils.debug("ToolbarEvent", "1参  hashCode = " + this.hashCode + " ; needRefresh = " + this.needRefresh);
    }

    public ToolbarEvent(int hashCode, boolean needRefresh) {
        this.hashCode = hashCode;
        this.needRefresh = needRefresh;
        LogUtils.debug("ToolbarEvent", "2参  hashCode = " + this.hashCode + " ; needRefresh = " + this.needRefresh);
    }
}
