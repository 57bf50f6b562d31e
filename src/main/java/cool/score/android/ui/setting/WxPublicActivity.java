/*
 * Displays the activity_about_wx layout as a static screen, adding nothing beyond what
 * BaseActivity provides.
 */
package cool.score.android.ui.setting;

import android.os.Bundle;

import cool.score.android.R;
import cool.score.android.ui.common.BaseActivity;

/**
 * 关注微信公众号界面
 */
public class WxPublicActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_wx);
    }
}
