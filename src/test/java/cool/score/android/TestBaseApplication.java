package cool.score.android;

import com.facebook.soloader.SoLoader;

import cool.score.android.model.AccountModel;

import de.greenrobot.event.EventBus;

/**
 * The app's Application as Robolectric hosts it (Robolectric picks "Test" + the manifest's
 * application class): Fresco's SoLoader finds no native library dir on the JVM, so it is put in
 * test mode before BaseApplication initialises Fresco. Each test gets a new Application (and new
 * files) in the same JVM, so the statics a real process would start without are cleared: the
 * database handle of the last test, the account it cached and the event bus its screens are
 * still registered with.
 */
public class TestBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        clear(BaseApplication.class, "daoInstance");
        clear(AccountModel.class, "sAccount");
        clear(EventBus.class, "defaultInstance");
        super.onCreate();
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
