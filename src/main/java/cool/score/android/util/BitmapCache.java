/*
 * Loads images by file path through a memory cache, then a disk cache, then a downsampled decode
 * of the file, all on a pool of worker threads, and hands results back to a caller-supplied
 * callback. Each worker task posts a LoadMessage to the Handler, which calls onBitmapLoaded or
 * onLoadFailed on the Handler's thread. Successful decodes are written to both caches, and disk
 * hits are copied into memory. The single shared instance keeps only the application context.
 */
package cool.score.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Two-level image cache: a memory LruCache sized in kilobytes in front of a DiskLruCache, with
 * decoding on a pool of two worker threads.
 */
public class BitmapCache {
    /**
     * Keyed by the raw path, with sizes in kilobytes as computed by sizeOf.
     */
    private LruCache<String, Bitmap> memoryCache;
    /**
     * Stays null if opening fails, which turns every disk read and write below into a no-op.
     */
    private DiskLruCache diskCache;

    private Context mContext;

    /**
     * With two workers at most two loads run at once, and further requests wait in the pool's
     * queue.
     */
    private ExecutorService threadPool = Executors.newFixedThreadPool(2);
    /**
     * The no-argument Handler binds to the looper of the thread that builds the first instance, so
     * callbacks run there and getInstance must first be called on a thread that has a looper. A
     * message with neither a bitmap nor a nonzero error code is dropped.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LoadMessage message = (LoadMessage) msg.obj;
            if (message != null) {
                if (message.bitmap != null) {
                    message.callback.onBitmapLoaded(message.bitmap, message.path);
                } else if (message.errorCode != 0){
                    message.callback.onLoadFailed(message.errorCode, message.path);
                }
            }
        }
    };

    private static BitmapCache instance;

    /**
     * Lazily creates the one shared instance, and later calls ignore their context argument.
     */
    public static BitmapCache getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapCache(context);
        }
        return instance;
    }

    private BitmapCache(Context context) {
        mContext = context.getApplicationContext();
        // Units are kilobytes throughout: a 256 MB heap gives a 32 MB cache.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // Use 1/8th of the available memory for this memory cache.
        int cacheSize = maxMemory / 8;
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Size in kilobytes, to match cacheSize. A 1080x1920 ARGB_8888 bitmap is
                // 4320 * 1920 = 8,294,400 bytes, which counts as 8100.
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };
        try {
            // The app version code is passed as the cache version, so DiskLruCache discards the
            // old cache when the version changes. Each entry holds one value, and the cache is
            // limited to 200 MB.
            diskCache = DiskLruCache.open(new File(context.getExternalCacheDir(), "disk_cache"), AppUtils.getAppVersionCode(), 1, 200 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties only the memory level and leaves the disk cache in place.
     */
    public void clearCache() {
        if (memoryCache != null) {
            memoryCache.evictAll();
        }
    }

    public void loadImage(final String path, final Point screenSize, final int errorCode, final LoadCallback callback) {
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap inCahce = getFromMemoryCache(path);
                if (inCahce == null) {
                    inCahce = getFromDiskCache(path);
                }
                // A hit from either level is delivered and put in memory, so a disk hit is served
                // from memory next time.
                if (inCahce !=null) {
                    postResult(path, inCahce, 0, callback);
                    putMemoryCache(path, inCahce);
                } else {
                    // On a miss the caller first gets onLoadFailed with the given errorCode
                    // (dropped by the Handler when it is 0), then onBitmapLoaded if the decode
                    // below succeeds, so one request may produce two callbacks.
                    postResult(path, null, errorCode, callback);
                    // The target size is half the screen in each direction. Without a screen size
                    // both targets are 0, which makes calculateInSampleSize keep full resolution.
                    Bitmap bitmap = decodeSampledBitmap(path, screenSize == null ? 0 : screenSize.x / 2, screenSize == null ? 0 : screenSize.y / 2);
                    if (bitmap != null) {
                        postResult(path, bitmap, 0, callback);
                        putMemoryCache(path, bitmap);
                        saveToDiskCache(path, bitmap);
                    }
                }
            }
        });
    }

    /**
     * Wraps the result in a LoadMessage and queues it to the Handler, so the callback runs off the
     * worker thread.
     */
    private void postResult(String path, Bitmap bitmap, int errorCode, LoadCallback callback) {
        Message message = mHandler.obtainMessage();
        LoadMessage loadMessage = new LoadMessage();
        loadMessage.errorCode = errorCode;
        loadMessage.path = path;
        loadMessage.bitmap = bitmap;
        loadMessage.callback = callback;
        message.obj = loadMessage;
        mHandler.sendMessage(message);
    }

    private void putMemoryCache(String key, Bitmap bitmap) {
        // An existing entry is kept rather than replaced.
        if (bitmap != null && getFromMemoryCache(key) == null) {
            memoryCache.put(key, bitmap);
        }
    }

    private void saveToDiskCache(String key, Bitmap bitmap) {
        if (diskCache != null) {
            OutputStream outputStream = null;
            try {
                // Disk keys are the lowercased MD5 of the path, the same form getFromDiskCache
                // reads with.
                String md5Key = StringUtils.md5(key);
                if (md5Key != null) md5Key = md5Key.toLowerCase();
                // edit returns null while another edit of the same key is open, and in that case
                // nothing is written.
                DiskLruCache.Editor editor = diskCache.edit(md5Key);
                if (editor != null) {
                    outputStream = editor.newOutputStream(0);
                    // The bitmap is re-encoded as JPEG at quality 100, so later disk hits decode
                    // this JPEG rather than the original file.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    editor.commit();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private Bitmap getFromMemoryCache(String key) {
        return memoryCache.get(key);
    }

    private Bitmap getFromDiskCache(String key) {
        Bitmap bitmap = null;
        if (diskCache != null) {
            try {
                String md5Key = StringUtils.md5(key);
                if (md5Key != null) md5Key = md5Key.toLowerCase();
                DiskLruCache.Snapshot snapshot = diskCache.get(md5Key);
                if (snapshot != null) {
                    try {
                        // Closing the snapshot in finally releases the entry even if decoding
                        // throws, and an undecodable entry just yields null.
                        bitmap = BitmapFactory.decodeStream(snapshot.getInputStream(0));
                    } finally {
                        snapshot.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    private Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image bounds into outWidth and outHeight, without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;

        // Decode bitmap with inSampleSize set
        try {
            // An out-of-memory failure is caught and returned as a null bitmap, which loadImage
            // treats as no result.
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
        return bitmap;
    }

    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // A zero target in either direction means no downsampling.
        if (reqWidth == 0 || reqHeight == 0) {
            return inSampleSize;
        }

        // Example: a 4000x3000 image with targets 540 and 960 gives widthRatio round(7.41) = 7 and
        // heightRatio round(3.125) = 3, so inSampleSize is 3.
        if (height > reqWidth || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            final int heightRatio = Math.round((float) height / (float) reqHeight);

            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = widthRatio < heightRatio ? widthRatio : heightRatio;
        }

        return inSampleSize;
    }

    /**
     * Carries one result from a worker to the Handler, and an errorCode of 0 means no error.
     */
    class LoadMessage {
        int errorCode = 0;
        String path;
        Bitmap bitmap;
        LoadCallback callback;
    }

    /**
     * Implemented by callers, and both methods run on the Handler's thread.
     */
    public interface LoadCallback {
        void onBitmapLoaded(Bitmap bitmap, String path);
        void onLoadFailed(int errorCode, String path);
    }
}
