package cool.score.android.ui.news.article;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;

import cool.score.android.R;
import cool.score.android.model.ToastHelper;
import cool.score.android.util.ImageUtils;

/**
 * Asks whether to save a long-pressed picture, and saves it to the system gallery. The picture is
 * either a "data:image/...;base64," URI taken from the page, or an ordinary image URL.
 */
public class SavePictureFragment extends DialogFragment {

    private String imageUrl;

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setItems(new CharSequence[]{"保存图片"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        savePicture();
                        dismissAllowingStateLoss();
                    }
                })
                .create();
    }

    private void savePicture() {
        FragmentActivity activity = getActivity();
        if (activity == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        if (imageUrl.startsWith("data:image")) {
            // data:image/png;base64,<data> : the picture bytes follow the first comma.
            Bitmap bitmap = null;
            int comma = imageUrl.indexOf(',');
            if (comma > 0) {
                try {
                    byte[] bytes = Base64.decode(imageUrl.substring(comma + 1), Base64.DEFAULT);
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            if (bitmap != null) {
                ImageUtils.saveBitmapToGallery(activity, bitmap);
            } else {
                ToastHelper.showToastRes(R.string.image_decode_failed);
            }
        } else {
            ImageUtils.saveImage(activity, imageUrl);
        }
    }
}
