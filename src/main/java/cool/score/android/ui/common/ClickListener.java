/*
 * A single click callback on a View, carrying the tracking SDK's @Instrumented marker.
 */
package cool.score.android.ui.common;

import android.view.View;

import com.growingio.android.sdk.instrumentation.Instrumented;

public interface ClickListener {
    @Instrumented
    void onClick(View v);
}
