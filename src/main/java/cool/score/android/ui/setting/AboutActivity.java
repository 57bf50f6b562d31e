/*
 * About screen. It shows the app version, build number and distribution channel, and routes taps
 * on four entries to the website, the social page, the WeChat public account screen or the intro
 * screen. Binding and the view lookups must run after setContentView, because the views come from
 * that layout.
 */
package cool.score.android.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.ui.pc.IntroActivity;
import cool.score.android.util.AppUtils;

import java.util.Locale;

/**
 * 关于界面
 */

public class AboutActivity extends BaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about);
    // Must follow setContentView, or the binder could not find the four clickable views.
    ButterKnife.bind(this);

    TextView tvVersion = (TextView) findViewById(R.id.version);
    // For example, version "2.1" with version code 35 gives "V2.1 Build35".
    tvVersion.setText(String.format(Locale.getDefault(), "V%s Build%d", AppUtils.getAppVersion(),
        AppUtils.getAppVersionCode()));

    TextView channel = (TextView) findViewById(R.id.channel);
    // Forces the channel line visible whatever visibility the layout gives it.
    channel.setVisibility(View.VISIBLE);
    channel.setText(String.format(Locale.getDefault(), "Channel %s", AppUtils.getChannelId()));
  }

  /**
   * Each of the four bound ids maps to exactly one destination, and any other id does nothing.
   * VdsAgent.onClick receives the activity and the view before the switch runs.
   */
  @OnClick({ R.id.offcial, R.id.sina, R.id.wx, R.id.intro }) @Instrumented public void onClick(View v) {
    VdsAgent.onClick(this, v);
    switch (v.getId()) {
      case R.id.offcial:
        Navigator.openWeb(this, "http://www.app.example");
        break;
      case R.id.sina:
        Navigator.openWeibo(this);
        break;
      case R.id.wx:
        startActivity(new Intent(this, WxPublicActivity.class));
        break;
      case R.id.intro:
        startActivity(new Intent(this, IntroActivity.class));
        break;
    }
  }
}
