/*
 * Supplies a custom action view for a menu item. onCreateActionView inflates the layout and keeps
 * its text view for setText. Taps are reported to VdsAgent and then forwarded to the listener
 * given at construction.
 */
package cool.score.android.ui.common;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;

public class WebActionProvider extends ActionProvider{

    private View.OnClickListener clickListener;
    private TextView titleView;

    public WebActionProvider(Context context, View.OnClickListener listener) {
        super(context);
        this.clickListener = listener;
    }
    @Override
    public View onCreateActionView() {
        View view = View.inflate(getContext(), R.layout.menu_webview_action, null);
        titleView = (TextView) view.findViewById(R.id.text);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                clickListener.onClick(v);
            }
        });
        return view;
    }

    public void setText(String text) {
        // Works only after onCreateActionView has run, because titleView stays null until the
        // layout is inflated.
        titleView.setText(text);
    }
}
