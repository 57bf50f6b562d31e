/*
 * Lets the user bind a payout account. bindAction checks the account field, then the name field,
 * and only when both are non-blank does it post them, with type alipay, to the finance bind
 * endpoint. A successful response shows a toast and closes the screen. A failure shows a toast and
 * leaves the form open for another try. No result is returned to the caller; WithdrawActivity sees
 * the new binding because it reloads in onStart.
 */
package cool.score.android.ui.pc.personprice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import cool.score.android.R;
import cool.score.android.io.model.Finance;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.util.network.VolleyManager;

/**
 * @description: 绑定支付账户
 */
public class AliPayBindActivity extends BaseActivity {

    /**
     * Both fields are assigned in onCreate and read only when bindAction runs, so the layout must
     * already be inflated.
     */
    private EditText accountInput, mName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_bind);

        accountInput = (EditText)findViewById(R.id.account_name);
        mName = (EditText) findViewById(R.id.name);
    }

    /**
     * Takes the tapped view as an onClick handler does, but ignores it. Input is trimmed, so an
     * entry of only spaces counts as empty and shows the matching toast without sending anything.
     */
    public void bindAction(View v) {
        final String account = accountInput.getText().toString().trim();


        if (TextUtils.isEmpty(account)) {
            ToastHelper.showToastRes(R.string.withdraw_zfb_empty_account_name);
        } else {
            // The name is read only after the account passes, so an empty account hides a missing
            // name until the account is filled in.
            final String name = mName.getText().toString().trim();

            if (TextUtils.isEmpty(name)) {
                ToastHelper.showToastRes(R.string.withdraw_zfb_empty_name);
            } else {
                GsonRequest request = new GsonRequest<>(Request.Method.POST, "https://api.sportsapp.example/finance/bind", new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result response) {
                        handleResult(response);
                    }

                    public void handleResult(Result response) {
                        Finance.FinanceAccount financeAccount = new Finance.FinanceAccount();
                        financeAccount.setAccount(account);
                        ToastHelper.showToastRes(R.string.withdraw_zfb_bind_success);
                        finish();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastHelper.showToastRes(R.string.withdraw_zfb_bind_failed);
                    }
                });

                // The request carries the user's auth and three form params, using the trimmed
                // values captured as finals for the listeners.
                request.setNeedAuth(true);
                request.addParam("type", "alipay");
                request.addParam("account", account);
                request.addParam("name", name);

                VolleyManager.addToRequestQueue(request);
            }
        }
    }
}
