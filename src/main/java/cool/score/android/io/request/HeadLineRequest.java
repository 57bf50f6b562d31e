/*
 * Parses the headline endpoint's JSON by hand: a ret envelope, then a data object whose
 * specialType picks which special list to decode. The chosen list is wrapped, together with the
 * type, in a HeadLineExtra and stored in a Result. On success the two protected hooks run before
 * the value is returned for delivery. Every other outcome becomes an error response.
 */
package cool.score.android.io.request;

import android.support.annotation.NonNull;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cool.score.android.io.model.GroupNews;
import cool.score.android.io.model.HeadLineExtra;
import cool.score.android.io.model.Match;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.TransferNews;
import cool.score.android.util.error.PlainError;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HeadLineRequest<T> extends BaseRequest<T> {

	public HeadLineRequest(int method, String url, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	protected final Response<T> parseNetworkResponse(NetworkResponse response) {
		Response<T> rtnResponse;
		try {
			String result = new String(response.data, "UTF-8");
			// optInt yields 0 when ret is absent, so a body without it takes the success branch.
			int ret = new JSONObject(result).optInt("ret");
			if (ret == 0) {
				String data = new JSONObject(result).optString("data");
				JSONObject jsonObject = new JSONObject(data);
				// Type 1 decodes matches, 2 group news and 3 transfer news. Any other value leaves
				// all three lists null but still builds a HeadLineExtra carrying that type.
				int type = jsonObject.optInt("specialType");
				String jsonArrs = jsonObject.optString("specials");
				List<Match> specialMatch = null;
				List<TransferNews> specialTransfer = null;
				List<GroupNews> specialWorldCup = null;
				if (type == 1) {
					specialMatch = new Gson().fromJson(jsonArrs,new TypeToken<List<Match>>() {}.getType());
					// Orders matches by ascending start time. For start times 300 and 100, compare
					// returns 200, so the match at 100 comes first.
					Collections.sort(specialMatch, new Comparator() {
						@Override
						public int compare(Object lhs, Object rhs) {
							return compareStartTime((Match) lhs, (Match) rhs);
						}

						public int compareStartTime(Match lhs, Match rhs) {
							return (int) (lhs.getStartTime() - rhs.getStartTime());
						}
					});
				} else if (type == 2) {
					specialWorldCup = new Gson().fromJson(jsonArrs,new TypeToken<List<GroupNews>>() {}.getType());
				} else if (type == 3) {
					specialTransfer = new Gson().fromJson(jsonArrs,new TypeToken<List<TransferNews>>() {}.getType());
				}
				Result<T> result1 = new Result<>();
				result1.setRet(ret);
				result1.setData((T)new HeadLineExtra(specialMatch, specialWorldCup, specialTransfer, type));
				if (result1.isTokenInvalid()) {
					rtnResponse = Response.error(new VolleyError("Token invalid"));
				} else if (result1.isSuccess()) {
					onResultReceived(result1, result);
					onResponseHeaders(response.headers);
					rtnResponse = Response.success((T) result1.getData(), HttpHeaderParser.parseCacheHeaders(response));
				} else {
					rtnResponse = Response.error(new VolleyError("Result ret error, ret=" + ret));
				}
			} else if (ret == 4) {
				rtnResponse = Response.error(new PlainError());
			}else{
				rtnResponse = Response.error(new VolleyError("Result ret error, ret=" + ret));
			}
		} catch (Exception e) {
			e.printStackTrace();
			rtnResponse = Response.error(new VolleyError(e));
		}
		return rtnResponse;
	}

	/**
	 * Hooks for subclasses, called only on the success path before the response is built.
	 * parseNetworkResponse is final, so these are the only extension points.
	 */
	protected void onResultReceived(@NonNull Result<T> result, String raw) {

	}

	protected void onResponseHeaders(Map<String, String> headers) {

	}
}
