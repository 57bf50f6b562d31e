/*
 * Edits the signed-in account's receipt address. onCreate binds the four fields and fills them
 * from the first stored address, or redirects to login and finishes if there is no account. The
 * save menu item validates the inputs, then sends an authenticated POST. Only after the server
 * accepts it is the local account copy updated through AccountModel.saveAddress. The id of the
 * prefilled address, when present, is sent with the save.
 */
package cool.score.android.ui.pc;

import android.os.Bundle;
import android.text.Selection;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.io.model.Account;
import cool.score.android.io.model.ReceiptAddress;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.util.AppUtils2;
import cool.score.android.util.network.VolleyManager;
import cool.score.android.util.error.DataError;

import java.util.List;

public class MyReceiptAddressActivity extends BaseActivity {
    @Bind(R.id.receipt_person)
    EditText mReceiptPerson;

    @Bind(R.id.phone_number)
    EditText mPhoneNumber;

    @Bind(R.id.receipt_address)
    EditText mReceiptAddress;

    @Bind(R.id.receipt_address_remark)
    EditText mReceiptAddressRemark;

    /**
     * Id of the first stored address; it stays null when there is none and is sent only when
     * non-empty.
     */
    private String addressId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_receipt_address);
        // Must follow setContentView so the views exist, and precede initView, which writes into
        // them.
        ButterKnife.bind(this);
        setTitle(R.string.receipt_address_info);
        this.initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }


    /**
     * The save item is consumed here; other items go to the base class. The VdsAgent calls report
     * the selection and whether it was handled.
     */
    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == R.id.save) {
            this.saveAddress();
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        }

        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }

    /**
     * Only the first stored address is used; empty values leave their fields blank, and the cursor
     * is placed at the end of the name.
     */
    private void initView() {
        Account account = AccountModel.getAccount();
        if (null == account) {
            // 跳转到登录页面
            Navigator.startLoginChoice(this);
            // Closing the screen keeps the form from staying open with no account to save to.
            this.finish();
        } else {
            List<ReceiptAddress> mReceiptAddresses = account.getAddresses();
            if (mReceiptAddresses != null && mReceiptAddresses.size() > 0) {
                ReceiptAddress address = mReceiptAddresses.get(0);
                if (address != null) {
                    if (!TextUtils.isEmpty(address.getName())) {
                        mReceiptPerson.setText(address.getName());
                        Selection.setSelection(mReceiptPerson.getText(), address.getName().length());
                    }
                    if (!TextUtils.isEmpty(address.getMobile())) {
                        mPhoneNumber.setText(address.getMobile());
                    }
                    if (!TextUtils.isEmpty(address.getAddress())) {
                        mReceiptAddress.setText(address.getAddress());
                    }
                    if (!TextUtils.isEmpty(address.getRemark())) {
                        mReceiptAddressRemark.setText(address.getRemark());
                    }
                    addressId = address.getId();
                }
            }
        }
    }

    /**
     * Checks run in order, and the first failure shows a toast and stops. The name is required and
     * at most 16 chars, and the phone is required and must pass isValidPhone. The address and
     * remark are optional but capped at 80 and 255 chars. A 17-char name stops at the name check,
     * while an empty address passes.
     */
    private void saveAddress() {
        String mName = mReceiptPerson.getText().toString();
        String mPhone = mPhoneNumber.getText().toString();
        String mAddress = mReceiptAddress.getText().toString();
        String mAddressRemark = mReceiptAddressRemark.getText().toString();

        if (TextUtils.isEmpty(mName)) {
            ToastHelper.showToastRes(R.string.name_not_empty);
            return;
        } else {
            if(mName.length() > 16) {
                ToastHelper.showToast(getString(R.string.over_name_max, 16));

                return;
            }
        }

        // A non-empty, valid number falls through; anything else stops with the phone error.
        if (!TextUtils.isEmpty(mPhone) && AppUtils2.isValidPhone(mPhone)) {

        } else {
            ToastHelper.showToastRes(R.string.phone_number_error);
            return;
        }

        if (!TextUtils.isEmpty(mAddress)) {
            if(mAddress.length() > 80) {
                ToastHelper.showToast(getString(R.string.over_address_max, 80));
                return;
            }
        }

        if (!TextUtils.isEmpty(mAddressRemark)) {
            if(mAddressRemark.length() > 255) {
                ToastHelper.showToast(getString(R.string.over_remark_max, 255));
                return;
            }
        }

        // Final copies let the success listener store exactly the values that were sent.
        final String name = mName;
        final String phone = mPhone;
        final String address = mAddress;
        final String addressRemark = mAddressRemark;

        GsonRequest request = new GsonRequest<Result>(
                Request.Method.POST,
                "http://api.app.example/user/address",
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result response) {
                        onSuccess(response);
                    }

                    protected void onSuccess(Result response) {
                        ToastHelper.showToastRes(R.string.save_success);
                        // The local account copy changes only after the server accepts the save,
                        // so a failed request leaves it untouched.
                        AccountModel.saveAddress(name, phone, address, addressRemark);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A DataError carries a message that is shown as is; any other failure
                        // gets the generic network message.
                        if(error instanceof DataError) {
                            ToastHelper.showToast(((DataError)error).getData());
                        } else {
                            ToastHelper.showToastRes(R.string.err_net);
                        }

                    }
                }
        );

        if(!TextUtils.isEmpty(addressId)) {
            request.addParam("id", "" + addressId);
        }
        request.addParam("name", name);
        request.addParam("mobile", phone);
        request.addParam("address", address);
        request.addParam("remark", addressRemark);
        // Sent with authentication, since the address belongs to the signed-in account.
        request.setNeedAuth(true);
        VolleyManager.addToRequestQueue(request);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


}
