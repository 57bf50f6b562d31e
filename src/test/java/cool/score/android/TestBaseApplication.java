package cool.score.android;

import com.facebook.soloader.SoLoader;
import com.tencent.bugly.beta.Beta;

import cool.score.android.model.AccountModel;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.shadows.ShadowProcess;

/**
 * The app's Application as Robolectric hosts it (Robolectric picks "Test" + the manifest's
 * application class): Fresco's SoLoader finds no native library dir on the JVM, so it is put in
 * test mode before BaseApplication initialises Fresco. Each test gets a new Application (and new
 * files) in the same JVM, so the statics a real process would start without are cleared: the
 * database handle of the last test, the account it cached and the event bus its screens are
 * still registered with. Bugly's upgrade module (Beta) starts only in the process it is told to,
 * compared with the name it reads from /proc/{pid}/cmdline: Robolectric's pid 0 has no such
 * file, so the host gives the JVM's own pid and names that process as Beta's.
 */
public class TestBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        Beta.initProcessName = processName();
        clear(BaseApplication.class, "daoInstance");
        clear(AccountModel.class, "sAccount");
        clear(EventBus.class, "defaultInstance");
        super.onCreate();
    }

    /** The process name as Bugly reads it: /proc/{pid}/cmdline up to its first NUL. */
    private static String processName() {
        try {
            String cmdline = new String(Files.readAllBytes(Paths.get("/proc/self/cmdline")), StandardCharsets.UTF_8);
            return cmdline.substring(0, cmdline.indexOf('\0'));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void clear(Class<?> owner, String field) {
        try {
            java.lang.reflect.Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
