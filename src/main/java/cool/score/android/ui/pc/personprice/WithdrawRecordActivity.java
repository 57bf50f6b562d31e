/*
 * Only sets the activity_withdraw_record layout; the screen has no logic of its own.
 */
package cool.score.android.ui.pc.personprice;

import android.os.Bundle;

import cool.score.android.R;
import cool.score.android.ui.common.BaseActivity;

/**
 * @description: 我的提现记录
 */
public class WithdrawRecordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_record);
    }
}
