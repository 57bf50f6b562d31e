/*
 * Shows the bound payout account passed in by the caller. After the user confirms in a dialog, it
 * posts the account id to the finance unbind endpoint. On success it toasts, sets RESULT_OK and
 * finishes, which WithdrawActivity uses to clear its copy of the account without reloading.
 * Cancelling the dialog or a failed request leaves the account bound and the screen open; a
 * failure also shows a toast.
 */
package cool.score.android.ui.pc.personprice;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.databinding.ActivityAlipayUnbindBinding;
import cool.score.android.io.model.Finance;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.util.network.VolleyManager;

/**
 * @description: 解绑支付账户
 */
public class AliPayUnBindActivity extends BaseActivity {

    /**
     * Read from the intent extra param_finance_account in onCreate. When the caller leaves it out,
     * it is null, and confirming the dialog sends nothing.
     */
    private Finance.FinanceAccount financeAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding renders the account's fields directly from the object read on the next line.
        ActivityAlipayUnbindBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_alipay_unbind);
        financeAccount = (Finance.FinanceAccount) getIntent().getSerializableExtra("param_finance_account");
        binding.setAccount(financeAccount);
    }

    /**
     * Nothing is sent until the positive button is tapped. The negative button has no listener, so
     * it only dismisses the dialog.
     */
    public void unbindAction(View v) {
        new AlertDialog.Builder(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                .setMessage(R.string.withdraw_zfb_unbind_message)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // Guards against a missing extra; the account id goes out as the fid form
                        // param.
                        if (financeAccount != null) {
                            GsonRequest request = new GsonRequest<>(Request.Method.POST, "https://api.sportsapp.example/finance/unbind",
                                    new Response.Listener<Result>() {
                                        @Override
                                        public void onResponse(Result response) {
                                            handleResult(response);
                                        }

                                        public void handleResult(Result response) {
                                            ToastHelper.showToastRes(R.string.withdraw_zfb_unbind_success);
                                            // RESULT_OK tells the caller, which started this
                                            // screen with request code 101, that the account is
                                            // now unbound.
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    ToastHelper.showToastRes(R.string.withdraw_zfb_unbind_failed);
                                }
                            });
                            request.setNeedAuth(true);
                            request.addParam("fid", String.valueOf(financeAccount.getId()));
                            VolleyManager.addToRequestQueue(request);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null).create().show();
    }
}
