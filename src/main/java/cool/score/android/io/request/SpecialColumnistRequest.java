/*
 * GET request for special-columnist data. The caller supplies the Gson type, and parsing, errors
 * and delivery all come from GsonRequest.
 */
package cool.score.android.io.request;

import com.android.volley.Response;

import cool.score.android.io.model.SpecialColumnistResult;

import java.lang.reflect.Type;

public class SpecialColumnistRequest extends GsonRequest<SpecialColumnistResult> {

	public SpecialColumnistRequest(String url, Type typeOfT, Response.Listener<SpecialColumnistResult> listener, Response.ErrorListener errorListener) {
		super(Method.GET, url, typeOfT, listener, errorListener);
	}
}
