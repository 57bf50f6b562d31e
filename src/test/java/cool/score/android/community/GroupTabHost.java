package cool.score.android.community;

import android.os.Bundle;

import cool.score.android.R;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.ui.group.GroupTabFragment;

/**
 * Hosts the community tab the way MainActivity hosts its tab 1: the activity_main layout and
 * GroupTabFragment added into fragment_container under its class name.
 */
public class GroupTabHost extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, new GroupTabFragment(), GroupTabFragment.class.getName())
                .commit();
    }
}
