/*
 * Lottery landing screen whose three image buttons share one click method: close, purchase history
 * or login, and the lottery community group. ButterKnife binds the buttons in onCreate after the
 * layout is set, and they are unbound in onDestroy. initToolbar is overridden with an empty body,
 * so this activity sets up no toolbar.
 */
package cool.score.android.foot.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;

import cool.score.android.R;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.ScreenAdapterActivity;
import cool.score.android.util.PreferenceUtils;

public class FootLotteryActivity extends ScreenAdapterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foot_lottery);
        // Must follow setContentView, since binding looks the buttons up in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick({ R.id.mFinish_Image, R.id.mShoping_Image, R.id.mTribe_Image })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mFinish_Image:
                finish();
                break;
            case R.id.mShoping_Image:
                // Logged-out users are sent to the login choice screen instead of the purchase
                // history.
                if (AccountModel.isLoggedIn()) {
                    Navigator.openLotteryBuyHistory(this);
                } else {
                    Navigator.startLoginChoice(this);
                }
                break;
            case R.id.mTribe_Image:
                // The empty default means an unset preference shows the not-yet-open toast rather
                // than opening a group.
                String groupId = PreferenceUtils.getString("LOTTERY_SNS_GROUP_ID", "");
                if (!TextUtils.isEmpty(groupId)) {
                    Navigator.openTopicTabByGroupId(this, groupId);
                } else {
                    Toast toast = Toast.makeText(FootLotteryActivity.this, "部落尚未开通，敬请期待", Toast.LENGTH_LONG);
                    if (!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast((Toast) toast);
                    }
                }
                break;
        }
    }
}
