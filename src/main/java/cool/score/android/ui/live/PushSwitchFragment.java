/*
 * Shows a full-width bottom dialog whose title and user id come from its arguments. The off button
 * only closes it. The on button posts a notify request with flag 1 for that user id. A successful
 * reply shows a toast, posts an AnchorFlagEvent on the default EventBus and closes the dialog; a
 * failed reply only closes it. Every close after a reply goes through dismissWhenResumed, so a
 * reply that arrives while the host's state is saved waits for onResume.
 */
package cool.score.android.ui.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.event.AnchorFlagEvent;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.io.model.Result;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.BaseDialogFragment;
import cool.score.android.util.network.VolleyManager;

import de.greenrobot.event.EventBus;

import java.util.Locale;

public class PushSwitchFragment extends BaseDialogFragment {
    private String title;
    private String userId;
    private boolean dismissOnResume;

    @Bind(R.id.push_title)
    TextView mPushTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();

        if (bundle != null) {
            title = bundle.getString("param_push_switch_title");
            // With no arguments both fields stay null, and the title then shows as empty.
            userId = bundle.getString("param_user_id");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // There is nothing to style when the fragment has no dialog or the dialog has no window.
        if (getDialog() == null || getDialog().getWindow() == null) return;
        final Window window = getDialog().getWindow();
        // This runs after super.onStart, when the dialog is already showing, so the full-width
        // bottom layout and the DialogBottom animation override the window defaults.
        window.getAttributes().windowAnimations = R.style.DialogBottom;
        window.setBackgroundDrawableResource(android.R.color.white);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This must run before the dialog gets the content view returned here, because
        // requestFeature throws once content has been set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.fragment_push_switch, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set here rather than in onCreate because mPushTitle is only bound after
        // onCreateView.
        mPushTitle.setText(title);
    }

    @OnClick({R.id.push_off, R.id.push_on})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.push_off:
                dismiss();
                break;
            case R.id.push_on:
                // Flag 1 is sent as form param s and also makes the posted event carry true.
                requestPushSwitch(1, userId);
                break;
        }
    }

    private void requestPushSwitch(final int flag, final String anchorId) {
        final GsonRequest request = new GsonRequest<>(Request.Method.POST,
                String.format(Locale.getDefault(), "https://api.app.example/anchor/%s/show/notify", anchorId), new TypeToken<Result>() {}.getType(),
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result model) {
                        handleSuccess(model);
                    }

                    private void handleSuccess(Result model) {
                        ToastHelper.showToastRes(R.string.live_open_push_success);
                        // The event carries the anchor id and whether flag was 1, so subscribers
                        // learn the new setting without making a request of their own.
                        final AnchorFlagEvent event = new AnchorFlagEvent(anchorId, flag == 1);
                        EventBus.getDefault().post(event);
                        dismissWhenResumed();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request closes the dialog without any message.
                dismissWhenResumed();
            }
        });

        request.addParam("s", String.valueOf(flag));
        request.setAuthRequired(true);
        VolleyManager.addToRequestQueue(request);
    }

    /**
     * A reply that comes after the host saved its state closes the dialog once it is back: the
     * dialog sits in the back stack, which can't be popped then.
     */
    private void dismissWhenResumed() {
        if (isStateSaved()) {
            dismissOnResume = true;
        } else {
            dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dismissOnResume) {
            // The flag is cleared before dismiss so that a later resume does not close the dialog
            // again.
            dismissOnResume = false;
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mPushTitle once the view is gone, so the fragment keeps no stale view.
        ButterKnife.unbind(this);
    }
}
