/*
 * Runs a centred dialog that cannot be dismissed by back or outside touch. Its message shows a
 * count read from the arguments, or a fixed message when the count is zero. onCreate reads the
 * count and onCreateView builds the message from it. onStart styles the window. Both buttons
 * simply close the dialog.
 */
package cool.score.android.ui.match.quiz;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.BaseApplication;
import cool.score.android.R;
import cool.score.android.ui.common.BaseDialogFragment;

public class ShareSuccessDialogFragment extends BaseDialogFragment {
    /**
     * The argument key callers must use to pass the count in the fragment's bundle.
     */
    public static String shareSuccessIcon = "share_success_icon";
    private int count;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        if (bundle != null) {
            // A missing key gives 0, the same as having no bundle at all, which selects the
            // fallback message.
            count = bundle.getInt(shareSuccessIcon);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_quiz_share_success, container, false);
        ButterKnife.bind(this, view);
        if (count != 0) {
            String countStr = String.valueOf(count);
            int len = countStr.length();
            // Every "#" in the resource string becomes the count, then a span colours as many
            // characters as the count has digits, starting at index 9. For example, count 12 gives
            // len 2 and colours indices 9 and 10. The number is only highlighted when the first
            // "#" sits at index 9.
            SpannableString ss = new SpannableString(getString(R.string.match_quiz_share_success_content).replaceAll("#", countStr));
            ss.setSpan(new ForegroundColorSpan(BaseApplication.getInstance().getResources().getColor(R.color.tc_red)),
                    9, 9 + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setText(ss);
        } else {
            // A zero count shows the plain fallback text, with no coloured span.
            content.setText(getString(R.string.match_quiz_share_success_content_no));
        }
        setCancelable(false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.getAttributes().windowAnimations = R.style.DialogBottom;
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(R.drawable.bg_share_success_boarder);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @OnClick({R.id.confirm, R.id.cancel})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Both bound ids pass this check, so any button press closes the dialog.
        if (view.getId() == R.id.confirm || view.getId() == R.id.cancel) {
            dismissAllowingStateLoss();
            dismiss();
        }
    }

    /**
     * Filled by the view binder in onCreateView and cleared by its unbind.
     */
    @Bind(R.id.content)
    TextView content;
}
