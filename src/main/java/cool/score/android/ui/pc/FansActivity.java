/*
 * Shows the signed-in account's fans by adding a MyAttentionfansFragment with that account id and
 * TYPE_FANS as arguments.
 */
package cool.score.android.ui.pc;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cool.score.android.R;
import cool.score.android.model.AccountModel;
import cool.score.android.ui.common.BaseActivity;

public class FansActivity extends BaseActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_attention);

        // After recreation the fragment manager restores the fragment, so returning here avoids
        // adding a duplicate into the content container.
        if (savedInstanceState != null) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        MyAttentionfansFragment mFragment = new MyAttentionfansFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("param_userId", AccountModel.getAccountId());
        bundle1.putInt("param_type", MyAttentionfansFragment.TYPE_FANS);
        mFragment.setArguments(bundle1);
        transaction.add(R.id.content, mFragment);
        transaction.commit();
    }
}
