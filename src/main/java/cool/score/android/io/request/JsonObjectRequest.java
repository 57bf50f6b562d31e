/*
 * Request whose body is decoded as UTF-8 and parsed as a single JSON object, keeping the
 * response's cache headers for Volley's cache.
 */
package cool.score.android.io.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequest extends BaseRequest<JSONObject> {

	public JsonObjectRequest(int method, String url,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
            String result = new String(response.data, "UTF-8");
            return Response.success(new JSONObject(result), HttpHeaderParser.parseCacheHeaders(response));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached when the body is not a JSON object, a top-level array included. The error
		// carries no message or cause.
		return Response.error(new VolleyError());
	}

}
