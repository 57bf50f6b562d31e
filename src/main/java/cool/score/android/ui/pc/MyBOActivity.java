/*
 * Hosts a LiveListFragment in R.id.content that shows the signed-in account's own live list. The
 * account id is passed both through setAnchorId and as arguments, along with type 3 and the
 * my-live flag.
 */
package cool.score.android.ui.pc;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cool.score.android.R;
import cool.score.android.model.AccountModel;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.ui.live.LiveListFragment;

public class MyBOActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);

        // After recreation the fragment manager restores the existing fragment, so returning here
        // avoids adding a second copy.
        if (savedInstanceState != null) {
            return;
        }
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        LiveListFragment fragment = new LiveListFragment();
        fragment.setAnchorId(AccountModel.getAccountId());

        Bundle args = new Bundle();
        args.putInt("param_type", 3);
        args.putString("param_anchor_id", AccountModel.getAccountId());
        args.putBoolean("param_my_live", true);
        fragment.setArguments(args);

        fragmentTransaction.add(R.id.content, fragment);
        fragmentTransaction.commit();
    }

}
