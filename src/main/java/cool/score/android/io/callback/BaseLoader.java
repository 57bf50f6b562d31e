/*
 * Shared DataLoader state: a refresh flag that starts true, the last accepted data, and a set of
 * ids that subclasses use to drop repeated items.
 */
package cool.score.android.io.callback;

import java.util.HashSet;

public abstract class BaseLoader<T> implements DataLoader<T> {
    protected boolean refresh = true;
    protected T mData;

    protected HashSet<String> seenIds = new HashSet<>();

    public boolean getRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        this.mData = data;
    }
}
