/*
 * Shows the favorites screen by setting activity_favorites as its content, adding nothing else to
 * the base activity.
 */
package cool.score.android.ui.pc;

import android.os.Bundle;

import cool.score.android.R;
import cool.score.android.ui.common.BaseActivity;

public class FavoriteActivity extends BaseActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
    }
}
