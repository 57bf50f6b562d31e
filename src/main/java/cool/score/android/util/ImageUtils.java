/*
 * Builds resized thumbnail URLs for the app's CDN and saves images to the device gallery once the
 * external-storage write permission is granted. Through saveImage, a URL goes to saveImageFromUrl.
 * There, GIFs are handed to the system DownloadManager, whose request id is returned, and other
 * images are decoded through the Fresco pipeline and inserted into MediaStore. Results are
 * reported with toasts posted to the UI thread. When the permission is missing, a request with
 * code 101 is issued, or only a tip toast is shown if a rationale is due; either way, nothing is
 * saved on that call.
 */
package cool.score.android.util;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import cool.score.android.BaseApplication;
import cool.score.android.R;
import cool.score.android.model.Navigator;
import cool.score.android.model.ToastHelper;

public class ImageUtils {

    /**
     * Matches only the two http CDN hosts, so https URLs and other hosts pass through
     * buildThumbnailUrl unchanged.
     */
    private static boolean isCdnUrl(String url) {
        return url.startsWith("http://cdn.sportsapp.example") || url.startsWith("http://ucdn.sportsapp.example");
    }

    /**
     * Appends the CDN resize directive with the given width. For width 200, a CDN URL with no
     * query gains ?imageView2/2/w/200. One already ending in ?a=1 becomes ?a=1|imageView2/2/w/200.
     * A URL ending in a bare ? gets the directive right after it.
     */
    public static String buildThumbnailUrl(String url, int width) {
        if (isCdnUrl(url)) {
            if (!url.contains("?")) {
                url += "?";
            }
            if (!url.endsWith("?")) {
                url += "|";
            }
            url += "imageView2/2/w/" + width;
        }
        return url;
    }

    /**
     * A nonzero id comes only from a queued GIF download; a missing permission, an empty URL or
     * the decoded-bitmap path all give 0. After the permission is granted, the caller has to start
     * the save again.
     */
    public static long saveImage(Activity activity, String url) {
        long requestId = 0;
        if (ContextCompat.checkSelfPermission(BaseApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ToastHelper.showToastRes(R.string.permission_tip);
            } else {
                // Uses request code 101, the same code as saveBitmapToGallery.
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        101);
            }
        } else {
            requestId = saveImageFromUrl(activity, url);
        }
        return requestId;
    }


    public static void saveBitmapToGallery(final Activity activity, Bitmap bitmap) {
        if (ContextCompat.checkSelfPermission(BaseApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ToastHelper.showToastRes(R.string.permission_tip);
            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        101);
            }
        } else {
            // The returned content URI is not used here, so unlike the URL path no media scan
            // follows.
            MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "title", "description");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.showToastWithDuration("已保存到系统图库", Toast.LENGTH_LONG);
                }
            });
        }
    }

    public static long saveImageFromUrl(final Activity activity, String url) {
        long requestId = 0;
        if (TextUtils.isEmpty(url)) {
            ToastHelper.showToast("图片路径不能为空");
        } else {
            // Any URL containing .gif anywhere, including in its query, is downloaded as the
            // original file instead of being decoded into a single bitmap.
            if (url.contains(".gif")) {
                requestId = downloadGif(activity, url);
            } else {

                ImageRequest imageRequest = ImageRequest.fromUri(url);
                DataSource<CloseableReference<CloseableImage>>
                        dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, BaseApplication.getInstance());
                // CallerThreadExecutor runs these callbacks on whichever thread delivers the
                // result, which is why each toast is posted with runOnUiThread.
                dataSource.subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    protected void onNewResultImpl(Bitmap bitmap) {
                        //保存到本地
                        String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "title", "description");
                        // insertImage returns a content URI string, which scanMediaFile turns into
                        // a file path before scanning.
                        scanMediaFile(activity, path);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastHelper.showToastWithDuration("已保存到系统图库", Toast.LENGTH_LONG);
                            }
                        });

                    }

                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastHelper.showToastRes(R.string.image_decode_failed);
                            }
                        });
                    }
                }, CallerThreadExecutor.getInstance());
            }
        }
        return requestId;
    }

    /**
     * Resolves the content URI to a file path and asks the media scanner to index it as JPEG. Any
     * exception, including one from parsing a null path, is caught and only printed.
     */
    private static void scanMediaFile(Context mContext, String filepath) {
        try {
            MediaScannerConnection.scanFile(mContext, new String[]{getRealPathFromUri(mContext, Uri.parse(filepath))}, new String[]{"image/jpeg"}, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the DATA column of the first row. A null cursor or any exception while reading yields
     * null, and the finally block closes a cursor that was opened.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Queues a download into the public Pictures directory, named after the URL's last path
     * segment, with its notification hidden. If enqueue throws either exception, the app settings
     * screen is opened and 0 is returned.
     */
    private static long downloadGif(final Activity activity, String url) {
        long requestId = 0;
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, uri.getLastPathSegment());
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        try {
            requestId = ((DownloadManager) BaseApplication.getInstance().getSystemService
                    (Context.DOWNLOAD_SERVICE)).enqueue(request);
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
            Navigator.openAppSettings(activity);
        }
        return requestId;
    }

}
