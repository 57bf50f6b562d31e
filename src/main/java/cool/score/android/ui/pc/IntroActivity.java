/*
 * Shows a static screen from the activity_intro layout, with no behaviour beyond BaseActivity's.
 */
package cool.score.android.ui.pc;

import android.os.Bundle;

import cool.score.android.R;
import cool.score.android.ui.common.BaseActivity;

public class IntroActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
    }
}
