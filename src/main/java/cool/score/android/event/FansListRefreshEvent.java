/*
 * Carries one boolean, hot, fixed in the constructor and read as a field.
 */
package cool.score.android.event;

public class FansListRefreshEvent {
    public final boolean hot;

    public FansListRefreshEvent(boolean hot) {
        this.hot = hot;
    }
}
