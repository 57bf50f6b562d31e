/*
 * Shows the comments screen by setting activity_comments as its content; both lifecycle overrides
 * add nothing else to the base activity.
 */
package cool.score.android.ui.pc;

import android.os.Bundle;

import cool.score.android.R;
import cool.score.android.ui.common.BaseActivity;

public class CommentActivity extends BaseActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);

    }
    @Override protected void onDestroy() {
        super.onDestroy();

    }

}
