/*
 * Checks the settings screen reached from the main screen. The first test logs in and seeds the
 * cache with a 4096-byte file. It then toggles the local switches kept in PreferenceUtils, the
 * news topic held by MiPushClient, the live-push switch saved on the server, and the cache clear.
 * A second SettingsActivity shows which values come back. The second test stays logged out and
 * covers the update check through Bugly's listener, the recommend share sheet and the night-mode
 * layer. openFromTheDrawer builds a new MainActivity on each call, so every settings screen it
 * returns reads the stored state afresh.
 */
package cool.score.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;
import com.xiaomi.mipush.sdk.MiPushClient;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.ui.MainActivity;
import cool.score.android.ui.setting.SettingsActivity;
import cool.score.android.util.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 58: the settings screen keeps its switches, push choices and cache, checks for updates. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The application used for cache files, push topics and granted permissions; Robolectric's
     * RuntimeEnvironment supplies it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private SettingsActivity openFromTheDrawer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.settings).performClick();
        return TestApp.follow(main);
    }

    @Test
    public void settingsFromTheDrawerKeepSwitchesPushesAndCache() throws Exception {
        TestApp.backend();
        TestApp.login("13800000001", "secret01");
        // The file makes the shown cache size non-zero and gives the clear step something to
        // delete.
        File junk = new File(app.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        SettingsActivity settings = openFromTheDrawer();
        TextView cache = (TextView) settings.findViewById(R.id.cache_size);
        TestApp.waitUntil("cache size", () -> cache.getText().length() > 0);
        // Only a non-zero size is checked, since the exact figure depends on everything in the
        // cache dir.
        assertNotEquals("0K", cache.getText().toString());
        // The live-push and log rows both show only when logged in, as the logged-out test
        // confirms.
        assertTrue(settings.findViewById(R.id.push_live_zone).isShown() && settings.findViewById(R.id.log_zone).isShown());

        settings.findViewById(R.id.no_image_zone).performClick();
        // no_image starts off and shortvideo_autoplay starts on, so one tap stores true for the
        // first and false for the second.
        assertTrue(((SwitchCompat) settings.findViewById(R.id.no_image)).isChecked());
        assertTrue(PreferenceUtils.getBoolean("setting_no_image", false));
        TestApp.idle(100); // ButterKnife takes one tap a frame
        settings.findViewById(R.id.shortvideo_autoplay_zone).performClick();
        assertFalse(((SwitchCompat) settings.findViewById(R.id.shortvideo_autoplay)).isChecked());
        assertFalse(PreferenceUtils.getBoolean("setting_shortvideo_autoplay", true));

        // news pushes: the topic goes and comes back with the switch
        settings.findViewById(R.id.push_news).performClick();
        // Each tap on push_news toggles the news topic in MiPushClient's topics, so a second tap
        // restores it.
        assertFalse(MiPushClient.getAllTopic(app).contains("news"));
        settings.findViewById(R.id.push_news).performClick();
        assertTrue(MiPushClient.getAllTopic(app).contains("news"));

        // live pushes off: the server keeps it, and the screen reads it back next time
        SwitchCompat live = (SwitchCompat) settings.findViewById(R.id.push_live);
        assertTrue(live.isChecked());
        live.performClick();
        // Waiting for the server's reply toast before reopening means the new screen reads the
        // saved value.
        TestApp.waitUntil("saved", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        SettingsActivity again = openFromTheDrawer();
        SwitchCompat liveAgain = (SwitchCompat) again.findViewById(R.id.push_live);
        // The live switch is loaded from the server and so is polled; no_image is local and holds
        // at once.
        TestApp.waitUntil("live push off", () -> !liveAgain.isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.no_image)).isChecked());

        // the cache empties; an empty cache is not cleared again
        again.findViewById(R.id.cache_zone).performClick();
        TextView cacheAgain = (TextView) again.findViewById(R.id.cache_size);
        TestApp.waitUntil("cleared", () -> "0K".equals(cacheAgain.getText().toString()));
        assertFalse(junk.exists());
        // The progress dialog from the first clear is kept, to show that a second tap on an empty
        // cache opens no new one.
        Dialog progress = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.cache_zone).performClick();
        assertSame(progress, ShadowDialog.getLatestDialog());

        TestApp.idle(100);
        again.findViewById(R.id.log_zone).performClick();
        // The log upload reports its toast right after the tap, with no wait needed.
        assertEquals("日志上传成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateRecommendAndLogRowsAndALoggedOutScreen() {
        TestApp.backend();
        SettingsActivity settings = openFromTheDrawer();
        // logged out: no live-push switch and no log upload
        assertFalse(settings.findViewById(R.id.push_live_zone).isShown());
        assertFalse(settings.findViewById(R.id.log_zone).isShown());

        // the update row runs Bugly's check by hand (Beta.checkUpgrade), which tells the listener
        // Bugly offers that it is checking; Bugly's own server can't be reached here
        List<String> states = new CopyOnWriteArrayList<>();
        // A dynamic Proxy records every listener call as the method name plus its arguments, so
        // onUpgrading[true] matches a call made with true.
        Beta.upgradeStateListener = (UpgradeStateListener) Proxy.newProxyInstance(UpgradeStateListener.class.getClassLoader(),
                new Class<?>[] {UpgradeStateListener.class}, (listener, method, args) -> states.add(method.getName() + Arrays.toString(args)));
        settings.findViewById(R.id.update_zone).performClick();
        TestApp.waitUntil("Bugly's check", () -> states.contains("onUpgrading[true]"));
        // The static listener is reset so the recording proxy is not left in place after this
        // check.
        Beta.upgradeStateListener = null;

        // recommend the app to a friend: the share goes out and the sheet closes
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        settings.findViewById(R.id.recommend_zone).performClick();
        TestApp.idle(100);
        DialogFragment recommend = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("recommend");
        recommend.getView().findViewById(R.id.qq).performClick();
        TestApp.waitUntil("shared", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful share removes the sheet, so its tag no longer finds a fragment.
        assertNull(settings.getSupportFragmentManager().findFragmentByTag("recommend"));

        // night mode, switched in the drawer, dims the screens
        assertNull(settings.findViewById(R.id.night_mode_floating_layer));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.set_night_mode).performClick();
        TestApp.idle(200);
        // The mode set on one MainActivity shows on a newly opened settings screen, so it is kept
        // outside any single screen.
        assertNotNull(openFromTheDrawer().findViewById(R.id.night_mode_floating_layer));
    }
}
