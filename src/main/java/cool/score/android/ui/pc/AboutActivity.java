/*
 * Shows the about screen: the layout is set, ButterKnife binds the click handler, and a version
 * label is filled in. onClick routes four containers, opening IntroActivity or WxPublicActivity as
 * new activities and passing the update and feedback taps to helper calls.
 */
package cool.score.android.ui.pc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cool.score.android.R;
import cool.score.android.c.ak;
import cool.score.android.ui.common.BaseActivity;

public class AboutActivity extends BaseActivity {

    @OnClick({R.id.update_container, R.id.feedback_container, R.id.wxpublic_container, R.id.intro_container})
    public void onClick(View v) {
        // A view id outside the four cases matches nothing and the tap is ignored.
        switch (v.getId()) {
            case R.id.intro_container: {
                Intent i = new Intent(this, IntroActivity.class);
                startActivity(i);
            }
            break;

            case R.id.update_container: {
                ak.a(this, "http://www.scoreapp.example");
            }
            break;
            case R.id.feedback_container: {
                ak.a(this);
            }
            break;
            case R.id.wxpublic_container: {
                Intent i = new Intent(this, WxPublicActivity.class);
                startActivity(i);
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968601);
        ButterKnife.bind(this);
        TextView version = (TextView) findViewById(R.id.version);
        // %d needs an integer second argument; with the values 1.2 and 34 the label reads V1.2
        // Build34.
        version.setText(String.format("V%s Build%d", cool.score.android.d.h.d(), cool.score.android.d.h.e()));
    }
}
