/*
 * Lets a logged-in user pick a coin amount and one of two payment channels, has the server create
 * an order, hands that order to the WeChat or Alipay SDK, and then asks the server for the order's
 * status to update the shown balance. Tapping an amount sets productId. startPayment posts
 * productId with payType, and stores the returned orderId for queryOrder to read later. WeChat
 * results arrive as WeChatRespEvent through EventBus, which is registered in onCreate and
 * unregistered in onDestroy. Alipay results come from a worker thread to mHandler. The two
 * checkboxes are kept mutually exclusive, and the pay button's enabled state follows them.
 */
package cool.score.android.ui.live.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import cool.score.android.R;
import cool.score.android.event.AccountChangeEvent;
import cool.score.android.event.WeChatRespEvent;
import cool.score.android.io.model.Order;
import cool.score.android.io.model.OrderResult;
import cool.score.android.io.model.PayResult;
import cool.score.android.io.model.PreOrder;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.util.AppUtils;
import cool.score.android.util.LogUtils;
import cool.score.android.util.network.VolleyManager;

import de.greenrobot.event.EventBus;

import java.util.Locale;

public class PayActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private CheckBox wxCheckBox;
    private CheckBox aliCheckBox;
    private View payButton;
    private TextView balanceText;

    /**
     * Set from each create-order response and read by queryOrder, so only the latest order is ever
     * queried; it stays null until the first order is created.
     */
    private String orderId;
    private int selectedAmount;

    /**
     * Starts at the first amount option's product, so paying without tapping an amount buys that
     * one; startPayment does nothing if it is empty.
     */
    private String productId = "com.qiuduoduo.30";

    /**
     * Built during construction on the main thread, so the Alipay result posted from the worker
     * thread is handled on the UI thread, where toasts and queryOrder can run.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 1 is the only code sent, by the Alipay worker in startPayment; msg.obj carries
            // the raw result string that PayResult parses.
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);

                    String resultInfo = payResult.getResult(); // 同步返回的信息

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // A success status alone does not change the balance; that happens only
                        // once the server reports the order as paid.
                        queryOrder();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(PayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值视为支付失败
                            Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_choice);

        // Lets the WeChatRespEvent and AccountChangeEvent handlers below receive events; this must
        // stay paired with the unregister in onDestroy, or the bus keeps delivering to a destroyed
        // activity.
        EventBus.getDefault().register(this);

        payButton = findViewById(R.id.pay_action);
        wxCheckBox = (CheckBox) findViewById(R.id.wx_status);
        wxCheckBox.setOnCheckedChangeListener(this);
        aliCheckBox = (CheckBox) findViewById(R.id.zfb_status);
        aliCheckBox.setOnCheckedChangeListener(this);
        balanceText = (TextView) findViewById(R.id.balance);
        // Shows the locally stored balance; queryOrder and AccountChangeEvent refresh it later.
        balanceText.setText(String.valueOf(AccountModel.getShowCoins()));

        // All six amount options share one listener, which maps the view id to a product and keeps
        // only one option checked.
        findViewById(R.id.amount).setOnClickListener(amountClickListener);
        findViewById(R.id.amount_0).setOnClickListener(amountClickListener);
        findViewById(R.id.amount_1).setOnClickListener(amountClickListener);
        findViewById(R.id.amount_2).setOnClickListener(amountClickListener);
        findViewById(R.id.amount_3).setOnClickListener(amountClickListener);
        findViewById(R.id.amount_4).setOnClickListener(amountClickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each WeChatRespEvent; null responses and
     * responses of any other type are ignored.
     */
    public void onEventMainThread(WeChatRespEvent event) {
        BaseResp resp = event.resp;
        if (resp != null) {
            int errCode = resp.errCode;
            LogUtils.debug("PayChoiceActivity", "onPayFinish, errCode = " + errCode);

            if (resp.getType() == 5) {  // 微信支付
                // Zero means the client reported success, but the balance is only changed after
                // queryOrder confirms the order with the server.
                if (errCode == 0) {
                    queryOrder();
                } else if (errCode == -2) {
                    ToastHelper.showToastRes(R.string.pay_recharge_canceled);
                } else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                    dialog.setMessage(R.string.pay_recharge_failed).setPositiveButton(R.string.confirm, null);
                    dialog.create().show();
                }
            }
        }
    }

    /**
     * When the user is not logged in, this goes to the login screen and stops, because both order
     * requests need auth.
     */
    public void payAction(View view) {

        if (!AccountModel.isLoggedIn()) {
            Navigator.startLoginChoice(PayActivity.this);
            return;
        }

        if (wxCheckBox.isChecked()) {
            IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), null);

            // The client is checked before any order is created, so no server order is made when
            // WeChat is missing.
            if (!api.isWXAppInstalled()) {
                ToastHelper.showToastRes(R.string.pay_client_empty_wx);
            } else {
                api.registerApp("YOUR_WECHAT_APP_ID");
                startPayment(1);
            }

        } else if (aliCheckBox.isEnabled()) {
            if (!AppUtils.isAlipayInstalled(this)) {
                ToastHelper.showToastRes(R.string.pay_client_empty_ali);
            } else {
                startPayment(2);
            }
        }
    }

    /**
     * Reads the order named by orderId with auth. The balance and success toast change only when
     * the order has payStatus 1 and a positive coin count. For example, payStatus 1 with showCoins
     * 0 shows nothing at all. Network or parse errors show the recharge-failed toast.
     */
    private void queryOrder() {
        GsonRequest<OrderResult> request = new GsonRequest<>(
                Request.Method.GET,
                String.format(Locale.getDefault(), "https://api.sports.example/order/%s", orderId),
                new TypeToken<Result<OrderResult>>() {}.getType(),
                new Response.Listener<OrderResult>() {
                    @Override
                    public void onResponse(OrderResult response) {
                        Order order = response.getOrder();
                        if (order != null && order.getPayStatus() == 1 && response.getShowCoins() > 0) {
                            AccountModel.setShowCoins(response.getShowCoins());
                            if (balanceText != null) {
                                balanceText.setText(String.valueOf(response.getShowCoins()));
                            }
                            ToastHelper.showToastRes(R.string.pay_recharge_success);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastHelper.showToastRes(R.string.pay_recharge_failed);
                    }
                });
        request.setNeedAuth(true);
        // Caching is off so that the order URL always returns the server's current payment status,
        // not a stored earlier reply.
        request.setShouldCache(false);
        VolleyManager.addToRequestQueue(request);
    }

    /**
     * Posts payType and productId to create an order. For payType 1 it builds a WeChat PayReq from
     * the response, and for 2 it runs the Alipay SDK on a new thread. An empty productId skips
     * everything without a message.
     */
    private void startPayment(final int payType) {
        if (!TextUtils.isEmpty(productId)) {
            GsonRequest<PreOrder> request = new GsonRequest<>(
                    Request.Method.POST,
                    "https://api.sports.example/order/create",
                    new TypeToken<Result<PreOrder>>() {}.getType(),
                    new Response.Listener<PreOrder>() {
                        @Override
                        public void onResponse(final PreOrder response) {
                            // Stored before either SDK is launched, so the queryOrder that runs
                            // once the SDK reports back targets this order.
                            orderId = response.getOrderId();

                            if (1 == payType) {
                                // Every field, including the signature, is copied unchanged from
                                // the server's create-order response.
                                PayReq req = new PayReq();
                                req.appId = "YOUR_WECHAT_APP_ID";
                                req.partnerId = response.getPartnerid();
                                req.prepayId = response.getPrepayid();
                                req.nonceStr = response.getNoncestr();
                                req.timeStamp = response.getTimestamp();
                                req.packageValue = response.getPackageValue();
                                req.sign = response.getSign();

                                IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), null);
                                // This only opens WeChat; the outcome comes back later as a
                                // WeChatRespEvent handled in onEventMainThread.
                                api.sendReq(req);

                            } else if (2 == payType) {

                                // PayTask.pay blocks until the user leaves the Alipay flow, so it
                                // runs off the main thread, and its result goes to mHandler with
                                // what set to 1.
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        // 构造PayTask 对象
                                        PayTask alipay = new PayTask(PayActivity.this);
                                        // 调用支付接口，获取支付结果
                                        String result = alipay.pay(response.getRequestParam(), true);

                                        Message msg = new Message();
                                        msg.what = 1;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                // 在子线程中调用
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ToastHelper.showToastRes(R.string.pay_create_order_failed);
                        }
                    });
            request.setNeedAuth(true);
            // 1 selects the WeChat branch and 2 the Alipay branch in the response listener above.
            request.addParam("payType", String.valueOf(payType));
            request.addParam("productId", productId);
            VolleyManager.addToRequestQueue(request);
        }

    }

    /**
     * The six amount radio buttons, walked after each tap so that only the tapped one stays
     * checked.
     */
    private int[] amountIds = {
            R.id.amount,
            R.id.amount_0,
            R.id.amount_1,
            R.id.amount_2,
            R.id.amount_3,
            R.id.amount_4
    };

    private View.OnClickListener amountClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Each option sets the coin count and its matching product id; for example, tapping
            // amount_2 gives 188 and "com.qiuduoduo.188". Any other id leaves both unchanged.
            switch (v.getId()) {
                case R.id.amount:
                    selectedAmount = 30;
                    productId = "com.qiuduoduo.30";
                    break;
                case R.id.amount_0:
                    selectedAmount = 60;
                    productId = "com.qiuduoduo.60";
                    break;
                case R.id.amount_1:
                    selectedAmount = 128;
                    productId = "com.qiuduoduo.128";
                    break;
                case R.id.amount_2:
                    selectedAmount = 188;
                    productId = "com.qiuduoduo.188";
                    break;
                case R.id.amount_3:
                    selectedAmount = 268;
                    productId = "com.qiuduoduo.268";
                    break;
                case R.id.amount_4:
                    selectedAmount = 518;
                    productId = "com.qiuduoduo.518";
                    break;
            }

            for (int id : amountIds) {
                View view = findViewById(id);
                if (view != null) {
                    ((RadioButton) view).setChecked(v.getId() == id);
                }
            }
        }
    };

    /**
     * Checking one box unchecks the other. That setChecked(false) re-enters this method with
     * isChecked false, which only recomputes the button state. After any change, the pay button is
     * enabled exactly when one box is checked, so unchecking the only checked box disables it.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (buttonView.getId() == R.id.wx_status) {
                if (aliCheckBox.isChecked()) {
                    aliCheckBox.setChecked(false);
                }
            }

            if (buttonView.getId() == R.id.zfb_status) {
                if (wxCheckBox.isChecked()) {
                    wxCheckBox.setChecked(false);
                }
            }
        }

        if (wxCheckBox.isChecked() || aliCheckBox.isChecked()) {
            payButton.setEnabled(true);
        } else {
            payButton.setEnabled(false);
        }
    }

    /**
     * Shows a fixed help dialog with a single confirm button and no action behind it.
     */
    public void helpAction(View view) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        dialog.setTitle(R.string.pay_help_title).setMessage(R.string.pay_help_message).setPositiveButton(R.string.confirm, null);
        dialog.create().show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pay_record, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the payment history screen and records a Umeng analytics event; other items fall
        // through to the base class.
        if (item.getItemId() == R.id.pay_record) {
            startActivity(new Intent(this, PayRecordActivity.class));
            MobclickAgent.onEvent(this, "user_bobi_jl");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rereads the balance from AccountModel rather than from the event; events with a null account
     * are ignored.
     */
    public void onEventMainThread(AccountChangeEvent event) {
        if (event.account != null) {
            balanceText.setText(String.valueOf(AccountModel.getShowCoins()));
        }
    }
}
