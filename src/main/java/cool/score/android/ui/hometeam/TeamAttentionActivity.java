/*
 * Hosts TeamAttentionFragment, the league-and-team picker, and adds a complete menu action.
 * onCreate reads the caller's name from the className extra and hands it to the fragment, which
 * uses it to choose where completing leads. The complete item stays hidden until the fragment sets
 * canComplete after its data loads and invalidates the menu. Pressing the item posts
 * CompleteAttentionEvent, which the fragment handles.
 */
package cool.score.android.ui.hometeam;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.event.CompleteAttentionEvent;
import cool.score.android.ui.common.BaseActivity;

import de.greenrobot.event.EventBus;

public class TeamAttentionActivity extends BaseActivity {
    private TeamAttentionFragment fragment;
    public boolean canComplete = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_attention);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // getExtras is used without a null check, so the starting intent must carry extras with
        // className.
        String className = bundle.getString("className");
        fragment = (TeamAttentionFragment) getSupportFragmentManager().findFragmentById(R.id.teamAttentionFragment);
        fragment.setClassName(className);
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        // When the activity is brought back with a new intent, the fragment redraws the team grid
        // for its selected competition.
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        if (fragment != null) {
            fragment.update();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_team_attention, menu);
        return true;
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == R.id.complete) {
            EventBus.getDefault().post(new CompleteAttentionEvent());
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Visibility is recomputed on every prepare, so invalidateOptionsMenu from the fragment
        // flips it.
        MenuItem item = menu.findItem(R.id.complete);
        if (canComplete) {
            item.setVisible(true);
        } else {
            item.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);

    }


}
