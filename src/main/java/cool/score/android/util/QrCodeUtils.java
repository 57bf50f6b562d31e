/*
 * Renders text as a QR code bitmap with a logo drawn over its center. The text is encoded at high
 * error correction. Each pixel of the codeSize square then comes from the scaled logo inside a
 * centered window, or else is black or white from the bit matrix.
 */
package cool.score.android.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import cool.score.android.BaseApplication;

import java.util.Hashtable;

public class QrCodeUtils {
    /**
     * Half the logo's side length in pixels. It is shared across calls and reset to codeSize / 10
     * on every call, so it always holds the value from the last call.
     */
    private static int logoSize = 50;

    public static Bitmap createQrCode(String content, int codeSize, int logoRes) throws WriterException {
        logoSize = codeSize / 10;
        Hashtable hints = new Hashtable();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");//设置字符编码
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);//设置容错率
        QRCodeWriter writer = new QRCodeWriter();//创建二维码生成器对象
        //参数说明 1.需要生成的文字文本 2.生成的格式 3/4 : 生成图片的宽高  5.携带的额外参数
        BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, codeSize, codeSize, hints);
        Drawable drawable = BaseApplication.getInstance().getResources().getDrawable(logoRes);//获得二维码中间的图片
        Bitmap logo = ScreenshotUtil.drawableToBitmap(drawable);
        //获得生成二维码的宽、高
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        int halfW = width / 2;
        int halfH = height / 2;
        Matrix m = new Matrix();
        // The logo is scaled to 2 * logoSize pixels square whatever its own size, which is 100 by
        // 100 for a codeSize of 500.
        float sx = 2 * logoSize / (float) logo.getWidth();//计算图片缩放比
        float sy = 2 * logoSize / (float) logo.getHeight();
        m.setScale(sx, sy);// 设置缩放信息
        //将logo图片按martix设置的信息缩放
        logo = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), m, false);
        int[] pixels = new int[codeSize * codeSize];
        for (int y = 0; y < codeSize; y++) {
            for (int x = 0; x < codeSize; x++) {
                // The window excludes both edges. For a codeSize of 500, halfW is 250 and x runs
                // from 201 to 299, which reads logo columns 1 to 99.
                if (x > halfW - logoSize && x < logoSize + halfW && y > halfH - logoSize
                        && y < logoSize + halfH) {//该位置用于存放图片信息
                    //记录图片每个像素信息
                    pixels[y * codeSize + x] = logo.getPixel(x - halfW + logoSize, y - halfH + logoSize);
                } else {
                    if (bitMatrix.get(x, y)) {//如果有黑块点，记录信息
                        pixels[y * codeSize + x] = 0xff000000;//记录黑块信息
                    } else {
                        pixels[y * codeSize + x] = 0xffffffff;
                    }
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(codeSize, codeSize, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, codeSize, 0, 0, codeSize, codeSize);//将像素点赋值到bitmap中
        return bitmap;
    }
}
