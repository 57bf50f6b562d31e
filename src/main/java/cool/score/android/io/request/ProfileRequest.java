/*
 * Authenticated POST that fetches the user's profile and decodes the Result<Account> envelope. It
 * writes the returned account into AccountModel under the key given at construction.
 */
package cool.score.android.io.request;

import android.support.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import cool.score.android.io.model.Account;
import cool.score.android.io.model.Result;
import cool.score.android.model.AccountModel;
import cool.score.android.util.error.FailureError;
import cool.score.android.util.error.ResponseError;

public class ProfileRequest extends GsonRequest<Account> {

	private String accountKey;

	public ProfileRequest(Response.Listener<Account> callback, Response.ErrorListener errorListener,
			String key) {
		super(Method.POST, "https://api.sportsnews.example/profile", new TypeToken<Result<Account>>() {
		}.getType(), callback, errorListener);
		this.accountKey = key;
		// Makes getHeaders add the X-Auth-Token header when an account is stored.
		setNeedAuth(true);
	}

	@Override
	protected VolleyError errorForCode(int code) {
		// Result codes 6 and 9 get their own error types; other codes fall back to the parent
		// mapping.
		if (code == 6) {
			return new ResponseError();
		} else if (code == 9) {
			return new FailureError();
		}
		return super.errorForCode(code);
	}

	@Override
	protected void onResultReceived(@NonNull Result<Account> result, String json) {
		Account account = result.getData();
		// A result without data leaves the stored account untouched.
		if (account != null) {
			AccountModel.updateField(accountKey, account);
		}
	}

}
