/*
 * Gson request for lists that feeds each parsed Result to a BaseLoader and persists it when
 * refresh is set.
 */
package cool.score.android.io.request;

import android.support.annotation.NonNull;

import com.android.volley.Response;

import cool.score.android.io.callback.BaseLoader;
import cool.score.android.io.model.Result;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ListRequest<T> extends GsonRequest<List<T>> {

	private static final String TAG = ListRequest.class.getSimpleName();

	private BaseLoader<List<T>> callback;

	private boolean refresh = true;

	public ListRequest(int method, String url, BaseLoader<List<T>> callback,
			boolean refresh, Type typeOfT, Response.Listener<List<T>> listener,
			Response.ErrorListener errorListener) {
		super(method, url, typeOfT, listener, errorListener);
		this.callback = callback;
		this.refresh = refresh;
		// Seeds the loader with an empty list so it holds non-null data before any response
		// arrives.
		if (this.callback != null) {
			this.callback.setData(new ArrayList<T>());
		}
	}

	@Override
	protected void onResultReceived(@NonNull Result<List<T>> result, String raw) {
		if (callback != null) {
			try {
				// The return value of handleResult is ignored, so persistence happens even when
				// handling reports failure. Exceptions are printed and swallowed.
				callback.handleResult(result);
				if (refresh) {
					callback.persist();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
