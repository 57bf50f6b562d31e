/*
 * Gson request for a page of OutWall posts. It hands the parsed Result to a ContextLoader and
 * persists only when handling succeeded and refresh is true.
 */
package cool.score.android.io.request;

import android.support.annotation.NonNull;

import com.android.volley.Response;

import cool.score.android.io.callback.ContextLoader;
import cool.score.android.io.model.OutWall;
import cool.score.android.io.model.PostModel;
import cool.score.android.io.model.Result;

import java.lang.reflect.Type;

public class OutWallPostRequest extends GsonRequest<PostModel<OutWall>> {

    private static final String TAG = OutWallPostRequest.class.getSimpleName();

    private ContextLoader<PostModel<OutWall>> callback;

    /**
     * The initial true is always replaced by the constructor argument.
     */
    private boolean refresh = true;

    public OutWallPostRequest(int method, String url, ContextLoader<PostModel<OutWall>> callback,
            boolean refresh, Type typeOfT, Response.Listener<PostModel<OutWall>> listener,
            Response.ErrorListener errorListener) {
        super(method, url, typeOfT, listener, errorListener);
        this.callback = callback;
        this.refresh = refresh;
    }

    @Override
    protected void onResultReceived(@NonNull Result<PostModel<OutWall>> result, String raw) {
        // Unlike CallbackRequest, the parent's onResultReceived is skipped. Any exception from the
        // loader, a null one included, is printed and not rethrown.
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
