/*
 * Base for the app's Volley requests. The constructor sets a 30-second, no-retry policy and turns
 * caching off for POST. Callers add parameters and headers with chained add calls before queueing.
 * Volley then calls getHeaders, which adds device, user and platform values, a freshly timestamped
 * signature, and the account token when setNeedAuth(true) was set. Subclasses supply
 * parseNetworkResponse, and the parsed value reaches the single listener through deliverResponse.
 */
package cool.score.android.io.request;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import cool.score.android.io.model.Account;
import cool.score.android.model.AccountModel;
import cool.score.android.util.AppUtils;
import cool.score.android.util.NetworkUtils;
import cool.score.android.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequest<T> extends Request<T> {

	private Map<String, String> mParams;
	private Map<String, String> mHeaders;
	private Response.Listener<T> mListener;

	private boolean needAuth = false;

	public BaseRequest(int method, String url, Response.Listener<T> listener,
					   Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		initRetryPolicy();
		mListener = listener;
		// POST responses are never stored in or served from Volley's cache.
		if (method == Method.POST) {
			setShouldCache(false);
		}
	}

	// 30 second timeout, no retries
	private void initRetryPolicy() {
		setRetryPolicy(new DefaultRetryPolicy(30 * 1000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	}

	/**
	 * The map is created on first use, so getParams stays null until the first call. A repeated
	 * key replaces its earlier value. Returns this for chaining.
	 */
	public BaseRequest addParam(String key, String value) {
		if (mParams == null) {
			mParams = new HashMap<>();
		}
		mParams.put(key, value);
		return this;
	}

	public BaseRequest addHeader(String key, String value) {
		if (mHeaders == null) {
			mHeaders = new HashMap<>();
		}
		mHeaders.put(key, value);
		return this;
	}

	public void setNeedAuth(boolean needAuth) {
		this.needAuth = needAuth;
	}

	/**
	 * Null when addParam was never called; Volley's default body encoding then sends no body.
	 */
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return mParams;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Runs every time Volley asks for headers and writes into the same map addHeader fills.
		// The fixed keys below overwrite any caller value under the same name, and the signature
		// is regenerated with the current time on each call.
		if (mHeaders == null) {
			mHeaders = new HashMap<>();
		}
		mHeaders.put("User-agent", NetworkUtils.getUserAgent(false));
		// Tag current device
		mHeaders.put("uid", AppUtils.getDeviceId());
		// Current user account ID
		mHeaders.put("userId", String.valueOf(AccountModel.getAccountId()));
		// Indicate we are using android platform
		mHeaders.put("platform", "Android");
		// Auth signature
		mHeaders.put("sign", getSign());
		// With no stored account, no token header is sent even when auth is required.
		if (needAuth) {
			Account account = AccountModel.getAccount();
			if (account != null) {
				// Token is required when we need authentication
				mHeaders.put("X-Auth-Token", account.getToken());
			}
		}
		return mHeaders;
	}

	@Override
	protected void deliverResponse(T response) {
		// With a null listener the parsed value is dropped without notice.
		if (mListener != null) {
			mListener.onResponse(response);
		}
	}

	@Override
	protected VolleyError parseNetworkError(VolleyError volleyError) {
		if (volleyError.networkResponse != null) {
			int code = volleyError.networkResponse.statusCode;
		}
		return super.parseNetworkError(volleyError);
	}

	// md5(md5(salt1 + time) + md5(salt2 + time)), followed by the timestamp
	private String getSign() {
		// Each hash is lowercased only when md5 returns non-null; a null hash is concatenated as
		// the text null. The result is the final hash, a comma, then the same millisecond
		// timestamp used in both salted hashes.
		long curTimestamp = System.currentTimeMillis();
		String param1 = StringUtils.md5("SIGN_SALT_PLACEHOLDER_1" + curTimestamp);
		if (param1 != null) {
			param1 = param1.toLowerCase();
		}
		String param2 = StringUtils.md5("SIGN_SALT_PLACEHOLDER_2" + curTimestamp);
		if (param2 != null) {
			param2 = param2.toLowerCase();
		}
		String param = StringUtils.md5(param1 + param2);
		if (param != null) {
			param = param.toLowerCase();
		}
		return param + "," + curTimestamp;
	}

}
