/*
 * Reads connectivity state from the system ConnectivityManager through the application instance,
 * and formats the app's User-Agent string.
 */
package cool.score.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cool.score.android.BaseApplication;

import java.util.Locale;

public class NetworkUtils {

	public static boolean isNetworkAvailable() {
		boolean result = false;
		// Any failure, such as a missing service, is printed and reported as no network.
		try {
			Context context = BaseApplication.getInstance();
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm.getActiveNetworkInfo() != null) {
				result = cm.getActiveNetworkInfo().isConnected();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static boolean isWifiConnected() {
		boolean result = false;
		try {
			Context context = BaseApplication.getInstance();
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo != null) {
				int nType = networkInfo.getType();
				// Only the type of the active network is checked, not whether it is connected.
				if (nType == ConnectivityManager.TYPE_WIFI) {
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String getUserAgent(boolean isWebViewInclude) {
		// With isWebViewInclude true this gives DemoAppWeb/<version> Build<code> Android/<os>
		// (<model>). Otherwise the Web part is empty.
		String userAgent = String.format(Locale.getDefault(), "DemoApp%s/%s Build%d Android/%s (%s)", isWebViewInclude ? "Web" : "", AppUtils.getAppVersion(), AppUtils.getAppVersionCode(), AppUtils.getOsVersion(), AppUtils.getModel());
		return userAgent;
	}
}
