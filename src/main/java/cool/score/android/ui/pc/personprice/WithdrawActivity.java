/*
 * Drives the withdraw home screen. It loads the user's Finance from the server on every onStart
 * and stores it in the data binding, which is the one piece of state the click handlers read.
 * Withdraw opens the amount screen when an account is bound and otherwise offers to bind one; the
 * account button opens unbind or bind in the same way. Because loading happens in onStart,
 * returning from a child screen refetches the data, while a RESULT_OK from unbind clears the
 * account locally at once.
 */
package cool.score.android.ui.pc.personprice;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.databinding.ActivityWithdrawBinding;
import cool.score.android.io.model.Finance;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.util.network.VolleyManager;

/**
 * 提现
 */
public class WithdrawActivity extends BaseActivity {

    /**
     * Holds the loaded Finance; getFinance stays null until the first successful load.
     */
    private ActivityWithdrawBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_withdraw);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than in onCreate refetches after every return from a child screen,
        // so a newly bound account shows up.
        loadFinance();
    }

    /**
     * Has three outcomes. With no data yet, it triggers a reload and does nothing else. With an
     * account bound, it opens WithdrawDetailActivity carrying the whole Finance. Without an
     * account, it shows a dialog whose positive button opens AliPayBindActivity.
     */
    public void withdrawAction(View v) {
        if (binding.getFinance() == null) {
            // The data has not loaded yet or the last load failed: reload it rather than guess.
            loadFinance();
            return;
        }
        if (binding.getFinance() != null && binding.getFinance().getFinanceAccount() != null) {
            Intent intent = new Intent(this, WithdrawDetailActivity.class);
            intent.putExtra("param_finance", binding.getFinance());
            startActivity(intent);
        } else {
            new AlertDialog.Builder(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                    .setTitle(R.string.withdraw_zfb_bind_title)
                    .setMessage(R.string.withdraw_zfb_bind_msg)
                    .setPositiveButton(R.string.withdraw_zfb_bind_title, new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            startActivity(new Intent(WithdrawActivity.this, AliPayBindActivity.class));
                        }
                    }).setNegativeButton(R.string.withdraw_zfb_cancel, null).create().show();
        }
    }

    /**
     * Opens AliPayUnBindActivity with the bound account for request code 101, or
     * AliPayBindActivity when none is bound. With no data it only reloads, like withdrawAction.
     */
    public void bindZfbAction(View v) {
        if (binding.getFinance() == null) {
            loadFinance();
            return;
        }
        if (binding.getFinance() != null && binding.getFinance().getFinanceAccount() != null) {
            startActivityForResult(new Intent(this, AliPayUnBindActivity.class)
                    .putExtra("param_finance_account", binding.getFinance().getFinanceAccount()), 101);
        } else {
            startActivity(new Intent(this, AliPayBindActivity.class));
        }
    }

    public void recordAction(View v) {
        startActivity(new Intent(this, WithdrawRecordActivity.class));
    }

    public void protocolAction(View v) {
        Navigator.openWeb(this, "https://api.sportsapp.example/live_rules_deposit.html");
    }

    /**
     * Issues a GET with caching off, so the balance and binding come from the server rather than
     * the cache. The response is parsed as a Result of Finance, and a success replaces the
     * binding's Finance. Errors are ignored, so a failed load keeps the previous value, or null.
     */
    private void loadFinance() {
        GsonRequest request = new GsonRequest<>(Request.Method.GET,
                "https://api.sportsapp.example/finance", new TypeToken<Result<Finance>>() {
        }.getType(), new Response.Listener<Finance>() {
            @Override
            public void onResponse(Finance response) {
                handleResult(response);
            }

            public void handleResult(Finance response) {
                binding.setFinance(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        request.setShouldCache(false);
        request.setNeedAuth(true);
        VolleyManager.addToRequestQueue(request);
    }

    /**
     * Only a RESULT_OK for request 101 matters here. The account is removed from the in-memory
     * Finance, which is then set again so the bound views update without waiting for the next
     * load. A null Finance is left as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                Finance financeTemp = binding.getFinance();
                if (financeTemp != null) {
                    financeTemp.setFinanceAccount(null);
                    binding.setFinance(financeTemp);
                }
            }
        }
    }
}
