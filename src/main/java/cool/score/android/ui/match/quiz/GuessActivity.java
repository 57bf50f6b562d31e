/*
 * Shows the activity_guess layout; everything else comes from BaseActivity.
 */
package cool.score.android.ui.match.quiz;

import android.os.Bundle;

import cool.score.android.R;
import cool.score.android.ui.common.BaseActivity;

public class GuessActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guess);
    }
}
