/*
 * Shows the full result list for one search category. onCreate reads a "key" string and a "from"
 * int from the intent extras. loadFragment then picks a fragment by from, passes it the key as its
 * "key" argument and places it in R.id.id_content.
 */
package cool.score.android.ui.pc;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cool.score.android.R;
import cool.score.android.ui.common.BaseActivity;

public class SearchLookMoreActivity extends BaseActivity {
    private String mKey;
    private int mFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_look_more);
        setTitle(R.string.search_result);
        readExtras();
        loadFragment();
    }

    private void readExtras() {
        // Both values come from the launch intent's extras; a missing from reads as 0.
        mKey = getIntent().getExtras().getString("key");
        mFrom = getIntent().getExtras().getInt("from");
    }

    private void loadFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Fragment fragment;
        // Values 1 to 5 each select a category fragment; any other value, including 0 from a
        // missing extra, falls back to the player-or-team fragment.
        switch (mFrom) {
            case 1:
                fragment = new SearchPlayerOrTeamLookMoreFragment();
                break;
            case 2:
                fragment = new SearchUserLookMoreFragment();
                break;
            case 3:
                fragment = new SearchSnsPostsLookMoreFragment();
                break;
            case 4:
                fragment = new SearchLotteryCourseLookMoreFragment();
                break;
            case 5:
                fragment = new SearchLotteryExpertLookMoreFragment();
                break;

            default:
                fragment = new SearchPlayerOrTeamLookMoreFragment();
        }

        Bundle bundle = new Bundle();
        bundle.putString("key", mKey);
        fragment.setArguments(bundle);

        // replace removes any fragment already in the container, so only the newly chosen one
        // remains after the commit.
        ft.replace(R.id.id_content, fragment);
        ft.commit();
    }
}
