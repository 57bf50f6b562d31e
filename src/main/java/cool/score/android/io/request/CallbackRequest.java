/*
 * Gson request that first runs the parent's result hook, then hands the parsed Result to a
 * ContextLoader. It asks the loader to persist only when handleResult reports success and the
 * refresh flag is set.
 */
package cool.score.android.io.request;

import android.support.annotation.NonNull;

import com.android.volley.Response;

import cool.score.android.io.callback.ContextLoader;
import cool.score.android.io.model.Result;

import java.lang.reflect.Type;

public class CallbackRequest<T> extends GsonRequest<T> {

    private ContextLoader<T> callback;

    private boolean refresh = true;

    public CallbackRequest(int method, String url, ContextLoader<T> callback,
            boolean refresh, Type typeOfT, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        super(method, url, typeOfT, listener, errorListener);
        this.callback = callback;
        this.refresh = refresh;
    }

    @Override
    protected void onResultReceived(@NonNull Result<T> result, String raw) {
        super.onResultReceived(result, raw);
        // Any exception from the loader, including one caused by a null callback, is printed and
        // not rethrown.
        try {
            boolean success = callback.handleResult(result);
            if (success && refresh) {
                callback.persist();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
