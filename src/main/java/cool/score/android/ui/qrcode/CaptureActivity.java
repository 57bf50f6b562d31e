/*
 * Sends the text of a scanned QR code to the server as a PC code, then shows whether that worked.
 * The activity waits for a local broadcast with action "decode_success" that carries the scanned
 * string in the "arg" extra. It posts that string as the "pcCode" parameter on an authenticated
 * request. On a response or on an error, it opens CaptureResultActivity with a true or false
 * "param_result" flag and finishes itself. The receiver is registered in onCreate and unregistered
 * in onDestroy, so it listens for as long as the activity exists.
 */
package cool.score.android.ui.qrcode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import cool.score.android.R;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.io.model.Result;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.util.LogUtils;
import cool.score.android.util.network.VolleyManager;

public class CaptureActivity extends BaseActivity {

  /**
   * Passes on whatever the "arg" extra holds, including null if the sender left it out, without
   * checking it.
   */
  private BroadcastReceiver scanReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      String qrCodeStr = intent.getStringExtra("arg");
      submitPcCode(qrCodeStr);
    }
  };

  /**
   * Both listeners end the same way: they start the result page and then finish this activity, so
   * pressing back does not return to the scanner.
   */
  private void submitPcCode(String qrCodeStr) {
    LogUtils.debug("CaptureActivity", qrCodeStr);
    GsonRequest<Result> request =
        new GsonRequest<>(Request.Method.POST, "https://api.app.example/sns/pc/request", new Response.Listener<Result>() {
          @Override public void onResponse(Result response) {
            showResultPage(response);
          }

          public void showResultPage(Result response) {
            // jump to result page
            Intent intent = new Intent(CaptureActivity.this, CaptureResultActivity.class);
            // Any delivered response counts as success; the fields of the Result object are never
            // read.
            intent.putExtra("param_result", true);
            startActivity(intent);
            finish();
          }
        }, new Response.ErrorListener() {
          @Override public void onErrorResponse(VolleyError error) {
            Intent intent = new Intent(CaptureActivity.this, CaptureResultActivity.class);
            intent.putExtra("param_result", false);
            startActivity(intent);
            finish();
          }
        });
    // The parameter and the auth flag are set on the request before it is queued.
    request.addParam("pcCode", qrCodeStr);
    request.setNeedAuth(true);
    VolleyManager.addToRequestQueue(request);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_qrcode_capture);

    // register broadcast
    LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("decode_success");
    // Only broadcasts sent through this process's LocalBroadcastManager can reach the receiver.
    instance.registerReceiver(scanReceiver, intentFilter);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Matches the registration in onCreate; without it the manager would keep holding the receiver
    // and, through it, the destroyed activity.
    LocalBroadcastManager.getInstance(this).unregisterReceiver(scanReceiver);
  }
}
