package cool.score.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import cool.score.android.service.AudioService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start command (README): runs the app under Robolectric with the backend stand-in up and
 * prints what each screen shows. Not one of the tests (surefire's default names leave it out).
 *
 *   -Dstart.activity=class   the screen to start (default: the launcher, ui.guide.WelcomeActivity)
 *   -Dstart.extras=k=v,...   extras; a value "i:5", "l:5" or "b:true" is an int, long or boolean
 *   -Dstart.seconds=n        app time to let pass before printing (default 6)
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestApp.backend();
        bindServices();
        String name = System.getProperty("start.activity", "cool.score.android.ui.guide.WelcomeActivity");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        String extras = System.getProperty("start.extras", "");
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1).trim();
            if (value.startsWith("i:")) {
                intent.putExtra(key, Integer.parseInt(value.substring(2)));
            } else if (value.startsWith("l:")) {
                intent.putExtra(key, Long.parseLong(value.substring(2)));
            } else if (value.startsWith("b:")) {
                intent.putExtra(key, Boolean.parseBoolean(value.substring(2)));
            } else {
                intent.putExtra(key, value);
            }
        }
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent).setup().get();
        long seconds = Long.getLong("start.seconds", 6);
        for (int hop = 0; hop < 5; hop++) {
            TestApp.idle(seconds * 1000);
            print(activity);
            Activity next = TestApp.follow(activity);
            if (next == null) {
                break;
            }
            activity = next;
        }
    }

    /** What the system does and Robolectric doesn't: binds the app's audio service when a screen asks. */
    private static void bindServices() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(0, 0));
        Service audio = Robolectric.buildService(AudioService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class),
                audio.onBind(new Intent(app, AudioService.class)));
    }

    private static void print(Activity activity) {
        System.out.println("==== " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.print(TestApp.texts(activity));
    }
}
