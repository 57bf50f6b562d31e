package cool.score.android.news;

import android.os.Bundle;

import cool.score.android.R;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.ui.news.MainTabFragment;

/**
 * Hosts the news tab the way MainActivity hosts its tab 0: the activity_main layout (with its
 * headline_toolbar) and MainTabFragment added into fragment_container under its class name.
 */
public class NewsTabHost extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, new MainTabFragment(), MainTabFragment.class.getName())
                .commit();
    }
}
