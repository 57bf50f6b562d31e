/*
 * Supplies a toolbar action view that shows an animated image and an unread indicator, and
 * forwards taps to the listener given at construction. The indicator's first state comes from
 * NoticeCounter's "hx" count when the view is inflated. Later, showIndicator and hideIndicator
 * toggle it; both do nothing until onCreateActionView has run.
 */
package cool.score.android.ui.pc;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.ActionProvider;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.model.NoticeCounter;

public class MessageMenuActionProvider extends ActionProvider {
    private View.OnClickListener clickListener;
    /**
     * Null until onCreateActionView inflates a view. It is replaced each time, so only the most
     * recently created view is toggled.
     */
    private TextView msgIndicator;

    public MessageMenuActionProvider(Context context, View.OnClickListener listener) {
        super(context);
        clickListener = listener;
    }

    @Override
    public View onCreateActionView() {
        // Without a context no view is created, and msgIndicator stays null, so the show and hide
        // calls remain no-ops.
        if (getContext() != null) {
            View view = View.inflate(getContext(), R.layout.menu_message, null);
            msgIndicator = (TextView) view.findViewById(R.id.msg_indicator);
            ((SimpleDraweeView)view.findViewById(R.id.customer_service)).setController(
                    Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse("res:///2131231381"))
                            .setAutoPlayAnimations(true)
                            .build());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The tap is reported to the analytics agent first and then handed unchanged
                    // to the caller's listener.
                    clickListener.onClick(v);
                }
            });
            if (NoticeCounter.getUnreadCount("hx") > 0) {
                showIndicator();
            } else {
                hideIndicator();
            }
            return view;
        }
        return null;
    }

    public void showIndicator() {
        if (msgIndicator != null) {
            msgIndicator.setVisibility(View.VISIBLE);
        }
    }

    public void hideIndicator() {
        if (msgIndicator != null) {
            // INVISIBLE keeps the indicator's space in the layout, so the icon does not shift when
            // the mark appears or clears.
            msgIndicator.setVisibility(View.INVISIBLE);
        }
    }
}
