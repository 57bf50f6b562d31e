/*
 * Measures the app's internal plus external cache folders in bytes and renders a byte count as a
 * short size label.
 */
package cool.score.android.model;

import android.content.Context;

import cool.score.android.BaseApplication;
import cool.score.android.util.FileUtils;

import java.text.DecimalFormat;

public class CacheSizeFormatter {
  public static long getCacheSize() {
    long sum = 0;
    // Any failure is printed and swallowed, and whatever was summed before it is returned.
    try {
      Context context = BaseApplication.getInstance();
      sum += FileUtils.getFolderSize(context.getCacheDir());
      sum += FileUtils.getFolderSize(context.getExternalCacheDir());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return sum;
  }

  public static String formatSize(long size) {
    DecimalFormat df = new DecimalFormat("#.00");
    String fileSizeString = "0K";
    // Under 1024 bytes shows "0K"; for example 1536 bytes gives 1.5, which "#.00" prints as
    // "1.50K"; 100 MB and up gets fixed text.
    if (size < 1024) {
      fileSizeString = "0K";
    } else if (size < 1048576) {
      fileSizeString = df.format((float) size / 1024L) + "K";
    } else if (size < 100 * 1048576) {
      fileSizeString = df.format((float) size / 1048576L) + "M";
    } else {
      fileSizeString = "大于100M";
    }
    return fileSizeString;
  }

  public static String getCacheSizeText() {
    return formatSize(getCacheSize());
  }
}
