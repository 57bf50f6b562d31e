/*
 * Hosts a MyAttentionfansFragment, set to TYPE_ATTENTION for the current account id, and adds it
 * to R.id.content on first creation only.
 */
package cool.score.android.ui.pc;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cool.score.android.R;
import cool.score.android.model.AccountModel;
import cool.score.android.ui.common.BaseActivity;

/**
 * 我的关注
 */
public class MyAttentionActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);
        // Skipped when restoring, because the fragment manager re-adds the saved fragment itself,
        // and adding again would stack a duplicate.
        if (savedInstanceState == null) {
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        MyAttentionfansFragment myAttentionfansFragment = new MyAttentionfansFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("param_type", MyAttentionfansFragment.TYPE_ATTENTION);
        bundle.putString("param_userId", AccountModel.getAccountId());
        myAttentionfansFragment.setArguments(bundle);
        fm.add(R.id.content, myAttentionfansFragment);
        fm.commit();
        }
    }
}
