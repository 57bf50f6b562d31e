package cool.score.android.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import cool.score.android.BaseApplication;

import java.io.File;

/**
 * Picks a picture from the gallery or the camera and crops it into one fixed file. The results
 * come back to the activity's onActivityResult: 300 a picked picture in data.getData(),
 * 302 a camera shot in the camera file, 303 the crop, ready in the crop file.
 */
public class ImagePicker {

    public static final int REQUEST_PICK = 300;

    public static final int REQUEST_CAMERA = 302;

    public static final int REQUEST_CROP = 303;

    private static File getImageDir() {
        File dir = BaseApplication.getInstance().getExternalCacheDir();
        return dir != null ? dir : BaseApplication.getInstance().getCacheDir();
    }

    private static Uri getCameraImageUri() {
        return Uri.fromFile(new File(getImageDir(), "camera_image.jpg"));
    }

    /**
     * The file every crop is written to; each crop replaces the last one.
     */
    public static Uri getCropImageUri() {
        return Uri.fromFile(new File(getImageDir(), "crop_image.jpg"));
    }

    public static Uri createImageUri() {
        return getCropImageUri();
    }

    public static Uri createTempUri() {
        return getCropImageUri();
    }

    public static void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        start(activity, intent, REQUEST_PICK);
    }

    /**
     * The shot is written to the camera file and answered with 302; crop it with a null source.
     */
    public static void openCamera(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraImageUri());
        start(activity, intent, REQUEST_CAMERA);
    }

    public static void takePhoto(Activity activity) {
        openCamera(activity);
    }

    /**
     * Crops source (the camera file when null) to width x height into the crop file; answered
     * with 303.
     */
    public static void cropImage(Activity activity, Uri source, int width, int height) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source != null ? source : getCameraImageUri(), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getCropImageUri());
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        start(activity, intent, REQUEST_CROP);
    }

    public static void cropPhoto(Activity activity, Uri source, int width, int height) {
        cropImage(activity, source, width, height);
    }

    private static void start(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
