/*
 * Takes a withdrawal amount and sends it to the bound account. The Finance passed in by
 * WithdrawActivity supplies the available amount for the hint. A text watcher shapes the input
 * into a money format as the user types, and withdrawAction converts the text to cents and posts
 * it. Success shows a long toast and closes the screen; a DataError shows the server's message,
 * and any other error shows a generic one.
 */
package cool.score.android.ui.pc.personprice;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import cool.score.android.R;
import cool.score.android.io.model.Finance;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.MoneyFormat;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.util.network.VolleyManager;
import cool.score.android.util.error.DataError;

public class WithdrawDetailActivity extends BaseActivity {

    private EditText amountInput;
    /**
     * Read from the intent extra param_finance. When it is null, no hint is set and withdrawAction
     * does nothing.
     */
    private Finance finance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_detail);

        finance = (Finance) getIntent().getSerializableExtra("param_finance");
        amountInput = (EditText) findViewById(R.id.amount);

        if (finance != null) {
            // The available amount appears only in the hint; withdrawAction does not compare the
            // entered amount against it and leaves that to the server.
            amountInput.setHint(getString(R.string.withdraw_most, MoneyFormat.formatCents(finance.getAvailableAmount())));
        }

        // Keep at most two decimals and no leading zeros in the amount
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Counts the digits after the dot as length minus one minus the dot's index.
                    // For 12.345 that is 6-1-2=3, which is over 2, so the text becomes 12.34 and
                    // the cursor moves to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        amountInput.setText(s);
                        amountInput.setSelection(s.length());
                    }
                }
                // A lone dot becomes 0. with the cursor placed after the dot at position 2.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    amountInput.setText(s);
                    amountInput.setSelection(2);
                }

                // A leading zero followed by anything other than a dot is cut back to just 0; for
                // example, 05 becomes 0. setText runs this watcher again on the new text, and the
                // return skips the rest of this pass.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        amountInput.setText(s.subSequence(0, 1));
                        amountInput.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    public void withdrawAction(View v) {
        if (finance != null) {
            String amountStr = amountInput.getText().toString().trim();
            if (TextUtils.isEmpty(amountStr)) {
                ToastHelper.showToastRes(R.string.withdraw_amount_empty);
            } else {
                // amount in cents
                int amount = (int) Math.round(Double.valueOf(amountStr) * 100);
                // Input such as 0 or 0.00 rounds to 0 cents and is rejected before any request is
                // made. Rounding matters here: 0.29 * 100 is 28.999..., which a plain cast would
                // turn into 28, while Math.round gives 29.
                if (amount <= 0) {
                    ToastHelper.showToastRes(R.string.withdraw_amount_less_than_0);
                } else {
                    GsonRequest request = new GsonRequest<>(Request.Method.POST, "https://api.sportsapp.example/finance/withdraw",
                            new Response.Listener<Result>() {
                                @Override
                                public void onResponse(Result response) {
                                    handleResult(response);
                                }

                                public void handleResult(Result response) {
                                    ToastHelper.showToastResWithDuration(R.string.withdraw_success, Toast.LENGTH_LONG);
                                    finish();
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A DataError carries a message from the server, which is shown as is
                            // in a long toast.
                            if (error instanceof DataError) {
                                ToastHelper.showToastWithDuration(
                                        ((DataError) error).getData(), Toast.LENGTH_LONG);
                            } else {
                                ToastHelper.showToastRes(R.string.withdraw_failed);
                            }
                        }
                    });

                    request.setNeedAuth(true);
                    // Sent as a whole number of cents in string form; for example, 12.34 becomes
                    // 1234.
                    request.addParam("amount", String.valueOf(amount));

                    VolleyManager.addToRequestQueue(request);
                }
            }
        }
    }
}
