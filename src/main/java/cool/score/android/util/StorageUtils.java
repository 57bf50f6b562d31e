package cool.score.android.util;

import android.app.Activity;
import android.os.Environment;

import java.io.File;

/**
 * App storage set up once the storage permission is granted.
 */
public class StorageUtils {

    /**
     * Creates the dirs the app writes to: its external cache dir (share images, Volley and disk
     * caches) and the public pictures dir that saved images are downloaded into.
     */
    public static void onStoragePermissionGranted(Activity activity) {
        File cacheDir = activity.getExternalCacheDir();
        if (cacheDir != null && !cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (picturesDir != null && !picturesDir.exists()) {
            picturesDir.mkdirs();
        }
    }
}
