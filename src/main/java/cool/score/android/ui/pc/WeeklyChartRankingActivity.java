/*
 * A WebActivity screen with a restyled toolbar and a menu item for the receipt address. onResume
 * applies the toolbar colors, title color and back arrow again on every resume, then refreshes the
 * action bar. onOptionsItemSelected sends the address item to the address page or, when no one is
 * logged in, to the login choice. The click and its result are reported to VdsAgent.
 */
package cool.score.android.ui.pc;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.WebActivity;

public class WeeklyChartRankingActivity extends WebActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // Done in onResume, so the styling is applied again after any change made while the
        // activity was paused.
        getToolbar().setBackgroundColor((getResources().getColor(R.color.colorPrimary)));
        getToolbar().setTitleTextColor(getResources().getColor(R.color.black_deep));
        final Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.black_back);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        refreshActionBar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_receipt_address, menu);
        return true;
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selection is reported to VdsAgent before it is handled.
        VdsAgent.onOptionsItemSelected(this, item);
        boolean consume = true;
        switch (item.getItemId()) {
            case R.id.receipt_address:
                // Logged-out users are sent to the login choice instead of the address page.
                if (AccountModel.isLoggedIn()) {
                    Navigator.openReceiptAddress(this);
                } else {
                    Navigator.startLoginChoice(this);
                }
                VdsAgent.handleClickResult(new Boolean(true));
                break;
            default:
                // Other items go to WebActivity. Its result is both reported and returned.
                consume = super.onOptionsItemSelected(item);
                VdsAgent.handleClickResult(new Boolean(consume));
                break;
        }
        return consume;
    }
}
