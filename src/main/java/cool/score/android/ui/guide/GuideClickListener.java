package cool.score.android.ui.guide;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.model.Navigator;

/**
 * The enter button at the end of the intro: opens the main screen and closes the intro.
 */
class GuideClickListener implements View.OnClickListener {

    private final GuideActivity activity;

    GuideClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Navigator.openMain(activity, false);
        activity.finish();
    }
}
