package cool.score.android.util;

import android.content.Context;

import cool.score.android.BaseApplication;

import java.io.File;

/**
 * The video players that cache (setUseCache(true)) keep their files in "video-cache" under the
 * app's external cache dir (the internal one when there is none).
 */
public class VideoCacheUtils {

    public static void clearVideoCache() {
        Context context = BaseApplication.getInstance();
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        FileUtils.deleteRecursively(new File(cacheDir, "video-cache"), true);
    }
}
