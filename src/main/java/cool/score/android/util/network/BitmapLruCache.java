/*
 * In-memory image cache for Volley's ImageLoader, keyed by URL. It evicts the least recently used
 * bitmaps once their total byte size passes an eighth of the app's memory class.
 */
package cool.score.android.util.network;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache implements ImageLoader.ImageCache {
    private LruCache<String, Bitmap> cache;

    public BitmapLruCache(Context context) {
        int memoryClass = getMemoryClassMb(context);
        // The budget is in bytes: a 64 MB memory class gives 64*1024*1024/8 = 8388608 bytes.
        int maxSize = memoryClass * 1024 * 1024 / 8;
        cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Entries are measured in bytes to match the byte budget; a bitmap of 100 rows
                // with 400-byte rows costs 40000.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }

    public static int getMemoryClassMb(Context context) {
        ActivityManager manager
                = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager.getMemoryClass();
    }
}
