/*
 * Shows the payment-record screen by inflating its layout and holds no other logic.
 */
package cool.score.android.ui.live.pay;

import android.os.Bundle;

import cool.score.android.R;
import cool.score.android.ui.common.BaseActivity;

public class PayRecordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_record);
    }
}
