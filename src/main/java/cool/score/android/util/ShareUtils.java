/*
 * Captures a view as an image at display width, saves it to a fixed temporary file and shares that
 * file to the platform named by the event.
 */
package cool.score.android.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import cool.score.android.io.model.Share;
import cool.score.android.io.model.ShareStarCardEvent;
import cool.score.android.model.SocialShareHelper;

import java.io.File;

public class ShareUtils {
    public static void shareStarCard(Activity activity, ShareStarCardEvent event, View shareView) {
        Bitmap snapshot = ScreenshotUtil.viewToBitmap(activity.getWindowManager().getDefaultDisplay().getWidth(), shareView);
        // The same file name is reused, so each share overwrites the previous snapshot. If saving
        // fails, nothing is shared.
        File file = ScreenshotUtil.saveBitmap(snapshot, "star_card_temp.jpg");
        if (file != null) {
            Share share = new Share();
            share.setFile(file);
            // Only the "wb" platform gets a title, an empty URL and addFrom false.
            if ("wb".equals(event.getType())) {
                share.setAddFrom(false);
                share.setTitle("分享图片");
                share.setUrl("");
            }
            share.setPlatform(event.getType());
            SocialShareHelper.shareWithListener(activity, share, null);
        }
    }
}
