/*
 * Clickable span whose click only reports to VdsAgent; CustomLinkTextView finds spans of this type
 * under a touch.
 */
package cool.score.android.ui.widget;

import android.text.style.ClickableSpan;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CustomClickableSpan extends ClickableSpan {

    @Override
    @Instrumented
    public void onClick(View widget) {
        VdsAgent.onClick(this, widget);
    }
}
