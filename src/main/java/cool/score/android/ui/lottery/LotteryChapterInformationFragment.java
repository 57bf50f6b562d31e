/*
 * Shows a course introduction in the web fragment's frame, using its own layout as the content
 * view. Taps on its cancel button go to a callback that the host supplies through
 * setClickCallback.
 */
package cool.score.android.ui.lottery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.ui.common.WebFragment;

/**
 * Description:小课的介绍信息 : <br>
 */

public class LotteryChapterInformationFragment extends WebFragment {
    private Button cancelButton;
    private ClickCallback clickCallback;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_lottery_chapter_information, container, false);
    }

    /**
     * Implemented by the host to receive the tapped cancel button.
     */
    interface ClickCallback {
        @Instrumented
        void onClick(View v);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The button is looked up after the superclass has prepared the view. Taps made before a
        // callback is set are dropped by the null check in the listener.
        cancelButton = (Button) view.findViewById(R.id.lottery_course_details_cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (clickCallback != null)
                    clickCallback.onClick(view);
            }
        });
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }
}
