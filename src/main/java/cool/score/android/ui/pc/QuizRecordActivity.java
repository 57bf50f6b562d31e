/*
 * Shows a web page with a light toolbar and one menu action that opens a weekly ranking page.
 * onCreate logs an analytics event. onResume restyles the toolbar each time the screen comes back
 * to the foreground. onCreateOptionsMenu attaches a custom action provider whose click listener
 * does the navigation.
 */
package cool.score.android.ui.pc;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import cool.score.android.R;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.WebActivity;
import cool.score.android.ui.widget.QuizActivityActionProvider;

/**
 * 竞猜记录
 */
public class QuizRecordActivity extends WebActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "jcjl");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Styling is applied in onResume rather than once in onCreate, so it is set again on every
        // resume; refreshToolbar runs only after the colors and the up icon are in place.
        getToolbar().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        getToolbar().setTitleTextColor(getResources().getColor(R.color.black_deep));
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.black_back);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        refreshToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_quiz_activity, menu);
        MenuItem menuItem = menu.findItem(R.id.item1);

        // The click listener is handed to the action provider, not set on the menu item, so
        // navigation happens through the provider's own view.
        MenuItemCompat.setActionProvider(menuItem, new QuizActivityActionProvider(this, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The analytics hook runs before the navigation call; the trailing false is passed
                // on unchanged.
                VdsAgent.onClick(this, v);
                Navigator.openWeeklyChartRanking(QuizRecordActivity.this, "https://api.sportsfeed.example/guess_weekrank_new.html", getString(R.string.title_activity_guess_ranklist), false);
            }
        }));

        // Returning true lets the inflated menu be displayed.
        return true;
    }
}
