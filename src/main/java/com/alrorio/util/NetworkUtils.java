/*
 * Reports the current connection as 0 for none, 1 for Wi-Fi or 2 for mobile data, looking at the
 * active network only.
 */
package com.alrorio.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtils {
	/**
	 * @return 0 没有网络，1 WIFI，2 手机网络
	 */
	public static int getNetworkState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 1;
		}
		if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			return 2;
		}
		// A connected network of another type, such as Ethernet, also gives 0, so callers cannot
		// tell it from no connection.
		return 0;
	}
}
