/*
 * Returns the raw response body as a string, with cache headers parsed so Volley can cache it.
 */
package cool.score.android.io.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public class StringRequest extends BaseRequest<String> {

	public StringRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		Response<String> rtnResponse;
		try {
		    // Always decodes as UTF-8, ignoring any charset in the Content-Type header. Every Java
		    // platform supports UTF-8, so the catch below is not expected to run.
		    String result = new String(response.data, "UTF-8");
			rtnResponse = Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			rtnResponse = Response.error(new VolleyError());
		}
		return rtnResponse;
	}

}
