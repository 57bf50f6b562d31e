/*
 * Holds the same shared state as BaseLoader, for loaders that need a Context: a refresh flag
 * starting true, the accepted data and a set of seen ids.
 */
package cool.score.android.io.callback;

import android.content.Context;

import java.util.HashSet;

public abstract class ContextLoader<T> implements DataLoader<T> {
    protected Context mContext;

    private boolean refresh = true;
    protected HashSet<String> seenIds = new HashSet<>();
    private T mData;

    public ContextLoader(Context context) {
        // Keeps the application context rather than the caller's; the context passed in must be
        // non-null.
        mContext = context.getApplicationContext();
    }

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
