/*
 * Gson request for a page of news posts. The parsed Result goes to a ContextLoader, which persists
 * it only when handleResult returns true and refresh was requested.
 */
package cool.score.android.io.request;

import android.support.annotation.NonNull;

import com.android.volley.Response;

import cool.score.android.io.callback.ContextLoader;
import cool.score.android.io.model.News;
import cool.score.android.io.model.PostModel;
import cool.score.android.io.model.Result;

import java.lang.reflect.Type;

public class NewsPostRequest extends GsonRequest<PostModel<News>> {

    private static final String TAG = NewsPostRequest.class.getSimpleName();

    private ContextLoader<PostModel<News>> callback;

    private boolean refresh = true;

    public NewsPostRequest(int method, String url, ContextLoader<PostModel<News>> callback,
            boolean refresh, Type typeOfT, Response.Listener<PostModel<News>> listener,
            Response.ErrorListener errorListener) {
        super(method, url, typeOfT, listener, errorListener);
        this.callback = callback;
        this.refresh = refresh;
    }

    @Override
    protected void onResultReceived(@NonNull Result<PostModel<News>> result, String raw) {
        // Does not call the parent hook. A null callback throws inside the try, so it is printed
        // like any loader exception instead of escaping.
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
