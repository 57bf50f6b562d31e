/*
 * Lazily creates one Volley setup for the whole process from the application context. It holds a
 * started request queue with a disk cache and an HTTP stack that rewrites URLs, plus an image
 * loader built over that queue and an in-memory bitmap cache. Callers reach it only through the
 * static getRequestQueue and addToRequestQueue, and the first such call triggers construction.
 */
package cool.score.android.util.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;

import cool.score.android.BaseApplication;

import java.io.File;

public class VolleyManager {
    private static VolleyManager instance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    private ImageLoader.ImageCache imageCache;

    private VolleyManager() {
        init(BaseApplication.getInstance());
    }

    /**
     * The first call builds the instance, which runs init; later calls reuse it.
     */
    private static VolleyManager getInstance() {
        if (instance == null) {
            instance = new VolleyManager();
        }
        return instance;
    }

    public static RequestQueue getRequestQueue() {
        return getInstance().mRequestQueue;
    }

    public static void addToRequestQueue(Request request) {
        getRequestQueue().add(request);
    }

    private static class RequestQueueFactory {
        // the given stack is ignored; a HurlStack is always used
        public static RequestQueue newRequestQueue(Context context, HttpStack stack) {
            // The disk cache lives beneath the external cache directory and is capped at
            // 200*1024*1024 = 209715200 bytes.
            File cacheDir = new File(context.getExternalCacheDir(), "volley_cache");
            // Every connection goes through a BackendUrlRewriter, which HurlStack uses as its URL
            // rewriter.
            HurlStack hurlStack = new HurlStack(new BackendUrlRewriter());
            BasicNetwork network = new BasicNetwork(hurlStack);
            RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir, 200 * 1024 * 1024), network);
            queue.start();
            return queue;
        }

        public static RequestQueue newRequestQueue(Context context) {
            return newRequestQueue(context, null);
        }
    }

    private void init(Context context) {
        // The queue must exist before the ImageLoader, because the loader is built on the queue
        // and the bitmap cache.
        mRequestQueue = RequestQueueFactory.newRequestQueue(context);
        imageCache = new BitmapLruCache(context);
        mImageLoader = new ImageLoader(mRequestQueue, imageCache);
        mRequestQueue.start();
    }
}
