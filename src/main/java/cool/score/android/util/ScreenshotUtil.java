package cool.score.android.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import cool.score.android.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Renders views and web pages into bitmaps for sharing, stacks them, and saves them as JPEG files
 * in the app's cache dir.
 */
public class ScreenshotUtil {

    /**
     * Draws view at the given width. A view not yet laid out at that width (e.g. inflated only for
     * the share image) is measured and laid out first, its height wrapping its content.
     */
    public static Bitmap captureView(int width, View view) {
        if (view.getWidth() != width || view.getHeight() <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap viewToBitmap(int width, View view) {
        return captureView(width, view);
    }

    /**
     * The whole page of the web view, as far as it draws it.
     */
    @SuppressWarnings("deprecation")
    public static Bitmap captureWebView(WebView webView) {
        int height = Math.max(webView.getHeight(), (int) (webView.getContentHeight() * webView.getScale()));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, webView.getWidth()), Math.max(1, height),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        webView.draw(canvas);
        return bitmap;
    }

    public static Bitmap capture(WebView webView) {
        return captureWebView(webView);
    }

    /**
     * The factor that brings a bitmap of bitmapWidth to the view's width; 1 while the view has no
     * width.
     */
    public static float computeScale(int bitmapWidth, View view) {
        if (view == null || view.getWidth() <= 0 || bitmapWidth <= 0) {
            return 1f;
        }
        return view.getWidth() / (float) bitmapWidth;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        if (scale == 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * top above bottom, on white, as wide as the wider of the two.
     */
    public static Bitmap mergeBitmaps(Bitmap top, Bitmap bottom) {
        Bitmap merged = Bitmap.createBitmap(Math.max(top.getWidth(), bottom.getWidth()),
                top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(bottom, 0, top.getHeight(), null);
        return merged;
    }

    public static Bitmap combine(Bitmap top, Bitmap bottom) {
        return mergeBitmaps(top, bottom);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Writes bitmap as JPEG under the external cache dir (the internal one when there is none), so
     * the share apps can read it. Null when it cannot be written.
     */
    public static File saveBitmap(Bitmap bitmap, String fileName) {
        File dir = BaseApplication.getInstance().getExternalCacheDir();
        if (dir == null) {
            dir = BaseApplication.getInstance().getCacheDir();
        }
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static File saveToFile(Bitmap bitmap, String fileName) {
        return saveBitmap(bitmap, fileName);
    }

    public static File saveBitmapToFile(Bitmap bitmap, String fileName) {
        return saveBitmap(bitmap, fileName);
    }

    /**
     * The image at url from Fresco's memory cache, without waiting for the network: on a miss the
     * image is fetched into the cache for the next call and null is returned.
     */
    public static Bitmap loadBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        ImagePipeline pipeline = Fresco.getImagePipeline();
        ImageRequest request = ImageRequest.fromUri(url);
        DataSource<CloseableReference<CloseableImage>> dataSource = pipeline.fetchImageFromBitmapCache(request, null);
        try {
            CloseableReference<CloseableImage> reference = dataSource.getResult();
            if (reference != null) {
                try {
                    CloseableImage image = reference.get();
                    if (image instanceof CloseableBitmap) {
                        Bitmap bitmap = ((CloseableBitmap) image).getUnderlyingBitmap();
                        return bitmap.copy(bitmap.getConfig(), false);
                    }
                } finally {
                    CloseableReference.closeSafely(reference);
                }
            }
        } finally {
            dataSource.close();
        }
        pipeline.prefetchToBitmapCache(request, null);
        return null;
    }
}
