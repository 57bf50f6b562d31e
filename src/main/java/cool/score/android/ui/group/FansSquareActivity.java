/*
 * Activity that only applies the fans square layout on creation; any behaviour lives in that
 * layout's views.
 */
package cool.score.android.ui.group;

import android.os.Bundle;

import cool.score.android.R;
import cool.score.android.ui.common.BaseActivity;

public class FansSquareActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_square);
    }
}
