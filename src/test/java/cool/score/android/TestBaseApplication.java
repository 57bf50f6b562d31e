package cool.score.android;

import com.facebook.soloader.SoLoader;

/**
 * The app's Application as Robolectric hosts it (Robolectric picks "Test" + the manifest's
 * application class): Fresco's SoLoader finds no native library dir on the JVM, so it is put in
 * test mode before BaseApplication initialises Fresco.
 */
public class TestBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
