/*
 * Click handler that reports the tap to the analytics agent, then opens the search look-more
 * screen for the key and origin fixed at construction.
 */
package cool.score.android.ui.pc;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.model.Navigator;

public class ModuleClickHandler {
    private String mKey;
    private int mFrom;

    public ModuleClickHandler(String key, int from) {
        mKey = key;
        mFrom = from;
    }

    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Navigator.openSearchLookMore(view.getContext(), mKey, mFrom);
    }
}
