/*
 * Helpers that start and bind a service together, unbind it, and stop it only when the system
 * lists it as running.
 */
package cool.score.android.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.text.TextUtils;

import java.util.List;

public class ServiceUtils {

	public static void startAndBind(Context context, Class<?> service, ServiceConnection conn, int flags) {
		// Starting before binding keeps the service running after the connection is unbound, until
		// it is stopped.
		Intent intent = new Intent(context, service);
		// 开始服务
		context.startService(intent);
		// 绑定服务
		context.bindService(intent, conn, flags);
	}

	public static void unbind(Context context, ServiceConnection conn) {
		// A null connection is ignored.
		if (conn != null) {
			context.unbindService(conn);
		}
	}

	public static void stopIfRunning(Context context, Class<?> service) {
		if (isServiceRunning(context, service.getName())) {
			// 停止服务
			Intent intent = new Intent(context, service);
			context.stopService(intent);
		}
	}

	public static boolean isServiceRunning(Context context, String serviceName) {
		boolean value = false;
		if (!TextUtils.isEmpty(serviceName)) {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// Integer.MAX_VALUE asks for every running service. Matching is on the full class
			// name, which is the form stopIfRunning passes.
			List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(Integer.MAX_VALUE);
			for (int i = 0; i < serviceList.size(); i++) {
				if (serviceList.get(i).service.getClassName().equals(serviceName) == true) {
					value = true;
					break;
				}
			}
		}
		return value;
	}
}
