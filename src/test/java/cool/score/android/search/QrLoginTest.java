/*
 * Checks a PC-site login by scanned code. scan builds a CaptureActivity and hands it a decoded
 * code through a local broadcast. It waits for the activity to finish and then follows it to the
 * result screen. The same code is scanned once logged out and once as account 1002. The backend's
 * pcLogins rows then show that only 1002 received the code.
 */
package cool.score.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import backend.BackendServer;

import cool.score.android.TestApp;
import cool.score.android.ui.qrcode.CaptureActivity;
import cool.score.android.ui.qrcode.CaptureResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 60: a scanned PC-site code logs that site in as the app's user; without a login it fails. */
@RunWith(RobolectricTestRunner.class)
public class QrLoginTest {

    private CaptureResultActivity scan(String code) {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // what the scanner reports when it has read a code
        LocalBroadcastManager.getInstance(capture).sendBroadcast(new Intent("decode_success").putExtra("arg", code));
        // The capture screen finishes only once it has an answer, so waiting on that ensures the
        // result screen has been started before it is followed.
        TestApp.waitUntil("answer", capture::isFinishing);
        return TestApp.follow(capture);
    }

    @Test
    public void scannedCodeLogsThePcSiteIn() {
        BackendServer server = TestApp.backend();
        assertTrue(TestApp.texts(scan("pc-7f3a")).contains("扫码失败"));

        TestApp.login("13800000002", "secret02");
        assertTrue(TestApp.texts(scan("pc-7f3a")).contains("扫码成功"));
        assertTrue(server.rows("pcLogins", "1002").contains("\"pcCode\":\"pc-7f3a\""));
        // Account 1001 has no row, so the code was tied to the logged-in user alone.
        assertEquals("[]", server.rows("pcLogins", "1001"));
    }
}
