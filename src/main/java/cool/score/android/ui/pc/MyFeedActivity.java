/*
 * Opens MyFeedFragment in R.id.content for the signed-in account. The "param_is_feed" extra picks
 * the title ("My comments" when true, "My posts" when false) and is passed on with the user id and
 * the my-feed flag.
 */
package cool.score.android.ui.pc;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cool.score.android.R;
import cool.score.android.model.AccountModel;
import cool.score.android.ui.common.BaseActivity;

public class MyFeedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_feed);

        boolean isFeed = getIntent().getBooleanExtra("param_is_feed", false);

        if(isFeed) {
            setTitle("我的评论");
        } else {
            setTitle("我的发表");
        }

        // The title is set before this check, so it is applied again after recreation, while the
        // fragment is added only on first creation.
        if (savedInstanceState != null) {
            return;
        }
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        MyFeedFragment fragment = new MyFeedFragment();

        Bundle args = new Bundle();
        args.putString("param_userId", AccountModel.getAccountId());
        args.putBoolean("param_my_feed", true);
        args.putBoolean("param_is_feed", isFeed);
        fragment.setArguments(args);
        fragmentTransaction.add(R.id.content, fragment);
        fragmentTransaction.commit();
    }

}
